/*
 * Runs card and scan payments through an external POS app, started by explicit component intent,
 * and turns its JSON replies into order sync records. pay stores the order in payOrder and builds
 * transData with a 12-digit zero-padded amount and the order number. By payType it then launches
 * the external app or opens the in-app QR code screen. setOnActivityResult dispatches on the
 * request code. A reply with resultCode "0" and resCode "00" goes through syncPay, which fills a
 * ChargePayOrderSyncE, submits it, and then notifies the listener. payOrder is shared state: pay
 * or queryJianHangOrderStatus must run before a result arrives, because every result branch reads
 * payOrder.OrderNo.
 */
package com.brirador.wygljava.agent.util.Pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brirador.core.utils.LogUtil;
import com.brirador.wygljava.activity.charge.ChargePayOrderDetailActivity;
import com.brirador.wygljava.activity.charge.ChargePayQrCodeActivity;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSyncE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.LogCat;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdJianHangYJLPayUtils extends ThirdPayUtils {
    /**
     * Package of the external POS app; together with the activity class name in
     * startJianHangActivity it forms the explicit component that is launched.
     */
    public static final String PLUGIN_PKGNAME = "com.ccb.smartpos.bankpay";

    private static final String TAG = "ThirdJianHangYJLPayUtils";
    /**
     * Request codes must stay distinct so setOnActivityResult can tell the replies apart; a reply
     * to JIANHANG_REQUESTCODE_DETAIL matches no case in the switch below.
     */
    public static final int JIANHANG_REQUESTCODE_PAY = 71;
    public static final int JIANHANG_REQUESTCODE_PAY_SCAN = 72;
    public static final int JIANHANG_REQUESTCODE_QUERY = 73;
    public static final int JIANHANG_REQUESTCODE_DETAIL = 74;

    /**
     * Set by pay or queryJianHangOrderStatus and read by the result handlers and syncPay to seed
     * the sync record and the server log tags.
     */
    private ChargePayOrderSubmitE payOrder;

    public ThirdJianHangYJLPayUtils(Activity activity) {
        super(activity);
    }

    @Override
    public void setThirdOnPayListener(ThirdOnPayListener listener) {
        mListener = listener;
    }

    @Override
    public void setOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Every extra is logged for debugging only; the values actually used are resultCode,
        // resultMsg and the transData JSON string.
        if (data != null) {
            Bundle bundle = data.getExtras();
            //打印各项数据，主要取用的数据在transData里面
            Set<String> keys = bundle.keySet();
            for (String str : keys) {
                LogUtil.d("Key=" + str + ", content=" + bundle.getString(str));
            }
        }

        switch (requestCode) {
            case JIANHANG_REQUESTCODE_PAY:
                // A null data yields a null code, which falls into the else branch as a
                // non-success.
                String resultCode2 = data == null ? null : data.getStringExtra("resultCode");
                // "0" only says the external call completed; whether the trade succeeded is
                // decided by resCode inside transData.
                if ("0".equals(resultCode2)) {
                    try {
                        String transData = data.getStringExtra("transData");
                        if (transData != null) {
                            JSONObject obj = new JSONObject(transData);
                            LogCat.logOnServer(mActivity, "建行pos支付回调," + payOrder.OrderNo, obj);
                            // Only "00" counts as a successful trade; any other resCode shows
                            // resMsg and reports a cancel to the listener.
                            if ("00".equals(obj.getString("resCode"))) {
                                // 返回码是交易正常的处理
                                syncPay(obj);
                            } else {
                                toastShow(obj.getString("resMsg"));
                                mListener.onActionCanceled();
                            }

                        }
                    } catch (JSONException e) {
                        // A malformed transData or a missing resCode or resMsg ends here and is
                        // only printed, so the listener is not called.
                        e.printStackTrace();
                    }

                } else {
                    LogCat.logOnServer(mActivity, "建行pos支付回调," + payOrder.OrderNo, "resultCode:" + resultCode2 + ",transData:null");
                    String msg = data == null ? null : data.getStringExtra("resultMsg");
                    // Only this exact message is treated as a user cancel; any other failure
                    // leaves the payment state unknown.
                    if ("用户取消".equals(msg)) {
                        toastShow(msg);
                        mListener.onActionCanceled();
                    } else {
                        //支付状态未知，打开订单详情确认
                        Intent intent = new Intent(mActivity, ChargePayOrderDetailActivity.class);
                        intent.putExtra("OrderNo", payOrder.OrderNo);
                        intent.putExtra("IsUnusual", true);
                        mActivity.startActivityForResult(intent, JIANHANG_REQUESTCODE_DETAIL);
                    }
                }
                break;
            case JIANHANG_REQUESTCODE_PAY_SCAN:
                // The in-app QR screen returns RESULT_OK once the payment is confirmed, so no
                // external query is needed; the sync record is built from payOrder alone, with no
                // third-party fields.
                if (resultCode == Activity.RESULT_OK) {
                    //结果可以不用调用查询，直接判断结果为ok则说明通知调用成功
                    ChargePayOrderSyncE sync = new ChargePayOrderSyncE(payOrder);
                    mListener.onPaySuccess(sync);
                } else {
                    mListener.onActionCanceled();
                }
                break;
            case JIANHANG_REQUESTCODE_QUERY:
                // A query reply without data is dropped with no toast and no listener call.
                if (data == null) {
                    break;
                }
                String resultCode3 = data.getStringExtra("resultCode");
                if ("0".equals(resultCode3)) {
                    try {
                        String transData = data.getStringExtra("transData");
                        if (transData != null) {
                            JSONObject obj = new JSONObject(transData);
                            LogCat.logOnServer(mActivity, "建行pos查询回调," + payOrder.OrderNo, obj);
                            // A successful query reuses the payment path through syncPay; unlike
                            // the pay branch, a failed query only toasts and does not notify the
                            // listener.
                            if ("00".equals(obj.getString("resCode"))) {
                                // 返回码是交易正常的处理
                                syncPay(obj);
                            } else {
                                toastShow(obj.getString("resMsg"));
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    LogCat.logOnServer(mActivity, "建行pos查询回调," + payOrder.OrderNo, "resultCode:" + resultCode3 + ",transData:null");
                    String msg = data.getStringExtra("resultMsg");
                    toastShow(msg);
                }
                break;


        }
    }

    @Override
    public void pay(ChargePayOrderSubmitE order, final int payType) {
        payOrder = order;
        final JSONObject transData = new JSONObject();

        // formatAmount comes from the base class; the pattern pads the long to 12 digits, so 1234
        // becomes "000000001234".
        long amount = formatAmount(order.PayAmount);
        DecimalFormat dcmFmt = new DecimalFormat("000000000000");
        try {
            transData.put("amt", dcmFmt.format(amount));
            transData.put("orderNo", order.OrderNo);
            // The same order number is sent as both orderNo and lsOrderNo;
            // queryJianHangOrderStatus later looks the order up by lsOrderNo.
            transData.put("lsOrderNo", order.OrderNo);
            transData.put("projectTag", "ChargeEasyPay");
            safeRun(new Runnable() {
                @Override
                public void run() {
                    // Types 7 (card) and 9 (merchant scans the customer's code) both go to the
                    // external app under JIANHANG_REQUESTCODE_PAY and share one result path; type
                    // 8 uses the in-app QR screen.
                    if (payType == 7) {
                        //刷卡支付
                        LogCat.logOnServer(mActivity, "建行pos刷卡支付," + payOrder.OrderNo, transData);
                        startJianHangActivity("建行收单应用", "消费", transData, JIANHANG_REQUESTCODE_PAY);
                    } else if (payType == 9) {
                        //B扫C
                        LogCat.logOnServer(mActivity, "建行posB扫C支付," + payOrder.OrderNo, transData);
                        startJianHangActivity("建行收单应用", "聚合扫码支付", transData, JIANHANG_REQUESTCODE_PAY);
                    } else if (payType == 8) {
                        //C扫B
                        Intent intent = new Intent(mActivity, ChargePayQrCodeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isJianHang", true);
                        // The whole order is passed as a Serializable so the QR screen has the
                        // amount and order number.
                        bundle.putSerializable("PayOrder", order);
                        intent.putExtras(bundle);
                        mActivity.startActivityForResult(intent, JIANHANG_REQUESTCODE_PAY_SCAN);
                    } else {
                        // An unsupported type only shows a toast, and the listener is not called.
                        toastShow("payType not supported");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelOrder(ChargePayOrderDetailE payOrder) {

    }

    @Override
    public void refundsOrder(ChargePayOrderDetailE payOrder) {

    }

    @Override
    public void print(List<ChargePayOrderDetailE> lstOrder) {

    }

    /**
     * Starts the external app's main activity. appName and transId select the operation, and
     * transData travels as a JSON string. The reply returns to setOnActivityResult under
     * requestCode.
     */
    private void startJianHangActivity(String appName, String transId, JSONObject transData, int requestCode) {

        Intent intent = new Intent();
        ComponentName com = new ComponentName(PLUGIN_PKGNAME, "com.ccb.smartpos.bankpay.ui.MainActivity");
        intent.setComponent(com);
        Bundle bundle = new Bundle();
        bundle.putString("appName", appName);  //应用名称
        bundle.putString("transId", transId);  //是业务字段
        bundle.putString("transData", transData.toString());//转换成json部分字段在transData里面定义
        LogUtil.d(bundle.toString());
        intent.putExtras(bundle);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * 异常订单查询
     */
    public void queryJianHangOrderStatus(final Activity activity, final String orderNO) {
        try {
            final JSONObject jsonObject = new JSONObject();
            // Replaces payOrder with a minimal order holding only the number and the precinct
            // name, so the result handlers and syncPay can log and sync without the original
            // submit object.
            payOrder = new ChargePayOrderSubmitE();
            payOrder.OrderNo = orderNO;
            payOrder.PrecinctShortName = LocalStoreSingleton.getInstance().getPrecinctName();
            jsonObject.put("lsOrderNo", orderNO);
            jsonObject.put("projectTag", "ChargeEasyPay");
            // The log uses the activity argument, but the launch goes through mActivity, so the
            // reply is delivered to mActivity.
            LogCat.logOnServer(activity, "建行pos订单查询,", jsonObject);

            startJianHangActivity("建行收单应用", "聚合支付异常订单查询", jsonObject, JIANHANG_REQUESTCODE_QUERY);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 建行结果解析同步
     *
     * @param obj
     */
    private void syncPay(JSONObject obj) {
        // Starts from payOrder's values; the fields below are overwritten from the reply.
        final ChargePayOrderSyncE sync = new ChargePayOrderSyncE(payOrder);
        String traceNo = null;
        try {
            // If traceNo is missing, getString throws and the remaining assignments are skipped,
            // but the partly filled record is still submitted below.
            traceNo = obj.getString("traceNo");
            sync.SquareTypeID = getSquareTypeID(obj);
            sync.BillNo = traceNo;
            // The current sync.PayDate is the fallback when the reply's date fields are absent.
            sync.PayDate = getPayDate(obj, sync.PayDate);
            sync.Remark = obj.toString();
            // A JSON text built by concatenation that carries only the trace number.
            sync.ThirdTransData = "{\"traceNo\":\"" + traceNo + "\"}";
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // The listener is notified from the callback handed to submitPaySuccess, so the success
        // report follows the server submission.
        submitPaySuccess(mActivity, sync, new Runnable() {

            @Override
            public void run() {
                mListener.onPaySuccess(sync);
            }
        });
    }

    /**
     * 111默认,112微信，113支付宝
     *
     * @return
     */
    private String getSquareTypeID(JSONObject obj) {
        // "111" is the default. A payChannel containing CHANNEL_WEPAY gives "112" and one
        // containing CHANNEL_ALIPAY gives "113". The WEPAY test runs first, and a missing
        // payChannel keeps "111".
        String result = "111";
        try {
            String json = obj.getString("payChannel");
            if (json.contains("CHANNEL_WEPAY")) {
                result = "112";
            } else if (json.contains("CHANNEL_ALIPAY")) {
                result = "113";
            }
        } catch (JSONException e) {
            result = "111";
        }

        return result;
    }

    private String getPayDate(JSONObject obj, String payDate) {
        try {
            // transDate carries only month and day (parsed as MMdd), so the current calendar year
            // is prepended before parsing it as yyyyMMdd HHmmss.
            String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            String transdate = obj.getString("transDate");
            String transtime = obj.getString("transTime");
            if (!TextUtils.isEmpty(transdate) && !TextUtils.isEmpty(transtime)) {
                payDate = year + transdate + " " + transtime;
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd HHmmss");
                Date date = simpledateformat.parse(payDate);
                SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                payDate = simple.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payDate;
    }

}

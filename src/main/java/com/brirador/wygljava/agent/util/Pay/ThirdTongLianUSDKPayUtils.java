/*
 * Drives an external payment terminal app through explicit activity intents. pay, refundsOrder,
 * the reprint branch of print and queryTongLianUSDKOrderStatus each build a key/value request map,
 * serialize it to a JSON string and launch the plugin with request code 71. The host activity must
 * forward its results to setOnActivityResult, which parses the RESPONSE JSON, checks REJCODE and
 * dispatches on BUSINESS_ID. Sales and sale queries are synced to the server through syncPay,
 * voids notify the listener, and failed sales open the order detail screen with request code 72.
 * The payOrder field carries the current order from launch to callback, and isPrint marks a
 * reprint so that its reply is swallowed.
 */
package com.brirador.wygljava.agent.util.Pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.brirador.wygljava.activity.charge.ChargePayOrderDetailActivity;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSyncE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.LogCat;
import com.brirador.wygljava.agent.util.Printer.PrinterTemplate;
import com.brirador.wygljava.application.GlobalApplication;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdTongLianUSDKPayUtils extends ThirdPayUtils {
    private static final String TAG = "ThirdTongLianUSDKPay";
    public static final String PLUGIN_PKGNAME = "com.allinpay.usdk";

    /**
     * setOnActivityResult ignores every result whose request code is not this one, and every
     * plugin launch uses it.
     */
    private static final int TONGLIAN_USDK_REQUESTCODE = 71;
    /**
     * Used when a failed sale opens the detail screen; the result for this code is not handled in
     * this class.
     */
    public static final int TONGLIAN_USDK_REQUESTCODE_DETAIL = 72;

    // 业务ID
    private static final String BUSI_SALE_BANK = "100100003"; // 银行卡消费
    private static final String BUSI_SALE_BANK_QUERY = "100100002"; // 银行卡消费查询
    private static final String BUSI_SALE_QR = "100300003"; // 二维码消费
    private static final String BUSI_SALE_QR_QUERY = "100300002"; // 二维码消费查询
    private static final String BUSI_VOID_BANK = "200100001"; // 银行卡撤销
    private static final String BUSI_VOID_QR = "200300001"; // 二维码撤销
    private static final String BUSI_MANAGER_TRANS_REPRINT = "900100010"; // 重打印指定交易
    private static final String BUSI_QUERY_ORDER_RESULT = "600000002"; // 查询订单结果

    /**
     * The order whose request is in flight. pay keeps the full submit entity, while refundsOrder,
     * print and the status query each replace it with a fresh entity that holds little more than
     * the order number.
     */
    private ChargePayOrderSubmitE payOrder;
    /**
     * Set to true only by the reprint branch of print, and cleared by pay, refundsOrder and by the
     * first successful callback that follows.
     */
    private boolean isPrint = false;

    public ThirdTongLianUSDKPayUtils(Activity activity) {
        super(activity);
    }

    @Override
    public void setThirdOnPayListener(ThirdOnPayListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void cancelOrder(ChargePayOrderDetailE order) {
    }

    /**
     * 与第三方业务返回结果
     */
    @Override
    public void setOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TONGLIAN_USDK_REQUESTCODE) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // 页面返回的结果集
                    String result = (String) extras.getSerializable("RESPONSE");

                    if (result != null) {
                        Log.d(TAG, result.toString());

                        // If this object was recreated while the plugin was in front, the field is
                        // null; pay stored the order in LocalStoreSingleton for this case.
                        if (payOrder == null)
                            payOrder = LocalStoreSingleton.getInstance().getChargePayOrderSubmitE();
                        if (payOrder != null) {
                            LogCat.logOnServer(mActivity, "通联标准版pos回调," + payOrder.OrderNo, result);

                            try {
                                JSONObject resultObj = new JSONObject(result);
                                // "00" means the request succeeded. Any other code shows
                                // REJCODE_CN. A missing key throws JSONException, which is handled
                                // below.
                                if ("00".equals(resultObj.getString("REJCODE"))) {
                                    /*
                                     * 交易请求成功，针对不同业务处理不同的结果
                                     */
                                    if (isPrint) {
                                        isPrint = false;
                                        return;
                                    }
                                    // The BUSINESS_ID echoed back in the reply, not the request
                                    // that was sent, decides the branch. Replies with any other ID
                                    // are ignored.
                                    if (BUSI_SALE_BANK.equals(resultObj.getString("BUSINESS_ID"))
                                            || BUSI_SALE_QR.equals(resultObj.getString("BUSINESS_ID"))) {
                                        syncPay(resultObj);

                                    } else if (BUSI_VOID_BANK.equals(resultObj.getString("BUSINESS_ID"))
                                            || BUSI_VOID_QR.equals(resultObj.getString("BUSINESS_ID"))) {
                                        if (mListener != null) {
                                            mListener.onOrderRefundsSuccess();
                                        }

                                    } else if (BUSI_SALE_BANK_QUERY.equals(resultObj.getString("BUSINESS_ID"))
                                            || BUSI_SALE_QR_QUERY.equals(resultObj.getString("BUSINESS_ID"))) {
                                        // 刷新本地订单支付方式
                                        LogCat.logOnServer(mActivity, "通联标准版pos查询回调," + payOrder.OrderNo, result);
                                        syncPay(resultObj);
                                    }

                                } else {
                                    // 交易失败：消费业务跳转订单详情，其他直接提示
                                    toastShow(resultObj.getString("REJCODE_CN"));
                                    // Only failed sales open the detail screen flagged IsUnusual,
                                    // where the order state can be rechecked. Failed voids and
                                    // queries only show the toast.
                                    if (BUSI_SALE_BANK.equals(resultObj.getString("BUSINESS_ID"))
                                            || BUSI_SALE_QR.equals(resultObj.getString("BUSINESS_ID"))) {
                                        Intent detailIntent = new Intent(mActivity, ChargePayOrderDetailActivity.class);
                                        detailIntent.putExtra("OrderNo", payOrder.OrderNo);
                                        detailIntent.putExtra("IsUnusual", true);

                                        mActivity.startActivityForResult(detailIntent, TONGLIAN_USDK_REQUESTCODE_DETAIL);
                                    }
                                }

                            } catch (JSONException e) {
                                // Reached when the reply is not valid JSON or lacks REJCODE,
                                // REJCODE_CN or BUSINESS_ID.
                                toastShow("支付回调异常");
                                if (mListener != null) {
                                    mListener.onActionCanceled();
                                }
                            }

                        } else {
                            toastShow("payOrder为空");
                            LogCat.logOnServer(mActivity, "通联标准版pos回调:", "payOrder为空");
                        }

                    } else {
                        toastShow("result为空");
                        LogCat.logOnServer(mActivity, "通联标准版pos回调:", "result为空");
                        if (mListener != null) {
                            mListener.onActionCanceled();
                        }
                    }

                } else {
                    toastShow("extras为空");
                    LogCat.logOnServer(mActivity, "通联标准版pos回调:", "extras为空");
                    if (mListener != null) {
                        mListener.onActionCanceled();
                    }
                }

            } else {
                toastShow("data为空");
                LogCat.logOnServer(mActivity, "通联标准版pos回调:", "data为空");
                if (mListener != null) {
                    mListener.onActionCanceled();
                }
            }
        }
    }

    @Override
    public void pay(final ChargePayOrderSubmitE payOrder, int payType) {
        // The order is stored locally before launch so that the callback can still find it if this
        // field is lost.
        this.payOrder = payOrder;
        isPrint = false;
        LocalStoreSingleton.getInstance().storeChargePayOrderSubmitE(payOrder);

        HashMap transData = new HashMap<>();
        long amount = formatAmount(payOrder.PayAmount);
        // The twelve-zero pattern left-pads with zeros, so 1500 becomes "000000001500". A value
        // longer than twelve digits is printed in full.
        transData.put("AMOUNT", new DecimalFormat("000000000000").format(amount));

        transData.put("ORDER_NO", payOrder.OrderNo);
        // The memo is the precinct and address on most packages. On the package matched by
        // isPackageChargeEasyYS it is the order's pay remark.
        if (!GlobalApplication.getInstance().isPackageChargeEasyYS(mActivity)) {
            transData.put("MEMO", payOrder.PrecinctShortName + "->" + payOrder.OrderAddress);
        } else {
            transData.put("MEMO", payOrder.PayRemark);
        }

        safeRun(new Runnable() {
            @Override
            public void run() {
                // payType 5 selects a bank-card sale and 6 a QR sale. Any other value shows a
                // toast, launches nothing and does not call the listener.
                if (payType == 5) {
                    transData.put("BUSINESS_ID", BUSI_SALE_BANK);
                } else if (payType == 6) {
                    transData.put("BUSINESS_ID", BUSI_SALE_QR);
                } else {
                    toastShow("payType not supported");
                    return;
                }

                // The exact request is logged to the server before the plugin opens, which pairs
                // it with the callback log.
                LogCat.logOnServer(mActivity, "通联标准版pos支付," + payOrder.OrderNo, new JSONObject(transData));
                startTongLianActivity(transData);
            }
        });
    }

    @Override
    public void refundsOrder(ChargePayOrderDetailE order) {
        // Only the order number is kept, for the callback's logging. A successful void reports
        // onOrderRefundsSuccess without calling syncPay.
        payOrder = new ChargePayOrderSubmitE();
        payOrder.OrderNo = order.OrderNo;
        isPrint = false;
        try {
            HashMap transData = new HashMap<>();
            // ThirdTransData must parse as JSON with a traceNo key, the same shape syncPay builds.
            // That trace number tells the terminal which transaction to void.
            JSONObject thirdTransData = new JSONObject(order.ThirdTransData);
            long amount = formatAmount(order.OrderAmount);
            transData.put("AMOUNT", new DecimalFormat("000000000000").format(amount));
            transData.put("ORIG_TRACE_NO", thirdTransData.getString("traceNo"));

            // A pay type name that contains "卡" selects the bank-card void. Every other name
            // selects the QR void.
            if (order.PayTypeName.contains("卡")) {
                transData.put("BUSINESS_ID", BUSI_VOID_BANK);
            } else {
                transData.put("BUSINESS_ID", BUSI_VOID_QR);
            }
            LogCat.logOnServer(mActivity, "通联标准版pos撤销," + payOrder.OrderNo, new JSONObject(transData));
            startTongLianActivity(transData);
        } catch (Exception e) {
            e.printStackTrace();
            // A bad or missing ThirdTransData, a missing traceNo or a null PayTypeName lands here.
            // Nothing is launched and the listener is told the action was canceled.
            if (mListener != null) {
                mListener.onActionCanceled();
            }
        }
    }

    @Override
    public void print(List<ChargePayOrderDetailE> lstOrder) {
        // A null or empty list is a no-op and leaves payOrder and isPrint untouched.
        if (lstOrder == null || lstOrder.isEmpty()) {
            return;
        }

        final List<ChargePayOrderDetailE> finalLstOrder = lstOrder;
        // Only the first order supplies the trace number and the print count. The whole list goes
        // to the printer template.
        ChargePayOrderDetailE order = lstOrder.get(0);

        payOrder = new ChargePayOrderSubmitE();

        // On this package the terminal reprints its own receipt by trace number. If building the
        // request throws, the exception is only printed and nothing is launched.
        if (GlobalApplication.getInstance().isPackageChargeEasyYS(mActivity)) {
            /*
             * 由通联重打印指定交易
             */
            isPrint = true;
            HashMap transData = new HashMap<>();
            try {
                JSONObject thirdTransData = new JSONObject(order.ThirdTransData);
                transData.put("ORIG_TRACE_NO", thirdTransData.getString("traceNo"));

                transData.put("BUSINESS_ID", BUSI_MANAGER_TRANS_REPRINT);
                startTongLianActivity(transData);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            // On other packages the receipt is printed locally: the first copy right after the
            // count arrives, and the second copy (flag true) 5000 ms later on the handler, after
            // which loading is hidden.
            getPrintCount(mActivity, order, new OnGetPrintCountListener() {
                @Override
                public void callback(final int count) {
                    showLoading(mActivity, "打印中");

                    PrinterTemplate.printOwnerPayOrderByTongLian(mActivity, finalLstOrder, false, count);

                    // 延迟打印第二联
                    getHandler().postDelayed(new Runnable() {
                        public void run() {
                            PrinterTemplate.printOwnerPayOrderByTongLian(mActivity, finalLstOrder, true, count);

                            hideLoading(2000);
                        }
                    }, 5000);
                }
            });
        }
    }

    /**
     * 启动通联跳转页面
     * 
     * @param obj
     * 
     */
    private void startTongLianActivity(HashMap obj) {
        Intent intent = new Intent();
        // Targets the plugin's MainActivity explicitly by package name plus ".MainActivity".
        ComponentName cn = new ComponentName(PLUGIN_PKGNAME, PLUGIN_PKGNAME + ".MainActivity");
        intent.setComponent(cn);

        Bundle bundle = new Bundle();
        JSONObject transData = new JSONObject(obj);
        Log.d(TAG, transData.toString());

        // The request travels as one JSON string under REQUEST. The reply is read back from
        // RESPONSE in setOnActivityResult.
        bundle.putSerializable("REQUEST", transData.toString());
        intent.putExtras(bundle);

        mActivity.startActivityForResult(intent, TONGLIAN_USDK_REQUESTCODE);
    }

    /**
     * 查询通联标准版pos支付结果
     */
    public void queryTongLianUSDKOrderStatus(Activity activity, ChargePayOrderDetailE payOrder) {
        try {
            HashMap queryData = new HashMap<>();
            String origOrdTime = payOrder.OrderTime;
            // Order times written as "yyyy.MM.dd HH:mm:ss" are rewritten with dashes so that the
            // single pattern below can parse them.
            if (payOrder.OrderTime.contains(".")) {
                origOrdTime = payOrder.OrderTime.replace(".", "-");
            }
            Date orderTime = DataUtils.getDate(origOrdTime, "yyyy-MM-dd HH:mm:ss");
            // Date.getMonth is zero-based, hence the +1. ORIG_DATE is MMdd, so month 3, day 5
            // gives "0305".
            int origMonth = orderTime.getMonth() + 1;
            int origlDate = orderTime.getDate();
            String origDate = String.format("%02d", origMonth) + String.format("%02d", origlDate);

            // The field is replaced so that the callback has this order's number and amount.
            this.payOrder = new ChargePayOrderSubmitE();
            this.payOrder.OrderNo = payOrder.OrderNo;
            this.payOrder.PayAmount = payOrder.OrderAmount;

            queryData.put("BUSINESS_ID", BUSI_QUERY_ORDER_RESULT);
            queryData.put("ORDER_NO", payOrder.OrderNo);
            queryData.put("ORIG_DATE", origDate);
            LogCat.logOnServer(activity, "通联标准版pos订单查询,", new JSONObject(queryData));
            startTongLianActivity(queryData);
        } catch (Exception e) {
            // Any failure, such as a null OrderTime or a failed parse, is only printed. Nothing is
            // launched and the listener is not called.
            e.printStackTrace();
        }
    }

    /**
     * 同步支付通联标准pos调用结果到服务器
     * 
     * @param resultObj
     */
    private void syncPay(JSONObject resultObj) {
        // The sync entity starts from payOrder, so it holds what pay stored or, after a query,
        // only the number and amount.
        final ChargePayOrderSyncE payOrderSyncE = new ChargePayOrderSyncE(payOrder);

        try {
            // A missing key here skips the rest of the block, so later fields keep their
            // constructor values, yet the sync below is still submitted.
            String traceNo = resultObj.getString("TRACE_NO");
            // 支付渠道
            payOrderSyncE.SquareTypeID = getSquareTypeID(resultObj);
            // 支付销售单号
            payOrderSyncE.BillNo = resultObj.getString("TRANS_TICKET_NO");
            // 支付时间
            payOrderSyncE.PayDate = getPayDate(resultObj, payOrderSyncE.PayDate);
            // 通联交易信息
            payOrderSyncE.Remark = resultObj.toString();
            // JSON对象序列化JSON字符串
            JSONObject thirdTransData = new JSONObject();
            thirdTransData.put("traceNo", traceNo);
            payOrderSyncE.ThirdTransData = thirdTransData.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        submitPaySuccess(mActivity, payOrderSyncE, new Runnable() {

            @Override
            public void run() {
                // Reports success with the same sync entity that was submitted.
                mListener.onPaySuccess(payOrderSyncE);
            }
        });
    }

    /**
     * 获取支付方式类型
     * 
     * @param resultObj
     * @return
     */
    private String getSquareTypeID(JSONObject resultObj) {
        // Starts at "111". A CUPS value containing "WXP" gives "112" and one containing "ALP"
        // gives "113". Card type is checked only while the value is still "111": "0" gives "114"
        // and "1" gives "115". For example, no CUPS key and CARD_TYPE_IDENTY "1" return "115". A
        // missing key leaves the current value.
        String squareTypeId = "111";
        // 二维码渠道
        try {
            String cups = resultObj.getString("CUPS");
            if (cups.contains("WXP")) {
                squareTypeId = "112";
            } else if (cups.contains("ALP")) {
                squareTypeId = "113";
            }
        } catch (JSONException e) {
        }
        // 银行卡类型
        if ("111".equals(squareTypeId)) {
            try {
                String cardType = resultObj.getString("CARD_TYPE_IDENTY");
                if ("0".equals(cardType)) {
                    squareTypeId = "114";
                } else if ("1".equals(cardType)) {
                    squareTypeId = "115";
                }
            } catch (JSONException e) {
            }
        }
        return squareTypeId;
    }

    /**
     * 获取支付交易时间
     * 
     * @param dataObj
     * @param default_datetime
     * @return
     */
    private String getPayDate(JSONObject dataObj, String default_datetime) {
        String result = default_datetime;
        try {
            // The terminal's DATE is MMdd and its TIME is HHmmss, with no year, so the device's
            // current year is prepended. For example, "0305" and "142530" become "<current
            // year>-03-05 14:25:30".
            Calendar cal = Calendar.getInstance();
            String sYear = String.valueOf(cal.get(Calendar.YEAR));
            String sDay = dataObj.getString("DATE");
            String sTime = dataObj.getString("TIME");

            // Empty date or time strings keep the fallback. Missing keys or parse errors throw and
            // also return it.
            if (!TextUtils.isEmpty(sDay) && !TextUtils.isEmpty(sTime)) {
                String dateTime = sYear + sDay + " " + sTime;
                Date d = new SimpleDateFormat("yyyyMMdd HHmmss").parse(dateTime);
                result = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}

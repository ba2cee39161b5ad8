/*
 * Runs card and scan payments through a different external cashier app. Confirmation, refunds and
 * status come from the server through HttpTask. pay stores payOrder, builds a map with a 12-digit
 * amount and the order number as cashierID, and launches the app with requestType "sale". The pay
 * reply itself is not parsed: waitPaySuccess runs and the listener gets onPayUnstable. The actual
 * status is fetched by queryNongHangYJLOrderStatus, whose first server record goes through syncPay
 * to build, submit and report the sync record. print sends two receipt texts to the same app.
 */
package com.brirador.wygljava.agent.util.Pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.agent.data.bean.charge.B_ChargePay;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSyncE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeSyncPayE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.LogCat;
import com.brirador.wygljava.agent.util.Printer.PrinterTemplate;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ThirdNongHangYJLPayUtils extends ThirdPayUtils {
    /**
     * Package of the external cashier app, combined in startNongHangActivity with its
     * TransInterface activity.
     */
    public static final String PLUGIN_PKGNAME = "com.echase.cashier";

    public static final String TAG = "ThirdNongHangYJLPayUtils";
    /**
     * Only NONGHANG_REQUESTCODE_PAY is acted on in setOnActivityResult; replies under the other
     * codes are ignored.
     */
    public static final int NONGHANG_REQUESTCODE_PAY = 71;
    public static final int NONGHANG_REQUESTCODE_REFUND = 72;
    public static final int NONGHANG_REQUESTCODE_PRINT = 73;
    public static final int NONGHANG_REQUESTCODE_QUERY = 74;
    public static final int NONGHANG_REQUESTCODE_DETAIL = 75;
    public static final int NONGHANG_REQUESTCODE_REPRINT = 76;

    /**
     * Set by pay or queryNongHangYJLOrderStatus and read when building sync records.
     */
    private ChargePayOrderSubmitE payOrder;

    public ThirdNongHangYJLPayUtils(Activity activity) {
        super(activity);
    }

    @Override
    public void setThirdOnPayListener(ThirdOnPayListener listener) {
        mListener = listener;
    }

    @Override
    public void setOnActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode and data are never read, so any return from the pay launch, success or not,
        // leads to the same unstable report.
        switch (requestCode) {
            case NONGHANG_REQUESTCODE_PAY:
                waitPaySuccess(new Runnable() {
                    @Override
                    public void run() {
                        ChargePayOrderSyncE sync = new ChargePayOrderSyncE(payOrder);
                        // Reports the payment as unconfirmed; a later status query settles it.
                        mListener.onPayUnstable(sync);
                    }
                });
                break;
        }
    }

    @Override
    public void pay(ChargePayOrderSubmitE order, final int payType) {

        payOrder = order;

        final HashMap<String, String> transData = new HashMap<>();

        long amount = formatAmount(order.PayAmount);
        DecimalFormat dcmFmt = new DecimalFormat("000000000000");
        // Same 12-digit padding: a long of 1234 is sent as "000000001234".
        transData.put("amount", dcmFmt.format(amount));
        //订单号
        transData.put("cashierID", order.OrderNo);

        safeRun(new Runnable() {
            @Override
            public void run() {
                // Type 5 is a card sale and type 6 a scan collection; any other type toasts and
                // returns before anything is logged or launched.
                if (payType == 5) {
                    //刷卡支付
                    transData.put("transID", "消费");
                } else if (payType == 6) {
                    transData.put("transID", "收款扫码");
                } else {
                    toastShow("payType not supported");
                    return;
                }
                LogCat.logOnServer(mActivity, "农行pos支付," + payOrder.OrderNo, new JSONObject(transData));
                startNongHangActivity(mActivity, "sale", transData, NONGHANG_REQUESTCODE_PAY);
            }
        });
    }

    @Override
    public void cancelOrder(ChargePayOrderDetailE payOrder) {

    }

    @Override
    public void refundsOrder(ChargePayOrderDetailE payOrder) {
        BaseRequestBean request = new BaseRequestBean<>();
        B_ChargePay bll = new B_ChargePay();

        request.t = bll;
        // The short precinct name is sent when present, otherwise the full name.
        request.Data = bll.doOrderRefundsNongHang(payOrder.OrderNo,
                payOrder.OrderAmount,
                TextUtils.isEmpty(payOrder.PrecinctShortName) ? payOrder.PrecinctName : payOrder.PrecinctShortName,
                payOrder.PayType,
                payOrder.OrderPayTime);
        new HttpTask(mActivity, new HttpTask.HttpTaskImplements() {
            @Override
            public void onHttpFinish() {

            }

            @Override
            public void onHttpSuccess(BaseResponseData result, String method) {
                // Success only notifies the listener; a failure shows the server's NWErrMsg and
                // leaves the listener untouched.
                mListener.onOrderRefundsSuccess();
            }

            @Override
            public void onHttpFailure(BaseResponseData data, String method) {
                toastShow(data.NWErrMsg);
            }


        }).doRequest(request);
    }

    @Override
    public void print(final List<ChargePayOrderDetailE> lstOrder) {
        // A null or empty list prints nothing; the print count is looked up for the first order
        // only, while the whole list goes into both receipts.
        if (null == lstOrder || lstOrder.isEmpty()) {
            return;
        }
        final ChargePayOrderDetailE vo = lstOrder.get(0);
        getPrintCount(mActivity, vo, new OnGetPrintCountListener() {
            @Override
            public void callback(final int printCount) {
                showLoading(mActivity, "打印中");
                final HashMap<String, String> transData = new HashMap<>();
                // The two copies differ only in the template's boolean flag: false for the first,
                // true for the one sent after a 5000 ms delay.
                final String customer = PrinterTemplate.printOwnerPayOrderByNongHangYJL(lstOrder, false, printCount);

                transData.put("string", customer);
                startNongHangActivity(mActivity, "printString", transData, NONGHANG_REQUESTCODE_PRINT);
                getHandler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        String shop = PrinterTemplate.printOwnerPayOrderByNongHangYJL(lstOrder, true, printCount);
                        // Reusing the map is possible because startNongHangActivity has already
                        // turned the first copy into a JSON string when it launched.
                        transData.put("string", shop);
                        startNongHangActivity(mActivity, "printString", transData, NONGHANG_REQUESTCODE_PRINT);
                        // The loading indicator is dismissed through the base class's delayed hide
                        // after the second print request.
                        hideLoading(2000);
                    }
                }, 5000);
            }
        });

    }

    /**
     * The map is serialized to a JSON string under requestData, and requestType names the
     * operation (sale or printString); the reply returns under requestCode.
     */
    public static void startNongHangActivity(Activity activity, String requestType, HashMap mTransRequestData, int requestCode) {

        Intent intent = new Intent();
        ComponentName com = new ComponentName(PLUGIN_PKGNAME, "com.echase.cashier.ui.activity.TransInterface");
        intent.setComponent(com);
        final JSONObject jsonObject = new JSONObject(mTransRequestData);
        Log.d(TAG, jsonObject.toString());
        intent.putExtra("requestType", requestType);
        intent.putExtra("requestData", jsonObject.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 异常订单查询
     */
    public void queryNongHangYJLOrderStatus(String orderNO) {
        // Resets payOrder to just the number and the precinct name so syncPay has an order to copy
        // from.
        payOrder = new ChargePayOrderSubmitE();
        payOrder.OrderNo = orderNO;
        payOrder.PrecinctShortName = LocalStoreSingleton.getInstance().getPrecinctName();
        BaseRequestBean request = new BaseRequestBean<>();
        B_ChargePay bll = new B_ChargePay();
        request.t = bll;
        request.Data = bll.queryNongHangYJLOrderStatus(orderNO);

        new HttpTask(mActivity, new HttpTask.HttpTaskImplements() {
            @Override
            public void onHttpSuccess(BaseResponseData result, String method) {
                // Only the first record is used; an empty or null list returns quietly without
                // notifying the listener.
                List<com.alibaba.fastjson.JSONObject> list = result.Record;
                if (null == list || list.isEmpty()) {
                    return;
                }
                // The record is re-serialized to text and parsed into ChargeSyncPayE.
                ChargeSyncPayE vo = JSON.parseObject(list.get(0).toString(), ChargeSyncPayE.class);
                syncPay(vo);
            }

            @Override
            public void onHttpFailure(BaseResponseData result, String method) {
                toastShow(result.NWErrMsg);
                if (null != mListener) {
                    mListener.onActionCanceled();
                }
            }

            @Override
            public void onHttpFinish() {

            }
        }).doRequest(request);
    }

    /**
     * 农行结果解析同步
     *
     * @param vo
     */

    private void syncPay(ChargeSyncPayE vo) {
        // Any exception while filling, for example a null getTrxPayment, skips the remaining
        // fields, but the record is still submitted.
        final ChargePayOrderSyncE sync = new ChargePayOrderSyncE(payOrder);
        try {
            sync.SquareTypeID = getSquareTypeID(vo);
            sync.BillNo = vo.getTrxPayment().getOrderNo();
            sync.PayDate = getPayDate(vo);
            sync.Remark = vo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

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
    private String getSquareTypeID(ChargeSyncPayE vo) {
        String result = "111";
        try {
            // A payTypeID containing WX gives "112" and one containing ALI gives "113"; a null
            // payment or type throws and falls back to "111".
            String json = vo.getTrxPayment().getPayTypeID();
            if (json.contains("WX")) {
                result = "112";
            } else if (json.contains("ALI")) {
                result = "113";
            }
        } catch (Exception e) {
            result = "111";
        }

        return result;
    }

    private String getPayDate(ChargeSyncPayE vo) {
        String payDate = "";
        try {

            // Date and time are joined with a space and parsed as yyyy/MM/dd HH:mm:ss. A null part
            // shows up as "null" text and fails to parse, so "" is returned.
            String rawDate = vo.getTrxPayment().getOrderDate() + " " + vo.getTrxPayment().getOrderTime();
            if (!TextUtils.isEmpty(rawDate)) {
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                Date date = simpledateformat.parse(rawDate);

                SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                payDate = simple.format(date);
                Log.e("YYJ", payDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payDate;
    }


}

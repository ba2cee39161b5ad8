/*
 * Runs payments, refunds and receipt printing for charge orders through three routes: a bank POS
 * app on the device, this app's own QR and camera screens, and HTTP requests. pay and refundsOrder
 * store the order in payOrder and fetch the merchant configuration. They then start another
 * activity under one of four request codes. The hosting activity must pass its results to
 * setOnActivityResult, which branches on the request code and reports to the listener given to
 * setThirdOnPayListener. Card payments are confirmed to the server through syncPay before
 * onPaySuccess fires. payOrder and the merchant fields are shared instance state, so each result
 * must arrive before another pay or refund call overwrites them.
 */
package com.brirador.wygljava.agent.util.Pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.brirador.wygljava.activity.charge.ChargePayQrCodeActivity;
import com.brirador.wygljava.agent.data.bean.charge.B_ChargePay;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayConfigE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSyncE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.LogCat;
import com.brirador.wygljava.agent.util.Printer.CCBDeviceHelper;
import com.brirador.wygljava.agent.util.Printer.PrinterTemplate;
import com.brirador.wygljava.agent.util.Utils;
import com.xkw.saoma.MipcaActivityCapture;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 建行支付
 */
public class ThirdJianHangPayUtils extends ThirdPayUtils {

    private static final String TAG = "ThirdJianHangPayUtils";
    /**
     * Square type ID written onto card payments by syncPay(JSONObject).
     */
    public final String SQUARETYPEID_CARD = "111";//建行pos刷卡
    /**
     * Order of the current pay or refund. Every result branch reads its OrderNo, so it must be set
     * before a result comes back.
     */
    private ChargePayOrderSubmitE payOrder;
    /**
     * Merchant settings copied from the config in pay. They are read later when a scanned customer
     * code is submitted.
     */
    private String MerchantID, BranchID, PosID, Pub;

    /**
     * Package of the bank app that startJianHangActivity launches by explicit component.
     */
    public static final String PLUGIN_PKGNAME = "com.ccb.smartpos.bankpay";
    /**
     * Request codes given to startActivityForResult and matched in setOnActivityResult. They must
     * not clash with other codes the hosting activity handles.
     */
    public static final int JIANHANG_REQUESTCODE_PAY_CARD = 71;
    public static final int JIANHANG_REQUESTCODE_PAY_SCAN = 72;
    public static final int JIANHANG_REQUESTCODE_PAY_BE_SCAN = 73;
    public static final int JIANHANG_REQUESTCODE_REFUND = 74;

    public ThirdJianHangPayUtils(Activity aActivity) {
        super(aActivity);
    }

    /**
     * Must be set before any pay or refund result arrives, since the result branches call
     * mListener directly.
     */
    @Override
    public void setThirdOnPayListener(ThirdOnPayListener aListener) {
        this.mListener = aListener;
    }

    /**
     * Request codes not listed in the switch are ignored, so the host can forward every result
     * here.
     */
    @Override
    public void setOnActivityResult(int requestCode, int resultCode, Intent intent) {
        String resultCo;
        switch (requestCode) {
            case JIANHANG_REQUESTCODE_PAY_CARD:
                // A null intent means the bank app returned no data, which is reported as a
                // cancel.
                if (intent == null) {
                    mListener.onActionCanceled();
                    break;
                }
                resultCo = intent.getStringExtra("resultCode");
                // There are two result levels. Intent resultCode "0" means the bank app finished
                // the call, and resCode "00" inside transData means the transaction itself
                // succeeded. Any other value shows the returned message and reports a cancel.
                if ("0".equals(resultCo)) {
                    try {
                        String str = intent.getStringExtra("transData");
                        if (str != null) {
                            JSONObject jo = new JSONObject(str);
                            LogCat.logOnServer(mActivity, "建行pos刷卡支付回调," + payOrder.OrderNo, jo);
                            String resCode = jo.getString("resCode");
                            if ("00".equals(resCode)) {
                                syncPay(jo);
                            } else {
                                toastShow(jo.getString("resMsg"));
                                mListener.onActionCanceled();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    LogCat.logOnServer(mActivity, "建行pos刷卡支付回调," + payOrder.OrderNo, "resultCode:" + resultCo + ",transData:null");
                    toastShow(intent.getStringExtra("resultMsg"));
                    mListener.onActionCanceled();
                }
                break;
            case JIANHANG_REQUESTCODE_PAY_SCAN:
                // The QR screen returns only OK or not. On OK the order is reported as paid
                // without a server sync in this class.
                if (resultCode == Activity.RESULT_OK) {
                    ChargePayOrderSyncE payOrderSyncE = new ChargePayOrderSyncE(payOrder);
                    mListener.onPaySuccess(payOrderSyncE);
                } else {
                    mListener.onActionCanceled();
                }
                break;
            case JIANHANG_REQUESTCODE_PAY_BE_SCAN: {
                if (resultCode == Activity.RESULT_OK) {
                    String result = intent.getStringExtra("result");//二维码的内容
                    BaseRequestBean request = new BaseRequestBean();
                    B_ChargePay b_chargePay = new B_ChargePay();
                    request.t = b_chargePay;
                    // The scanned code, merchant fields and order number go into one request.
                    // PayAmount is converted to text by string concatenation, and the last three
                    // arguments are passed as empty strings.
                    request.Data = b_chargePay.beScanQrCodePay(MerchantID, PosID, BranchID, Pub, payOrder.OrderNo, result, payOrder.PayAmount + "", "", "", "");
                    LogCat.logOnServer(mActivity, "建行posB扫C支付," + payOrder.OrderNo, request.Data);

                    showLoading(mActivity, "正在提交操作结果...");

                    // Success and failure callbacks do nothing. Only onHttpFinish reports, and it
                    // sends onPayUnstable whatever the HTTP outcome, so the UI treats the payment
                    // as unknown.
                    HttpTask httpTask = new HttpTask(mActivity, new HttpTask.HttpTaskImplements() {
                        @Override
                        public void onHttpSuccess(BaseResponseData result, String apiName) {
                        }

                        @Override
                        public void onHttpFailure(BaseResponseData result, String apiName) {
                        }

                        @Override
                        public void onHttpFinish() {
                            hideLoading(500);
                            ChargePayOrderSyncE payOrderSyncE = new ChargePayOrderSyncE(payOrder);
                            mListener.onPayUnstable(payOrderSyncE);//返回未知状态给UI
                        }
                    });
                    httpTask.doRequest(request);
                } else {
                    mListener.onActionCanceled();
                }
                break;
            }
            // Uses the same two-level check as the card payment. Success goes straight to
            // onOrderRefundsSuccess, with no server sync.
            case JIANHANG_REQUESTCODE_REFUND:
                if (intent == null) {
                    mListener.onActionCanceled();
                    break;
                }
                resultCo = intent.getStringExtra("resultCode");
                if ("0".equals(resultCo)) {
                    try {
                        String str = intent.getStringExtra("transData");
                        if (str != null) {
                            JSONObject jo = new JSONObject(str);
                            LogCat.logOnServer(mActivity, "建行pos撤销回调," + payOrder.OrderNo, jo);
                            String resCode = jo.getString("resCode");
                            if ("00".equals(resCode)) {
                                mListener.onOrderRefundsSuccess();
                            } else {
                                toastShow(jo.getString("resMsg"));
                                mListener.onActionCanceled();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    toastShow(intent.getStringExtra("resultMsg"));
                    mListener.onActionCanceled();
                }
                break;
        }
    }

    @Override
    public void pay(final ChargePayOrderSubmitE aPayOrder, int payType) {
        // Stored before the config request so the result branches can tell which order a returning
        // result belongs to.
        payOrder = aPayOrder;

        // The config is fetched on every call, and nothing is launched until onSuccess runs. If
        // the fetch fails, onFailed reports a cancel.
        getPayConfig(mActivity, 3, new OnGetPayConfigListener() {
            @Override
            public void onSuccess(ChargePayConfigE payConfig) {
                MerchantID = payConfig.CCB_MerchantID;
                BranchID = payConfig.CCB_BranchID;
                PosID = payConfig.CCB_PosID;
                Pub = payConfig.CCB_Pub;

                final JSONObject transData = new JSONObject();

                // The amount is sent in cents, zero-padded to 12 digits. For example, if
                // formatAmount turns 12.34 into 1234, amt becomes "000000001234".
                long nowCent = formatAmount(aPayOrder.PayAmount); //支付金额（分）
                DecimalFormat df = new DecimalFormat("000000000000");
                String forCent = df.format(nowCent);

                try {
                    transData.put("amt", forCent);
                    transData.put("orderNo", aPayOrder.OrderNo);
                    // syncPay(JSONObject) later reads lsOrderNo back from the bank app's returned
                    // data and stores it as the bill number.
                    transData.put("lsOrderNo", aPayOrder.OrderNo);
                    transData.put("isNeedPrintReceipt", true);//是否需要打印建行的小票

                    // payType picks the channel. 7 launches the bank app for a card payment, 9
                    // opens the camera to scan the customer's code, and 8 shows this app's QR
                    // screen. Any other value only shows a toast and calls no listener method.
                    safeRun(new Runnable() {
                        @Override
                        public void run() {
                            if (payType == 7) {//刷卡支付
                                LogCat.logOnServer(mActivity, "建行pos刷卡支付," + aPayOrder.OrderNo, transData);

                                startJianHangActivity("建行收单应用", "消费", transData, JIANHANG_REQUESTCODE_PAY_CARD);
                            } else if (payType == 9) {//被扫支付
                                Intent openCameraIntent = new Intent(mActivity, MipcaActivityCapture.class);
                                mActivity.startActivityForResult(openCameraIntent, JIANHANG_REQUESTCODE_PAY_BE_SCAN);
                            } else if (payType == 8) {//扫码支付
                                Intent intent = new Intent(mActivity, ChargePayQrCodeActivity.class);

                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isJianHang", true);
                                // The QR screen receives the order and the merchant fields. Its
                                // answer comes back under JIANHANG_REQUESTCODE_PAY_SCAN.
                                bundle.putSerializable("PayOrder", aPayOrder);
                                bundle.putString("MerchantID", MerchantID);
                                bundle.putString("BranchID", BranchID);
                                bundle.putString("PosID", PosID);
                                bundle.putString("Pub", Pub);
                                intent.putExtras(bundle);

                                mActivity.startActivityForResult(intent, JIANHANG_REQUESTCODE_PAY_SCAN);
                            } else {
                                toastShow("payType not supported");
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On config failure the listener is told the action was canceled.
            @Override
            public void onFailed() {
                mListener.onActionCanceled();
            }
        });
    }

    @Override
    public void refundsOrder(final ChargePayOrderDetailE order) {
        // Only OrderNo is filled in, because the refund result branch and the log calls read
        // nothing else from payOrder.
        payOrder = new ChargePayOrderSubmitE();
        payOrder.OrderNo = order.OrderNo;
        getPayConfig(mActivity, 3, new OnGetPayConfigListener() {
            @Override
            public void onSuccess(ChargePayConfigE payConfig) {
                // Orders whose pay type name contains "卡" are voided in the bank app. Other orders
                // are refunded through an HTTP request, with the order amount rounded to two
                // decimal places.
                if (order.PayTypeName.contains("卡")) {
                    try {
                        JSONObject jo = new JSONObject();
                        // ThirdTransData must be JSON with a traceNo key, as written by
                        // syncPay(JSONObject) at payment time, for example {"traceNo":"000123"}.
                        // The bank app uses that trace number to find the original transaction.
                        JSONObject thirdTransData = new JSONObject(order.ThirdTransData);
                        jo.put("orgTraceNo", thirdTransData.getString("traceNo"));
                        LogCat.logOnServer(mActivity, "建行pos撤销," + payOrder.OrderNo, jo);

                        startJianHangActivity("建行收单应用", "撤销", jo, JIANHANG_REQUESTCODE_REFUND);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    BaseRequestBean request = new BaseRequestBean();
                    B_ChargePay b_chargePay = new B_ChargePay();
                    request.t = b_chargePay;
                    request.Data = b_chargePay
                            .doOrderRefundsJianHang(payConfig.CCB_MerchantID, payConfig.CCB_UserID, payConfig.CCB_UserPassword
                                    , payOrder.OrderNo, Utils.getRound(order.OrderAmount, 2));

                    HttpTask httpTask = new HttpTask(mActivity, new HttpTask.HttpTaskImplements() {
                        @Override
                        public void onHttpSuccess(BaseResponseData result, String apiName) {
                            mListener.onOrderRefundsSuccess();
                        }

                        @Override
                        public void onHttpFailure(BaseResponseData result, String apiName) {
                            toastShow(result.NWErrMsg);
                            mListener.onActionCanceled();
                        }

                        @Override
                        public void onHttpFinish() {

                        }
                    });
                    httpTask.doRequest(request);
                }

            }

            @Override
            public void onFailed() {

            }
        });
    }

    @Override
    public void cancelOrder(ChargePayOrderDetailE order) {

    }

    /**
     * A null or empty list prints nothing. Otherwise the bank device login runs first. Only the
     * first order's print count is fetched, and that count is applied to the whole list.
     */
    @Override
    public void print(final List<ChargePayOrderDetailE> lstOrder) {
        if (lstOrder != null && !lstOrder.isEmpty()) {
            CCBDeviceHelper.getInstance().login();

            ChargePayOrderDetailE order = lstOrder.get(0);
            getPrintCount(mActivity, order, new OnGetPrintCountListener() {
                @Override
                public void callback(int printCount) {
                    showLoading(mActivity, "打印中");
                    PrinterTemplate.printOwnerPayOrderByJianHang(mActivity, lstOrder, false, printCount);
                    hideLoading(8000);
                }
            });
        }
    }

    /**
     * Launches the bank app's main activity by explicit component. appName and transId choose the
     * operation: "消费" for a payment and "撤销" for a void. transData travels as a JSON string. The
     * answer returns to setOnActivityResult under requestCode.
     */
    private void startJianHangActivity(String appName, String transId, JSONObject transData, int requestCode) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(PLUGIN_PKGNAME, "com.ccb.smartpos.bankpay.ui.MainActivity");
        intent.setComponent(comp);

        Bundle bundle = new Bundle();
        Log.d(TAG, transData.toString());
        bundle.putString("appName", appName);
        bundle.putString("transId", transId);
        bundle.putString("transData", transData.toString());
        intent.putExtras(bundle);

        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * 同步支付结果，成功后，回调onPaySuccess方法
     */
    private void syncPay(JSONObject transData) {
        // Starts from payOrder and overlays fields from the bank app's data. A missing key stops
        // the try early, so later fields keep their defaults, but the sync is still submitted.
        final ChargePayOrderSyncE sync = new ChargePayOrderSyncE(payOrder);

        try {
            String traceNo = transData.getString("traceNo");
            sync.SquareTypeID = SQUARETYPEID_CARD;
            sync.BillNo = transData.getString("lsOrderNo");
            // The current PayDate is passed as the fallback, so it is kept if the bank's date and
            // time cannot be parsed.
            sync.PayDate = getPayDate(transData, sync.PayDate);
            sync.Remark = transData.toString();
            // Only traceNo is kept, built by hand as a JSON string. refundsOrder parses it back to
            // void the card payment.
            sync.ThirdTransData = "{\"traceNo\":\"" + traceNo + "\"}";
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // onPaySuccess is reported only from inside the Runnable that submitPaySuccess receives,
        // after the payment is confirmed to the server.
        submitPaySuccess(mActivity, sync, new Runnable() {
            @Override
            public void run() {
                mListener.onPaySuccess(sync);
            }
        });
    }

    /**
     * 同步支付结果，成功后，回调onPaySuccess方法
     */
    private void syncPay(final String billNo, String payType) {
        // payType "2" maps to square type 112 and "3" to 113. Any other value keeps whatever
        // ChargePayOrderSyncE set. PayDate is taken as the current time.
        final ChargePayOrderSyncE sync = new ChargePayOrderSyncE(payOrder);
        if ("2".equals(payType)) {
            sync.SquareTypeID = "112";
        } else if("3".equals(payType)) {
            sync.SquareTypeID = "113";
        }
        sync.BillNo = billNo;
        sync.PayDate = DataUtils.getNowToFormatLong();

        submitPaySuccess(mActivity, sync, new Runnable() {
            @Override
            public void run() {
                mListener.onPaySuccess(sync);
            }
        });
    }

    /**
     * transDate carries only month and day, so the current year is put in front. For example,
     * transDate "0315" and transTime "142530" become "<current year>-03-15 14:25:30". A missing
     * key, an empty value or a parse error returns defaultDate unchanged.
     */
    private String getPayDate(JSONObject transData, String defaultDate) {
        try {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);

            String transDate = transData.getString("transDate");
            String transTime = transData.getString("transTime");

            if (!TextUtils.isEmpty(transDate) && !TextUtils.isEmpty(transTime)) {
                String strDate = currentYear + transDate + " " + transTime;
                SimpleDateFormat formatSource = new SimpleDateFormat("yyyyMMdd HHmmss");
                Date dateTemp = formatSource.parse(strDate);

                SimpleDateFormat formatTarget = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                defaultDate = formatTarget.format(dateTemp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultDate;
    }

}

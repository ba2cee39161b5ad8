/*
 * Launches an external payment app with explicit intents for card or scan payments, refunds,
 * order-status queries and receipt printing, and turns its results back into order records. Each
 * launcher fills a string map and passes it to startTongLianActivity, which sends it under a
 * request code. setOnActivityResult then dispatches on that code: successful payments and queries
 * go through syncPay, which builds a ChargePayOrderSyncE and submits it before notifying the
 * listener. The payOrder field is the shared state. pay, refundsOrder and queryTongLianOrderStatus
 * set it, and the result handlers read it, so a request must be started before its result arrives.
 */
package com.brirador.wygljava.agent.util.Pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.brirador.wygljava.activity.charge.ChargePayOrderDetailActivity;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSyncE;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.LogCat;
import com.brirador.wygljava.agent.util.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdTongLianPayUtils extends ThirdPayUtils {

    private final static String TAG = "ThirdTongLianPayUtils";

    /**
     * Each request code is distinct so setOnActivityResult can tell which launch a result belongs
     * to. DETAIL is public so callers can match the result of the order-detail screen opened after
     * a failed payment.
     */
    private final static int TONGLIAN_REQUESTCODE_PAY = 70;
    private final static int TONGLIAN_REQUESTCODE_REPRINT = 71;
    private final static int TONGLIAN_REQUESTCODE_REFUND = 72;
    private final static int TONGLIAN_REQUESTCODE_QUERY = 73;
    public final static int TONGLIAN_REQUESTCODE_DETAIL = 74;


    /**
     * Order for the request in flight; it is replaced on each pay, refund or query launch and read
     * when the result comes back.
     */
    private ChargePayOrderSubmitE payOrder;
    public final static String PLUGIN_PKGNAME = "com.landicorp.android.allinpay";

    public ThirdTongLianPayUtils(Activity activity) {
        super(activity);
    }

    @Override
    public void setThirdOnPayListener(ThirdOnPayListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void setOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TONGLIAN_REQUESTCODE_PAY) {
            // Every pay result is logged to the server, whatever its result code, before any
            // branch runs.
            logIntent(mActivity, "通联绿城版pos支付回调," + payOrder.OrderNo, data, true);

            if (resultCode == Activity.RESULT_OK) {
                // On success every extra is copied into a JSON object. If the intent or its extras
                // are null, nothing is synced and the listener is not called.
                JSONObject jsonObject = new JSONObject();

                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        for (String key : bundle.keySet()) {
                            Log.d(TAG, key + ": " + bundle.get(key));
                            try {
                                jsonObject.put(key, bundle.get(key));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        syncPay(jsonObject);
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    String reason = data.getStringExtra("reason");
                    if (reason != null) {
                        toastShow(reason);

                        // A reason containing the user-cancel phrase is treated as a plain cancel.
                        // Any other reason opens the order detail screen flagged as unusual so the
                        // order's state can be checked.
                        if (reason.contains("用户取消")) {
                            if (mListener != null) mListener.onActionCanceled();
                        } else {
                            Intent intent = new Intent(mActivity, ChargePayOrderDetailActivity.class);
                            intent.putExtra("OrderNo", payOrder.OrderNo);
                            intent.putExtra("IsUnusual", true);
                            mActivity.startActivityForResult(intent, TONGLIAN_REQUESTCODE_DETAIL);
                        }
                    }
                }
            }
        } else if (requestCode == TONGLIAN_REQUESTCODE_REFUND) {
            logIntent(mActivity, "通联绿城版pos撤销回调," + payOrder.OrderNo, data, true);

            // Result codes other than OK and CANCELED are ignored in every branch.
            if (resultCode == Activity.RESULT_OK) {
                if (mListener != null) mListener.onOrderRefundsSuccess();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    String reason = data.getStringExtra("reason");
                    if (reason != null) {
                        toastShow(reason);
                    }
                }
            }
        } else if (requestCode == TONGLIAN_REQUESTCODE_QUERY) {
            logIntent(mActivity, "通联绿城版pos查询回调," + payOrder.OrderNo, data, true);

            // A successful query is handled exactly like a successful payment, using the payOrder
            // that queryTongLianOrderStatus built.
            if (resultCode == Activity.RESULT_OK) {
                JSONObject jsonObject = new JSONObject();

                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        for (String key : bundle.keySet()) {
                            Log.d(TAG, key + ": " + bundle.get(key));
                            try {
                                jsonObject.put(key, bundle.get(key));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        syncPay(jsonObject);
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    String reason = data.getStringExtra("reason");
                    if (reason != null) {
                        toastShow(reason);
                    }
                }
            }
        }
    }

    @Override
    public void pay(final ChargePayOrderSubmitE payOrder, final int payType) {
        this.payOrder = payOrder;
        final HashMap<String, String> transData = new HashMap<>();
        // The amount is zero-padded to twelve digits, e.g. a formatted amount of 1234 is sent as
        // "000000001234".
        final long payAmount = formatAmount(payOrder.PayAmount);
        transData.put("amount", new DecimalFormat("000000000000").format(payAmount));
        //手机号，无效时传默认号码
        transData.put("telNo", getPhone(mUserInfo.getMobilePhone()));
        //组织机构编号
        transData.put("accountOrgNo", payOrder.CW_CompanyCode);
        transData.put("customNo", payOrder.CustomerCode);
        transData.put("departNo", payOrder.CW_Code);
        transData.put("saleInfo", Utils.getFixedString(payOrder.PrecinctShortName + "->" + payOrder.OrderAddress, 100));
        //扩展字段
        transData.put("ext_order_no", payOrder.OrderNo);
        safeRun(new Runnable() {
            @Override
            public void run() {
                // Only pay types 5 (card) and 6 (scan) launch the app; any other type shows a
                // toast and sends nothing.
                if (payType == 5) {
                    //银行卡支付
                    transData.put("transName", "消费");
                } else if (payType == 6) {
                    //扫码支付
                    transData.put("transName", "扫码消费");
                } else {
                    toastShow("payType not supported");
                    return;
                }

                LogCat.logOnServer(mActivity, "通联绿城版pos支付," + payOrder.OrderNo, new JSONObject(transData));

                startTongLianActivity(transData, TONGLIAN_REQUESTCODE_PAY);
            }
        });
    }

    @Override
    public void cancelOrder(ChargePayOrderDetailE payOrderDetail) {

    }

    @Override
    public void refundsOrder(ChargePayOrderDetailE payOrderDetail) {
        // A minimal order carrying only the order number is enough, because the refund result
        // handler uses nothing but OrderNo.
        payOrder = new ChargePayOrderSubmitE();
        payOrder.OrderNo = payOrderDetail.OrderNo;

        HashMap<String, String> transData = new HashMap<>();
        try {
            // A pay type name containing the card character is voided as a card sale and also
            // needs a phone number; anything else is refunded as a scan payment.
            if (payOrderDetail.PayTypeName.contains("卡")) {
                transData.put("transName", "消费撤销");
                //原银行流水
                transData.put("oldTrace", new JSONObject(payOrderDetail.ThirdTransData).getString("traceNo"));
                //手机号，无效时传默认号码
                transData.put("telNo", getPhone(mUserInfo.getMobilePhone()));
            } else {
                transData.put("transName", "扫码退款");
                //原银行流水
                transData.put("oldTrace", new JSONObject(payOrderDetail.ThirdTransData).getString("traceNo"));
            }

            LogCat.logOnServer(mActivity, "通联绿城版pos撤销," + payOrder.OrderNo, new JSONObject(transData));
            startTongLianActivity(transData, TONGLIAN_REQUESTCODE_REFUND);
        } catch (Exception e) {
            e.printStackTrace();
            toastShow("撤销失败");
        }
    }

    @Override
    public void print(List<ChargePayOrderDetailE> details) {
        // The details list is not used; the app is asked to print with only a transaction name. No
        // result branch handles the reprint code.
        HashMap<String, String> transData = new HashMap<>();
        transData.put("transName", "打印");
        startTongLianActivity(transData, TONGLIAN_REQUESTCODE_REPRINT);
    }

    private String getPhone(String phone) {
        // Falls back to the fixed default number when the phone fails the mobile check or the
        // check throws.
        String saleOrderPhone = "13000000000";
        try {
            if (Utils.isMobilePhone(phone)) {
                saleOrderPhone = phone;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saleOrderPhone;
    }

    private void startTongLianActivity(HashMap<String, String> transData, int requestCode) {

        Intent mIntent = new Intent();
        // Every map entry becomes a String extra with the same key.
        for (String key : transData.keySet()) {
            mIntent.putExtra(key, transData.get(key));
        }
        // An explicit component targets MainActivity in the plugin package.
        ComponentName comp = new ComponentName(PLUGIN_PKGNAME, "com.landicorp.android.allinpay" + ".MainActivity");
        mIntent.setComponent(comp);

        mActivity.startActivityForResult(mIntent, requestCode);
    }

    private void logIntent(Context context, String tag, Intent intent, boolean logOnServer){
        // Passing true makes the fastjson object keep insertion order, so logged keys appear in
        // bundle order.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject(true);
        if(intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    Log.d(TAG, key + ": " + bundle.get(key));
                    jsonObject.put(key, bundle.get(key));
                }
            }
        }

        if(logOnServer) {
            LogCat.logOnServer(context, tag, jsonObject);
        }
    }

    //查询绿城版联pos订单状态
    public void queryTongLianOrderStatus(Activity activity, ChargePayOrderDetailE payOrderDetail) {
        HashMap<String, String> transData = new HashMap<>();
        // OrderTime must match "yyyy.MM.dd HH:mm:ss"; both the year and the day fields are read in
        // local time.
        Date date = DataUtils.getDate(payOrderDetail.OrderTime, "yyyy.MM.dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = date.getMonth();
        int day = date.getDate();

        // Date.getMonth is zero-based, so month index 2 with day 5 gives "0305" after the year.
        String orderDate = year + String.format("%02d", month + 1) + String.format("%02d", day);
        // The amount is copied as well, so the ChargePayOrderSyncE built by syncPay after a
        // successful query carries the order's amount.
        payOrder = new ChargePayOrderSubmitE();
        payOrder.OrderNo = payOrderDetail.OrderNo;
        payOrder.PayAmount = payOrderDetail.OrderAmount;

        transData.put("transName", "订单交易结果查询");
        //订单原日期 yyyyMMdd
        transData.put("orgdate", orderDate);
        //扩展字段
        transData.put("ext_order_no", payOrderDetail.OrderNo);

        Log.d(TAG, new JSONObject(transData).toString());
        // The activity argument is only used for logging; the app is launched from mActivity.
        LogCat.logOnServer(activity, "通联绿城版pos订单查询,", new JSONObject(transData));

        startTongLianActivity(transData, TONGLIAN_REQUESTCODE_QUERY);
    }

    private void syncPay(final JSONObject jsonObject) {
        final ChargePayOrderSyncE thirdPay = new ChargePayOrderSyncE(payOrder);
        try {
            // traceNo and referenceNo are read first. If either is missing, the JSONException
            // skips every field below, yet the record is still submitted with the constructor's
            // values.
            String traceNo = jsonObject.getString("traceNo");
            String referenceNo = jsonObject.getString("referenceNo");

            thirdPay.SquareTypeID = getSquareTypeID(jsonObject);
            // The bill number is today's yyyyMMdd followed by the bank reference number.
            thirdPay.BillNo = DataUtils.getDateStrFormat(new Date(), "yyyyMMdd") + referenceNo;
            thirdPay.PayDate = getPayDate(jsonObject, thirdPay.PayDate);
            thirdPay.Remark = jsonObject.toString();
            // Stored as a one-key JSON string so refundsOrder can read traceNo back for the void
            // or refund.
            thirdPay.ThirdTransData="{\"traceNo\":\""+traceNo+"\"}";
        } catch (JSONException e) {
            e.printStackTrace();
        }

        submitPaySuccess(mActivity, thirdPay, new Runnable() {
            @Override
            public void run() {
                // Runs after submitPaySuccess; unlike the other callbacks it does not check the
                // listener for null.
                mListener.onPaySuccess(thirdPay);
            }
        });
    }


    /**
     * Starts from "111". A qrCodeType containing "000" gives "112", otherwise one containing "001"
     * gives "113", so a value containing both gives "112".
     */
    private String getSquareTypeID(JSONObject jsonObject) {
        String squareTypeId = "111";

        try {
            String qrCodeType = jsonObject.getString("qrCodeType");

            boolean isBank = qrCodeType.contains("000");
            boolean isWechat = qrCodeType.contains("001");

            if (isBank) {
                squareTypeId = "112";
            } else if (isWechat) {
                squareTypeId = "113";
            }
        } catch (JSONException e) {
        }

        // Only when the QR code type gave no match is the card type field checked, mapping the
        // debit character to "114" and the credit character to "115".
        if ("111".equals(squareTypeId)) {
            try {
                String payType = jsonObject.getString("type");
                if ("借".equals(payType)) {
                    squareTypeId = "114";
                } else if ("贷".equals(payType)) {
                    squareTypeId = "115";
                }
            } catch (JSONException e) {
            }
        }
        return squareTypeId;
    }

    private String getPayDate(JSONObject jsonObject, String defaultPayDate) {
        String payDate = defaultPayDate;
        try {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // The result gives date as MMdd and time as HHmmss without a year, so the current year
            // is prefixed; time "080910" becomes "08:09:10".
            String date = jsonObject.getString("date");
            String time = jsonObject.getString("time");
            if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(time)) {

                String rawDate = year + date + " " + time;
                Date d = new SimpleDateFormat("yyyyMMdd HHmmss").parse(rawDate);

                payDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
                Log.e("YYJ", payDate);
            }
        } catch (Exception e) {
            // A missing key or a parse failure returns the default pay date unchanged.
            e.printStackTrace();
        }
        return payDate;
    }

}

/*
 * Base class for payments run through a bank or POS payment app, plus shared helpers for UI
 * feedback and payment-related server calls. getInstance checks a fixed list of package names in
 * order and returns the subclass for the first match. Subclasses implement pay, refund, cancel,
 * print and activity-result handling, and report through the ThirdOnPayListener in mListener. The
 * static helpers for toasts, dialogs and the loading HUD post their work through one shared lazily
 * created Handler. The server helpers run blocking requests on ThreadPoolHelper and return to the
 * UI thread through runOnUiThread before calling their listener.
 */
package com.brirador.wygljava.agent.util.Pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.bean.charge.B_ChargePay;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayConfigE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSyncE;
import com.brirador.wygljava.agent.data.entity.common.KeyValueE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.ThreadPoolHelper;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;

import info.wangchen.simplehud.SimpleHUD;
import info.wangchen.simplehud.SimpleHUDDialog;

import java.math.BigDecimal;
import java.util.List;

public abstract class ThirdPayUtils {
    public Activity mActivity;
    /**
     * Shared by every instance and reused, so a new message replaces the text of the visible toast
     * instead of queuing another one.
     */
    public static Toast mToast;
    /**
     * Created on the first getHandler call and bound to the Looper of the thread making that call,
     * so later posts from any thread run there.
     */
    private static Handler mHandler;
    public LocalStoreSingleton mUserInfo;
    public ThirdOnPayListener mListener;

    /**
     * Spinner dialog for the countdown in waitPaySuccess; showDelayMessage creates it lazily and
     * hideDelayMessage sets it back to null.
     */
    private SimpleHUDDialog delayDialog;

    /**
     * The first matching package wins, so the order of these checks sets which plugin is used when
     * several are installed; the company ID from LocalStoreSingleton can switch to another
     * subclass for the same package.
     */
    public static ThirdPayUtils getInstance(Activity context) {
        if (Utils.checkPackage(context, "com.dorsaza.tss.mastercontrol")) {
            // 银联支付
            if ("147".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
                // Company ID "147" takes the ThirdWenZhouPayUtils variant of this package; every
                // other company gets ThirdYinLianPayUtils.
                return new ThirdWenZhouPayUtils(context);
            }
            return new ThirdYinLianPayUtils(context);
        }
        if (Utils.checkPackage(context, "com.hxb.smartpos.bankpay")) {
            // 百富支付
            return new ThirdBaiFuPayUtils(context);
        }
        if (Utils.checkPackage(context, "cn.com.qdone.android.payment.xinefuplugin")) {
            // 青动支付
            return new ThirdQingDongPayUtils(context);
        }
        if (Utils.checkPackage(context, "com.landicorp.android.allinpay")) {
            // 通联支付
            return new ThirdTongLianPayUtils(context);
        }
        if (Utils.checkPackage(context, "com.allinpay.usdk")) {
            // 通联USDK支付
            return new ThirdTongLianUSDKPayUtils(context);
        }
        if (Utils.checkPackage(context, "net.worthtech.worthcasher")) {
            // 益升支付
            return new ThirdYiShengPayUtils(context);
        }
        if (Utils.checkPackage(context, "com.ccb.smartpos.bankpay")) {
            // 建行支付
            if ("172".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
                // Company ID "172" takes the ThirdJianHangYJLPayUtils variant; every other company
                // gets ThirdJianHangPayUtils.
                return new ThirdJianHangYJLPayUtils(context);
            }
            return new ThirdJianHangPayUtils(context);
        }
        // Last package checked; if none of the checks matched, control falls through to the
        // default ThirdTongLianWyglUtils.
        if (Utils.checkPackage(context, "com.echase.cashier")) {
            // 农行收银
            return new ThirdNongHangYJLPayUtils(context);
        }
        // 通联支付
        return new ThirdTongLianWyglUtils(context);
    }

    /**
     * Keeps the activity for dialogs and the delay spinner, and caches the LocalStoreSingleton for
     * subclasses to read store and company data from.
     */
    public ThirdPayUtils(Activity context) {
        this.mActivity = context;
        this.mUserInfo = LocalStoreSingleton.getInstance();
    }

    /**
     * 设置第三方交易返回回调
     *
     * @param listener 回调方法
     */
    public abstract void setThirdOnPayListener(ThirdOnPayListener listener);

    /**
     * 处理第三方插件交易的返回值
     *
     * @param RequestCode 业务代码
     * @param resultCode  业务结果
     * @param data        业务数据
     */
    public abstract void setOnActivityResult(int RequestCode, int resultCode, Intent data);

    /**
     * 支付统一请求
     */
    public abstract void pay(ChargePayOrderSubmitE submitParam, int isContinue);
    /**
     * 消费退款
     */
    public abstract void refundsOrder(ChargePayOrderDetailE data);

    /**
     * 撤销订单
     */
    public abstract void cancelOrder(ChargePayOrderDetailE data);

    public abstract void print(List<ChargePayOrderDetailE> ordersDetail);

    /**
     * Converts an amount in yuan to whole cents. Building each BigDecimal from Double.toString
     * keeps the decimal digits as written: 0.29 becomes "0.29", times 100 is 29.00, so it returns
     * 29, whereas 0.29 * 100 in double arithmetic is 28.999999999999996 and a cast would give 28.
     * longValue drops any remaining fraction, so 1.234 gives 123.
     */
    public long formatAmount(double payAmount) {
        BigDecimal b1 = new BigDecimal(Double.toString(payAmount));
        BigDecimal b2 = new BigDecimal(Double.toString(100d));
        return b1.multiply(b2).longValue();
    }

    /**
     * Catches Exception only and reports it as a toast; a null exception message appears as the
     * text "null".
     */
    public static void safeRun(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            toastShow("发生异常：" + e.getMessage());
        }
    }

    /**
     * The first call must come from a thread with a Looper, since new Handler() throws otherwise.
     * Once created, helpers on any thread can post to it.
     */
    protected static Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    /**
     * Null or empty messages are ignored. The toast is built with the application context, so it
     * does not keep an activity alive.
     */
    public static void toastShow(final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mToast == null) {
                        mToast = Toast.makeText(GlobalApplication.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT);
                    } else {
                        mToast.setText(msg);
                    }
                    mToast.show();
                }
            });
        }
    }

    /**
     * The dialog cannot be dismissed with the back key or by tapping outside it. The positive
     * button dismisses it even when listener is null. The activity must still be valid when the
     * posted runnable runs.
     */
    public static void showDialog(final Activity activity, final String msg, final DialogInterface.OnClickListener listener) {
        if (!TextUtils.isEmpty(msg)) {
            ThirdPayUtils.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setCancelable(false);
                    builder.setTitle("提醒");
                    builder.setMessage(msg);
                    builder.setPositiveButton("确定", listener);
                    builder.show();
                }
            });
        }
    }

    public static void showDialog(Activity activity, String msg) {
        showDialog(activity, msg, null);
    }

    /**
     * Shows the HUD right away on the calling thread; the HUD cannot be cancelled by the user.
     */
    public static void showLoading(Context context, String title) {
        SimpleHUD.showLoadingMessage(context, title, false, false);
    }

    /**
     * SimpleHUD.dismiss is static, so this closes whichever HUD is current when the delay expires,
     * not a particular one.
     */
    public static void hideLoading(long millis) {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SimpleHUD.dismiss();
            }
        }, millis);
    }

    // 等待扣款成功动作
    public void waitPaySuccess(final Runnable action) {
        // A one-element array so the anonymous Runnable can count down a value captured from this
        // method. Trace: the first tick at 1s shows "3s", the next ticks at 2s and 3s show "2s"
        // and "1s", and at 4s the counter is 0, so action runs and the spinner closes 0.5s later.
        final int[] time = {3};
        // Bound to the calling thread's Looper, so this method must be called from a Looper
        // thread, normally the UI thread.
        final Handler handler = new Handler();
        final Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (time[0] > 0) {
                    showDelayMessage("正在等待操作结果，" + time[0] + "s...");
                    time[0]--;
                    handler.postDelayed(this, 1000);
                } else {
                    hideDelayMessage();
                    action.run();
                }
            }
        };
        showDelayMessage("正在等待操作结果...");
        handler.postDelayed(mRunnable, 1000);
    }

    /**
     * Does nothing without an activity. Otherwise it reuses the current dialog, so each countdown
     * tick only changes the text and calls show once.
     */
    private void showDelayMessage(String msg) {
        if (mActivity != null) {
            if (delayDialog == null) {
                delayDialog = SimpleHUDDialog.createDialog(mActivity);
                delayDialog.setImage(mActivity, R.drawable.simplehud_spinner);
                delayDialog.setCanceledOnTouchOutside(false);
                delayDialog.setCancelable(false);
            }
            delayDialog.setMessage(msg);
            if (!delayDialog.isShowing()) {
                delayDialog.show();
            }
        }
    }

    /**
     * Waits 500ms before closing, then clears the field so the next waitPaySuccess builds a new
     * dialog.
     */
    private void hideDelayMessage() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null) {
                    delayDialog.dismiss();
                    delayDialog = null;
                }
            }
        }, 500);
    }

    /**
     * Reports a finished third-party transaction to the server. action runs from onHttpFinish, and
     * also from the catch block if building or sending the request throws, so the caller carries
     * on whether or not the sync succeeded. Server errors only raise a toast.
     */
    public static void submitPaySuccess(Activity activity, ChargePayOrderSyncE model, final Runnable action) {
        try {
            showLoading(activity, "正在提交操作结果...");
            BaseRequestBean<B_ChargePay> requestBean = new BaseRequestBean<>();
            B_ChargePay chargePay = new B_ChargePay();
            requestBean.t = chargePay;
            requestBean.Data = chargePay.syncPaySuccess(
                    model.IsSyncPay,
                    model.ContractNo,
                    model.OrderNo,
                    model.PayAmount,
                    model.BillNo,
                    model.PayDate,
                    model.PrecinctShortName,
                    model.SquareTypeID,
                    model.Remark,
                    model.ThirdTransData);
            new HttpTask(activity, new HttpTask.HttpTaskImplements() {

                @Override
                public void onHttpSuccess(BaseResponseData data, String tag) {
                    // Only the first record is read; a ReturnCode other than "1000" shows the
                    // server's Message.
                    List records = data.Record;
                    if (records != null && !records.isEmpty()) {
                        JSONObject obj = (JSONObject) records.get(0);
                        ChargePayOrderSyncE.ChargePayResultE resultData = JSON.parseObject(obj.toJSONString(), ChargePayOrderSyncE.ChargePayResultE.class);
                        if (!"1000".equals(resultData.ReturnCode)) {
                            toastShow(resultData.Message);
                        }
                    }
                }

                @Override
                public void onHttpFailure(BaseResponseData data, String tag) {
                    if (data != null) {
                        toastShow(data.NWErrMsg);
                    }
                }

                @Override
                public void onHttpFinish() {
                    hideLoading(500);
                    action.run();
                }
            }).doRequest(requestBean);
        } catch (Exception e) {
            hideLoading(500);
            action.run();
        }
    }

    /**
     * Through the overload chain, this resolves to isClient 2 with warnings turned on.
     */
    public static void getPayConfig(Activity activity, final OnGetPayConfigListener listener) {
        getPayConfig(activity, true, listener);
    }

    public static void getPayConfig(Activity activity, int isClient, final OnGetPayConfigListener listener) {
        getPayConfig(activity, isClient, true, listener);
    }

    public static void getPayConfig(Activity activity, boolean enableWarning, final OnGetPayConfigListener listener) {
        getPayConfig(activity, 2, enableWarning, listener);
    }

    /**
     * Shows the HUD, then runs the blocking config request on the thread pool. It parses the first
     * record into ChargePayConfigE and returns to the UI thread to hide the HUD and notify the
     * listener. A null response or an empty record list gives onFailed, preceded by a toast when
     * enableWarning is true.
     */
    public static void getPayConfig(final Activity mActivity, final int isClient, final boolean enableWarning, final OnGetPayConfigListener listener) {
        showLoading(mActivity, "正在获取配置信息...");
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpTask httpTask = new HttpTask(mActivity);
                BaseRequestBean<B_ChargePay> requestBean = new BaseRequestBean<>();
                B_ChargePay chargePay = new B_ChargePay();
                requestBean.t = chargePay;
                requestBean.Data = chargePay.getPayConfig(LocalStoreSingleton.getInstance().getPrecinctID(), isClient);
                BaseResponseData responseData = httpTask.doSyncRequest(requestBean);
                final List dataList = responseData == null ? null : responseData.Record;
                final ChargePayConfigE payConfig = (dataList == null || dataList.isEmpty()) ? null : JSON.parseObject(((JSONObject) dataList.get(0)).toString(), ChargePayConfigE.class);
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading(500);
                            if (payConfig == null) {
                                if (enableWarning) {
                                    toastShow("配置信息获取失败");
                                }
                                if (listener != null) {
                                    listener.onFailed();
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(payConfig);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Both methods are called on the UI thread, after the loading HUD has been told to close.
     */
    public interface OnGetPayConfigListener {
        void onSuccess(ChargePayConfigE payConfig);

        void onFailed();
    }

    /**
     * 打印次数信息
     */
    public static class PrintInfo {
        // 打印次数
        public int PrintCount;
    }

    /**
     * Fetches the print count for order.OrderNo in the background. If the count is positive and a
     * listener exists, the listener gets it and the loading HUD is left open for the listener's
     * flow to close. A count of 0 shows the message from the KeyValueE and hides the HUD after 1s.
     */
    public static void getPrintCount(final Activity mActivity, final ChargePayOrderDetailE order, final OnGetPrintCountListener listener) {
        showLoading(mActivity, "请求中,请稍候...");
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final KeyValueE result = getPrintCount(mActivity, order.OrderNo);
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Key always holds the Integer built by the private getPrintCount, so
                            // this unboxing cast holds.
                            int count = (Integer) result.Key;
                            if (count > 0) {
                                if (listener != null) {
                                    // 交给回调继续处理，加载框不在此关闭
                                    listener.callback(count);
                                    return;
                                }
                            } else {
                                toastShow(result.Value + "");
                            }
                            hideLoading(1000);
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs a blocking request and packs the result as Key = print count and Value = message. A
     * null response keeps the default failure text. A failed response replaces it with NWErrMsg. A
     * success with no records leaves the count at 0 and still carries the default text.
     */
    private static KeyValueE getPrintCount(Context mContext, String orderNo) {
        BaseRequestBean<B_Charge> requestBean = new BaseRequestBean<>();
        B_Charge charge = new B_Charge();
        requestBean.t = charge;
        requestBean.Data = charge.getPrintCount(orderNo);
        BaseResponseData responseData = new HttpTask(mContext).doSyncRequest(requestBean);
        int printCount = 0;
        String errMsg = "获取打印次数失败";
        if (responseData != null) {
            if (responseData.isSuccess()) {
                List records = responseData.Record;
                if (records != null && !records.isEmpty()) {
                    printCount = JSON.parseObject(((JSONObject) records.get(0)).toJSONString(), PrintInfo.class).PrintCount;
                }
            } else {
                errMsg = responseData.NWErrMsg;
            }
        }
        return new KeyValueE(Integer.valueOf(printCount), errMsg);
    }

    /**
     * Receives only positive counts, on the UI thread.
     */
    public interface OnGetPrintCountListener {
        void callback(int count);
    }
}

/*
 * Runs the charge-payment flow for a host Activity. It turns the selected unpaid bills into one
 * ChargePayOrderSubmitE, reuses or requests an order number, and then sends the payment to a
 * server QR code, the barcode scanner, the cash screen or the ThirdPayUtils instance, depending on
 * the chosen pay type. The host must pass its onActivityResult calls and its HttpTask success
 * responses to this object, because the flow continues from those request codes and response
 * codes. Refunds, cancels, receipts, bill issuing and status queries all share the single payOrder
 * field and HttpTask, and each new operation overwrites that field. Results reach the caller
 * through OnResultListener.
 */
package com.brirador.wygljava.agent.util.Pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.charge.ChargePayBillPrintAlertDialog;
import com.brirador.wygljava.activity.charge.ChargePayBillShowAlertDialog;
import com.brirador.wygljava.activity.charge.ChargePayBillTypeAlertDialog;
import com.brirador.wygljava.activity.charge.ChargePayCashActivity;
import com.brirador.wygljava.activity.charge.ChargePayOrderDetailActivity;
import com.brirador.wygljava.activity.charge.ChargePayOrderShowAlertDialog;
import com.brirador.wygljava.activity.charge.ChargePayQrCodeActivity;
import com.brirador.wygljava.activity.charge.ChargePayTypePopWindow;
import com.brirador.wygljava.activity.charge.ChargeUnPayDetailActivity;
import com.brirador.wygljava.agent.data.bean.charge.B_ChargePay;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge_Sql;
import com.brirador.wygljava.agent.data.entity.charge.ChargeDiscountSubmitE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeGetRuleE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayBankE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayBillE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayConfigE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderBillE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitResultE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSyncE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayTypeE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryDepositPayAddE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryDetailHouseE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryPrePayAddE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.ThreadPoolHelper;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Printer.PrinterUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.fragment.charge.ChargeDepositAddFragment;
import com.brirador.wygljava.fragment.charge.ChargePreAddFragment;
import com.brirador.wygljava.views.basic_views.ItemAlertDialog;
import com.brirador.wygljava.views.basic_views.PasswordAuthDialog;
import com.xkw.saoma.MipcaActivityCapture;

import info.wangchen.simplehud.SimpleHUD;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the state of one operation at a time: lstCharge and payOrder are replaced on each call,
 * and later callbacks read whatever they hold at that moment. Create one instance per host
 * Activity, because every dialog, toast and started Activity uses that Activity.
 */
public class ChargePayUtils{

    /**
     * Request codes for startActivityForResult. onActivityResult matches them to route the result
     * of the cash screen, the QR screen, the scanner and the order detail screen.
     */
    private final int PAY_BY_CASH = 9;
    private final int PAY_BY_SCAN = 10;
    private final int PAY_BY_QR = 11;
    private final int PAY_SUCCESS = 12;

    /**
     * The host Activity is used for dialogs, toasts, starting Activities and runOnUiThread, so
     * callbacks that arrive after it finishes still point at it.
     */
    private Activity activity;
    /**
     * Shared by every asynchronous request here. The host's HttpTask success handling must call
     * onHttpSuccess for the flow to continue.
     */
    private HttpTask httpTask;
    /**
     * bllOn builds the request payloads for order, QR, refund, cancel, bill and rule calls. bllOff
     * stores order sync records locally after a third-party payment succeeds or a refund
     * completes.
     */
    private B_ChargePay bllOn;
    private B_Charge_Sql bllOff;

    /**
     * May be null until setOnResultListener is called. Most call sites check for null, but the
     * third-party callbacks call it directly.
     */
    private OnResultListener listener;

    /**
     * lstPayType is filled once in the constructor. currentPayType is the stored choice, or null
     * if the stored ID is not in the list, until setPayType assigns it.
     */
    private List<ChargePayTypeE> lstPayType;
    private ChargePayTypeE currentPayType;

    /**
     * lstCharge holds the bills of the current payment. payOrder is the order being paid, refunded
     * or queried; it is rebuilt by setOrderRequestData, setOrderOperateData and queryOrderStatus,
     * and server responses fill it in.
     */
    private List<ChargeQueryUnpayE> lstCharge;
    private ChargePayOrderSubmitE payOrder;

    /**
     * Set only by the bank chooser in selectPayBank and copied into payOrder by
     * setOrderRequestData. It is not cleared, so a later payment reuses the last bank chosen.
     */
    private String PayBankID;//选择的银行id

    /**
     * Read in setPayType, after the order data is rebuilt, to decide whether to block createOrder.
     */
    private boolean isCheckOrderAmount;//是否在支付前对要支付的账单金额变化进行验证

    /**
     * Kept as a field so the "5110" response can call dismissAll on it once the bill comes back.
     */
    private ChargePayBillTypeAlertDialog billTypeAlertDialog;//开票对话框

    /**
     * Set by the reason dialog in refundsOrderConfirm and read by runRunnableDoOrderRefunds. It
     * keeps its previous value when the reason dialog is not shown.
     */
    private String RefundReason;//退款原因

    /**
     * Order matters here: initPayType reads the pay type list for this activity, and thirdInit
     * must run before setOnResultListener, because thirdSetListener uses thirdPayUtils.
     */
    public ChargePayUtils(Activity activity, HttpTask httpTask) {
        this.activity = activity;
        this.httpTask = httpTask;

        bllOn = new B_ChargePay();
        bllOff = B_Charge_Sql.getInstance(activity);

        initPayType();
        thirdInit();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //支付
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    /**  支付（不验证账单金额变化）  **/
    public void pay(View v, List<ChargeQueryUnpayE> lstCharge){
        pay(v, lstCharge, false);
    }

    /**
     * 支付
     *
     * @param lstCharge          要交费的账单
     * @param isCheckOrderAmount 是否在支付前对要支付的账单金额变化进行验证
     */
    public void pay(View v, List<ChargeQueryUnpayE> lstCharge, boolean isCheckOrderAmount) {
        // Stores the bills and the check flag in fields, because the pay type popup and the bank
        // chooser finish asynchronously and setPayType reads them later.
        this.lstCharge = lstCharge;
        this.isCheckOrderAmount = isCheckOrderAmount;

        // When app setting 64 is non-zero, a bank must be picked first; the bank dialog then calls
        // selectPayType itself.
        if (LocalStoreSingleton.getInstance().getAppSettingByIndex(64) == 0) {
            selectPayType(v);
        } else {
            selectPayBank(v);
        }
    }

    /**
     * 合并支付
     *
     * @param lstCharge 要交费的账单
     */
    public void pay(List<ChargeQueryUnpayE> lstCharge) {
        // Merged payment hands the bills to ChargeUnPayDetailActivity. The cast to Serializable
        // assumes the given list implementation is serializable.
        this.lstCharge = lstCharge;

        //合并支付
        Intent intent = new Intent(activity, ChargeUnPayDetailActivity.class);
        intent.putExtra("lstCharge", (Serializable) lstCharge);
        // Request code 7 is not one of the branches in onActivityResult here; that result only
        // reaches thirdSetOnActivityResult.
        activity.startActivityForResult(intent, 7);
    }

    /** 弹处支付方式选择 **/
    public void selectPayType(View v){
        // With exactly one pay type, the popup is skipped and that type is chosen directly. An
        // empty list goes to the popup.
        if (lstPayType.size() == 1) {
            setPayType(0);
            return;
        }

        showPayPopWindow(v);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //撤销
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    /** 撤销订单 **/
    public void cancelOrder(List<ChargePayOrderDetailE> lstOrder){
        // Only the first order's OrderNo is cancelled. A null or empty list does nothing.
        if (lstOrder == null || lstOrder.isEmpty()) return;

        cancelOrder(lstOrder.get(0).OrderNo);
    }

    /**  按订单号撤销订单  */
    public void cancelOrder(String orderNo){
        // Sends the cancel request asynchronously; the "5108" response then calls
        // onOrderCancelSuccess.
        runRunnableDoOrderCancel(orderNo);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //退款
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    /** 撤销订单 **/
    public void refundsOrder(final List<ChargePayOrderDetailE> lstOrder){
        // For company ID "197" the password step is skipped and only the confirmation dialog or
        // reason dialog is shown.
        if ("197".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
            refundsOrderConfirm(lstOrder, 0);
        } else {
            // The pay config supplies CancelPassword to PasswordAuthDialog. If fetching the config
            // fails, the flow falls back to the plain confirmation in refundsOrderConfirm instead
            // of giving up.
            ThirdPayUtils.getPayConfig(activity, false, new ThirdPayUtils.OnGetPayConfigListener() {
                @Override
                public void onSuccess(ChargePayConfigE payConfig) {
                    PasswordAuthDialog.show(activity, null, "请输入撤销密码", "验证", "取消", payConfig.CancelPassword, new PasswordAuthDialog.OnActionListener() {
                        @Override
                        public void onConfirm() {
                            // A confirmed password submits straight away, with no second
                            // confirmation dialog.
                            refundsOrderSubmit(lstOrder, 0);
                        }

                        @Override
                        public void onCancel() {}
                    });
                }
                @Override
                public void onFailed() {
                    refundsOrderConfirm(lstOrder, 0);
                }
            });
        }
    }

    private void refundsOrderConfirm(final List<ChargePayOrderDetailE> lstOrder, final int flag) {
        // The plain confirmation is used unless isPackageChargeEasyYS is true; in that case a
        // refund reason is required instead.
        if (!GlobalApplication.getInstance().isPackageChargeEasyYS(activity)){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提醒");
            builder.setMessage("确定要撤销交易吗？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    refundsOrderSubmit(lstOrder, flag);
                }
            });
            builder.show();
        } else {
            DialogManager.getInstance().showCenterEditDialog(activity, "退款原因", "请输入退款原因...", new OnDialogClickListener() {
                @Override
                public void onClick(com.brirador.delegate.dialog.AlertDialog alertDialog, View view) {
                    EditText editText = (EditText) alertDialog.getView(R.id.et_dialog_content);
                    // The reason is stored in the field before submitting, because
                    // runRunnableDoOrderRefunds reads RefundReason rather than taking it as a
                    // parameter.
                    RefundReason = editText.getText().toString().trim();
                    // An empty reason shows a toast and leaves the dialog open, because dismiss is
                    // only reached on the submit path.
                    if (TextUtils.isEmpty(RefundReason)) {
                        toastShow("请输入退款原因！");
                        return;
                    } else {
                        refundsOrderSubmit(lstOrder, flag);
                        alertDialog.dismiss();
                    }
                }
            });
        }
    }

    private void refundsOrderSubmit(List<ChargePayOrderDetailE> lstOrder, int flag){
        // Only the first order in the list is refunded.
        if (lstOrder == null || lstOrder.isEmpty()) return;

        ChargePayOrderDetailE detail = lstOrder.get(0);

        // Rebuilds payOrder from this order before any branch, so the third-party refund callback
        // in thirdSetListener can resend OrderNo, amount, precinct and PayType to the server.
        setOrderOperateData(detail);

        // Normalises the pay time: dots become dashes, then every dash becomes a slash. Dotted and
        // dashed times both reach DataUtils.getDateNormalFormatShort in slash form, so the result
        // can be compared with today's short date.
        String payTime = detail.OrderPayTime;
        if (payTime.contains(".")) {
            payTime = payTime.replace(".", "-");
        }
        payTime = payTime.replace("-", "/");
        String payDate = DataUtils.getDateNormalFormatShort(payTime);

        // An empty SourceIncome counts the same as the literal "pos机" value; any other source is
        // refused with a toast.
        if(TextUtils.isEmpty(detail.SourceIncome)||"pos机".equals(detail.SourceIncome)) {//安卓只能操作pos机交易
            // When the payment is already day-closed or not from today, and HttpTask reports the
            // SaaS server, the refund goes to the server even for third-party orders, skipping the
            // terminal.
            if (("1".equals(detail.isDayClosing) ||                   //该笔订单收款日期已日结
                    !payDate.equals(DataUtils.getNowToFormatShort())) && //收款日期与当天日期不一致
                    HttpTask.getIsSaasServer()) {                     //客户端为公有云方案
                runRunnableDoOrderRefunds(detail.OrderNo, detail.OrderAmount,
                        TextUtils.isEmpty(detail.PrecinctShortName) ? detail.PrecinctName : detail.PrecinctShortName, detail.PayType);
            } else if (isThirdPay(detail)&&detail.PayType != 4) {
                thirdRefundsOrder(detail);
            } else {
                runRunnableDoOrderRefunds(detail.OrderNo, detail.OrderAmount,
                        TextUtils.isEmpty(detail.PrecinctShortName) ? detail.PrecinctName : detail.PrecinctShortName, detail.PayType);
            }
        }else{
            toastShow("不允许撤销非POS交易!");
        }
    }

    //签名补录
    public void patchSign(Activity activity,List<ChargePayOrderDetailE> lstOrder){
        // The cast assumes ThirdPayUtils.getInstance returned a ThirdQingDongPayUtils; any other
        // subclass throws ClassCastException here.
        ThirdQingDongPayUtils payUtils = (ThirdQingDongPayUtils)thirdPayUtils;
        payUtils.patchSignature(activity,lstOrder);
    }

    /**
     * 查询订单
     */
    public void queryOrderStatus(Activity activity, ChargePayOrderDetailE detail) {
        // A fresh payOrder holding only the OrderNo, so callbacks triggered by the query see the
        // right order number.
        this.payOrder = new ChargePayOrderSubmitE();
        payOrder.OrderNo = detail.OrderNo;
        // The checks run in order and the first match wins. Company "197" is tested before the
        // remaining installed-app checks, and the last branch also requires company "172". With no
        // match, nothing is queried.
        if (Utils.checkPackage(activity, "net.worthtech.worthcasher")) {
            ThirdYiShengPayUtils payUtils = (ThirdYiShengPayUtils)thirdPayUtils;
            payUtils.queryYiShengOrderStatus(activity, detail.OrderNo);
        } else if (Utils.checkPackage(activity, "com.echase.cashier")) {//农行
            ThirdNongHangYJLPayUtils payUtils = (ThirdNongHangYJLPayUtils)thirdPayUtils;
            payUtils.queryNongHangYJLOrderStatus(detail.OrderNo);
        } else if (Utils.checkPackage(activity, "com.allinpay.usdk")) {
            ThirdTongLianUSDKPayUtils payUtils = (ThirdTongLianUSDKPayUtils)thirdPayUtils;
            payUtils.queryTongLianUSDKOrderStatus(activity, detail);
        } else if("197".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
            ThirdYinLianPayUtils payUtils = (ThirdYinLianPayUtils)thirdPayUtils;
            payUtils.queryYinLianHDOrderStatus(activity, detail.OrderNo);
        } else if (Utils.checkPackage(activity, "com.landicorp.android.allinpay")) {
            ThirdTongLianPayUtils payUtils = (ThirdTongLianPayUtils)thirdPayUtils;
            payUtils.queryTongLianOrderStatus(activity, detail);
        } else if (Utils.checkPackage(activity, "com.ccb.smartpos.bankpay")
                && "172".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
            ThirdJianHangYJLPayUtils payUtils = (ThirdJianHangYJLPayUtils)thirdPayUtils;
            payUtils.queryJianHangOrderStatus(activity, detail.OrderNo);
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //帐单相关操作
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    /** 补小票 **/
    public void reprintTicket(Activity activity, List<ChargePayOrderDetailE> lstOrder, boolean isQRCodeCenterTicket) {
        // Assumes thirdPayUtils is a ThirdYiShengPayUtils; the cast throws otherwise.
        ThirdYiShengPayUtils payUtils = (ThirdYiShengPayUtils)thirdPayUtils;
        payUtils.reprintTicket(activity,lstOrder,isQRCodeCenterTicket);
    }

    /** 打印小票 **/
    public void print(PrinterUtils printerUtils, List<ChargePayOrderDetailE> lstOrder, boolean isReprint) {
        // Only the first order decides between third-party printing and the standard printer; the
        // whole list goes to thirdPrint.
        if (lstOrder == null || lstOrder.isEmpty()) return;

        ChargePayOrderDetailE detail = lstOrder.get(0);
        if (isThirdPay(detail)) {
            //第三方打印
            thirdPrint(lstOrder);
        } else {
            //标准打印
            if (printerUtils == null) return;
            // The standard path prints whatever printerUtils already holds; lstOrder is only used
            // to choose the path.
            printerUtils.print(activity,isReprint);
        }
    }

    /**  开票  */
    public void issueBill(final List<ChargePayOrderDetailE> lstOrder, final String chargeDetailIDList, int position) {
        if (lstOrder == null || lstOrder.isEmpty()) return;

        // The dialog is built before the finishing check, so a finishing Activity still gets an
        // instance, but show is skipped.
        billTypeAlertDialog = new ChargePayBillTypeAlertDialog(activity);
        if (activity == null || activity.isFinishing()) return;

        billTypeAlertDialog.show(lstOrder, new ChargePayBillPrintAlertDialog.OnActionListener() {
            @Override
            public void confirm(ChargePayBillE bill) {
                // The bill is issued against the first order's OrderNo; chargeDetailIDList selects
                // the detail lines, and the "5110" response delivers the bill.
                ChargePayOrderDetailE detail = lstOrder.get(0);
                String orderNo = detail.OrderNo;

                runRunnableDoPrintBill(orderNo, chargeDetailIDList, bill);
            }
        }, position);
    }

    /**  显示票据  */
    public void showBill(List<ChargePayOrderBillE> lstBill, int position) {
        ChargePayBillShowAlertDialog billShowAlertDialog = new ChargePayBillShowAlertDialog(activity);
        billShowAlertDialog.show(lstBill,position);
    }

    /**  显示订单  */
    public ChargePayOrderShowAlertDialog showOrder(List<ChargeQueryDetailHouseE> detailHouses, String title) {
        ChargePayOrderShowAlertDialog orderShowAlertDialog = new ChargePayOrderShowAlertDialog(activity, detailHouses, title);
        orderShowAlertDialog.show();
        return orderShowAlertDialog;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //工具
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 支付金额
     *
     * @param lstCharge 账单集合
     * @return 支付金额
     */
    public static double getPayAmount(List<ChargeQueryUnpayE> lstCharge) {
        return getPayAmount(lstCharge, true);
    }

    /**
     * 支付金额
     *
     * @param lstCharge         账单集合
     * @param isDeleteDiscounts 是否扣除折扣
     * @return 支付金额
     */
    public static double getPayAmount(List<ChargeQueryUnpayE> lstCharge, boolean isDeleteDiscounts) {
        // Totals the bills in two passes: first it sums BillAmount per ChargeID, then it rounds
        // each per-charge sum, adds them up and subtracts discounts. For example, ChargeID 1 with
        // bills 10.1 and 5.2 plus ChargeID 2 with 3.3 gives 15.3 + 3.3 = 18.6 before rounding.
        BigDecimal amount = new BigDecimal("0");

        // Groups bills by ChargeID so the tail rounding is applied once to each charge's total,
        // not to each bill. Mantissa and ChargeRoundType come from the first bill seen for that
        // ChargeID.
        Map<Long, ChargeQueryUnpayE> map = new HashMap<>();
        ChargeQueryUnpayE chargeRound;
        for (ChargeQueryUnpayE info : lstCharge) {
            //账单尾数处理
            if (map.containsKey(info.ChargeID)) {
                chargeRound = map.get(info.ChargeID);
            } else {
                chargeRound = new ChargeQueryUnpayE();
                chargeRound.BillAmount = 0;
                chargeRound.ChargeID = info.ChargeID;
                chargeRound.Mantissa = info.Mantissa;
                chargeRound.ChargeRoundType = info.ChargeRoundType;
                map.put(info.ChargeID, chargeRound);
            }

            // Converting the double to a String before building the BigDecimal keeps the decimal
            // as printed, so 0.1 + 0.2 adds to exactly 0.3 rather than carrying binary error.
            BigDecimal b1 = new BigDecimal(chargeRound.BillAmount + "");
            BigDecimal b2 = new BigDecimal(info.BillAmount + "");
            chargeRound.BillAmount = b1.add(b2).doubleValue();
        }

        for (Map.Entry<Long, ChargeQueryUnpayE> entry : map.entrySet()) {
            ChargeQueryUnpayE curCharge = entry.getValue();
            String strCurrentBillAmount = String.valueOf(curCharge.BillAmount);
            // If any bill has a discount, rounding is skipped for every charge. Example: 18.6 with
            // one bill whose discount finalAmount is 1.0 gives 18.6 − 1.0 = 17.6, unrounded.
            if (getIsNotRound(lstCharge) == 0) {
                strCurrentBillAmount = doChargeRound(curCharge.BillAmount, curCharge.Mantissa, curCharge.ChargeRoundType);
            }
            amount = amount.add(new BigDecimal(strCurrentBillAmount));
        }

        // Each bill's own DiscountSetting.finalAmount is subtracted separately, so two bills
        // carrying discounts reduce the total twice.
        if (isDeleteDiscounts) {
            for (ChargeQueryUnpayE info : lstCharge) {
                if (info.DiscountSetting != null) {
                    amount = amount.subtract(new BigDecimal(info.DiscountSetting.finalAmount + ""));
                }
            }
        }
        return amount.doubleValue();
    }

    /**  未尾数处理  */
    private static int getIsNotRound(List<ChargeQueryUnpayE> lstCharge) {
        //有折扣则去掉尾数处理
        for (ChargeQueryUnpayE info : lstCharge) {
            // Returns 1 as soon as any bill has a DiscountSetting, and 0 otherwise, including for
            // an empty list. The same value goes to the server as payOrder.IsNotRound.
            if (info.DiscountSetting != null) {
                return 1;
            }
        }
        return 0;
    }

    /**   尾数处理  */
    private static String doChargeRound(double billAmount, int mantissa, int ChargeRoundType) {
        // Rounding applies only when app setting 39 equals 1. Mantissa 1 uses Utils.getRound and 2
        // uses Utils.getRoundDown, with ChargeRoundType as the second argument; any other
        // mantissa, or the setting off, returns the amount unchanged.
        boolean isSetting = LocalStoreSingleton.getInstance().getAppSettingByIndex(39) == 1;
        if (isSetting) {
            if (mantissa == 1) { //四舍五入
                return String.valueOf(Utils.getRound(billAmount, ChargeRoundType));
            } else if (mantissa == 2) { //向下取整
                return String.valueOf(Utils.getRoundDown(billAmount, ChargeRoundType));
            }
            return String.valueOf(billAmount);
        }
        return String.valueOf(billAmount);
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //供外调用
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    //外部监听器设置
    public void setOnResultListener(OnResultListener listener) {
        // Also installs the third-party callbacks, so this must be called for ThirdPayUtils
        // results to reach the caller at all.
        this.listener = listener;
        thirdSetListener();
    }

    //外部activity返回
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Scanner result: the scanned code becomes Dynamic_id and is sent with the order to get
        // the payment result ("5103"). Cancelling reports the current payOrder.OrderNo as
        // cancelled.
        if (requestCode == PAY_BY_QR) {
            if (resultCode == Activity.RESULT_OK) {
                String dynamic_id = data.getStringExtra("result");
                submitOrderAndGetPayResult(dynamic_id);
            } else {
                if(listener!=null){
                    listener.onActionCanceled(payOrder.OrderNo);
                }
            }
        } else if (requestCode == PAY_BY_CASH) {
            if (resultCode == Activity.RESULT_OK) {
                // Cash and QR screens return the paid order as the "PayOrder" extra; its OrderNo,
                // not the field's, opens the detail screen.
                ChargePayOrderSubmitE payResult = (ChargePayOrderSubmitE) data.getSerializableExtra("PayOrder");
                gotoPayOrderDetail(payResult.OrderNo, 0);
            } else {
                if(listener!=null){
                    listener.onActionCanceled(payOrder.OrderNo);
                }
            }
        } else if (requestCode == PAY_BY_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                ChargePayOrderSubmitE payResult = (ChargePayOrderSubmitE) data.getSerializableExtra("PayOrder");
                gotoPayOrderDetail(payResult.OrderNo, 0);
            } else {
                if(listener!=null){
                    listener.onActionCanceled(payOrder.OrderNo);
                }
            }
        } else if (requestCode == PAY_SUCCESS) {
            if (listener != null) {
                listener.onPaySuccess();
            }
        }

        //第三方返回监听
        thirdSetOnActivityResult(requestCode,resultCode,data);
    }

    //网络请求成功回调
    public void onHttpSuccess(BaseResponseData response, String sRequestCode) {
        // The returned Return_code is appended to the server's images path to form the QR image
        // address. The QR screen opens even when the record list is empty, with Dynamic_id left
        // unchanged.
        if (sRequestCode.equals("5102")) {//获取二维码
            List<JSONObject> lstObj = response.Record;
            if (lstObj != null && !lstObj.isEmpty()) {
                String Return_code = lstObj.get(0).getString("Return_code");
                payOrder.Dynamic_id = MenuUtils.GetServerUrl("images/") + Return_code;
            }

            if (activity != null) {
                Intent intent = new Intent(activity, ChargePayQrCodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("PayOrder",payOrder);
                intent.putExtras(bundle);
                // Started with PAY_BY_SCAN, so its result comes back through the same branch as
                // the cash screen.
                activity.startActivityForResult(intent, PAY_BY_SCAN);
            }
        } else if (sRequestCode.equals("5103")) {// 获取支付结果
            List<JSONObject> lstObj = response.Record;
            //订单的成功标识符为10000
            if (lstObj != null && !lstObj.isEmpty()) {
                JSONObject obj = lstObj.get(0);
                String Return_code = obj.getString("Return_code");
                // Only Return_code "10000" counts as paid. Any other code shows a failure toast
                // and reports cancellation; an empty record list does nothing.
                if ("10000".equals(Return_code)) {
                    gotoPayOrderDetail(payOrder.OrderNo, 0);
                } else {
                    toastShow("支付失败!");
                    if(listener!=null){
                        listener.onActionCanceled(payOrder.OrderNo);
                    }
                }
            }
        } else if (sRequestCode.equals("5108")) {
            if (listener != null) {
                listener.onOrderCancelSuccess();
            }
        } else if (sRequestCode.equals("5109")) {
            if (listener != null) {
                listener.onOrderRefundsSuccess();
            }
        } else if (sRequestCode.equals("5110")) {
            // Parses the first record into ChargePayOrderBillE with fastjson, hands it to the
            // listener, then closes the bill type dialogs.
            List<JSONObject> lstObj = response.Record;
            if (lstObj != null && !lstObj.isEmpty()) {
                JSONObject obj = lstObj.get(0);
                String billJson = obj.toString();
                ChargePayOrderBillE billE = JSON.parseObject(billJson, ChargePayOrderBillE.class);
                if (listener != null) {
                    listener.onPrintBillSuccess(billE);
                }
                if (billTypeAlertDialog != null) {
                    billTypeAlertDialog.dismissAll();
                }
            } else {
                toastShow("票据返回为空!");
            }
        } else if (sRequestCode.equals("5101")) {
            List<JSONObject> lstObj = response.Record;

            ChargePayOrderSubmitResultE payOrderResult = null;
            String orderNo = null;
            if (lstObj != null && !lstObj.isEmpty()) {
                JSONObject obj = lstObj.get(0);
                String orderResultJson = obj.toString();
                // Copies the server's PreSaleNo and account codes onto payOrder before paying, so
                // the pay step sends them along with the new order number.
                payOrderResult = JSON.parseObject(orderResultJson, ChargePayOrderSubmitResultE.class);
                orderNo = payOrderResult.OrderNo;

                payOrder.PreSaleNo = payOrderResult.PreSaleNo;
                payOrder.CW_Code = payOrderResult.CW_Code;
                payOrder.CustomerCode = payOrderResult.CustomerCode;
                payOrder.CW_CompanyCode = payOrderResult.CW_CompanyCode;
            }

            // A missing or empty order number aborts with a toast, and onActionCanceled receives
            // null in that case.
            if (!TextUtils.isEmpty(orderNo)) {
                doPayByPayType(orderNo);
            } else {
                toastShow("订单生成失败!");
                if (listener != null) {
                    listener.onActionCanceled(orderNo);
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //支付基础
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    /** 初始化支付方式 **/
    private void initPayType() {
        // currentPayType stays null when the stored pay type ID is not in the list. setPayType
        // always assigns it before doPayByPayType reads it.
        lstPayType = ChargePayTypeE.getPayType(activity);

        int payTypeID = LocalStoreSingleton.getInstance().getPayTypeID();
        for (ChargePayTypeE payType : lstPayType) {
            if (payType.ID == payTypeID) {
                currentPayType = payType;
                break;
            }
        }
    }

    /** 弹处支付PopWindow **/
    private void showPayPopWindow(View v) {
        if (activity != null) {
            // The popup marks currentPayType as selected and calls setPayType with the chosen list
            // index.
            ChargePayTypePopWindow payTypePopWindow = new ChargePayTypePopWindow(activity, lstPayType, currentPayType, new ChargePayTypePopWindow.OnItemSelectListener() {
                @Override
                public void select(int item) {
                    setPayType(item);
                }
            });
            payTypePopWindow.showPopupWindow(v);
        }
    }

    private void setPayType(final int item) {
        // Saves the choice so initPayType selects it again next time.
        LocalStoreSingleton.getInstance().storePayTypeID(lstPayType.get(item).ID);
        currentPayType = lstPayType.get(item);

        // Created on the calling UI thread, so handler.post brings the result back there from the
        // worker thread.
        final Handler handler = new Handler();
        // setOrderRequestData runs off the UI thread because the setNongHangYJLData path makes a
        // synchronous network request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A false result means a split-account rule was missing or the rule request
                // failed; a toast has already been shown, so the payment simply stops. With null
                // or empty lstCharge it returns true without rebuilding payOrder.
                if (setOrderRequestData(null)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // With the check on, an existing order whose stored OrderAmount
                            // differs from the freshly computed PayAmount is rejected and no order
                            // is created.
                            if (isCheckOrderAmount
                                    && lstCharge != null && !lstCharge.isEmpty()
                                    && !TextUtils.isEmpty(lstCharge.get(0).OrderNo)
                                    && lstCharge.get(0).OrderAmount != payOrder.PayAmount) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle("提醒");
                                builder.setMessage("订单金额发生变化，请重新生成订单");
                                builder.setPositiveButton("确定", null);
                                builder.show();
                                return;
                            }

                            createOrder();
                        }
                    });
                }
            }
        }).start();
    }

    /** 生成订单 **/
    private void createOrder() {
        // payOrder is null only when setOrderRequestData never built one, for example when no
        // bills were ever supplied.
        if (payOrder != null) {
            // An order number already on the bills is reused directly; otherwise the server issues
            // one, and its "5101" response continues at doPayByPayType.
            if (!TextUtils.isEmpty(payOrder.OrderNo)) {
                doPayByPayType(payOrder.OrderNo);
            } else {
                submitOrderAndGetOrderNo();
            }
        } else {
            toastShow("数据异常，请稍后再试！");
        }
    }

    /** 根据选择的支付方式,进行不同的支付 **/
    private void doPayByPayType(String orderNo) {
        // Routes on currentPayType.ID, not on payOrder.PayType (which comes from
        // currentPayType.platform): 0 and 2 request a server QR code, 1 and 3 open the scanner, -1
        // opens the cash screen, and 4 through 11 go to thirdPay. Any other ID does nothing.
        payOrder.OrderNo = orderNo;

        if (currentPayType.ID == 0 || currentPayType.ID == 2) {
            submitOrderAndGetPayQrCode();
        } else if (currentPayType.ID == 1 || currentPayType.ID == 3) {
            if (activity != null) {
                Intent intent = new Intent(activity, MipcaActivityCapture.class);
                activity.startActivityForResult(intent, PAY_BY_QR);
            }
        } else if (currentPayType.ID == -1) {
            if (activity != null) {
                Intent intent = new Intent(activity, ChargePayCashActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("PayOrder",payOrder);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, PAY_BY_CASH);
            }
        } else if (currentPayType.ID == 4 ||
                currentPayType.ID == 5 ||
                currentPayType.ID == 6 ||
                currentPayType.ID == 7 ||
                currentPayType.ID == 9 ||
                currentPayType.ID == 8 ||
                currentPayType.ID == 10 ||
                currentPayType.ID == 11) {
            //第三方支付调用
            thirdPay();
        }
    }

    /** 提交订单并获取支付二维码 **/
    private void submitOrderAndGetPayQrCode() {
        // The QR code arrives in the "5102" response.
        showLoadingMessage();
        BaseRequestBean requestBean = bllOn.submitOrderAndGetPayQrCode(payOrder);
        httpTask.doRequest(requestBean);
    }

    /** 用动态码提交订单获取账单支付状态 **/
    private void submitOrderAndGetPayResult(String dynamic_id) {
        // Dynamic_id now holds the scanned code. setOrderRequestData had set it to null, and the
        // "5102" branch overwrites it with an image address.
        payOrder.Dynamic_id = dynamic_id;

        showLoadingMessage();
        BaseRequestBean requestBean = bllOn.submitOrderAndGetPayResult(payOrder);
        httpTask.doRequest(requestBean);
    }

    /**
     * Cancel, refund, bill and order-number requests all set the business object and payload on a
     * BaseRequestBean and send it asynchronously; the answers come back through onHttpSuccess.
     */
    private void runRunnableDoOrderCancel(String orderNo) {
        showLoadingMessage();
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bllOn;
        requestBean.Data = bllOn.doOrderCancel(orderNo);
        httpTask.doRequest(requestBean);
    }

    public void runRunnableDoOrderRefunds(String orderNo, double OrderAmount, String PrecinctShortName, int PayType) {
        showLoadingMessage();
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bllOn;
        // RefundReason is the field value at call time, which may be left over from an earlier
        // refund.
        requestBean.Data = bllOn.doOrderRefunds(orderNo, OrderAmount, PrecinctShortName, PayType, RefundReason);
        httpTask.doRequest(requestBean);
    }

    private void runRunnableDoPrintBill(String orderNo, String OrderDetailIDList, ChargePayBillE payBill) {
        showLoadingMessage();
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bllOn;
        requestBean.Data = bllOn.doPrintBill(orderNo, OrderDetailIDList, payBill);
        httpTask.doRequest(requestBean);
    }

    /** 获取订单号 **/
    private void submitOrderAndGetOrderNo() {
        showLoadingMessage();
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bllOn;
        requestBean.Data = bllOn.submitOrderAndGetOrderNo(payOrder);
        httpTask.doRequest(requestBean);
    }

    /**
     * Runs on the thread pool because doSyncRequest blocks. Only building the dialog is moved back
     * to the UI thread.
     */
    private void selectPayBank(final View v) {
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                BaseRequestBean requestBean = new BaseRequestBean();
                B_ChargePay b_chargePay = new B_ChargePay();
                requestBean.t = b_chargePay;
                requestBean.Data = b_chargePay.getPayBank();

                // A null response or a failed response shows the server's NWErrMsg if present,
                // otherwise a generic failure toast.
                BaseResponseData response = httpTask.doSyncRequest(requestBean);
                if (response != null && response.isSuccess()) {
                    List<JSONObject> lstObj = response.Record;
                    if (lstObj != null && !lstObj.isEmpty()) {
                        String dataJson = lstObj.toString();
                        final List<ChargePayBankE> lstPayBank = JSON.parseArray(dataJson, ChargePayBankE.class);

                        // Each bank becomes one item, and picking it records PayBankID and
                        // continues to the pay type choice with the same anchor view.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ItemAlertDialog.ItemBuilder builder = new ItemAlertDialog.ItemBuilder(activity);
                                builder.addTitle("请选择");
                                for (final ChargePayBankE bank : lstPayBank) {
                                    builder.addItem(bank.PayBankName, new ItemAlertDialog.ItemBuilder.Callback() {
                                        @Override
                                        public void onItemClick(String item) {
                                            PayBankID = bank.PayBankID;
                                            selectPayType(v);
                                        }
                                    });
                                }
                                builder.create().show();
                            }
                        });
                    } else {
                        toastShowUIThread("未获取到银行列表!");
                    }
                } else {
                    toastShowUIThread(response != null && !TextUtils.isEmpty(response.NWErrMsg) ? response.NWErrMsg : "获取银行列表失败!");
                }
            }
        });
    }

    /** 组织传到后台的数据 **/
    private boolean setOrderRequestData(String dynamic_id) {
        // Builds a new payOrder from lstCharge. The first bill supplies the customer, precinct,
        // order and account fields; all bills contribute contracts, item dates, houses, deposit
        // and prepayment details, discounts and the amount. Runs on a worker thread.
        if (lstCharge == null || lstCharge.isEmpty()) return true;

        ChargeQueryUnpayE sampleCharge = lstCharge.get(0);

        // Maps each charge item name to the bill dates joined by commas, for example "Water" →
        // "d1,d2", which DataUtils.getSeriesFormatDate turns into a compact range below.
        HashMap<String, String> mapItem = new HashMap<>();//存放收费项目名称和账单日期的关系
        List<String> lstHouseName = new ArrayList<>();//存放户室
        List<ChargeQueryDepositPayAddE> lstDepositDetail = new ArrayList<>();//押金详细
        List<ChargeQueryPrePayAddE> lstPreDetail = new ArrayList<>();//预存详细
        List<ChargeDiscountSubmitE> lstDiscount = new ArrayList<>();//折扣
        String chargeContractNos = "";//合同编号
        String fineContractNos = "";//滞纳金合同编号

        for (int i = 0; i < lstCharge.size(); i++) {
            ChargeQueryUnpayE curCharge = lstCharge.get(i);

            // Contract numbers are split by IsFines into the plain contract list and the fine
            // contract list, using addString for comma joining. Duplicates within a list are not
            // removed here.
            if (!TextUtils.isEmpty(curCharge.ContractNo)) {
                if (curCharge.IsFines) {
                    fineContractNos = addString(fineContractNos, curCharge.ContractNo);
                } else {
                    chargeContractNos = addString(chargeContractNos, curCharge.ContractNo);
                }
            }
            if (mapItem.containsKey(curCharge.ChargeItemName)) {
                String billDates = mapItem.get(curCharge.ChargeItemName);
                billDates += "," + curCharge.BillDate;
                mapItem.put(curCharge.ChargeItemName, billDates);
            } else {
                mapItem.put(curCharge.ChargeItemName, curCharge.BillDate);
            }
            //户室
            if (!lstHouseName.contains(curCharge.HouseName)) {
                // Each house name is kept once, in first-seen order.
                lstHouseName.add(curCharge.HouseName);
            }
            //预存款及押金
            if (curCharge.ChargeItemTypeID == -99) {
                // ChargeItemTypeID -99 bills become prepayment details and -98 bills become
                // deposit details, converted by the fragment helpers.
                ChargeQueryPrePayAddE prePayAdd = ChargePreAddFragment.unpayToPre(curCharge);
                lstPreDetail.add(prePayAdd);
            }
            if (curCharge.ChargeItemTypeID == -98) {
                ChargeQueryDepositPayAddE depositPayAdd = ChargeDepositAddFragment.unpayToDeposit(curCharge);
                lstDepositDetail.add(depositPayAdd);
            }
            //折扣
            ChargeDiscountSubmitE chargeDiscount = ChargeDiscountSubmitE.newItem(curCharge);
            // ChargeDiscountSubmitE.newItem returns null for bills without a discount; only
            // non-null items are kept.
            if (chargeDiscount != null) {
                lstDiscount.add(chargeDiscount);
            }
        }

        //账单月份
        String strBillDate = "";
        //处理收费项目,月份
        for (Map.Entry<String, String> entry : mapItem.entrySet()) {
            // Each item becomes ",name" plus its date series, so strBillDate starts with a comma.
            // Items follow HashMap iteration order, not bill order.
            String toSeriesDate = DataUtils.getSeriesFormatDate(entry.getValue().toString());
            strBillDate += "," + entry.getKey() + toSeriesDate;
        }

        //处理户室
        String strHouseName = "";
        for (String houseName : lstHouseName) {
            // getHouseName drops everything up to and including "->" before joining the names with
            // commas.
            strHouseName = addString(strHouseName, getHouseName(houseName));
        }

        //处理合同编号
        String[] dContractNos = fineContractNos.split(",");
        for (String dContractNo : dContractNos) {
            if (!TextUtils.isEmpty(dContractNo) && !Arrays.asList(chargeContractNos.split(",")).contains(dContractNo)) {
                chargeContractNos = addString(chargeContractNos, dContractNo);
            }
        }

        // A new object replaces any earlier payOrder, so values from an earlier attempt, such as a
        // server-issued OrderNo, are not carried over.
        payOrder = new ChargePayOrderSubmitE();
        payOrder.ContractNo = chargeContractNos;

        //处理滞纳金
        payOrder.dContractNos = fineContractNos;
        // Uses the discounted total, so PayAmount is what the customer actually pays.
        payOrder.PayAmount = getPayAmount(lstCharge);
        payOrder.PrecinctShortName = TextUtils.isEmpty(sampleCharge.PrecinctShortName) ? sampleCharge.PrecinctName : sampleCharge.PrecinctShortName;
        payOrder.OrderAddress = strHouseName;

        // When IsSyncPay is 1, the subject is only the customer and house; otherwise the item and
        // date summary is appended.
        if (sampleCharge.IsSyncPay == 1) {
            payOrder.Subject = sampleCharge.CustomerName + "(" + sampleCharge.HouseName + ")";
        } else {
            payOrder.Subject = sampleCharge.CustomerName + "(" + sampleCharge.HouseName + ")" + strBillDate;
        }

        // PayType sends the type's platform value to the server, while routing in doPayByPayType
        // uses the type's ID.
        payOrder.PayType = currentPayType.platform;
        payOrder.Dynamic_id = dynamic_id;
        // The first bill's OrderNo, possibly empty, decides in createOrder whether a new order
        // number is requested.
        payOrder.OrderNo = sampleCharge.OrderNo;
        payOrder.PreSaleNo = sampleCharge.PreSaleNo;
        payOrder.DepositDetail = lstDepositDetail;
        payOrder.PreDetail = lstPreDetail;
        if (!lstDiscount.isEmpty()) {
            // Only one DiscountMode is sent, taken from the first discount, even if the bills
            // carry different modes.
            payOrder.DiscountMode = lstDiscount.get(0).DiscountMode;//取第一个折扣的方式
            payOrder.DiscountList = lstDiscount;
        }

        payOrder.IsNotRound = getIsNotRound(lstCharge);
        payOrder.CW_CompanyCode = sampleCharge.CW_CompanyCode;
        payOrder.CW_Code = sampleCharge.CW_Code;
        payOrder.CustomerCode = sampleCharge.CustomerCode;
        payOrder.CustomerName = sampleCharge.CustomerName;
        payOrder.IsSyncPay = sampleCharge.IsSyncPay;
        payOrder.CustomerID = sampleCharge.CustomerID;
        payOrder.BillID = sampleCharge.BillID;
        payOrder.PushType = sampleCharge.PushType;
        payOrder.PayBankID = PayBankID;
        // The multi-line bill remark is attached only when isPackageChargeEasyYS is true.
        if (GlobalApplication.getInstance().isPackageChargeEasyYS(activity)) {
            payOrder.PayRemark = getBillRemark(lstCharge);
        }

        // Platform 8 needs per-merchant split entries; failing to build them makes the whole
        // method return false and stops the payment.
        if (payOrder.PayType == 8) {
            return setNongHangYJLData();
        }
        return true;
    }

    /**
     * Builds a minimal payOrder from an existing order so refund requests and the refund callback
     * have its number, amount, precinct and type.
     */
    private void setOrderOperateData(ChargePayOrderDetailE detail) {
        payOrder = new ChargePayOrderSubmitE();
        payOrder.OrderNo = detail.OrderNo;
        payOrder.PayAmount = detail.OrderAmount;
        payOrder.PrecinctShortName = TextUtils.isEmpty(detail.PrecinctShortName) ? detail.PrecinctName : detail.PrecinctShortName;
        payOrder.PayType = detail.PayType;
    }

    /**
     * Fetches the split rules synchronously, so it must stay off the UI thread. It then builds one
     * or more split entries per group of bills (prepayment, deposit, or each ChargeItemID) and
     * appends them to payOrder.SplitAccInfoItems.
     */
    private boolean setNongHangYJLData() {
        List<ChargeGetRuleE> mRuleList;
        List<ChargeGetRuleE> SplitAccInfoItems = new ArrayList<>();
        List<ChargeQueryUnpayE> mPreList = new ArrayList<>();
        List<ChargeQueryUnpayE> mDepositList = new ArrayList<>();
        HashMap<Long, List<ChargeQueryUnpayE>> mItemMap = new HashMap<>();
        List<ChargeQueryUnpayE> lstNewCharge = lstCharge;
        //拿到子商户
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bllOn;
        requestBean.Data = bllOn.getNongHangYJLRule();
        BaseResponseData responseData = httpTask.doSyncRequest(requestBean);
        mRuleList = new ArrayList<>();
        // A failed rule request shows the server message and aborts the payment.
        if(!responseData.isSuccess()) {
            toastShowUIThread(responseData.NWErrMsg);
            return false;
        }
        List<JSONObject> lstObj = responseData.Record;
        // With an empty record list, mRuleList stays empty, so any bill group below finds no rule
        // and aborts.
        if(lstObj != null && !lstObj.isEmpty()) {
            String strJson = lstObj.toString();
            mRuleList = JSON.parseArray(strJson,ChargeGetRuleE.class);
        }
        //括分账目拿到所有系统内预存和押金的账单
        for(ChargeQueryUnpayE charge:lstNewCharge) {
            // Bills are split into prepayment (-99), deposit (-98), and other bills grouped by
            // ChargeItemID.
            if(charge.ChargeItemTypeID == -99) {  //预存
                mPreList.add(charge);
            } else if(charge.ChargeItemTypeID == -98) { //押金
                mDepositList.add(charge);
            } else { //其他费用
                if(!mItemMap.containsKey(charge.ChargeItemID)) {
                    List<ChargeQueryUnpayE> lstEveryItem = new ArrayList<>();
                    lstEveryItem.add(charge);
                    mItemMap.put(charge.ChargeItemID, lstEveryItem);
                } else {
                    mItemMap.get(charge.ChargeItemID).add(charge);
                }
            }
        }
        //设置预存账目
        if(mPreList != null && mPreList.size() > 0) {
            // Every rule with DataType 2 adds its own entry carrying the full prepayment sum,
            // named "预收款". If there is no such rule, the payment is refused.
            boolean hasSame = false;
            for(ChargeGetRuleE rule : mRuleList) {
                if(rule.DataType == 2) {
                    ChargeGetRuleE newRule = createNongHangRule(rule, mPreList);
                    newRule.ProductName = "预收款";
                    SplitAccInfoItems.add(newRule);
                    hasSame = true;
                }
            }
            if(!hasSame) {
                toastShowUIThread("该项目未开通聚合支付功能，请使用原有收费方式");
                return false;
            }

        }
        //设置押金账目
        if(mDepositList != null && mDepositList.size() > 0) {
            // Same as prepayment, but for DataType 3 rules and deposit bills, with entries named
            // "押金".
            boolean hasSame = false;
            for(ChargeGetRuleE rule : mRuleList) {
                if(rule.DataType == 3) {
                    ChargeGetRuleE newRule = createNongHangRule(rule, mDepositList);
                    newRule.ProductName = "押金";
                    SplitAccInfoItems.add(newRule);
                    hasSame = true;
                }
            }
            if(!hasSame) {
                toastShowUIThread("该项目未开通聚合支付功能，请使用原有收费方式");
                return false;
            }
        }
        //设置其他账单，每个收费项目只取第一条匹配的规则
        Set<Long> mKeySet = mItemMap.keySet();
        // Each item group uses only the first rule with a matching ChargeItemID. One unmatched
        // item aborts the whole payment.
        for(long key : mKeySet) {
            boolean hasSame = false;
            for(ChargeGetRuleE rule : mRuleList) {
                if(rule.ChargeItemID != key) {
                    continue;
                } else {
                    SplitAccInfoItems.add(createNongHangRule(rule, mItemMap.get(key)));
                    hasSame = true;
                    break;
                }
            }
            if(!hasSame) {
                toastShowUIThread("该项目未开通聚合支付功能，请使用原有收费方式");
                return false;
            }
        }
        // Entries are added only after every group has matched, so a failed match leaves
        // SplitAccInfoItems as it was.
        payOrder.SplitAccInfoItems.addAll(SplitAccInfoItems);
        return true;
    }

    /**
     * Copies the sub-merchant fields from the rule and sums the given bills. ProductName defaults
     * to the rule's ChargeItemName, and the callers overwrite it for prepayment and deposit.
     */
    public ChargeGetRuleE createNongHangRule (ChargeGetRuleE orginRule, List<ChargeQueryUnpayE> mList) {
        ChargeGetRuleE newRule = new ChargeGetRuleE();
        //拿到子商户的关键信息
        newRule.SubMerName = orginRule.SubMerName;
        newRule.SubMerID = orginRule.SubMerID;
        newRule.ProductName = orginRule.ChargeItemName;
        newRule.OrderOrg = orginRule.OrderOrg;
        //拿到每笔分账的账目之和
        newRule.SplitAmount = "0.0";
        // The running total is kept as a String and re-parsed each step. For bills 10.1 and 20.2:
        // "0.0" + 10.1 gives "10.1", then + 20.2 gives "30.3".
        for(ChargeQueryUnpayE charge : mList) {
            BigDecimal addPart = new BigDecimal(charge.BillAmount + "");
            newRule.SplitAmount = new BigDecimal(newRule.SplitAmount + "").add(addPart).doubleValue() + "";
        }
        return newRule;
    };

    /**
     * Builds a plain-text remark, one block per house. Each block is a header line, then each
     * bill's item name and amount rounded to 2 places, a date line for ordinary bills, and a blank
     * line at the end.
     */
    private String getBillRemark(List<ChargeQueryUnpayE> lstCharge) {
        StringBuilder builder = new StringBuilder();
        //按户分组
        HashMap<Long,List<ChargeQueryUnpayE>> orderGroupHash = getOrderGroupByHouse(lstCharge);
        // Houses come out in HashMap order, not in the order the bills were given.
        for (long key : orderGroupHash.keySet()) {
            List<ChargeQueryUnpayE> lstHouseGroup = orderGroupHash.get(key);
            // The header is skipped when the precinct short name or the house name is empty. It
            // reads "precinct-house", or just one name when the two are equal.
            if(!TextUtils.isEmpty(lstHouseGroup.get(0).PrecinctShortName)
                    &&!TextUtils.isEmpty(lstHouseGroup.get(0).HouseName)) {
                if(!lstHouseGroup.get(0).PrecinctShortName.equals(lstHouseGroup.get(0).HouseName)) {
                    builder.append(lstHouseGroup.get(0).PrecinctShortName + "-"
                            + lstHouseGroup.get(0).HouseName + "\n");
                } else {
                    builder.append(lstHouseGroup.get(0).PrecinctShortName + "\n");
                }
            }
            //同一组内的账单逐条列出
            for(ChargeQueryUnpayE charge : lstHouseGroup) {
                builder.append(charge.ChargeItemName
                        + "  "
                        + Utils.getRound(charge.BillAmount, 2) + "\n");
                // Deposit (-98) and prepayment (-99) bills get no date line.
                if(charge.ChargeItemTypeID != -98 && charge.ChargeItemTypeID != -99) {
                    builder.append(charge.BillDate + "\n");
                }
            }
            builder.append("\n");
        }
        return builder.toString();
    }

    //同一个户下的账单放到同一组内
    private HashMap<Long,List<ChargeQueryUnpayE>> getOrderGroupByHouse(List<ChargeQueryUnpayE> lstCharge) {
        // Keys on HouseID and keeps the bills of each house in input order.
        HashMap<Long,List<ChargeQueryUnpayE>> mHashMap = new HashMap<>();
        long houseID;
        for(ChargeQueryUnpayE charge : lstCharge) {
            houseID = charge.HouseID;

            List<ChargeQueryUnpayE> mList = mHashMap.get(houseID);
            if(mList == null) {
                mList = new ArrayList<>();
                mHashMap.put(houseID, mList);
            }
            mList.add(charge);
        }
        return mHashMap;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //私有工具
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    /** 支付完成后跳转至详情界面 **/
    private void gotoPayOrderDetail(String orderNo, long ChargeDetailId) {
        // Opens the order detail screen after a payment. A null activity does nothing.
        if (activity != null) {
            // When the host already is the detail screen, success is reported through the listener
            // instead of stacking another copy of the screen.
            if(ChargePayOrderDetailActivity.class.getCanonicalName().equals(activity.getClass().getCanonicalName())) {
                if(listener != null) {
                    listener.onPaySuccess();
                }
                return;
            }
            // ChargeDetailID is 0 from every caller shown here. IsAutoPrint asks the detail screen
            // to print on open, and PAY_SUCCESS routes its return to onPaySuccess.
            Intent intent = new Intent(activity, ChargePayOrderDetailActivity.class);
            intent.putExtra("OrderNo", orderNo);//订单号
            intent.putExtra("ChargeDetailID", ChargeDetailId);//单个操作收费项目ID
            intent.putExtra("IsAutoPrint", true);
            activity.startActivityForResult(intent, PAY_SUCCESS);
        }
    }

    /**
     * A single reused Toast, so a new message replaces the one on screen instead of queueing
     * behind it.
     */
    private Toast toast;
    /**
     * For calls from worker threads, such as the bank and rule requests; it moves toastShow onto
     * the UI thread.
     */
    private void toastShowUIThread(final String info){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toastShow(info);
            }
        });
    }
    private void toastShow(String message) {
        if (activity != null) {
            // Creates the Toast on first use; later calls only change its text and show it again.
            if (toast == null)
                toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
            else {
                toast.setText(message);
            }
            toast.show();
        }
    }

    /**
     * Joins with a comma only after the first item: addString("", "x") gives "x", and
     * addString("x", "y") gives "x,y".
     */
    private String addString(String fullString, String newString) {
        return fullString + (TextUtils.isEmpty(fullString) ? "" : ",") + newString;
    }

    /**
     * Keeps the part after the first "->", so "Block A->101" becomes "101". Names without "->",
     * and null or empty names, are returned unchanged.
     */
    private String getHouseName(String houseName) {
        int index;
        if (!TextUtils.isEmpty(houseName) && houseName.contains("->")) {
            index = houseName.indexOf("->") + 2;
            houseName = houseName.substring(index, houseName.length());
        }
        return houseName;
    }

    /**
     * The HUD is created non-cancelable, shown before each request that waits on the server.
     */
    private void showLoadingMessage() {
        if (activity != null)
            SimpleHUD.showLoadingMessage(activity, "请求中,请稍候...", false, false);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //第三方支付基础
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    private ThirdPayUtils thirdPayUtils;

    /**
     * Shared third-party instance for this activity. Every third* method and the casts in
     * patchSign, queryOrderStatus and reprintTicket use it.
     */
    private void thirdInit() {
        thirdPayUtils = ThirdPayUtils.getInstance(activity);
    }

    /**
     * Passes the pay type ID, not the platform value, so the third-party layer can choose its
     * channel.
     */
    private void thirdPay() {
        thirdPayUtils.pay(payOrder,currentPayType.ID);
    }

    private void thirdCancelOrder(ChargePayOrderDetailE detail) {
        thirdPayUtils.cancelOrder(detail);
    }

    private void thirdRefundsOrder(ChargePayOrderDetailE detail) {
        thirdPayUtils.refundsOrder(detail);
    }

    /**
     * synchronized on this object, so overlapping print calls to the third-party layer run one at
     * a time.
     */
    private synchronized void thirdPrint(List<ChargePayOrderDetailE> lstOrder) {
        thirdPayUtils.print(lstOrder);
    }

    /**
     * Turns third-party results into local storage, server calls and listener callbacks.
     */
    private void thirdSetListener() {
        thirdPayUtils.setThirdOnPayListener(new ThirdOnPayListener() {
            @Override
            public void onPaySuccess(ChargePayOrderSyncE syncE) {
                // A successful terminal payment is saved locally with OrderStatus 1 before the
                // detail screen opens.
                syncE.OrderStatus = 1;
                bllOff.storeOrder(syncE);
                gotoPayOrderDetail(syncE.OrderNo,0);
            }

            @Override
            public void onPayUnstable(ChargePayOrderSyncE orderSync) {
                gotoPayOrderDetail(orderSync.OrderNo, 0);
            }

            @Override
            public void onActionCanceled() {
                // Called directly without a null check, so setOnResultListener must have been
                // given a listener. An empty string stands in when no payOrder exists.
                listener.onActionCanceled(payOrder==null?"":payOrder.OrderNo);
            }

            @Override
            public void onOrderCancelSuccess() {
                listener.onOrderCancelSuccess();
            }

            @Override
            public void onOrderRefundsSuccess() {
                // After the terminal refund, the order is saved locally with OrderStatus 3, and
                // the refund is then sent to the server with the payOrder built by
                // setOrderOperateData. The "5109" response then reports refund success.
                ChargePayOrderSyncE orderSync = new ChargePayOrderSyncE(payOrder);
                orderSync.OrderStatus = 3;
                bllOff.storeOrder(orderSync);

                runRunnableDoOrderRefunds(payOrder.OrderNo, payOrder.PayAmount, payOrder.PrecinctShortName, payOrder.PayType);
            }
        });
    }

    /**
     * Lets the third-party layer handle results from the payment apps it started.
     */
    private void thirdSetOnActivityResult(int requestCode, int resultCode, Intent data) {
        thirdPayUtils.setOnActivityResult(requestCode,resultCode,data);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //各个第三方支付方式的确认
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    public boolean isThirdPay(ChargePayOrderDetailE detail) {
        // True if any check matches. isYinLian, isTongLian, isUSDKTongLian, isYiSheng, isJianHang
        // and isNongHang look only at installed apps, and isWenZhou only at the stored company ID.
        // On such a device, every order counts as third party.
        return
                isQingDong(detail) ||
                        isYinLian(detail) ||
                        isBaiFu(detail) ||
                        isTongLian(detail) ||
                        isWenZhou(detail) ||
                        isUSDKTongLian(detail) ||
                        isYiSheng(detail) ||
                        isJianHang() ||
                        isNongHang();
    }

    /**
     * Decided by the order itself: PayType 6.
     */
    public boolean isQingDong(ChargePayOrderDetailE detail) {
        return detail.PayType == 6;
    }

    public boolean isYinLian(ChargePayOrderDetailE detail) {
        return Utils.checkPackage(activity, "com.dorsaza.tss.mastercontrol");
    }

    /**
     * Needs both PayType 7 or 4 and the matching app installed.
     */
    public boolean isBaiFu(ChargePayOrderDetailE detail) {
        return (detail.PayType == 7 || detail.PayType == 4) && Utils.checkPackage(activity, "com.hxb.smartpos.bankpay");
    }

    public boolean isTongLian(ChargePayOrderDetailE detail) {
        return Utils.checkPackage(activity, "com.landicorp.android.allinpay");
    }

    public boolean isUSDKTongLian(ChargePayOrderDetailE detail) {
        return Utils.checkPackage(activity, "com.allinpay.usdk");
    }

    /**
     * Matches every order when the stored company ID is "147"; the detail argument is not read.
     */
    public boolean isWenZhou(ChargePayOrderDetailE detail) {
        return "147".equals(LocalStoreSingleton.getInstance().getCompanyID());
    }

    public boolean isYiSheng(ChargePayOrderDetailE detail) {
        return Utils.checkPackage(activity, "net.worthtech.worthcasher");
    }

    /**
     * Depends only on whether the matching payment app is installed.
     */
    public boolean isJianHang() {
        return Utils.checkPackage(activity, "com.ccb.smartpos.bankpay");
    }

    public boolean isNongHang() {
        return Utils.checkPackage(activity, "com.echase.cashier");
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    //回调函数
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    public interface OnResultListener {
        /**
         * Gets the current order number on cancel. It may be null when order creation fails, or an
         * empty string from the third-party path with no order.
         */
        void onActionCanceled(String orderNo);
        void onOrderCancelSuccess();
        void onPaySuccess();
        void onOrderRefundsSuccess();
        void onPrintBillSuccess(ChargePayOrderBillE payBill);
    }
}

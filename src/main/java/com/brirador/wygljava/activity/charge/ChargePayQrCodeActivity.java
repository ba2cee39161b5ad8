/*
 * QR-code payment screen with two modes chosen by the isJianHang and isWYGL intent extras. In
 * server mode it first requests a QR URL, with the request chosen by whether a specific package is
 * installed. The reply, handled in onHttpSuccess, is drawn locally by showQrCode. That call starts
 * a single-thread scheduler that polls the order status every 3 seconds until a "5104CCB" reply
 * with OrderStatus "1" closes the screen with RESULT_OK. In the other mode it loads
 * payOrder.Dynamic_id as an image URI. The user then taps the success button to send a "5104"
 * check, which finishes with the order when Return_code is "1". The scheduler field also decides
 * whether back asks for confirmation, and it is shut down on confirm, on success and in onDestroy.
 */
package com.brirador.wygljava.activity.charge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.delegate.dialog.AlertDialog;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.charge.B_ChargePay;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayConfigE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.BitmapUtils;
import com.brirador.wygljava.agent.util.LogCat;
import com.brirador.wygljava.agent.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * @ Description: 通用扫码界面
 */
public class ChargePayQrCodeActivity extends ChargeBaseActivity {

    // UI参数
    private LinearLayout lnlTopBack, lnlBackGround;
    private RelativeLayout rlQrCode;
    private ImageView imvQrCode;
    private ImageView imvQrType;
    private TextView txvTopTitle;
    private TextView txvPayDescribe, txvPayAmount, txvPayInfo;
    private ProgressBar pbLoading;
    private Button btnSuccess;
    // Bll
    private B_ChargePay chargePayBll;

    // 传递变量
    private ChargePayOrderSubmitE payOrder;
    /**
     * Both come from intent extras. If either is true, the screen uses the server-generated QR
     * mode with polling.
     */
    private boolean isJianHang, isWYGL;//是否是建行

    /**
     * Non-null only after showQrCode has run in server mode. onBackPressed treats non-null as
     * "polling in progress, order unpaid".
     */
    private ScheduledExecutorService service;
    private String MerchantID;
    private String BranchID;
    private String PosID;
    private String Pub;
    /**
     * The "PayType" string extra, passed only to scanQrCodePayWygl; it is separate from the int
     * payOrder.PayType tested below.
     */
    private String Type;


    /**
     * Read only by the non-package branch of runRunnableGetQrCodeUrl.
     */
    private ChargePayConfigE chargePayConfigE;

    @Override
    protected int getContentView() {
        return R.layout.a_charge_pay_qrcode;
    }

    @Override
    protected void initView() {
        lnlBackGround = (LinearLayout) findViewById(R.id.lnlBackGround);
        rlQrCode = (RelativeLayout) findViewById(R.id.rl_qrCode);
        txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        txvPayDescribe = (TextView) findViewById(R.id.txvPayDescribe);
        imvQrCode = (ImageView) findViewById(R.id.imvQrCode);
        imvQrType = (ImageView) findViewById(R.id.imvQrType);
        txvPayAmount = (TextView) findViewById(R.id.txvPayAmount);
        txvPayInfo = (TextView) findViewById(R.id.txvPayInfo);
        btnSuccess = (Button) findViewById(R.id.btnSuccess);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
    }

    @Override
    protected void initData() {
        chargePayBll = new B_ChargePay();

        payOrder = (ChargePayOrderSubmitE) getIntent().getSerializableExtra("PayOrder");
        isJianHang = getIntent().getBooleanExtra("isJianHang", false);
        MerchantID = getIntent().getStringExtra("MerchantID");
        BranchID = getIntent().getStringExtra("BranchID");
        PosID = getIntent().getStringExtra("PosID");
        Pub = getIntent().getStringExtra("Pub");
        isWYGL = getIntent().getBooleanExtra("isWYGL", false);


        chargePayConfigE = (ChargePayConfigE) getIntent().getSerializableExtra("ChargePayConfigE");
        Type = getIntent().getStringExtra("PayType");

        // PayType 0 and 3 each select one branded colour, title, hint and icon. Any other value
        // keeps the layout defaults. In server mode the block below overrides the colour, title
        // and hint.
        if (payOrder.PayType == 0) {
            lnlBackGround.setBackgroundColor(Color.parseColor("#018BED"));
            txvTopTitle.setText("支付宝扫描支付");
            txvPayDescribe.setText("支付宝扫一扫，缴纳费用");
            imvQrType.setImageResource(R.drawable.owner_pay_type_zhifubao);
            imvQrType.setBackgroundResource(R.drawable.corner_bg);
        } else if (payOrder.PayType == 3) {
            lnlBackGround.setBackgroundColor(Color.parseColor("#44b549"));
            txvTopTitle.setText("微信扫描支付");
            txvPayDescribe.setText("微信扫一扫，缴纳费用");
            imvQrType.setImageResource(R.drawable.owner_pay_type_weixin);
            imvQrType.setBackgroundResource(R.drawable.corner_bg);
        }

        // Server mode: shrinks the QR box to 180dp and shows a red "please wait for the customer
        // to pay" hint. The success button becomes INVISIBLE, keeping its space, and the spinner
        // shows until showQrCode hides it.
        if (isJianHang || isWYGL) {// 先请求二维码地址，再显示
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlQrCode.getLayoutParams();
            layoutParams.width = Utils.dp2px(this, 180);
            layoutParams.height = Utils.dp2px(this, 180);
            rlQrCode.setLayoutParams(layoutParams);

            lnlBackGround.setBackgroundColor(Color.parseColor("#018BED"));
            txvTopTitle.setText("扫一扫");
            txvPayDescribe.setText("请耐心等待客户支付......");
            txvPayDescribe.setTextColor(Color.RED);
            txvPayInfo.setVisibility(View.GONE);
            imvQrType.setBackgroundResource(R.drawable.corner_bg);
            btnSuccess.setVisibility(View.INVISIBLE);
            pbLoading.setVisibility(View.VISIBLE);

            runRunnableGetQrCodeUrl();
        } else {
            // In this mode Dynamic_id is treated as an image URI, and no polling is started.
            showQrCode(payOrder.Dynamic_id);
        }
        // Runs in both modes; the amount is prefixed with "¥" and rounded to two places.
        txvPayAmount.setText("¥" + Utils.getRound(payOrder.PayAmount, 2));
        txvPayInfo.setText(payOrder.Subject);
    }

    @Override
    protected void initListener() {
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runRunnableCheckOrderIsPaySuccess();
            }
        });
    }

    /**
     * 显示二维码图片
     */
    private void showQrCode(String code) {
        if (isJianHang || isWYGL) {
            // The server value is URL-decoded before being encoded as a QR image. The
            // single-argument decode uses the platform default charset.
            String url = URLDecoder.decode(code);
            // The QR bitmap is 250dp square, converted to pixels.
            int dp_120 = Utils.dp2px(this, 250);
            Bitmap bitmapQrCode = BitmapUtils.getBitmapFromQrCodeStr(url, dp_120);
            imvQrCode.setImageBitmap(bitmapQrCode);
            pbLoading.setVisibility(View.GONE);

            service = Executors.newSingleThreadScheduledExecutor();
            //   第二个参数为首次执行的延时时间，第三个参数为定时执行的间隔时间
            service.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            runRunnableQueryJianHangOrder();
                        }
                    });
                }
            }, 1, 3, TimeUnit.SECONDS);
        } else {
            // Caching is off, so the URI is fetched afresh; the same placeholder drawable covers
            // the empty-URI, loading and failure cases.
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).showImageForEmptyUri(R.drawable
                    .service_load_img).showImageOnLoading(R.drawable.service_load_img).showImageOnFail(R.drawable.service_load_img).build();
            mImageLoader.displayImage(code, imvQrCode, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The payment-type badge appears only after a successful load; a failed load
                    // leaves it in its layout state.
                    imvQrType.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    /**
     * 点击支付成功：查询订单是否支付成功
     */
    private void runRunnableCheckOrderIsPaySuccess() {
        // Manual check used in the image-URI mode; the reply arrives as "5104" in onHttpSuccess.
        showLoadingMessage();
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = chargePayBll;
        requestBean.Data = chargePayBll.checkOrderIsPaySuccess(payOrder.OrderNo, payOrder.PrecinctShortName);
        mHttpTask.doRequest(requestBean);
    }


    /**
     * 获取二维码Url
     */
    private void runRunnableGetQrCodeUrl() {
        showLoadingMessage();
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = chargePayBll;
        // If that package is installed, the request carries the merchant, POS, branch and Pub
        // extras, the amount as a string and two empty strings. Otherwise it carries the pay
        // config, the Type string, the amount and the order number. Both branches log the order
        // number and request data to the server.
        if (Utils.checkPackage(this, "com.ccb.smartpos.bankpay")) {// 建行引用第三方
            requestBean.Data = chargePayBll.scanQrCodePay(MerchantID, PosID, BranchID, Pub, payOrder.OrderNo,
                    payOrder.PayAmount + "", "", "");
            LogCat.logOnServer(mActivity, "建行posC扫B支付," + payOrder.OrderNo, requestBean.Data);
        } else {// 移动物管
            requestBean.Data = chargePayBll.scanQrCodePayWygl(chargePayConfigE, Type, payOrder.PayAmount, payOrder.OrderNo);
            LogCat.logOnServer(mActivity, "示例物业移动物管扫描支付," + payOrder.OrderNo, requestBean.Data);
        }
        mHttpTask.doRequest(requestBean);
    }

    /**
     * 周期性查询订单状态
     */
    private void runRunnableQueryJianHangOrder() {
        // No loading dialog here, because this runs every 3 seconds and would flash a spinner on
        // each tick.
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = chargePayBll;
        requestBean.Data = chargePayBll.queryOrderStatus(payOrder.OrderNo);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String reqType) {
        super.onHttpSuccess(responseData, reqType);
        // 查询订单是否支付成功
        if (reqType.equals("5104")) {
            if (responseData.Record != null && !responseData.Record.isEmpty()) {
                JSONObject record = (JSONObject) responseData.Record.get(0);
                String return_code = record.getString("Return_code");
                if (!TextUtils.isEmpty(return_code) && return_code.equals("1")) {
                    Intent data = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("PayOrder", payOrder);
                    data.putExtras(bundle);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    toastShow("尚未支付成功,请稍等...", Toast.LENGTH_SHORT);
                }
            }
        } else if (reqType.equals("5103CCB")) {
            if (responseData.Record != null && !responseData.Record.isEmpty()) {
                JSONObject record = (JSONObject) responseData.Record.get(0);
                B_ChargePay b_chargePay = JSON.parseObject(record.toString(), B_ChargePay.class);
                String qrUrl = b_chargePay.QrUrl;
                // An empty QrUrl leaves the spinner running and no QR or polling is started.
                if (!TextUtils.isEmpty(qrUrl)) {
                    showQrCode(qrUrl);
                }
            }
        } else if (reqType.equals("5104CCB")) {
            if (responseData.Record != null && !responseData.Record.isEmpty()) {
                JSONObject record = (JSONObject) responseData.Record.get(0);
                String orderStatus = record.getString("OrderStatus");
                // Only "1" stops polling. Shutting down first prevents further scheduled ticks,
                // and unlike "5104" the result carries no data intent. Any other status leaves
                // polling running.
                if ("1".equals(orderStatus)) {//1-已完成
                    service.shutdown();
                    setResult(RESULT_OK);
                    finish();
                }
            }
        } else if ("5106PAY".equals(reqType)) {
            if (responseData.Record != null && !responseData.Record.isEmpty()) {
                JSONObject record = (JSONObject) responseData.Record.get(0);
                B_ChargePay b_chargePay = JSON.parseObject(record.toString(), B_ChargePay.class);
                String payinfo = b_chargePay.payinfo;
                // payinfo goes through the same decode-and-draw path as QrUrl, which also starts
                // polling.
                if (!TextUtils.isEmpty(payinfo)) {
                    showQrCode(payinfo);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Polling means a QR was shown and the order is still unpaid, so exiting needs
        // confirmation. Confirming stops the scheduler, returns RESULT_CANCELED and closes the
        // screen.
        if (service != null) {
            DialogManager.getInstance().showConfirmNoTitleDialog(mContext, "该订单尚未支付，确认要退出吗", new OnDialogClickListener() {
                @Override
                public void onClick(AlertDialog dialog, View v) {
                    service.shutdown();
                    setCanceled();
                    finish();
                }
            });
        } else {
            // Before any server QR is shown, back simply returns RESULT_CANCELED.
            setCanceled();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the poller if the screen is destroyed by any route; calling shutdown again after
        // an earlier shutdown has no further effect.
        super.onDestroy();
        if (service != null)
            service.shutdown();
    }

    /**
     * Reports cancellation to the caller; used by both back paths.
     */
    private void setCanceled() {
        setResult(RESULT_CANCELED);
    }
}

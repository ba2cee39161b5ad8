/*
 * Runs a full-screen camera scanner that reads styling options from a serializable QRCodeParam in
 * the launching intent, applies them to the library's scan box and returns the first decoded text
 * to the caller. onCreate inflates the layout, binds the views, makes the status bar transparent,
 * registers this activity as the scanner delegate and then copies the options onto the scan box,
 * in that order because each step uses what the one before set up. The camera runs only between
 * onStart and onStop. A successful decode may vibrate, then puts the text under the result extra
 * with RESULT_OK and finishes, while the back arrow finishes without a result.
 */
package com.brirador.rcwz.ui.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.core.ScanBoxView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.brirador.rcwz.R;

import java.lang.reflect.Field;

public class ScanQRCodeActivity extends AppCompatActivity implements QRCodeView.Delegate {

    /**
     * Replaced by a default instance in onCreate when the intent carries none, so all later code
     * has an object to read.
     */
    private QRCodeParam mParams;

    private ImageView ivBack;
    private TextView tvTitle;
    private ZXingView zxingView;
    private RelativeLayout rlFunction;
    private TextView tvFlashlight;

    /**
     * Starts false and is flipped only by the function-area click handler, after each open or
     * close call on the scanner view.
     */
    private boolean isOpenFlashlight;

    /**
     * Assigned before initStatusBar runs, because the status-bar height lookup in setBackParam
     * reads it.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findView, whose lookups return views from it.
        setContentView(R.layout.wz_activity_scan_qr_code);

        //参数获取
        Intent intent = getIntent();
        // Callers pass the options as a Serializable under the extra_params key; a missing extra
        // gives null here.
        mParams = (QRCodeParam) intent.getSerializableExtra("extra_params");
        if (mParams == null) mParams = new QRCodeParam();

        findView();
        mContext = this;
        // Needs both the bound views and mContext, so it has to run after them.
        initStatusBar();

        // Registers this activity so the scanner reports decodes and camera errors through the
        // Delegate methods below.
        zxingView.setDelegate(this);

        initParams();

        if (mParams != null) {
            if (!TextUtils.isEmpty(mParams.pageTitle)) {
                tvTitle.setText(mParams.pageTitle);
            }

            // Zero stands for "not set", so the layout's own color stays; a color whose int value
            // is 0 cannot be requested this way.
            if (mParams.titleColor != 0) {
                tvTitle.setTextColor(mParams.titleColor);
            }

            if (mParams.titleSize != 0) {
                // TextView.setTextSize with a bare float takes scaled-pixel units, so titleSize is
                // read as sp and is not passed through sp2px.
                tvTitle.setTextSize(mParams.titleSize);
            }
        }
    }

    private void findView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        zxingView = (ZXingView) findViewById(R.id.zxing_view);
        rlFunction = (RelativeLayout) findViewById(R.id.rl_function);
        tvFlashlight = (TextView) findViewById(R.id.tv_flashlight);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Toggles the torch and switches the label to the action the next tap will take; the flag
        // flips only after the camera call.
        rlFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpenFlashlight) {
                    zxingView.closeFlashlight();
                    tvFlashlight.setText("点击照亮");
                } else {
                    zxingView.openFlashlight();
                    tvFlashlight.setText("点击关闭");
                }

                isOpenFlashlight = !isOpenFlashlight;
            }
        });
    }


    /**
     * 从intent中获取参数，来设置一些定制的样式
     */
    private void initParams() {

        if (mParams == null) return;

        // Numeric options are copied only when nonzero, but boolean options are always copied, so
        // a default QRCodeParam keeps the library's sizes and colors while every flag takes its
        // value from the param object.
        ScanBoxView scanBoxView = zxingView.getScanBoxView();

        /****对下列属性代码赋值****/
        if (mParams.rectCenter) {
            int rectWidth = dp2px(mParams.rectWidth);
            if (rectWidth == 0) {
                rectWidth = scanBoxView.getRectWidth();
            }

            //竖向距离顶部偏移量
            mParams.topOffset = (getScreenHeight() - rectWidth) / 2;

            // The offset written back to mParams here is already in pixels and is passed
            // unconverted, unlike the dp value the other branch converts. Example: a 1920 px tall
            // screen and a 200 dp box at density 3 give 600 px, so the offset is (1920 - 600) / 2
            // = 660 px.
            scanBoxView.setTopOffset(mParams.topOffset);
        } else {
            // Without centering, topOffset is read as dp, and 0 keeps the library default.
            if (mParams.topOffset != 0)
                scanBoxView.setTopOffset(dp2px(mParams.topOffset));

        }

        if (mParams.cornerSize != 0)
            scanBoxView.setCornerSize(dp2px(mParams.cornerSize));

        if (mParams.cornerLength != 0)
            scanBoxView.setCornerLength(dp2px(mParams.cornerLength));

        if (mParams.cornerColor != 0)
            scanBoxView.setCornerColor(mParams.cornerColor);


        // 角标显示类型，ScanBoxView未提供setter，通过反射赋值
        if (mParams.cornerDisplayType > 0 && mParams.cornerDisplayType < 3) {
            // Applied only for values strictly between 0 and 3. getDeclaredField searches only the
            // runtime class's own fields, so a missing field or a mismatched type throws; the
            // exception is printed and the box keeps its own corner type.
            try {
                Field field = scanBoxView.getClass().getDeclaredField("mCornerDisplayType");
                field.setAccessible(true);
                field.set(scanBoxView, mParams.cornerDisplayType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



        // Set after the centering step, which has already computed the offset from this same dp
        // value.
        if (mParams.rectWidth != 0)
            scanBoxView.setRectWidth(dp2px(mParams.rectWidth));

        if (mParams.barcodeRectHeight != 0)
            scanBoxView.setBarcodeRectHeight(dp2px(mParams.barcodeRectHeight));

        if (mParams.maskColor != 0)
            scanBoxView.setMaskColor(mParams.maskColor);

        if (mParams.scanLineSize != 0)
            scanBoxView.setScanLineSize(dp2px(mParams.scanLineSize));

        if (mParams.scanLineColor != 0)
            scanBoxView.setScanLineColor(mParams.scanLineColor);

        if (mParams.scanLineMargin != 0)
            scanBoxView.setScanLineMargin(dp2px(mParams.scanLineMargin));


        scanBoxView.setShowDefaultScanLineDrawable(mParams.isShowDefaultScanLineDrawable);

        if (mParams.customScanLineDrawable != null)
            scanBoxView.setCustomScanLineDrawable(mParams.customScanLineDrawable);

        if (mParams.borderSize != 0)
            scanBoxView.setBorderSize(dp2px(mParams.borderSize));

        if (mParams.borderColor != 0)
            scanBoxView.setBorderColor(mParams.borderColor);

        if (mParams.animTime != 0)
            scanBoxView.setAnimTime(mParams.animTime);


        if (mParams.verticalBias != 0) {
            scanBoxView.setVerticalBias(mParams.verticalBias);
        }

        if (mParams.toolbarHeight != 0) scanBoxView.setToolbarHeight(dp2px(mParams.toolbarHeight));


        //扫描条形码设置
        scanBoxView.setIsBarcode(mParams.isBarcode);

        //扫码提示语
        if (mParams.tipText != null) scanBoxView.setTipText(mParams.tipText);


        // Tip text size goes through sp2px so it follows the user's font scale, while the other
        // lengths use dp2px.
        if (mParams.tipTextSize != 0) scanBoxView.setTipTextSize(sp2px(mParams.tipTextSize));

        if (mParams.tipTextColor != 0) scanBoxView.setTipTextColor(mParams.tipTextColor);

        scanBoxView.setTipTextBelowRect(mParams.isTipTextBelowRect);

        if (mParams.tipTextMargin != 0)
            scanBoxView.setTipTextMargin(dp2px(mParams.tipTextMargin));

        scanBoxView.setShowTipTextAsSingleLine(mParams.isShowTipTextAsSingleLine);

        scanBoxView.setShowTipBackground(mParams.isShowTipBackground);

        if (mParams.tipBackgroundColor != 0)
            scanBoxView.setTipBackgroundColor(mParams.tipBackgroundColor);

        /****对上列属性代码赋值****/

        scanBoxView.setScanLineReverse(mParams.isScanLineReverse);

        // This sets the grid scan line, separately from the plain scan line set earlier.
        scanBoxView.setShowDefaultGridScanLineDrawable(mParams.isShowDefaultGridScanLineDrawable);
        scanBoxView.setOnlyDecodeScanBoxArea(mParams.isOnlyDecodeScanBoxArea);

        if (mParams.customGridScanLineDrawable != null) {
            // The grid drawable is kept apart from the plain custom drawable set above.
            scanBoxView.setCustomGridScanLineDrawable(mParams.customGridScanLineDrawable);
        }

        scanBoxView.setShowLocationPoint(mParams.isShowLocationPoint);
        scanBoxView.setAutoZoom(mParams.isAutoZoom);

        // Asks for a new layout pass so the changed geometry is measured and drawn.
        scanBoxView.requestLayout();


        // When the area is hidden its flashlight click handler cannot be reached.
        rlFunction.setVisibility(mParams.isUseFlashlight ? View.VISIBLE : View.GONE);
    }

    /**
     * getIdentifier returns 0 when the framework has no status_bar_height dimension, and the
     * method then returns 0, so no margin is added.
     */
    private int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        int height = 0;
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }


    /**
     * On API 21 and later, content is laid out under a transparent status bar, so the back arrow
     * and title are pushed down by its height; below 21 nothing is shifted. Both the support and
     * framework action bars are hidden, leaving only the layout's own title row.
     */
    private void initStatusBar() {
        //状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            setBackParam();

        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        if (getActionBar() != null) {
            getActionBar().hide();
        }
    }

    /**
     * 设置返回按钮的位置，避开状态栏
     */
    private void setBackParam() {
        // The casts require both views to sit in a RelativeLayout. The height is added to the
        // existing margin, so every call shifts the views again; initStatusBar calls this once.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
        layoutParams.topMargin += getStatusBarHeight(mContext);
        ivBack.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        layoutParams.topMargin += getStatusBarHeight(mContext);
        tvTitle.setLayoutParams(layoutParams);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera opens on each onStart and closes in onStop, so scanning restarts whenever the
        // screen comes back to the foreground.
        zxingView.startCamera();
        zxingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        zxingView.stopCamera();
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // Frees the scanner view's resources after onStop has already stopped the camera.
        zxingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.e("TAG", "scanResult = " + result);

        if (mParams != null && mParams.isUseVibrate) {
            vibrate();
        }

        //返回数据到主页面
        Intent data = new Intent();
        // A null decode is returned as an empty string, so the result extra is set whenever
        // RESULT_OK is sent.
        data.putExtra("result", result == null ? "" : result);
        setResult(RESULT_OK, data);

        finish();
    }

    /**
     * Brightness changes are ignored, so the torch is switched only by hand.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // The activity stays open after the toast, so the user leaves with the back arrow.
        Toast.makeText(mContext, "调用相机出错", Toast.LENGTH_SHORT).show();
    }

    /**
     * Vibrates for 200 ms. Vibrator.vibrate needs the VIBRATE permission declared in the manifest.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * dip转pix
     */
    private int dp2px(float value) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 5 dp at
        // density 1.5 is 7.5, plus 0.5 gives 8.
        return (int) (value * scale + 0.5f);
    }


    private int sp2px(float value) {
        // scaledDensity includes the user's font scale, so text sizes grow with the system font
        // setting.
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (value * scale + 0.5f);
    }

    /**
     * Pixel height of the default display, used to center the scan box vertically.
     */
    private int getScreenHeight() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}

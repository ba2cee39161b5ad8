package com.brirador.rcwz.ui.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 扫码参数构造器
 *
 */

public class QRCodeBuilder {
    /**
     * Each builder owns exactly one QRCodeParam. Every setter writes one field of it and returns
     * this, so calls can be chained in any order and a later call to the same setter overwrites
     * the earlier value.
     */
    private QRCodeParam mParam;

    /**
     * Private, so builders come only from newInstance().
     */
    private QRCodeBuilder() {
        this.mParam = new QRCodeParam();
    }


    /**
     * 创建 {@link QRCodeBuilder} 实例
     *
     * @return
     */
    public static QRCodeBuilder newInstance() {
        // Each call starts from fresh defaults, so settings never carry over from one scan to the
        // next.
        return new QRCodeBuilder();
    }


    /**
     * 扫描框更靠近屏幕顶部，该值单位是像素，默认为0
     *
     * @param topOffset
     * @return
     */
    public QRCodeBuilder topOffset(int topOffset) {
        mParam.topOffset = topOffset;
        return this;
    }


    /**
     * 扫描框是否水平居中，true 表示居中，false 表示居偏左
     *
     * @param rectCenter
     * @return
     */
    public QRCodeBuilder rectCenter(boolean rectCenter) {
        mParam.rectCenter = rectCenter;
        return this;
    }


    /**
     * 4个直角的宽度(即4个直角都是正方形，这里设置的是正方形的边长)，该值单位是像素
     *
     * @param cornerSize
     * @return
     */
    public QRCodeBuilder cornerSize(int cornerSize) {
        mParam.cornerSize = cornerSize;
        return this;
    }


    /**
     * 4个直角的长度，该值单位是像素
     *
     * @param cornerLength
     * @return
     */
    public QRCodeBuilder cornerLength(int cornerLength) {
        mParam.cornerLength = cornerLength;
        return this;
    }


    /**
     * 4个直角的颜色
     *
     * @param cornerColor
     * @return
     */
    public QRCodeBuilder cornerColor(int cornerColor) {
        mParam.cornerColor = cornerColor;
        return this;
    }


    /**
     * 4个直角显示位置，可传入参数：Gravity.OUT、Gravity.IN型、Gravity.CENTER
     *
     * @param cornerDisplayType
     * @return
     */
    public QRCodeBuilder cornerDisplayType(int cornerDisplayType) {
        mParam.cornerDisplayType = cornerDisplayType;
        return this;
    }


    /**
     * 扫描框宽度，该属性的值单位是像素
     *
     * @param rectWidth
     * @return
     */
    public QRCodeBuilder rectWidth(int rectWidth) {
        mParam.rectWidth = rectWidth;
        return this;
    }


    /**
     * 条码类型（横向和竖向的条码）扫描框的高度，该属性的值单位是像素
     *
     * @param barcodeRectHeight
     * @return
     */
    public QRCodeBuilder barcodeRectHeight(int barcodeRectHeight) {
        mParam.barcodeRectHeight = barcodeRectHeight;
        return this;
    }


    /**
     * 扫描框向外四周扩散的颜色
     *
     * @param maskColor
     * @return
     */
    public QRCodeBuilder maskColor(int maskColor) {
        mParam.maskColor = maskColor;
        return this;
    }


    /**
     * 扫描线的宽度
     *
     * @param scanLineSize
     * @return
     */
    public QRCodeBuilder scanLineSize(int scanLineSize) {
        mParam.scanLineSize = scanLineSize;
        return this;
    }


    /**
     * 扫描线的颜色
     *
     * @param scanLineColor
     * @return
     */
    public QRCodeBuilder scanLineColor(int scanLineColor) {
        mParam.scanLineColor = scanLineColor;
        return this;
    }


    /**
     * 扫描线左右的边界，该单位为像素
     *
     * @param scanLineMargin
     * @return
     */
    public QRCodeBuilder scanLineMargin(int scanLineMargin) {
        mParam.scanLineMargin = scanLineMargin;
        return this;
    }


    /**
     * 是否显示默认的扫描线图片
     *
     * @param isShowDefaultScanLineDrawable
     * @return
     */
    public QRCodeBuilder isShowDefaultScanLineDrawable(boolean isShowDefaultScanLineDrawable) {
        mParam.isShowDefaultScanLineDrawable = isShowDefaultScanLineDrawable;
        return this;
    }


    /**
     * 自定义条码的扫描线图片
     *
     * @param customScanLineDrawable
     * @return
     */
    public QRCodeBuilder customScanLineDrawable(Drawable customScanLineDrawable) {
        mParam.customScanLineDrawable = customScanLineDrawable;
        return this;
    }


    /**
     * 扫描框边框的宽度，单位是像素
     *
     * @param borderSize
     * @return
     */
    public QRCodeBuilder borderSize(int borderSize) {
        mParam.borderSize = borderSize;
        return this;
    }


    /**
     * 边框颜色
     *
     * @param borderColor
     * @return
     */
    public QRCodeBuilder borderColor(int borderColor) {
        mParam.borderColor = borderColor;
        return this;
    }


    /**
     * 扫描线从顶部移动到底部的动画时间
     *
     * @param animTime
     * @return
     */
    public QRCodeBuilder animTime(int animTime) {
        mParam.animTime = animTime;
        return this;
    }


    /**
     * 设置扫描框垂直居中的 y 轴的偏移百分比
     *
     * @param verticalBias
     * @return
     */
    public QRCodeBuilder verticalBias(float verticalBias) {
        // Left unset, the bias is 0, which is the field's initial value in QRCodeParam.
        mParam.verticalBias = verticalBias;
        return this;
    }


    /**
     * 设置工具栏高度
     *
     * @param toolbarHeight
     * @return
     */
    public QRCodeBuilder toolbarHeight(int toolbarHeight) {
        mParam.toolbarHeight = toolbarHeight;
        return this;
    }


    /**
     * 是否是barcode则设置为true，否则设置为false，默认为false
     *
     * @param barcode
     * @return
     */
    public QRCodeBuilder isBarcode(boolean barcode) {
        // Left unset, this is false, the default for a boolean field.
        mParam.isBarcode = barcode;
        return this;
    }


    /**
     * 设置扫描区域的提示文字
     *
     * @param tipText
     * @return
     */
    public QRCodeBuilder tipText(String tipText) {
        mParam.tipText = tipText;
        return this;
    }


    /**
     * tipText 提示文本的字体大小，该属性的值单位是像素
     *
     * @param tipTextSize
     * @return
     */
    public QRCodeBuilder tipTextSize(int tipTextSize) {
        mParam.tipTextSize = tipTextSize;
        return this;
    }


    /**
     * tipText 提示文本的颜色
     *
     * @param tipTextColor
     * @return
     */
    public QRCodeBuilder tipTextColor(int tipTextColor) {
        mParam.tipTextColor = tipTextColor;
        return this;
    }


    /**
     * tipText 提示文字是否在扫描框下方，true表示在下方，false表示上方，默认为false
     *
     * @param tipTextBelowRect
     * @return
     */
    public QRCodeBuilder isTipTextBelowRect(boolean tipTextBelowRect) {
        mParam.isTipTextBelowRect = tipTextBelowRect;
        return this;
    }


    /**
     * tipText 提示文字与扫描框之间的间距，单位是像素
     *
     * @param tipTextMargin
     * @return
     */
    public QRCodeBuilder tipTextMargin(int tipTextMargin) {
        mParam.tipTextMargin = tipTextMargin;
        return this;
    }


    /**
     * 是否显示提示文本为单行，true表示单行显示，false表示多行显示
     * <p>
     * 默认为false
     *
     * @param tipTextAsSingleLine
     * @return
     */
    public QRCodeBuilder isShowTipTextAsSingleLine(boolean tipTextAsSingleLine) {
        mParam.isShowTipTextAsSingleLine = tipTextAsSingleLine;
        return this;
    }


    /**
     * 是否显示 tipText 扫描区域提示文本背后的背景，默认为false表示不显示，true表示显示
     *
     * @param showTipTextBackground
     * @return
     */
    public QRCodeBuilder isShowTipBackground(boolean showTipTextBackground) {
        mParam.isShowTipBackground = showTipTextBackground;
        return this;
    }


    /**
     * 设置 tipText 扫描区域提示文本背景的颜色
     *
     * @param tipBackgroundColor
     * @return
     */
    public QRCodeBuilder tipBackgroundColor(int tipBackgroundColor) {
        mParam.tipBackgroundColor = tipBackgroundColor;
        return this;
    }


    /**
     * 设置二维码扫描线运动模式是否为反转模式，
     * true表示会反转，也就是从上到下再从下到上，false表示默认方式，从上到下，到底部后回到顶部.
     * <p>
     * 默认为反转模式
     *
     * @param scanLineReverse
     * @return
     */
    public QRCodeBuilder isScanLineReverse(boolean scanLineReverse) {
        // The field starts as true, so reverse mode is on unless this is called with false. False
        // makes the line jump back to the top after reaching the bottom.
        mParam.isScanLineReverse = scanLineReverse;
        return this;
    }


    /**
     * 是否显示网格类型的默认的扫描线图片
     * 默认为：false 不显示，开启请设置为true
     *
     * @param defaultGridScanLineDrawable
     * @return
     */
    public QRCodeBuilder isShowDefaultGridScanLineDrawable(boolean defaultGridScanLineDrawable) {
        mParam.isShowDefaultGridScanLineDrawable = defaultGridScanLineDrawable;
        return this;
    }


    /**
     * 设置是否只解析扫描框中的二维码，默认为false
     *
     * @param onlyDecodeScanBoxArea
     * @return
     */
    public QRCodeBuilder isOnlyDecodeScanBoxArea(boolean onlyDecodeScanBoxArea) {
        mParam.isOnlyDecodeScanBoxArea = onlyDecodeScanBoxArea;
        return this;
    }


    /**
     * 自定义网格类型的扫描线图片
     *
     * @param customGridScanLineDrawable
     * @return
     */
    public QRCodeBuilder customGridScanLineDrawable(Drawable customGridScanLineDrawable) {
        // Kept in a transient field of the params object, so start() does not put it in the
        // intent.
        mParam.customGridScanLineDrawable = customGridScanLineDrawable;
        return this;
    }


    /**
     * 是否显示定位点小黄点
     *
     * @param isShowLocationPoint
     * @return
     */
    public QRCodeBuilder isShowLocationPoint(boolean isShowLocationPoint) {
        mParam.isShowLocationPoint = isShowLocationPoint;
        return this;
    }


    /**
     * 设置是否自动放大图像，用于二维码太小扫描不了的场景
     *
     * @param isAutoZoom
     * @return
     */
    public QRCodeBuilder isAutoZoom(boolean isAutoZoom) {
        mParam.isAutoZoom = isAutoZoom;
        return this;
    }


    /**
     * 设置是否使用手电筒,false 不使用，true 是用
     *
     * @param isUseFlashlight
     * @return
     */
    public QRCodeBuilder isUseFlashlight(boolean isUseFlashlight) {
        mParam.isUseFlashlight = isUseFlashlight;
        return this;
    }


    /**
     * 设置是否开启震动，false 不是用，true 是用
     *
     * @param isUseVibrate
     * @return
     */
    public QRCodeBuilder isUseVibrate(boolean isUseVibrate) {
        mParam.isUseVibrate = isUseVibrate;
        return this;
    }


    /**
     * 设置标题
     *
     * @param pageTitle
     * @return
     */
    public QRCodeBuilder pageTitle(String pageTitle) {
        mParam.pageTitle = pageTitle;
        return this;
    }


    /**
     * 设置标题字体大小
     *
     * @param titleSize
     * @return
     */
    public QRCodeBuilder titleSize(int titleSize) {
        mParam.titleSize = titleSize;
        return this;
    }


    /**
     * 设置标题颜色
     *
     * @param titleColor
     * @return
     */
    public QRCodeBuilder titleColor(int titleColor) {
        mParam.titleColor = titleColor;
        return this;
    }


    /**
     * 开始扫码
     *
     * @param activity
     */
    public void start(Activity activity, int requestCode) {
        // A null activity is ignored without any signal: no scan starts and no result will arrive.
        if (activity == null) return;
        Intent intent = new Intent(activity, ScanQRCodeActivity.class);
        Bundle bundle = new Bundle();
        // All settings travel as one Serializable extra under QRCodeParam.EXTRA_PARAMS. Setters
        // called after start() are not part of this launch's intent handling.
        bundle.putSerializable(QRCodeParam.EXTRA_PARAMS, this.mParam);
        intent.putExtras(bundle);
        // The scan result comes back to this activity's onActivityResult with the same
        // requestCode.
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 开始扫码
     * <p>
     * 支持v4 Fragment
     *
     * @param fragment
     */
    public void start(Fragment fragment, int requestCode) {
        // A null fragment is ignored without any signal, as in the activity variant.
        if (fragment == null) return;
        // The fragment must be attached: getContext() returns null otherwise, and the intent needs
        // a context to name the target activity.
        Intent intent = new Intent(fragment.getContext(), ScanQRCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(QRCodeParam.EXTRA_PARAMS, this.mParam);
        intent.putExtras(bundle);
        // Launched through the fragment, so the result is delivered to the fragment's
        // onActivityResult, not only to its host activity.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 开始扫码
     * <p>
     * 支持 android.app.Fragment
     *
     * @param fragment
     */
    public void start(android.app.Fragment fragment, int requestCode) {
        if (fragment == null) return;
        // android.app.Fragment has its own lifecycle, so its host activity supplies the context.
        // The fragment must be attached for getActivity() to be non-null.
        Intent intent = new Intent(fragment.getActivity(), ScanQRCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(QRCodeParam.EXTRA_PARAMS, this.mParam);
        intent.putExtras(bundle);
        // Started through the platform fragment so that its onActivityResult receives the result
        // with this requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }
}

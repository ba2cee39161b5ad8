/*
 * Carries every scanner screen setting from QRCodeBuilder to ScanQRCodeActivity. The builder fills
 * a single instance through its setters, and start() puts it into the intent bundle as a
 * Serializable under EXTRA_PARAMS. Fields left unset keep Java defaults (0, false, null), except
 * isScanLineReverse, which starts true, while verticalBias is set to 0 explicitly. The two
 * Drawable fields are transient, so serialization skips them and they arrive as null after
 * deserialization.
 */
package com.brirador.rcwz.ui.qrcode;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * 二维码扫描实体
 *
 */

public class QRCodeParam implements Serializable {
    /**
     * Bundle key under which all three start() overloads store this object; the receiving screen
     * must read the extra with the same key.
     */
    public static final String EXTRA_PARAMS = "extra_params";
    public static final String RESULT = "result";

    //=======================================通用参数==========================================//
    /**
     * 扫描框更靠近屏幕顶部，该值单位是像素，默认为0
     */
    public int topOffset;
    /**
     * 扫描框是否水平居中，true 表示居中，false 表示居偏左
     */
    public boolean rectCenter;
    /**
     * 4个直角的宽度(即4个直角都是正方形，这里设置的是正方形的边长)，该值单位是像素
     */
    public int cornerSize;
    /**
     * 4个直角的长度，该值单位是像素
     */
    public int cornerLength;
    /**
     * 4个直角的颜色
     */
    public int cornerColor;
    /**
     * 4个直角显示位置，可传入参数：Gravity.OUT、Gravity.IN型、Gravity.CENTER
     */
    public int cornerDisplayType;
    /**
     * 扫描框宽度，该属性的值单位是像素
     */
    public int rectWidth;
    /**
     * 条码类型（横向和竖向的条码）扫描框的高度，该属性的值单位是像素
     */
    public int barcodeRectHeight;
    /**
     * 扫描框向外四周扩散的颜色
     */
    public int maskColor;
    // 扫描线宽度
    public int scanLineSize;
    /**
     * 扫描线的颜色
     */
    public int scanLineColor;
    /**
     * 扫描线左右的边界
     */
    public int scanLineMargin;
    /**
     * 是否显示默认的扫描线图片
     */
    public boolean isShowDefaultScanLineDrawable;
    /**
     * 自定义条码的扫描线图片
     */
    public transient Drawable customScanLineDrawable;

    /**
     * 扫描框边框的宽度
     */
    public int borderSize;
    /**
     * 边框颜色
     */
    public int borderColor;
    // 扫描线从顶部移动到底部的动画时间
    public int animTime;
    /**
     * 设置扫描框垂直居中的 y 轴的偏移百分比
     */
    public float verticalBias = 0;
    // 设置工具栏高度
    public int toolbarHeight;
    // 是否是barcode
    public boolean isBarcode;
    /**
     * tipText 扫描区域提示文本
     */
    public String tipText;
    /**
     * tipText 提示文本的字体大小，该属性的值单位是像素
     */
    public int tipTextSize;
    /**
     * tipText 提示文本的颜色
     */
    public int tipTextColor;
    /**
     * tipText 提示文字是否在扫描框下方，true表示在下方，false表示上方，默认为false
     */
    public boolean isTipTextBelowRect;
    /**
     * tipText 提示文字与扫描框之间的间距，单位是像素
     */
    public int tipTextMargin;
    /**
     * 是否显示提示文本为单行，true表示单行显示，false表示多行显示
     */
    public boolean isShowTipTextAsSingleLine;
    /**
     * 是否显示 tipText 扫描区域提示文本背后的背景，默认为false表示不显示，true表示显示
     */
    public boolean isShowTipBackground;
    /**
     * tipText 扫描区域提示文本背景的颜色
     */
    public int tipBackgroundColor;

    /**
     * 设置二维码扫描线运动模式是否为反转模式，
     * true表示会反转，也就是从上到下再从下到上，
     * false表示默认方式，从上到下，到底部后回到顶部
     */
    public boolean isScanLineReverse = true;

    /**
     * 是否显示默认的网格扫描线图片
     */
    public boolean isShowDefaultGridScanLineDrawable;
    /**
     * 是否只解析扫描框中的内容
     */
    public boolean isOnlyDecodeScanBoxArea;

    /**
     * 自定义网格扫描线图片
     */
    public transient Drawable customGridScanLineDrawable;

    /**
     * 是否显示定位点小黄点
     */
    public boolean isShowLocationPoint;

    /**
     * 设置是否自动放大图像，用于二维码太小扫描不了的场景
     */
    public boolean isAutoZoom;

    /**
     * 设置是否使用手电筒
     */
    public boolean isUseFlashlight;

    /**
     * 设置是否开启震动，false 不是用，true 是用
     */
    public boolean isUseVibrate;
    //=====================toolbar===============================//
    /**
     * 设置标题
     */
    public String pageTitle;
    /**
     * 标题字体大小
     */
    public int titleSize;
    /**
     * 标题颜色
     */
    public int titleColor;

    /**
     * Protected, so code outside this package and its subclasses cannot create one directly.
     * QRCodeBuilder creates one per builder and passes that same instance to each start() call, so
     * setter calls made after one start() change what the next start() sends.
     */
    protected QRCodeParam() {
    }
}

package com.brirador.rcwz.ui.qrcode;

import android.graphics.Bitmap;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

/**
 * 二维码管理工具类
 *
 */

public class QRCodeManager {

    /**
     * 生成二维码图片
     *
     * @param content 二维码内容
     * @param size    二维码图片大小
     * @return
     */
    public static Bitmap syncEncodeQRCode(String content, int size) {
        // A thin pass-through to the library encoder. The bitmap is built before the method
        // returns, so the work runs on the caller's thread.
        return QRCodeEncoder.syncEncodeQRCode(content, size);
    }


    /**
     * 生成二维码图片并显示logo
     *
     * @param content         二维码内容
     * @param size            二维码图片大小
     * @param foregroundColor 二维码前景色
     * @param backgroundColor 二维码背景色
     * @param logo            logo图片
     * @return
     */
    public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor, int backgroundColor, Bitmap logo) {
        // Same as the plain overload, adding colors and a logo. All values are handed to the
        // library unchanged.
        return QRCodeEncoder.syncEncodeQRCode(content, size, foregroundColor, backgroundColor, logo);
    }


    /**
     * 生成二维码图片
     *
     * @param content         二维码内容
     * @param size            二维码图片大小
     * @param foregroundColor 二维码前景色
     * @return
     */
    public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor) {
        return QRCodeEncoder.syncEncodeQRCode(content, size, foregroundColor);
    }


    /**
     * 生成二维码图片并显示logo
     *
     * @param content         二维码内容
     * @param size            二维码图片大小
     * @param foregroundColor 二维码前景色
     * @param logo            logo图片
     * @return
     */
    public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor, Bitmap logo) {
        return QRCodeEncoder.syncEncodeQRCode(content, size, foregroundColor, logo);
    }


    /**
     * 根据条形码内容生成条形码图片
     *
     * @param content 条形码内容
     * @param width   条形码图片宽度
     * @param height  条形码图片高度
     * @param margin  条形码图片周围的空白区域
     * @return
     */
    public static Bitmap syncEncodeBarCode(String content, int width, int height,int margin) {
        // Same synchronous behavior. width, height and margin are forwarded in that order to the
        // library's syncEncodeBarcode.
        return QRCodeEncoder.syncEncodeBarcode(content, width, height,margin);
    }


    /**
     * 解析二维码图片
     *
     * @param bitmap
     * @return
     */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        // Decodes on the caller's thread and returns the library's result unchanged, including
        // whatever it yields when no code is found.
        return QRCodeDecoder.syncDecodeQRCode(bitmap);
    }



    /**
     * 解析二维码图片
     *
     * @param imagePath
     * @return
     */
    public static String syncDecodeQRCode(String imagePath) {
        // Same as the bitmap overload, but the library reads the image from the given file path
        // itself.
        return QRCodeDecoder.syncDecodeQRCode(imagePath);
    }
}

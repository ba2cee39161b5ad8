/*
 * Builds raw ESC/POS command bytes for a receipt printer: a line-spacing command, and a QR code
 * drawn by ZXing and packed into a GS v 0 raster image. getBytesLength passes through to Utils so
 * that printer columns are measured in GBK bytes.
 */
package com.brirador.wygljava.agent.util.Printer;

import com.brirador.wygljava.agent.util.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * ESC/POS byte commands for receipt printers.
 */
public class WoyouBytesUtils {

    // 显示宽度（汉字占两列）
    public static int getBytesLength(String text) {
        return Utils.getBytesLength(text);
    }

    // 设置行间距 ESC 3 n
    public static byte[] getFontVerticalSpacing(byte n) {
        return new byte[]{0x1b, 0x33, n};
    }

    // 二维码光栅位图 GS v 0
    public static byte[] getZXingQRCode(String data, int size) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Each row is rounded up to whole bytes: a width of 100 dots needs 13 bytes, and the
            // last 4 bits stay 0.
            int rowBytes = (width + 7) / 8;
            byte[] out = new byte[8 + rowBytes * height];
            out[0] = 0x1d;
            out[1] = 0x76;
            out[2] = 0x30;
            out[3] = 0x00;
            // The header follows GS v 0 with mode 0, then the width in bytes and the height in
            // dots, each as a low byte and a high byte.
            out[4] = (byte) (rowBytes & 0xff);
            out[5] = (byte) (rowBytes >> 8);
            out[6] = (byte) (height & 0xff);
            out[7] = (byte) (height >> 8);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // The leftmost dot goes in the high bit: x = 10 sets mask 0x80 >> 2 = 0x20
                        // in the row's byte 1.
                        out[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                    }
                }
            }
            return out;
        } catch (WriterException e) {
            // If encoding fails, the result is an empty command, so nothing is printed.
            return new byte[0];
        }
    }
}

// Stand-in for the QR code library's encoder (cn.bingoogolapple.qrcode), which no reachable registry
// serves: draws QR codes and barcodes into bitmaps, handing the encoding to ZXing.
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeEncoder {

    public static Bitmap syncEncodeQRCode(String content, int size) {
        return syncEncodeQRCode(content, size, Color.BLACK, Color.WHITE, null);
    }

    public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor) {
        return syncEncodeQRCode(content, size, foregroundColor, Color.WHITE, null);
    }

    public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor, Bitmap logo) {
        return syncEncodeQRCode(content, size, foregroundColor, Color.WHITE, logo);
    }

    /** The code in {@code foregroundColor} on {@code backgroundColor}, a logo (if any) in its middle fifth; null on failure. */
    public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor, int backgroundColor, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix m = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            Bitmap bitmap = toBitmap(m, foregroundColor, backgroundColor);
            if (logo != null) {
                int s = size / 5;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect((size - s) / 2, (size - s) / 2, (size + s) / 2, (size + s) / 2), null);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /** A CODE_128 barcode with {@code margin} blank modules around it; null on failure. */
    public static Bitmap syncEncodeBarcode(String content, int width, int height, int margin) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The fourth argument is passed to ZXing as the margin here, whereas the library reads
            // it as a text size and, when it is above zero, writes the content as text under the
            // barcode.
            hints.put(EncodeHintType.MARGIN, margin);
            return toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height, hints), Color.BLACK, Color.WHITE);
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap toBitmap(BitMatrix m, int fg, int bg) {
        int w = m.getWidth(), h = m.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = m.get(x, y) ? fg : bg;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}

// Stand-in for the QR code library's decoder (cn.bingoogolapple.qrcode), which no reachable registry
// serves: reads a QR code or barcode from a bitmap or an image file, handing the decoding to ZXing.
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeDecoder {

    static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    /** The text of the code in the bitmap, or null when none is found. */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return decode(new RGBLuminanceSource(w, h, pixels));
    }

    /** The text of the code in the image file, read at most about 1000 px wide; null when none is found. */
    public static String syncDecodeQRCode(String picturePath) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, o);
        o.inSampleSize = Math.max(1, Math.max(o.outWidth, o.outHeight) / 1000);
        o.inJustDecodeBounds = false;
        return syncDecodeQRCode(BitmapFactory.decodeFile(picturePath, o));
    }

    static String decode(LuminanceSource source) {
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result r = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS);
            return r.getText();
        } catch (Exception e) {
            try {
                return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), HINTS).getText();
            } catch (Exception e2) {
                return null;
            }
        }
    }
}

// Stand-in for the QR code library's ZXing scanner view (cn.bingoogolapple.qrcode), which no
// reachable registry serves: decodes the camera's preview frames with ZXing.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.zxing.PlanarYUVLuminanceSource;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String processData(byte[] data, int width, int height, Rect area) {
        Rect r = area != null ? area : new Rect(0, 0, width, height);
        return QRCodeDecoder.decode(new PlanarYUVLuminanceSource(data, width, height, r.left, r.top, r.width(), r.height(), false));
    }
}

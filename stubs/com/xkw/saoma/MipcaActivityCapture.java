// Stand-in for the QR code scanner screen of the scanning library (com.xkw.saoma), which no
// registry serves: the camera preview of the QR code view (ZXing decoding) fills the screen, and
// the first code read is handed back in the "result" extra with RESULT_OK.
package com.xkw.saoma;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

public class MipcaActivityCapture extends Activity implements QRCodeView.Delegate {

    private ZXingView zxingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
        zxingView = new ZXingView(this, null);
        zxingView.setDelegate(this);
        setContentView(zxingView);
    }

    @Override
    protected void onStart() {
        super.onStart();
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
        zxingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        setResult(RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        setResult(RESULT_CANCELED);
        finish();
    }
}

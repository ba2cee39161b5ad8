// Stand-in for the QR code library's scanner view (cn.bingoogolapple.qrcode), which no reachable
// registry serves: shows the camera preview under a ScanBoxView and hands each preview frame to the
// decoder of the subclass until a code is read, then tells the Delegate. The camera is the
// device's own (android.hardware.Camera).
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout implements Camera.PreviewCallback {

    /**
     * This stub never calls onCameraAmbientBrightnessChanged, while the library reports a dark or
     * bright preview through it.
     */
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Camera mCamera;
    protected ScanBoxView mScanBoxView;
    protected Delegate mDelegate;
    private final SurfaceView preview;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new SurfaceView(context);
        mScanBoxView = new ScanBoxView(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        preview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    /** Opens the back camera (the first one when there is no back camera) and starts its preview. */
    public void startCamera() {
        if (mCamera != null) return;
        try {
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    id = i;
                    break;
                }
            }
            mCamera = Camera.open(id);
            startPreview();
        } catch (Exception e) {
            mCamera = null;
            if (mDelegate != null) mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    private void startPreview() {
        if (mCamera == null) return;
        try {
            mCamera.setPreviewDisplay(preview.getHolder());
            mCamera.startPreview();
            if (spotting) mCamera.setPreviewCallback(this);
        } catch (Exception e) {
            if (mDelegate != null) mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    /** Shows the box and decodes the preview frames from now on. */
    public void startSpotAndShowRect() {
        mScanBoxView.setVisibility(VISIBLE);
        spotting = true;
        if (mCamera != null) mCamera.setPreviewCallback(this);
    }

    public void stopCamera() {
        spotting = false;
        if (mCamera == null) return;
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    public void openFlashlight() {
        setFlash(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlash(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlash(String mode) {
        if (mCamera == null) return;
        Camera.Parameters p = mCamera.getParameters();
        p.setFlashMode(mode);
        mCamera.setParameters(p);
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!spotting || data == null || camera == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        Rect area = null;
        if (mScanBoxView.isOnlyDecodeScanBoxArea() && getWidth() > 0 && getHeight() > 0) {
            Rect r = mScanBoxView.getScanBoxAreaRect();
            area = new Rect(r.left * size.width / getWidth(), r.top * size.height / getHeight(),
                    r.right * size.width / getWidth(), r.bottom * size.height / getHeight());
            if (!area.intersect(0, 0, size.width, size.height)) area = null;
        }
        // Decodes on the camera's preview callback itself, unlike the library, which hands each
        // frame to a background task.
        String result = processData(data, size.width, size.height, area);
        if (result != null && spotting) {
            spotting = false;
            camera.setPreviewCallback(null);
            if (mDelegate != null) mDelegate.onScanQRCodeSuccess(result);
        }
    }

    /** The text of the code in a YUV preview frame (within {@code area} when not null), or null. */
    protected abstract String processData(byte[] data, int width, int height, Rect area);
}

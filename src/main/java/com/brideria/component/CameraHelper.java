/*
 * Runs a legacy android.hardware.Camera with its preview on a SurfaceView. The constructor
 * registers itself as the holder's callback and opens the camera at once, so the preview follows
 * the surface's lifecycle through surfaceCreated and surfaceDestroyed. The open camera lives in
 * mCamera, and releaseCamera sets it back to null. Each method that uses the camera checks for
 * that null first. exchangeCamera and surface destruction both release the camera before anything
 * reopens one, so it holds at most one camera at a time.
 */
package com.brideria.component;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The camera of TakePhotoActivity: opens the rear (0) or front (1) camera, shows its preview on
 * the SurfaceView, switches between the two and hands each taken JPEG to the callback.
 */
public class CameraHelper implements SurfaceHolder.Callback {

    public interface TakePhotoCallBack {
        void onTakePic(byte[] data);
    }

    private final Activity mActivity;
    private final SurfaceView mSurfaceView;
    private Camera mCamera;
    private TakePhotoCallBack mCallBack;
    /** 0 rear, 1 front, the same meaning as TakePhotoActivity's faceflag extra. */
    public int mCameraFacing;

    public CameraHelper(Activity activity, SurfaceView surfaceView, int cameraFacing) {
        mActivity = activity;
        mSurfaceView = surfaceView;
        mCameraFacing = cameraFacing;
        mSurfaceView.getHolder().addCallback(this);
        openCamera();
    }

    public void addTakePhotoCallBack(TakePhotoCallBack callBack) {
        mCallBack = callBack;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public void takePic() {
        if (mCamera == null) {
            return;
        }
        // The third argument is the JPEG callback, so data holds the encoded picture. If mCallBack
        // is unset, the picture is dropped.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                if (mCallBack != null) {
                    mCallBack.onTakePic(data);
                }
            }
        });
    }

    public void exchangeCamera() {
        releaseCamera();
        // Any value other than 0 becomes 0, so 1 flips to 0 and 0 flips to 1.
        mCameraFacing = mCameraFacing == 0 ? 1 : 0;
        openCamera();
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void openCamera() {
        int wanted = mCameraFacing == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The loop keeps the last camera whose facing matches. If none matches, id stays 0 and the
        // first camera is opened.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                id = i;
            }
        }
        mCamera = Camera.open(id);
        startPreview(mSurfaceView.getHolder());
    }

    private void startPreview(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            // If the preview cannot attach, the camera is released and mCamera is left null, so
            // the next surfaceCreated opens it again.
            releaseCamera();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // After surfaceDestroyed has released the camera, the next surface creation reopens it
        // with the current facing. openCamera starts the preview itself, which is why this returns
        // early.
        if (mCamera == null) {
            openCamera();
            return;
        }
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }
}

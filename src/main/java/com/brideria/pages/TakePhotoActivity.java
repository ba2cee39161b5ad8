/*
 * Camera screen that takes one photo and returns its file path to the caller. onCreate picks the
 * front or back lens from the faceflag extra and wires three buttons to a CameraHelper: take,
 * cancel and switch lens. When a picture arrives, the preview stops and a background thread
 * rotates, re-encodes and saves it. It then sets RESULT_OK with an "image" path extra and
 * finishes. On failure it shows a toast and finishes without setting a result. The isTaking flag
 * blocks every shutter press after the first.
 */
package com.brideria.pages;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.brideria.common.log.LogUtil;
import com.brideria.component.CameraHelper;
import com.brideria.gaiasdk.R;
import com.brideria.utils.BitmapUtils;
import com.brideria.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class TakePhotoActivity extends Activity {
    ImageButton btn_change;

    Button btn_cancel;

    ImageButton btn_take;

    SurfaceView mTextureView;

    public CameraHelper cameraHelperFace;


    /**
     * Set true by the first shutter press and never reset here, so each instance of the activity
     * captures at most one photo.
     */
    private Boolean isTaking = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_photo_layout);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_take = (ImageButton) findViewById(R.id.btn_take);
        btn_change = (ImageButton) findViewById(R.id.btn_change);
        mTextureView = (SurfaceView) findViewById(R.id.textureView);

        // With no extra the default 1 applies, and any value other than 0 selects the front
        // camera.
        int cametaFlag = getIntent().getIntExtra("faceflag", 1);// 默认值表示 0：后置，1：前置
        if (cametaFlag == 0) {
            //这是后置摄像头
            cameraHelperFace = new CameraHelper(this, mTextureView, 0);
        } else {
            //这是前置摄像头
            cameraHelperFace = new CameraHelper(this, mTextureView, 1);
        }

        cameraHelperFace.addTakePhotoCallBack(new CameraHelper.TakePhotoCallBack() {
            @Override
            public void onTakePic(final byte[] data) {
                try {
                    LogUtil.L(TakePhotoActivity.this, "拍照成功", LogUtil.TAG_MODULE_COMMON);
                    // Freezes the preview on the captured frame; a failure here is only shown and
                    // logged, and saving still goes ahead.
                    cameraHelperFace.getCamera().stopPreview();
                } catch (Exception ex) {
                    Toast.makeText(TakePhotoActivity.this, "onTakePic:" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    LogUtil.L(TakePhotoActivity.this, "停止拍照异常" + ex.getMessage(), LogUtil.TAG_MODULE_ERROR);
                }
                // Decoding, rotating and writing run off the main thread; setResult and finish are
                // called from this worker thread.
                new Thread(new Runnable()

                {
                    @Override
                    public void run() {
                        try {
                            // The file is created before processing, so it exists even if
                            // initPhoto later throws.
                            File file = FileUtil.createCameraFile(TakePhotoActivity.this);
                            // Data that can't be decoded throws from initPhoto, so no photo is
                            // saved or returned.
                            byte[] faceData = initPhoto(data);
                            BitmapUtils.savePic(faceData, file);
                            Intent intent = new Intent();
                            // The caller reads the saved photo's absolute path from the "image"
                            // extra.
                            intent.putExtra("image", file.getAbsolutePath());
                            LogUtil.L(TakePhotoActivity.this, "拍照成功" + "、照片地址" + file.getAbsolutePath(), LogUtil.TAG_MODULE_COMMON);
                            setResult(Activity.RESULT_OK, intent);
                            TakePhotoActivity.this.finish();
                        } catch (Exception ex) {
                            // The message is built here because the toast must be posted to the UI
                            // thread.
                            final String message = "setResult:" + ex.getMessage();
                            // Toast只能在主线程显示
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(TakePhotoActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            });
                            LogUtil.L(TakePhotoActivity.this, "照片数据处理异常" + ex.getMessage(), LogUtil.TAG_MODULE_ERROR);
                            // No setResult on this path, so the caller gets the default
                            // RESULT_CANCELED with no data.
                            TakePhotoActivity.this.finish();
                        }
                    }
                }).start();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraHelperFace.releaseCamera();
                // Cancelling also reports RESULT_OK but with null data, so callers must tell a
                // photo from a cancel by the missing intent, not by the code.
                setResult(Activity.RESULT_OK, null);
                TakePhotoActivity.this.finish();
            }
        });


        btn_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTaking) {
                    return;
                }

                isTaking = true;
                cameraHelperFace.takePic();
            }
        });

        btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initPhoto picks its rotation from cameraHelperFace.mCameraFacing when the photo
                // is processed, not from the faceflag extra.
                cameraHelperFace.exchangeCamera();
            }
        });


    }

    /**
     * Turns the camera JPEG upright and re-encodes it as a JPEG at quality 50. An IOException gives
     * the current result; any other exception goes to the caller. For example, undecodable data
     * makes decodeByteArray return null and the next call throws.
     */
    private byte[] initPhoto(byte[] originalPhoto) {
        // Stops the preview again, from the worker thread; the finally block restarts it on every
        // path.
        cameraHelperFace.getCamera().stopPreview();
        //下面这段旋转照片是由于 前置拍照时，保存的照片时镜像画面+逆向旋转 90°
        //前置拍照时这样调用
        byte[] result = new byte[0];
        // Declared outside the try so the finally block can close it.
        ByteArrayOutputStream outStream = null;
        Bitmap finalBitmap = null;
        try {
            // Front camera (1): rotate 270° and then mirror left to right, so a 640x480 frame
            // becomes 480x640 and flipped. Any other value is rotated 90° only.
            if (cameraHelperFace.mCameraFacing == 1) {//判断前置摄像头
                Bitmap bitmap = BitmapFactory.decodeByteArray(originalPhoto, 0, originalPhoto.length);
                Matrix matrix = new Matrix();
                matrix.postRotate(270);
                // The final true asks for filtering, which smooths the rotated pixels.
                Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                finalBitmap = rotateBitmap;
                //对图片做镜像
                Matrix m = new Matrix();
                // Scaling x by -1 mirrors the image horizontally, undoing the front camera's
                // mirror view.
                m.postScale(-1, 1);//水平翻转
                finalBitmap = Bitmap.createBitmap(rotateBitmap, 0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight(), m, true);
                // 将Bitmap转换为OutputStream 前置摄像头
                if (finalBitmap != null) {
                    outStream = new ByteArrayOutputStream();
                    finalBitmap.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
                    outStream.flush();
                    // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns
                    // the written bytes afterwards.
                    outStream.close();
                    // 从ByteArrayOutputStream获取byte[]
                    result = outStream.toByteArray();
                }
            } else {
                //后置拍照时这样调用
                Bitmap bitmap = BitmapFactory.decodeByteArray(originalPhoto, 0, originalPhoto.length);
                Matrix matrix = new Matrix();
                // Back camera: a 90° turn makes, for example, a 1920x1080 landscape frame into a
                // 1080x1920 portrait one.
                matrix.postRotate(90);
                Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                finalBitmap = rotateBitmap;

                //将Bitmap转换为OutputStream 后置摄像头
                if (finalBitmap != null) {
                    outStream = new ByteArrayOutputStream();
                    finalBitmap.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
                    outStream.flush();
                    outStream.close();
                    // 从ByteArrayOutputStream获取byte[]
                    result = outStream.toByteArray();
                }
            }
        } catch (IOException e) {
            // Only IOException is caught; result keeps its last value, which is the empty array if
            // no bytes were produced yet.
            e.printStackTrace();
        } finally {
            try {
                // Restarts the preview on every path, including when an exception propagates,
                // before the caller saves and finishes.
                cameraHelperFace.getCamera().startPreview();//开启预览
                if (outStream != null) {
                    // A second flush and close on an already-closed ByteArrayOutputStream does
                    // nothing.
                    outStream.flush();
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}

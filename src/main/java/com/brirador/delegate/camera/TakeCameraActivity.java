/*
 * Runs one photo capture. The camera app writes to a fixed cache file, and the decoded photo may
 * get a time-and-place stamp. Its JPEG bytes go out as a sticky event to the confirm screen. The
 * confirm screen's answer then either delivers the path, ends the screen, or reopens the camera.
 * The caller's OnTakePhotoResult arrives as a sticky event on register in onCreate and is removed
 * only when the screen truly finishes.
 */
package com.brirador.delegate.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.brirador.delegate.globle.FileProvider7;
import com.brirador.delegate.widget.photo.DefaultTakePhotoListener;
import com.brirador.delegate.widget.photo.OnTakePhotoResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 拍照: takes a photo with the device's camera app, stamps the location on it (type
 * watermark), hands it to ConfirmCameraActivity, and gives the confirmed file to the sticky
 * OnTakePhotoResult. A retake opens the camera again.
 */
public class TakeCameraActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CONFIRM = 2;

    private int mType;
    private boolean mIsCanDraw;
    private LocationBean mLocation;
    /**
     * The same path is used for every shot and every re-created instance, so a recreated screen
     * decodes the file its earlier instance asked the camera to fill. Each shot overwrites the
     * last.
     */
    private File mFile;
    private OnTakePhotoResult mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first, so the sticky OnTakePhotoResult is delivered during register and
        // mResult is set straight away.
        EventBus.getDefault().register(this);
        mType = getIntent().getIntExtra("Type", DefaultTakePhotoListener.TYPE_DEFAULT);
        mIsCanDraw = getIntent().getBooleanExtra("isCanDraw", false);
        mLocation = (LocationBean) getIntent().getSerializableExtra("LocationE");
        mFile = new File(getCacheDir(), "camera.jpg");
        // A screen made again (such as after a turn) waits for the camera it already opened.
        if (savedInstanceState == null) {
            openCamera();
        }
    }

    /**
     * The caller's waiting result (a sticky event). It stays until this screen finishes, so a
     * screen made again still gets it.
     */
    @Subscribe(sticky = true)
    public void onTakePhotoResult(OnTakePhotoResult result) {
        mResult = result;
    }

    @Override
    protected void onDestroy() {
        if (isFinishing() && mResult != null) {
            EventBus.getDefault().removeStickyEvent(mResult);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(this, mFile));
        // Lets the camera app write the photo through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            // A cancelled capture, or a file that won't decode, ends the screen without a result.
            Bitmap photo = resultCode == RESULT_OK ? BitmapFactory.decodeFile(mFile.getAbsolutePath()) : null;
            if (photo == null) {
                finish();
                return;
            }
            if (mType == DefaultTakePhotoListener.TYPE_WATERMARK && mLocation != null) {
                photo = stamp(photo);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Sticky, so the confirm screen can pick up the bytes after it starts.
            EventBus.getDefault().postSticky(new TransmitPhotoBean(out.toByteArray()));

            Intent confirm = new Intent(this, ConfirmCameraActivity.class);
            confirm.putExtra("Type", mType);
            confirm.putExtra("isCanDraw", mIsCanDraw);
            startActivityForResult(confirm, REQUEST_CONFIRM);
        } else if (requestCode == REQUEST_CONFIRM) {
            if (resultCode == RESULT_OK && data != null) {
                if (mResult != null) {
                    mResult.onTakeSuccess(data.getStringExtra("result"));
                }
                finish();
            } else if (resultCode == 999) {
                finish();
            } else {
                openCamera();
            }
        }
    }

    /**
     * Writes the time and the location's lines at the bottom left of the photo.
     */
    private Bitmap stamp(Bitmap photo) {
        // Decoded bitmaps are usually immutable, so drawing needs a mutable copy.
        Bitmap stamped = photo.copy(Bitmap.Config.ARGB_8888, true);
        List<String> lines = new ArrayList<>();
        lines.add(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        for (String line : new String[]{mLocation.functionName, mLocation.projectName, mLocation.Name, mLocation.Addr}) {
            // Empty or null location parts are left out, so no blank lines are drawn.
            if (!TextUtils.isEmpty(line)) {
                lines.add(line);
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        // Text size is one 24th of the width and at least 12 px, e.g. 100 px on a photo 2400 px
        // wide.
        paint.setTextSize(Math.max(12, stamped.getWidth() / 24f));
        Canvas canvas = new Canvas(stamped);
        // Places the first baseline so that the last one falls half a line above the bottom. With
        // height 3200, size 100 and 3 lines, the baselines are 2950, 3050 and 3150, and x is 50.
        float y = stamped.getHeight() - paint.getTextSize() * (lines.size() - 1) - paint.getTextSize() / 2;
        for (String line : lines) {
            canvas.drawText(line, paint.getTextSize() / 2, y, paint);
            y += paint.getTextSize();
        }
        return stamped;
    }
}

package com.brirador.wygljava.agent.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.brirador.delegate.camera.ConfirmCameraActivity;
import com.brirador.delegate.camera.TransmitPhotoBean;
import com.brirador.delegate.globle.FileProvider7;
import com.brirador.wygljava.agent.data.entity.common.LocationE;

import net.yazeed44.imagepicker.model.ImageEntry;
import net.yazeed44.imagepicker.util.Picker;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 多媒体采集: takes a photo with the camera, picks images from the gallery, records audio or
 * lets the user sign on a blank sheet. Camera and audio results come back through the caller's
 * onActivityResult (getMediaTakeResult, getFromTakePhoto, getFromAudio); picking and drawing
 * answer their listener.
 */
public class MediaTaker {

    public static final int REQUEST_TAKE_IMAGE = 0x4D11;
    public static final int REQUEST_AUDIO = 0x4D12;

    /** The watermark kind, the fix it shows and whether it shows the time. */
    private int mWaterMark;
    private LocationE mLocation;
    private boolean mShowTime;
    private String mPhotoPath;
    private OnMediaTakeListener mListener;

    public interface OnMediaTakeListener {
        void pickImageResult(ArrayList<ImageEntry> entries);

        void takeImageResult(String filePath);

        void audioRecordResult(String filePath);

        void videoRecordResult(String filePath);

        void drawResult(String filePath);

        void onTakeFinish();
    }

    public interface OnImagePickListener {
        void pickImageResult(ArrayList<ImageEntry> selectedImages);
    }

    public interface OnDrawListener {
        void drawResult(String fileName);
    }

    public MediaTaker() {
    }

    public MediaTaker(int waterMark, LocationE location, boolean showTime) {
        mWaterMark = waterMark;
        mLocation = location;
        mShowTime = showTime;
    }

    public void setOnMediaTakeListener(OnMediaTakeListener listener) {
        mListener = listener;
    }

    public void takeImage(Activity activity) {
        takeImage(activity, REQUEST_TAKE_IMAGE);
    }

    /** Opens the camera; the photo is written to a new file in the app's photo folder. */
    public void takeImage(Activity activity, int requestCode) {
        File dir = activity.getExternalFilesDir("photo");
        File file = new File(dir == null ? activity.getFilesDir() : dir, System.currentTimeMillis() + ".jpg");
        mPhotoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The photo the last takeImage wrote, with its watermark when one is set. */
    public String getFromTakePhoto(Intent intent) {
        stamp();
        return mPhotoPath;
    }

    /**
     * Watermark: writes the time (when shown) and the fix's function, project, name and address at
     * the bottom left of the taken photo.
     */
    private void stamp() {
        Bitmap photo = mWaterMark == 0 || mPhotoPath == null ? null : BitmapFactory.decodeFile(mPhotoPath);
        if (photo == null) {
            return;
        }
        List<String> lines = new ArrayList<>();
        if (mShowTime) {
            lines.add(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        }
        for (String line : mLocation == null ? new String[0] : new String[]{mLocation.functionName, mLocation.projectName, mLocation.Name, mLocation.Addr}) {
            if (!TextUtils.isEmpty(line)) {
                lines.add(line);
            }
        }
        Bitmap stamped = photo.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        paint.setTextSize(Math.max(12, stamped.getWidth() / 24f));
        Canvas canvas = new Canvas(stamped);
        float y = stamped.getHeight() - paint.getTextSize() * (lines.size() - 1) - paint.getTextSize() / 2;
        for (String line : lines) {
            canvas.drawText(line, paint.getTextSize() / 2, y, paint);
            y += paint.getTextSize();
        }
        try (FileOutputStream out = new FileOutputStream(mPhotoPath)) {
            stamped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // the photo stays as the camera wrote it
        }
    }

    public void audioRecord(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), requestCode);
    }

    /** The recorded file's path, from the recorder's answer. */
    public String getFromAudio(Context context, Intent intent) {
        if (intent == null || intent.getData() == null) {
            return null;
        }
        Uri uri = intent.getData();
        String path = uri.getPath();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /** Up to limit images from the gallery. */
    public void pickImage(Activity activity, int limit, final OnImagePickListener listener) {
        new Picker.Builder(activity, new Picker.PickListener() {
            @Override
            public void onPickedSuccessfully(ArrayList<ImageEntry> images) {
                listener.pickImageResult(images);
            }

            @Override
            public void onCancel() {
            }
        }, 0).setPickMode(Picker.PickMode.MULTIPLE_IMAGES).setLimit(limit).build().startActivity();
    }

    /** A blank sheet to sign on; the signed picture's file goes to the listener. */
    public void draw(Activity activity, OnDrawListener listener) {
        DrawActivity.sPending = listener;
        activity.startActivity(new Intent(activity, DrawActivity.class));
    }

    /** Hands a camera or audio result of this taker to the listener. */
    public void getMediaTakeResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || mListener == null) {
            return;
        }
        if (requestCode == REQUEST_TAKE_IMAGE && mPhotoPath != null) {
            mListener.takeImageResult(getFromTakePhoto(data));
            mListener.onTakeFinish();
        } else if (requestCode == REQUEST_AUDIO) {
            String path = getFromAudio(activity, data);
            if (path != null) {
                mListener.audioRecordResult(path);
                mListener.onTakeFinish();
            }
        }
    }

    /** Opens the drawing screen on a white sheet and hands on the saved picture. */
    public static class DrawActivity extends Activity {
        static OnDrawListener sPending;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bitmap sheet = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
            sheet.eraseColor(Color.WHITE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            sheet.compress(Bitmap.CompressFormat.JPEG, 90, out);
            EventBus.getDefault().postSticky(new TransmitPhotoBean(out.toByteArray()));
            Intent intent = new Intent(this, ConfirmCameraActivity.class);
            intent.putExtra("isCanDraw", true);
            startActivityForResult(intent, 1);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            OnDrawListener listener = sPending;
            sPending = null;
            if (resultCode == RESULT_OK && data != null && listener != null) {
                listener.drawResult(data.getStringExtra("result"));
            }
            finish();
        }
    }
}

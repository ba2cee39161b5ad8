/*
 * Answers a web page's file chooser with one image, using a process-wide singleton. The host
 * stores the page's pending callback in mUploadMessage or mUploadCallbackAboveL, then calls
 * showOptions. It must also forward its activity results to onActivityResult. The chosen option
 * starts the camera or a content picker for a result. The outcome, or null on cancel or failure,
 * goes to the stored callback through deliver, which then clears both callbacks.
 */
package com.brirador.rcwz.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import java.io.File;

/**
 * Gives a web page's file input a picture: taken with the camera or picked from the album.
 */
public class WebCameraHelper {

    private static final int REQUEST_CAMERA = 0x5701;
    private static final int REQUEST_ALBUM = 0x5702;
    /**
     * A single shared instance, so the callbacks and mPhotoUri set on one screen are seen by
     * whichever screen later forwards the result.
     */
    private static final WebCameraHelper INSTANCE = new WebCameraHelper();

    /** The page's callback on Android below 5. */
    public ValueCallback<Uri> mUploadMessage;
    /** The page's callback from Android 5 on. */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * The file the camera was told to write. The camera result is read from here, not from the
     * returned intent.
     */
    private Uri mPhotoUri;

    public static WebCameraHelper getInstance() {
        return INSTANCE;
    }

    /** Asks camera or album; leaving the choice gives the page no file. */
    public void showOptions(final Activity activity) {
        new android.app.AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // Named by the current time in ms under the app's own external
                            // pictures folder, so each shot gets a new file.
                            File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                            mPhotoUri = Uri.fromFile(file);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
                            activity.startActivityForResult(intent, REQUEST_CAMERA);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            activity.startActivityForResult(intent, REQUEST_ALBUM);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Backing out of the dialog still answers the page, with no file.
                        deliver(null);
                    }
                })
                .show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        // Other request codes are ignored, so the host can forward every result here.
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
            return;
        }
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK) {
            // Any result other than OK, such as leaving the camera without a shot, gives null.
            uri = requestCode == REQUEST_CAMERA ? mPhotoUri : data == null ? null : data.getData();
        }
        deliver(uri);
    }

    private void deliver(Uri uri) {
        if (mUploadCallbackAboveL != null) {
            // The array callback wins when both are set. A null uri is passed as a null array, not
            // as an array holding null.
            mUploadCallbackAboveL.onReceiveValue(uri == null ? null : new Uri[]{uri});
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(uri);
        }
        // Both callbacks are cleared after one delivery, so a repeated result answers no callback
        // a second time.
        mUploadCallbackAboveL = null;
        mUploadMessage = null;
    }
}

package net.yazeed44.imagepicker.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import net.yazeed44.imagepicker.model.ImageEntry;

import java.util.ArrayList;

/**
 * Stand-in for the image picker library (not served): startActivity() opens the device's own
 * image chooser (ACTION_GET_CONTENT, several images in multiple mode) through PickerActivity and
 * hands the listener the paths of the chosen images, at most the limit. The look settings are
 * kept only as values.
 */
public class Picker {

    public enum PickMode {
        SINGLE_IMAGE, MULTIPLE_IMAGES
    }

    public interface PickListener {
        void onPickedSuccessfully(ArrayList<ImageEntry> images);

        void onCancel();
    }

    static PickListener sPending;
    static int sLimit;

    private final Builder mBuilder;

    private Picker(Builder builder) {
        mBuilder = builder;
    }

    public void startActivity() {
        sPending = mBuilder.mListener;
        sLimit = mBuilder.mPickMode == PickMode.SINGLE_IMAGE ? 1 : mBuilder.mLimit;
        Intent intent = new Intent(mBuilder.mContext, PickerActivity.class);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, sLimit != 1);
        if (!(mBuilder.mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mBuilder.mContext.startActivity(intent);
    }

    public static class Builder {
        private final Context mContext;
        private final PickListener mListener;
        private PickMode mPickMode = PickMode.SINGLE_IMAGE;
        private int mLimit = Integer.MAX_VALUE;

        /**
         * The theme resource id is ignored here, while the library styles its own picker screens
         * with it.
         */
        public Builder(Context context, PickListener listener, int themeResId) {
            mContext = context;
            mListener = listener;
        }

        /**
         * Does nothing here, as the chooser is the device's own; in the library this drops its
         * camera capture option.
         */
        public Builder disableCaptureImageFromCamera() {
            return this;
        }

        public Builder setFabBackgroundColor(int color) {
            return this;
        }

        public Builder setFabBackgroundColorWhenPressed(int color) {
            return this;
        }

        public Builder setDoneFabIconTintColor(int color) {
            return this;
        }

        public Builder setImageBackgroundColorWhenChecked(int color) {
            return this;
        }

        public Builder setPickMode(PickMode pickMode) {
            mPickMode = pickMode;
            return this;
        }

        public Builder setLimit(int limit) {
            mLimit = limit;
            return this;
        }

        public Picker build() {
            return new Picker(this);
        }
    }

    /**
     * Hosts the device chooser and turns its answer into file paths.
     */
    public static class PickerActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
            startActivityForResult(intent, 1);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            PickListener listener = sPending;
            sPending = null;
            ArrayList<ImageEntry> images = new ArrayList<>();
            if (resultCode == RESULT_OK && data != null) {
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        addImage(images, data.getClipData().getItemAt(i).getUri());
                    }
                } else {
                    addImage(images, data.getData());
                }
            }
            if (listener != null) {
                if (images.isEmpty()) {
                    listener.onCancel();
                } else {
                    listener.onPickedSuccessfully(images);
                }
            }
            finish();
        }

        private void addImage(ArrayList<ImageEntry> images, Uri uri) {
            if (uri == null || images.size() >= sLimit) {
                return;
            }
            // Falls back to the URI's own path when the media store gives no file path, so a
            // returned path need not name a file, whereas the library lists images from the media
            // store and hands back their file paths.
            String path = uri.getPath();
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
            images.add(new ImageEntry(path));
        }
    }
}

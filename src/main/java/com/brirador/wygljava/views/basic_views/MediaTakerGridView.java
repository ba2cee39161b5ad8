package com.brirador.wygljava.views.basic_views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.brirador.delegate.globle.FileProvider7;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.util.MediaTaker;

import net.yazeed44.imagepicker.model.ImageEntry;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片格: the adapter's pictures followed by its take-photo tile. The tile takes a photo with the
 * camera (or, when taking is off, picks one from the gallery) until the grid holds the most
 * allowed; the result comes back through getMeidaPath and joins the adapter.
 */
public class MediaTakerGridView extends GridView {

    public static final int REQUEST_TAKE_PHOTO = 0x4D01;
    public static final int REQUEST_PICK_IMAGE = 0x4D02;

    private Activity mActivity;
    private GridImageAdapter mAdapter;
    private boolean mCanTakePhoto;
    private boolean mCanPickImage;
    private int mMaxCount;
    private boolean mReadOnly;
    private String mPhotoPath;
    /** The watermark kind, the fix it shows and whether it shows the time (setOption). */
    private int mWaterMark;
    private LocationE mLocation;
    private boolean mShowTime;
    private MediaTaker.OnMediaTakeListener mTakeListener;
    private OnRemoveListener mRemoveListener;

    /** A long press on a picture asks its removal. */
    public interface OnRemoveListener {
        void remove(int index);
    }

    public MediaTakerGridView(Context context) {
        super(context);
    }

    public MediaTakerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOption(int waterMark, LocationE location, boolean showTime) {
        mWaterMark = waterMark;
        mLocation = location;
        mShowTime = showTime;
    }

    public void setMeidaAdapter(Activity activity, boolean takePhoto, boolean pickImage, boolean audio, boolean video,
                                int maxCount, GridImageAdapter adapter) {
        setMeidaAdapter(activity, takePhoto, pickImage, audio, video, maxCount, adapter, false);
    }

    /** readOnly: the pictures show, nothing can be added. */
    public void setMeidaAdapter(Activity activity, boolean takePhoto, boolean pickImage, boolean audio, boolean video,
                                int maxCount, GridImageAdapter adapter, boolean readOnly) {
        mActivity = activity;
        mCanTakePhoto = takePhoto;
        mCanPickImage = pickImage;
        mMaxCount = maxCount;
        mReadOnly = readOnly;
        mAdapter = adapter;
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= mAdapter.getFileNames().size()) {
                    addMedia();
                }
            }
        });
    }

    /** draw: a signature can be added (the tile still takes or picks first). */
    public void setMeidaAdapter(Activity activity, boolean takePhoto, boolean pickImage, boolean audio, boolean video,
                                boolean draw, int maxCount, GridImageAdapter adapter, boolean readOnly) {
        setMeidaAdapter(activity, takePhoto, pickImage, audio, video, maxCount, adapter, readOnly);
    }

    /** With a listener the taken or picked pictures go to it instead of straight into the adapter. */
    public void setOnMediaTakeListener(MediaTaker.OnMediaTakeListener listener) {
        mTakeListener = listener;
    }

    public void setOnMediaRemoveListener(OnRemoveListener listener) {
        mRemoveListener = listener;
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mReadOnly || mRemoveListener == null || position >= mAdapter.getFileNames().size()) {
                    return false;
                }
                mRemoveListener.remove(position);
                return true;
            }
        });
    }

    public void setMeidaAdapter(Activity activity, boolean takePhoto, boolean pickImage, boolean audio, boolean video,
                                int maxCount, GridImageAdapter adapter, int waterMark, LocationE location, boolean showTime) {
        setOption(waterMark, location, showTime);
        setMeidaAdapter(activity, takePhoto, pickImage, audio, video, maxCount, adapter);
    }

    private void addMedia() {
        if (mReadOnly) {
            return;
        }
        if (mAdapter.getFileNames().size() >= mMaxCount) {
            Toast.makeText(mActivity, "最多" + mMaxCount + "张", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mCanTakePhoto) {
            File dir = mActivity.getExternalFilesDir("photo");
            File file = new File(dir == null ? mActivity.getFilesDir() : dir, System.currentTimeMillis() + ".jpg");
            mPhotoPath = file.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(mActivity, file));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            mActivity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } else if (mCanPickImage) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            mActivity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    /** Hands the taken or picked picture to the adapter; other results are not this grid's. */
    public void getMeidaPath(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_TAKE_PHOTO) {
            path = mPhotoPath;
        } else if (requestCode == REQUEST_PICK_IMAGE && data != null && data.getData() != null) {
            path = data.getData().getPath();
        }
        if (path != null && mTakeListener != null) {
            if (requestCode == REQUEST_TAKE_PHOTO) {
                mTakeListener.takeImageResult(path);
            } else {
                ArrayList<ImageEntry> entries = new ArrayList<>();
                entries.add(new ImageEntry(path));
                mTakeListener.pickImageResult(entries);
            }
            mTakeListener.onTakeFinish();
        } else if (path != null) {
            mAdapter.addOneItem(path);
            mAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Shows an adapter's files in a grid. A tap past the last file opens a menu of the add methods the
 * caller enabled, unless the grid is read-only or full. Taking, recording and signing go through
 * the current MediaTaker, and picking goes through the system gallery. Results come back through
 * getMeidaPath, which the host activity calls from its onActivityResult and which signing calls
 * directly. Each path goes to the take listener when one is set, otherwise into the adapter.
 * setMeidaAdapter must run before any tap, because the handlers read the adapter and activity it
 * stores.
 */
package com.brirador.wygljava.views.basic_views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.util.MediaTaker;

import net.yazeed44.imagepicker.model.ImageEntry;

import java.util.ArrayList;

/**
 * 图片格: the adapter's pictures followed by its add tile. The tile offers each way of adding that
 * its caller allows (拍照, 相册, 录音, 签字, as the service order detail's add menu does) until the
 * grid holds the most allowed; the result comes back through getMeidaPath and joins the adapter.
 */
public class MediaTakerGridView extends GridView {

    /**
     * These codes are passed with each add method and matched again in getMeidaPath; a host
     * request code equal to one of them would be read as this grid's result.
     */
    public static final int REQUEST_TAKE_PHOTO = 0x4D01;
    public static final int REQUEST_PICK_IMAGE = 0x4D02;
    public static final int REQUEST_RECORD_AUDIO = 0x4D03;
    public static final int REQUEST_DRAW = 0x4D04;

    private Activity mActivity;
    private GridImageAdapter mAdapter;
    private boolean mCanTakePhoto;
    private boolean mCanPickImage;
    private boolean mCanRecordAudio;
    private boolean mCanDraw;
    private int mMaxCount;
    private boolean mReadOnly;
    /**
     * Replaced by setOption; the tap handlers and getMeidaPath use whichever taker is current.
     */
    private MediaTaker mMediaTaker = new MediaTaker();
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
        // The options go to a new taker built with them, which later takes and results then use.
        mMediaTaker = new MediaTaker(waterMark, location, showTime);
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
        mCanRecordAudio = audio;
        mMaxCount = maxCount;
        mReadOnly = readOnly;
        mAdapter = adapter;
        // Positions below the file count are pictures, and the add tile comes right after them:
        // with three files a tap at 3 opens the add menu, while taps at 0 to 2 do nothing here.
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

    /** draw: a signature can be added. */
    public void setMeidaAdapter(Activity activity, boolean takePhoto, boolean pickImage, boolean audio, boolean video,
                                boolean draw, int maxCount, GridImageAdapter adapter, boolean readOnly) {
        // Calls the eight-argument version first and sets mCanDraw afterwards; the other overloads
        // never touch mCanDraw, so it keeps any earlier value.
        setMeidaAdapter(activity, takePhoto, pickImage, audio, video, maxCount, adapter, readOnly);
        mCanDraw = draw;
    }

    /** With a listener the taken or picked pictures go to it instead of straight into the adapter. */
    public void setOnMediaTakeListener(MediaTaker.OnMediaTakeListener listener) {
        mTakeListener = listener;
    }

    public void setOnMediaRemoveListener(OnRemoveListener listener) {
        mRemoveListener = listener;
        // The long-press handler is only installed here, so until a remove listener is set a long
        // press does nothing.
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the press unconsumed for read-only grids, a missing
                // listener and the add tile. The listener only gets the index and must do the
                // removal itself, since the grid changes nothing here.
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
        // Options come first, so the taker is built with them before the adapter is set.
        setOption(waterMark, location, showTime);
        setMeidaAdapter(activity, takePhoto, pickImage, audio, video, maxCount, adapter);
    }

    private void addMedia() {
        if (mReadOnly) {
            return;
        }
        // Full means at least mMaxCount files: with a limit of 9 and 9 files the toast reads 最多9张
        // and no menu opens.
        if (mAdapter.getFileNames().size() >= mMaxCount) {
            Toast.makeText(mActivity, "最多" + mMaxCount + "张", Toast.LENGTH_SHORT).show();
            return;
        }
        ItemAlertDialog.ItemBuilder builder = new ItemAlertDialog.ItemBuilder(mActivity);
        if (mCanTakePhoto) {
            builder.addItem("拍照", new ItemAlertDialog.ItemBuilder.Callback() {
                @Override
                public void onItemClick(String value) {
                    mMediaTaker.takeImage(mActivity, REQUEST_TAKE_PHOTO);
                }
            });
        }
        if (mCanPickImage) {
            builder.addItem("相册", new ItemAlertDialog.ItemBuilder.Callback() {
                @Override
                public void onItemClick(String value) {
                    // The gallery's answer reaches mActivity's onActivityResult, not this view,
                    // and only arrives here if it is forwarded to getMeidaPath.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    mActivity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
                }
            });
        }
        if (mCanRecordAudio) {
            builder.addItem("录音", new ItemAlertDialog.ItemBuilder.Callback() {
                @Override
                public void onItemClick(String value) {
                    mMediaTaker.audioRecord(mActivity, REQUEST_RECORD_AUDIO);
                }
            });
        }
        if (mCanDraw) {
            builder.addItem("签字", new ItemAlertDialog.ItemBuilder.Callback() {
                @Override
                public void onItemClick(String value) {
                    mMediaTaker.draw(mActivity, new MediaTaker.OnDrawListener() {
                        @Override
                        public void drawResult(String fileName) {
                            // A signature comes back by callback, so it is wrapped in a built OK
                            // result carrying FilePath and sent down the same path as activity
                            // results.
                            getMeidaPath(REQUEST_DRAW, Activity.RESULT_OK, new Intent().putExtra("FilePath", fileName));
                        }
                    });
                }
            });
        }
        // With no add method enabled, the dialog opens with no rows.
        builder.show();
    }

    /** Hands the taken, picked, recorded or signed file on; other results are not this grid's. */
    public void getMeidaPath(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped before any request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_TAKE_PHOTO) {
            path = mMediaTaker.getFromTakePhoto(data);
        } else if (requestCode == REQUEST_PICK_IMAGE && data != null && data.getData() != null) {
            path = getPickedPath(data.getData());
        } else if (requestCode == REQUEST_RECORD_AUDIO) {
            path = mMediaTaker.getFromAudio(mActivity, data);
        } else if (requestCode == REQUEST_DRAW) {
            path = data.getStringExtra("FilePath");
        }
        // With a listener, each result is reported by its kind and the adapter is left alone. A
        // pick is wrapped as a one-entry ImageEntry list, and onTakeFinish follows every reported
        // result.
        if (path != null && mTakeListener != null) {
            if (requestCode == REQUEST_TAKE_PHOTO) {
                mTakeListener.takeImageResult(path);
            } else if (requestCode == REQUEST_RECORD_AUDIO) {
                mTakeListener.audioRecordResult(path);
            } else if (requestCode == REQUEST_DRAW) {
                mTakeListener.drawResult(path);
            } else {
                ArrayList<ImageEntry> entries = new ArrayList<>();
                entries.add(new ImageEntry(path));
                mTakeListener.pickImageResult(entries);
            }
            mTakeListener.onTakeFinish();
        } else if (path != null) {
            // Without a listener the path joins the adapter and the grid redraws, which moves the
            // add tile one place on.
            mAdapter.addOneItem(path);
            mAdapter.notifyDataSetChanged();
        }
    }

    /** The file path behind a picked picture's URI, or null when the gallery gives none. */
    private String getPickedPath(Uri uri) {
        // A file URI already holds the path; any other URI is looked up in the media store's DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContext().getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // Returns null when the column is missing or the cursor has no row; the finally block
            // closes the cursor on every return.
            return index >= 0 && cursor.moveToFirst() ? cursor.getString(index) : null;
        } finally {
            cursor.close();
        }
    }
}

/*
 * Shows one recorded audio clip with its length, lets the user play it and, in RECORD mode, record
 * a new one or remove it. onFinishInflate inflates the clip layout and applies the mode, so
 * setMode and setRecordFile need it to have run. The record button asks for microphone and storage
 * permissions through the Activity given to setActivity, then adds an AudioRecordView to the
 * window's decor view. On success or failure, that view's listener removes the overlay and
 * notifies OnAudioPlayListener, and on success it also stores the clip. Playback goes through the
 * shared MediaManager, and a static weak reference records which view started it.
 */
package com.brirador.delegate.widget.audio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirador.core.permission.PermissionHelper;
import com.brirador.delegate.R;
import com.brirador.delegate.utils.MediaManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class AudioPlayView extends FrameLayout {

    public static final int RECORD = 1;
    public static final int PLAY = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RECORD, PLAY})
    public @interface AudioRecordMode {
    }

    /**
     * Defaults to RECORD; the constructor replaces it only when apvMode is present in the layout.
     */
    private int mMode = RECORD;

    private String mRecordFile;
    private float mLength;

    private View ivRecord;
    private View ivRemoveRecordFile;
    private TextView tvRecordFileLength;
    private View viewRecordAnim;
    private View rlRecordFile;


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // attachToRoot is false and the view is added explicitly, so mContainer holds the inflated
        // root rather than this view.
        mContainer = LayoutInflater.from(getContext()).inflate(R.layout.layout_record_file, this, false);
        addView(mContainer);

        ivRecord = mContainer.findViewById(R.id.iv_record);
        ivRemoveRecordFile = mContainer.findViewById(R.id.iv_remove_record_file);
        tvRecordFileLength = (TextView) mContainer.findViewById(R.id.tv_record_file_length);
        viewRecordAnim = mContainer.findViewById(R.id.view_record_anim);
        rlRecordFile = mContainer.findViewById(R.id.rl_record_file);
        setMode(mMode);
        // Starts empty: the clip row is hidden and the length label is cleared.
        setRecordFile("", 0f);
    }

    /**
     * Values other than RECORD or PLAY leave the buttons' visibility as it was; every call sets
     * the click listeners again, replacing the previous ones.
     */
    public void setMode(int mode) {
        this.mMode = mode;
        switch (mMode) {
            case RECORD:
                ivRecord.setVisibility(VISIBLE);
                ivRemoveRecordFile.setVisibility(VISIBLE);
                break;
            case PLAY:
                ivRecord.setVisibility(GONE);
                ivRemoveRecordFile.setVisibility(GONE);
                break;
        }

        mContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the frame animation runs, further clicks are ignored, so a playing clip is
                // not restarted.
                if (mAnim != null && mAnim.isRunning()) {
                    return;
                }
                // The animation starts only when this view plays the file itself. If onPlayClick
                // returns true, both the animation and play() are skipped.
                if (onAudioPlayListener != null) {
                    if (onAudioPlayListener.onPlayClick(mRecordFile)) {
                        return;
                    }
                }
                startAnim();
                play();
            }
        });

        ivRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without setActivity this click does nothing, since the permission request needs
                // an Activity.
                if (mActivityRef != null) {
                    PermissionHelper.requestPermission(mActivityRef.get(),
                            new String[]{
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            },
                            new PermissionHelper.OnRequestPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    showRecordView();
                                }

                                @Override
                                public void onPermissionDenied() {
                                    PermissionHelper.showTipsDialog(mActivityRef.get());
                                }
                            });
                }
            }
        });
        ivRemoveRecordFile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only this view's path, length and label; the file itself is not touched
                // here.
                setRecordFile("", 0f);
            }
        });

    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioPlayView);
        if (typedArray.hasValue(R.styleable.AudioPlayView_apvMode)) {
            mMode = typedArray.getInt(R.styleable.AudioPlayView_apvMode, mMode);
        }
        typedArray.recycle();
        init();
    }

    private FrameLayout mDecorView;
    private Window mWindow;
    private AudioRecordView mAudioRecordView;
    private boolean isShowRecord;

    private void init() {
        // One overlay instance is created per view and reused for every recording.
        mAudioRecordView = new AudioRecordView(getContext());
        mAudioRecordView.setAudioRecordListener(new AudioRecordListener() {
            @Override
            public void onRecordSuccess(String filePath, float seconds) {
                // The overlay is taken down before the result is applied, on both success and
                // failure.
                removeRecord();
                Log.d("TAG", "filePath = " + filePath + "\n" + "seconds = " + seconds);
                setRecordFile(filePath, seconds);
                if (onAudioPlayListener != null) {
                    onAudioPlayListener.onRecordSuccess(filePath, seconds);
                }
            }

            @Override
            public void onRecordFail(int errorCode) {
                removeRecord();
                if (onAudioPlayListener != null) {
                    onAudioPlayListener.onRecordFail(errorCode);
                }
            }
        });
    }

    private void removeRecord() {
        if (mDecorView != null) {
            mDecorView.removeView(mAudioRecordView);
        }
        isShowRecord = false;
    }

    /**
     * The window and its decor view are looked up once and cached; if no Window is found, the call
     * throws instead of adding the overlay.
     */
    private void showRecordView() {
        if (mWindow == null) {
            mWindow = getWindowFromReflection((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
            mDecorView = mWindow == null ? null : (FrameLayout) mWindow.getDecorView();
        }
        if (mWindow == null) {
            throw new RuntimeException("Get window from WindowManager fail");
        }
        mDecorView.addView(mAudioRecordView);
        isShowRecord = true;
    }

    /**
     * Scans the fields declared on the WindowManager's runtime class, makes each accessible, and
     * returns the first whose type name equals Window's; unreadable fields are skipped, and null
     * means none matched.
     */
    private Window getWindowFromReflection(WindowManager manager) {
        for (Field field : manager.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            if (field.getType().getName().equals(Window.class.getName())) {
                try {
                    return (Window) field.get(manager);
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return null;
    }

    private WeakReference<Activity> mActivityRef;

    public void setActivity(Activity activity) {
        this.mActivityRef = new WeakReference<Activity>(activity);
    }

    /**
     * True from the moment the overlay is added until removeRecord or closeRecord takes it down.
     */
    public boolean isShowRecord() {
        return isShowRecord;
    }

    public void closeRecord() {
        removeRecord();
    }

    private View mContainer;
    private AnimationDrawable mAnim;
    /**
     * Static so every AudioPlayView sees the same value; held weakly so a detached view can still
     * be collected.
     */
    private static WeakReference<AudioPlayView> sPlayingView;

    /**
     * Does nothing for an empty path; otherwise it marks this view as the current player before
     * handing the file to MediaManager.
     */
    private void play() {
        if (TextUtils.isEmpty(mRecordFile)) {
            return;
        }
        sPlayingView = new WeakReference<AudioPlayView>(this);
        MediaManager.playSound(mRecordFile, new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the shared player is released, and the view swaps the animation
                // for a static background image.
                MediaManager.release();
                mAnim.stop();
                mAnim = null;
                viewRecordAnim.setBackgroundResource(R.drawable.wo_icon_record_file_anim3);
            }
        });
    }

    /**
     * Swaps in the animation background and starts it; play() stops it when the clip completes.
     */
    public void startAnim() {
        if (TextUtils.isEmpty(mRecordFile)) {
            return;
        }
        viewRecordAnim.setBackgroundResource(R.drawable.anim_wo_record);
        mAnim = (AnimationDrawable) viewRecordAnim.getBackground();
        mAnim.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching releases the player unless another view is using it, and drops any
        // animation, so the next click starts fresh.
        AudioPlayView playingView = sPlayingView == null ? null : sPlayingView.get();
        if (playingView == null || playingView == this) {
            MediaManager.release();
        }
        if (mAnim != null && mAnim.isRunning()) {
            mAnim.stop();
        }
        mAnim = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pauses the shared player whichever view started it.
        MediaManager.pause();
    }


    public void setRecordFile(String recordFile, float length) {
        this.mRecordFile = recordFile;
        this.mLength = length;
        // INVISIBLE rather than GONE keeps the row's space in the layout while no clip is set.
        rlRecordFile.setVisibility(!TextUtils.isEmpty(mRecordFile) ? VISIBLE : INVISIBLE);
        if (length > 0) {
            // The label is the integer part plus one with a trailing quote mark: 2.3 seconds shows
            // 3", and exactly 2.0 also shows 3".
            tvRecordFileLength.setText(((int) (length + 1)) + "\"");
        } else {
            tvRecordFileLength.setText("");
        }
    }

    public String getRecordFile() {
        return mRecordFile;
    }

    public float getRecordLength() {
        return mLength;
    }

    private OnAudioPlayListener onAudioPlayListener;

    public void setOnAudioPlayListener(OnAudioPlayListener onAudioPlayListener) {
        this.onAudioPlayListener = onAudioPlayListener;
    }

    public interface OnAudioPlayListener {
        void onRecordSuccess(String filePath, float seconds);

        void onRecordFail(int errorCode);

        boolean onPlayClick(String recordFile);
    }
}

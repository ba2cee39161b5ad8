/*
 * Press-and-hold voice recording button that reports results through AudioRecordListener. Touch
 * down asks AudioManager to prepare; its wellPrepared callback posts MSG_AUDIO_PREPARED, which
 * shows the recording dialog and starts a pooled loop that adds 0.1 to mTime every 100 ms and
 * posts voice-level, countdown and too-long messages back to mHandler. Moving the finger out of
 * bounds switches to the cancel state, and lifting it chooses between too short, cancelled and
 * success before reset clears the flags and timer. isRecording and mTime are shared between the
 * handler thread and the loop, and both reset and the loop's increment lock on the view. Detaching
 * cancels any recording in progress and drops all pending messages.
 */
package com.brirador.delegate.widget.audio;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirador.core.utils.LogUtil;
import com.brirador.core.utils.PathUtil;
import com.brirador.delegate.R;
import com.brirador.delegate.globle.ThreadPoolUtil;

import java.io.File;

public class AudioRecordView extends FrameLayout implements AudioManager.AudioStateListener {

    private static final String TAG = AudioRecordView.class.getSimpleName();

    private static final int MSG_AUDIO_PREPARED = 1000;// 准备完毕
    private static final int MSG_VOICE_CHANGE = 1001;// 音量变化
    private static final int MSG_DIALOG_DISMISS = 1002;// 录音取消关闭dialog
    private static final int MSG_TOO_LONG = 1003;// 录音时长过长
    /**
     * Posted by the loop on every tick between 50 and 60 seconds to show the remaining seconds.
     */
    private static final int MSG_TIME_DOWN = 1004;
    /**
     * Posted 800 ms after a too-short release; a new press runs the cancel at once instead of
     * waiting.
     */
    private static final int MSG_AUDIO_CANCEL = 1005;

    private static final int NORMAL_STATE = 1;// 普通状态
    private static final int RECORDING_STATE = 2;// 录音状态
    private static final int CANCEL_STATE = 3;// 取消状态
    /**
     * Pixels the finger may go past the top or bottom edge before the gesture counts as
     * cancelling.
     */
    private static final int DISTANCE_Y_CANCEL = 100;// 手指向上滑动的距离

    private View mChildView;

    /**
     * 录音初始化
     */
    private AudioDialogManager mDialog;// dialog管理类
    private AudioManager mAudioManager;// 录音管理类

    private int currentState = NORMAL_STATE;// 默认为普通状态
    /**
     * Volatile because the pooled loop reads it while the handler thread sets and clears it.
     */
    private volatile boolean isRecording;

    /**
     * True once preparedAudio has been requested for the current press, so a press prepares at
     * most once.
     */
    private boolean mReady;
    /**
     * Elapsed recording time in seconds, advanced in 0.1 steps by the loop and compared against 1,
     * 50, 59 and 60.
     */
    private volatile float mTime;

    private AudioRecordListener mAudioRecordListener;

    /**
     * A Handler built with no Looper argument uses the constructing thread's looper, so all dialog
     * work below runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_AUDIO_PREPARED:
                    mDialog.showRecordingDialog(AudioRecordView.this);
                    isRecording = true;
                    ThreadPoolUtil.getInstance().getGlobalThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            while (isRecording) {
                                try {
                                    Thread.sleep(100);
                                    // Checking isRecording under the same lock as reset keeps a
                                    // tick that wakes after reset from adding 0.1 to the cleared
                                    // time.
                                    synchronized (AudioRecordView.this) {
                                        if (!isRecording) {
                                            break;
                                        }
                                        mTime = mTime + 0.1f;
                                    }
                                    if (mTime > 50 && mTime < 60) {
                                        mHandler.sendEmptyMessage(MSG_TIME_DOWN);
                                    }
                                    // Past 60 seconds the loop stops itself and flags isToLong, so
                                    // the recording is finished as a success without waiting for
                                    // release.
                                    if (mTime > 60) {
                                        isToLong = true;
                                        mHandler.sendEmptyMessage(MSG_TOO_LONG);
                                        break;
                                    } else {
                                        mHandler.sendEmptyMessage(MSG_VOICE_CHANGE);
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    break;
                case MSG_VOICE_CHANGE:
                    mDialog.updVoiceLevel(mAudioManager.getVoiceLevel(8));
                    break;
                case MSG_DIALOG_DISMISS:
                    mDialog.dismissDialog();
                    break;
                case MSG_AUDIO_CANCEL:
                    mAudioManager.cancel();
                    break;
                case MSG_TOO_LONG:
                    // Pending countdown and duplicate too-long messages are dropped so no
                    // countdown update follows the dismissed dialog.
                    mHandler.removeMessages(MSG_TIME_DOWN);
                    mHandler.removeMessages(MSG_TOO_LONG);
                    vibrate(getContext(), 100);
                    mDialog.dismissDialog();
                    mAudioManager.release();
                    if (mAudioRecordListener != null) {
                        mAudioRecordListener.onRecordSuccess(mAudioManager.getCurrentFilePath(), mTime);
                    }
                    // isToLong stays set after this reset, so the next release only restores the
                    // button's look and reports nothing more.
                    reset();
                    break;
                case MSG_TIME_DOWN:
                    mHandler.removeMessages(MSG_TIME_DOWN);
                    // Whole seconds left, truncated: at mTime 52.3 this shows (int) 7.7 = 7.
                    mDialog.setTimeDown((int) (60 - mTime));
                    // Re-posts itself while under 59 seconds, so the countdown keeps refreshing
                    // alongside the loop's own posts.
                    if (mTime < 59) {
                        mHandler.sendEmptyMessage(MSG_TIME_DOWN);
                    }
                    break;
            }
        }
    };

    public AudioRecordView(Context context) {
        this(context, null);
    }

    public AudioRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 自定义的dialog管理类
        mDialog = new AudioDialogManager(context);
        // 设置语音存储位置
        String dir = PathUtil.getExternalStoragePath() + File.separator + "BriraDor" + File.separator + "record";
        Log.d(TAG, "录音文件目录--->" + dir);
        // 获取录音管理类实例
        mAudioManager = AudioManager.getInstance(dir);
        mAudioManager.setAudioStateListener(this);

        // Being clickable makes super.onTouchEvent return true for ACTION_DOWN, which keeps the
        // MOVE and UP events of the gesture coming to this view.
        setClickable(true);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
    }

    private View recordView, recordingView;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Inflating only once keeps a detach and reattach from adding a second copy of the layout.
        if (mChildView == null) {
            mChildView = LayoutInflater.from(getContext()).inflate(R.layout.layout_record_button_view, this, false);
            addView(mChildView);
            mChildView.findViewById(R.id.view_outside).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.d("-------------------->111");
                    if (mAudioRecordListener != null) {
                        mAudioRecordListener.onRecordFail(AudioRecordListener.RECORD_OUTSIDE);
                    }
                }
            });

            recordView = mChildView.findViewById(R.id.rl_record_wrap);
            recordingView = mChildView.findViewById(R.id.view_recording);
        }
        Log.d("TAG", "----->onAttachedToWindow");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        int y = ((int) event.getY());
        int x = ((int) event.getX());

        LogUtil.d("y = " + y + " getWidth = " + getHeight() + "  a = " + recordView.getHeight());

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A pending cancel or dismiss left by a too-short release is carried out
                // immediately so the old recording and dialog are closed before a new one begins.
                if (mHandler.hasMessages(MSG_AUDIO_CANCEL)) {
                    mHandler.removeMessages(MSG_AUDIO_CANCEL);
                    mAudioManager.cancel();
                }
                if (mHandler.hasMessages(MSG_DIALOG_DISMISS)) {
                    mHandler.removeMessages(MSG_DIALOG_DISMISS);
                    mDialog.dismissDialog();
                }
                Log.d(TAG,"开始录音");
                vibrate(getContext(), 200);
                recordingView.setVisibility(VISIBLE);
                recordView.setBackgroundColor(Color.parseColor("#CC000000"));
                updateState(RECORDING_STATE);
                // Only a request; recording and the timer start later, when wellPrepared posts
                // MSG_AUDIO_PREPARED.
                if (!mReady) {
                    mAudioManager.preparedAudio();
                    mReady = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored until preparation has finished and the loop is running.
                if (isRecording) {
                    // 根据x,y轴坐标判断是否取消
                    if (toCancel(x, y)) {
                        updateState(CANCEL_STATE);
                    } else {
                        updateState(RECORDING_STATE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // The too-long path already reported success and reset, so release only restores
                // the button's look.
                if (isToLong) {
                    isToLong = false;
                    reset();
                    recordingView.setVisibility(GONE);
                    recordView.setBackgroundColor(Color.parseColor("#FFF0F0F0"));
                    return super.onTouchEvent(event);
                }
                // Without a preparation request during this gesture there is nothing to stop or
                // report.
                if (!mReady) {
                    reset();
                    return super.onTouchEvent(event);
                }
                // Under one second, or released before preparation finished: the dialog shows its
                // notice, the recorder is cancelled after 800 ms and the dialog closes after 1300
                // ms.
                if (!isRecording || mTime < 1.0f) {
                    mDialog.tooShort();
                    mHandler.sendEmptyMessageDelayed(MSG_AUDIO_CANCEL, 800);
                    mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300);
                    if (mAudioRecordListener != null) {
                        mAudioRecordListener.onRecordFail(AudioRecordListener.RECORDING_TIME_TOO_SHORT);
                    }
                } else {
                    // A release above the recordView band cancels; with a view 600 high and
                    // recordView 150 high, any y below 450 cancels.
                    if (y < getHeight() - recordView.getHeight()) {
                        LogUtil.d("---------------");
                        mDialog.tooShort();
                        mAudioManager.cancel();
                        mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300);
                        if (mAudioRecordListener != null) {
                            mAudioRecordListener.onRecordFail(AudioRecordListener.RECORDING_CANCEL);
                        }
                    }else {
                        // Inside the band, the last state set by ACTION_MOVE decides whether the
                        // recording is kept or dropped.
                        if (currentState == RECORDING_STATE) {// 正常录制结束
                            mDialog.dismissDialog();
                            mAudioManager.release();

                            if (mAudioRecordListener != null) {
                                mAudioRecordListener.onRecordSuccess(mAudioManager.getCurrentFilePath(), mTime);
                            }
                        } else if (currentState == CANCEL_STATE) {
                            mDialog.dismissDialog();
                            mAudioManager.cancel();
                            if (mAudioRecordListener != null) {
                                mAudioRecordListener.onRecordFail(AudioRecordListener.RECORDING_CANCEL);
                            }
                        }
                    }
                }
                // Every release that gets this far ends in reset, so the next press starts from
                // zero time and NORMAL_STATE.
                reset();
                recordingView.setVisibility(GONE);
                recordView.setBackgroundColor(Color.parseColor("#FFF0F0F0"));
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean toCancel(int x, int y) {
        // 判断按压区域范围
        if (x < 0 || x > getWidth() || y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL) {
            return true;
        }
        return false;
    }

    /**
     * 恢复标志,初始化
     */
    private void reset() {
        // Same lock as the loop's increment, so clearing the flag and the time cannot interleave
        // with a tick.
        synchronized (this) {
            isRecording = false;
            mTime = 0;
        }
        updateState(NORMAL_STATE);
        mReady = false;
    }

    private boolean isToLong;

    /**
     * 根据不同的状态更新UI
     *
     * @param state
     */
    private void updateState(int state) {
        // Skipping unchanged states keeps the many ACTION_MOVE events from resetting the tip text
        // and dialog each time.
        if (currentState != state) {
            currentState = state;
            // 更新界面ui
            switch (state) {
                case NORMAL_STATE:
                    updateTips("按住  说话");
                    break;
                case RECORDING_STATE:
                    updateTips("松开  结束");
                    // The dialog is touched only after preparation, since it is shown when
                    // MSG_AUDIO_PREPARED is handled.
                    if (isRecording) {
                        mDialog.recording();
                    }

                    break;
                case CANCEL_STATE:
                    updateTips("松开  发送");
                    if (isRecording) {
                        mDialog.toCancel();
                    }
                    break;
            }
        }
    }

    private TextView tvRecordState;

    private void updateTips(String txt) {
        // Looked up lazily because the text view lives in the child layout added in
        // onAttachedToWindow.
        if (tvRecordState == null) {
            tvRecordState = (TextView) findViewById(R.id.tv_record_state);
        }
        tvRecordState.setText(txt);
    }

    /**
     * 回调函数，准备完毕，准备好后，显示dialog，开始录音
     */
    @Override
    public void wellPrepared() {
        // Posting sends the callback through mHandler, so the dialog and the loop start from the
        // handler's thread.
        mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
    }

    public void setAudioRecordListener(AudioRecordListener listener) {
        this.mAudioRecordListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A recording that is running, about to start, or awaiting its delayed cancel is cancelled
        // here, since the message purge below would otherwise drop that cancel.
        if (isRecording || mHandler.hasMessages(MSG_AUDIO_PREPARED) || mHandler.hasMessages(MSG_AUDIO_CANCEL)) {
            mDialog.dismissDialog();
            mAudioManager.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        // Cleared so a recording that hit 60 seconds before detaching cannot swallow the next
        // release after reattaching.
        isToLong = false;
        reset();
    }

    private void vibrate(Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }
}

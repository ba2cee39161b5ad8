/*
 * Shows an audio clip's name and its length as mm:ss, and drives playback from a switch icon in a
 * layout it inflates into itself. Tapping the icon while playing pauses through MediaManager and
 * restores the full length text. Tapping it while not playing only notifies OnAudioPlayListener,
 * which is expected to call playAudio with a file path. playAudio starts a linear countdown over
 * the clip's length that updates the time text and widens a progress line toward the width
 * recorded in onSizeChanged. Completion releases the player and resets the icon, text and line, so
 * setAudioInfo must run before playAudio for the countdown to have a length.
 */
package com.brirador.delegate.widget.audio;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.delegate.R;
import com.brirador.delegate.utils.MediaManager;

import java.text.DecimalFormat;
import java.text.Format;

public class AudioPlayView2 extends FrameLayout {

    private ViewGroup mContainer;
    private TextView tvAudioName;
    private TextView tvAudioLength;
    private ImageView ivAudioSwitch;
    private View viewLine;

    private String        mAudioName;
    /**
     * Clip length in milliseconds: it is both the animator duration and the value divided by 1000
     * for display.
     */
    private long          mLength;
    /**
     * Full view width from onSizeChanged; the progress line grows from 0 up to this value.
     */
    private int           mWidth;
    /**
     * Flipped rather than assigned in pause, playAudio and completion, so each start must be
     * paired with exactly one pause or completion.
     */
    private boolean       isPlay;
    private ObjectAnimator mAnimator;
    private OnAudioPlayListener onAudioPlayListener;

    public AudioPlayView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlayView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated with attachToRoot false so the call returns the layout's own root, which the
        // lookups below search before it is added.
        mContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_audio_play_view2, this, false);

        tvAudioName = (TextView) mContainer.findViewById(R.id.tv_audio_name);
        tvAudioLength = (TextView) mContainer.findViewById(R.id.tv_audio_length);
        ivAudioSwitch = (ImageView) mContainer.findViewById(R.id.iv_audio_switch);
        viewLine = mContainer.findViewById(R.id.view_line);

        addView(mContainer);

        ivAudioSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing restores the full length text and cancels the countdown so it stops
                // updating the time and line.
                if (isPlay) {
                    MediaManager.pause();
                    ivAudioSwitch.setImageResource(R.drawable.wo_icon_menu_audio_play);
                    setAudioInfo(mAudioName, mLength);
                    if (mAnimator != null && mAnimator.isRunning()) {
                        mAnimator.cancel();
                    }
                    isPlay = !isPlay;
                } else {
                    // Nothing plays here; playback starts only when the listener calls playAudio.
                    if (onAudioPlayListener != null) {
                        onAudioPlayListener.playListener();
                    }
                }
            }
        });
    }

    public void playAudio(String path) {
        isPlay = !isPlay;
        ivAudioSwitch.setImageResource(R.drawable.wo_icon_menu_audio_stop);
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }

        // The animator has no target object, so its only effect comes through the update listener
        // below.
        mAnimator = new ObjectAnimator();
        // Counting from the length down to 0 over the same number of milliseconds makes each
        // animated value the remaining time in ms; for 65000 the text starts at 01:05 and falls to
        // 00:00.
        mAnimator.setIntValues((int) mLength, 0);
        mAnimator.setDuration(mLength);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int value = (int) animator.getAnimatedValue();
                updateAudioInfo(value);
                // Elapsed fraction times full width: length 10000, remaining 2500 and mWidth 400
                // give (1 - 0.25) * 400 = 300.
                int width = (int) ((1.0f - value / (float)mLength) * mWidth);
                ViewGroup.LayoutParams layoutParams = viewLine.getLayoutParams();
                layoutParams.width = width;
                viewLine.setLayoutParams(layoutParams);
            }
        });
        mAnimator.start();

        MediaManager.playSound(path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // On completion the player is released and the countdown, icon, text, flag and
                // line width are all returned to the idle state.
                MediaManager.release();
                if (mAnimator != null && mAnimator.isRunning()) {
                    mAnimator.cancel();
                }
                ivAudioSwitch.setImageResource(R.drawable.wo_icon_menu_audio_play);
                setAudioInfo(mAudioName, mLength);
                isPlay = !isPlay;
                ViewGroup.LayoutParams layoutParams = viewLine.getLayoutParams();
                layoutParams.width = 0;
                viewLine.setLayoutParams(layoutParams);
            }
        });
    }

    public void setAudioInfo(String audioName, long length) {
        mAudioName = audioName;
        mLength = length;
        tvAudioName.setText(mAudioName);
        setLength();
    }

    public void updateAudioInfo(long curLength) {
        // Integer division drops the milliseconds, and % 3600 drops whole hours: 3725000 ms gives
        // 3725 s, then 125 s, shown as 02:05.
        long totalSeconds = curLength / 1000;
        // 格式化数字字符串的类
        Format f = new DecimalFormat("00");
        tvAudioLength.setText(f.format(totalSeconds % 3600 / 60)
                + ":" + f.format(totalSeconds % 60));
    }

    private void setLength() {
        // Same mm:ss formatting as updateAudioInfo, applied to the full length.
        long totalSeconds = mLength / 1000;
        // 格式化数字字符串的类
        Format f = new DecimalFormat("00");
        tvAudioLength.setText(f.format(totalSeconds % 3600 / 60)
                + ":" + f.format(totalSeconds % 60));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
    }

    public void setOnAudioPlayListener(OnAudioPlayListener listener){
        this.onAudioPlayListener = listener;
    }

    public interface OnAudioPlayListener{
        void playListener();
    }
}

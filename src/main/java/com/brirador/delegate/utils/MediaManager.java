/*
 * Keeps at most one MediaPlayer, in a static field shared by all callers. playSound releases the
 * previous player before building a new one, pause and resume act on the current player, and
 * release frees it. If setup or start throws, the caller's completion listener runs at once, so
 * the caller can treat the failure like the end of playback.
 */
package com.brirador.delegate.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays one sound file at a time.
 */
public class MediaManager {

    private static MediaPlayer mMediaPlayer;
    private static boolean isPause;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false leaves the error unhandled, and MediaPlayer then calls the
                // completion listener set below.
                mp.reset();
                return false;
            }
        });
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            // prepare is synchronous, so start only runs once the file is ready to play.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    }

    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // isPause is cleared even when no player exists, so a resume after release does nothing.
        isPause = false;
    }
}

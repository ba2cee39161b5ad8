/*
 * Keeps one recorder object per folder: getInstance returns the same object while the folder stays
 * the same and builds a new one when it changes. A recording runs preparedAudio, then
 * getVoiceLevel while it records, then release to keep the file or cancel to delete it.
 * getCurrentFilePath gives the file's path from preparedAudio until cancel clears it. The listener
 * must be set before preparedAudio, which calls it once the recorder has started.
 */
package com.brirador.delegate.widget.audio;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

/**
 * Records one voice file at a time (AMR) into its folder and tells the listener once recording
 * runs.
 */
public class AudioManager {

    public interface AudioStateListener {
        void wellPrepared();
    }

    private static AudioManager mInstance;

    private final String mDir;
    private MediaRecorder mMediaRecorder;
    private String mCurrentFilePath;
    private AudioStateListener mListener;
    /**
     * Set only after start succeeds; getVoiceLevel reads the recorder only while this is true.
     */
    private boolean isPrepared;

    private AudioManager(String dir) {
        mDir = dir;
    }

    public static synchronized AudioManager getInstance(String dir) {
        if (mInstance == null || !mInstance.mDir.equals(dir)) {
            mInstance = new AudioManager(dir);
        }
        return mInstance;
    }

    public void setAudioStateListener(AudioStateListener listener) {
        mListener = listener;
    }

    public void preparedAudio() {
        try {
            isPrepared = false;
            File dir = new File(mDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A random UUID name gives each recording a new file, so none overwrites another.
            File file = new File(dir, UUID.randomUUID().toString() + ".amr");
            mCurrentFilePath = file.getAbsolutePath();
            mMediaRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then format, then encoder and output file,
            // then prepare and start. Out of order it throws IllegalStateException.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(mCurrentFilePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isPrepared = true;
            if (mListener != null) {
                mListener.wellPrepared();
            }
        } catch (Exception e) {
            // On any failure isPrepared stays false and the listener is not called, although
            // mCurrentFilePath already holds the new name.
            e.printStackTrace();
        }
    }

    /**
     * The loudness now, 1 to maxLevel.
     */
    public int getVoiceLevel(int maxLevel) {
        if (isPrepared) {
            try {
                // getMaxAmplitude gives the peak since its last call, from 0 to 32767, which is
                // scaled and then raised by one. With maxLevel 7, a peak of 16384 gives
                // 7*16384/32768+1 = 4, and 32767 gives 7.
                return maxLevel * mMediaRecorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception e) {
                // not recording
            }
        }
        return 1;
    }

    /**
     * Stops recording and keeps the file.
     */
    public void release() {
        if (mMediaRecorder != null) {
            try {
                // stop throws a RuntimeException when no audio was captured yet; catching it lets
                // release always run.
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                // stopped before any sound was taken
            }
            mMediaRecorder.release();
            // Clearing the field makes a second release, or a cancel after release, skip the
            // recorder.
            mMediaRecorder = null;
        }
        isPrepared = false;
    }

    /**
     * Stops recording and deletes the file.
     */
    public void cancel() {
        release();
        if (mCurrentFilePath != null) {
            new File(mCurrentFilePath).delete();
            mCurrentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }
}

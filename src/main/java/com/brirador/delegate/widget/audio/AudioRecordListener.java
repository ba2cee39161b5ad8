/*
 * Callback contract for recording results: file path plus length on success, otherwise a failure
 * code.
 */
package com.brirador.delegate.widget.audio;

public interface AudioRecordListener {

    int RECORDING_TIME_TOO_SHORT = 1;
    int RECORDING_CANCEL = 2;
    int RECORD_OUTSIDE = 3;

    void onRecordSuccess(String filePath, float length);

    void onRecordFail(int state);
}

package com.brirador.delegate.base;

/**
 * What every screen of the delegate module shows for its presenter: loading, progress and errors.
 */
public interface BaseView {

    void showLoading(String message);

    void updateLoadingProgress(long contentLength, long current, int totalUploadSize, int uploadedSize);

    void closeLoading();

    void showErrorMsg(String errorMsg);

    void showErrorMsg(String errorCode, String errorMsg);

    void onHttpFinish();
}

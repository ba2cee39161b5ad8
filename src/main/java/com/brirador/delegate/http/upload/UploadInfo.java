/*
 * Holds the state of one upload: target URL, file path and raw file path, current and total
 * progress, a done flag, and a typed single result or result list. It is plain mutable data with
 * no checks, and mTotalProgress and mResultList are public fields with no accessors.
 */
package com.brirador.delegate.http.upload;

import java.util.List;

/**
 * 上传所需要的相关数据
 */
class UploadInfo<T> {

    /**
     * 上传服务器相关接口
     */
    private String mUrl;
    /**
     * 图片名称
     */
    private String mFilePath;

    /**
     * 上传需要原图片名称
     */
    private String mRawFilePath;

    /**
     * 当前上传进度
     */
    private long mProgress;

    /**
     * 所有上传进度
     */
    public long mTotalProgress;

    /**
     * 是否完成
     */
    private boolean isDone;

    /**
     * 返回的单个结果数据
     */
    private T mResult;

    /**
     * 多个返回数据
     */
    public List<T> mResultList;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public long getProgress() {
        return mProgress;
    }

    /**
     * Stores the value as given; no range, and no relation to mTotalProgress, is enforced.
     */
    public void setProgress(long mProgress) {
        this.mProgress = mProgress;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    public String getRawFilePath() {
        return mRawFilePath;
    }

    public void setRawFilePath(String mRawFilePath) {
        this.mRawFilePath = mRawFilePath;
    }

    public void setResult(T mResult) {
        this.mResult = mResult;
    }

    public T getResult() {
        return mResult;
    }

    /**
     * Lists every field, showing the result and result list through their own toString.
     */
    @Override
    public String toString() {
        return "UploadInfo{" +
                "mUrl='" + mUrl + '\'' +
                ", mFilePath='" + mFilePath + '\'' +
                ", mRawFilePath='" + mRawFilePath + '\'' +
                ", mProgress=" + mProgress +
                ", mTotalProgress=" + mTotalProgress +
                ", isDone=" + isDone +
                ", mResult=" + mResult +
                ", mResultList=" + mResultList +
                '}';
    }
}

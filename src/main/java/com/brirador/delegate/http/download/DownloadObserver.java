package com.brirador.delegate.http.download;

/**
 * The progress and outcome of one download, told on the main thread.
 */
public abstract class DownloadObserver {

    public abstract void onProgress(long total, long current, boolean done);

    public abstract void onSuccess(String savePath);

    public abstract void onFailure(Throwable e);
}

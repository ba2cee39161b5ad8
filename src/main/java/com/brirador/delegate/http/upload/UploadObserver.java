/*
 * Base observer for UploadManager uploads that gathers results from emitted UploadInfo items and
 * passes every item to onProgress() together with the counts held by the UploadManager instance.
 * onComplete() and onError() turn into onSuccess() or onFailure(), each followed by onFinish().
 */
package com.brirador.delegate.http.upload;

import com.brirador.core.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class UploadObserver<T> implements Observer<UploadInfo> {

    /**
     * Replaced whole by a multi-form result list, or appended to once per file in per-file mode.
     */
    List<T> mResultList = new ArrayList<>();
    private Disposable mDisposable;

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(UploadInfo uploadInfo) {
        if (uploadInfo.mResultList != null) {
            LogUtil.e(uploadInfo.toString());
            mResultList = uploadInfo.mResultList;
        } else {
            if (uploadInfo.getResult() != null) {
                LogUtil.e(uploadInfo.toString());
                // Unchecked cast: the stored result must really be of type T.
                mResultList.add((T) uploadInfo.getResult());
            }
        }
        // Called for progress and result items alike.
        onProgress(uploadInfo.mTotalProgress, uploadInfo.getProgress(), UploadManager.getInstance().getTotalCount(), UploadManager.getInstance().getCurrUploadPos(),uploadInfo.isDone());
    }

    /**
     * 不要重写onComplete,onSuccess将在onComplete里面被执行
     */
    @Override
    public void onComplete() {
        onSuccess(mResultList);
        onFinish();
    }

    /**
     * 正常的做法是重写onSuccess() 和 onFailure() ,
     * onFinish()不做任何实现。
     * 若重写onFinish()，请同时调用父类的super.onFinish();
     *
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        onFailure(e);
        onFinish();
    }

    public void onStart() {

    }

    public void onFinish() {

    }

    public abstract void onProgress(long total, long progress, int totalCount, int currPos,boolean isDone);

    public abstract void onFailure(Throwable e);

    public abstract void onSuccess(List<T> resultList);
}

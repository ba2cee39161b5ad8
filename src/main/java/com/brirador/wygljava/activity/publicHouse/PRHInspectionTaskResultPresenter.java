/*
 * Fetches one inspection task result, optionally enriched with its photo group, and submits a new
 * result, reporting each outcome to the view. The load wraps two nested model callbacks in an
 * RxJava Observable, so the view receives exactly one onNext or onError, which closes the loading
 * indicator and then shows the data or the message. The photo request runs only after the result
 * request succeeds, because it needs the result's FileID. Submission is a single model call whose
 * reply is checked for a success code before the view is told.
 */
package com.brirador.wygljava.activity.publicHouse;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.RequestCodeResult;
import com.brirador.wygljava.activity.publicHouse.bean.PRHTaskResultBean;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.mvpmodule.ui.CommonModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PRHInspectionTaskResultPresenter extends BasePresenter<PRHInspectionTaskResultContract.View, CommonModel>
        implements PRHInspectionTaskResultContract.Presenter {

    /**
     * Loads the result for the given task id. Loading must already be shown by the view, since
     * both outcomes below call closeLoading.
     */
    @Override
    public void loadResult(final long id) {

        // The subscribe call chained at the end starts this body at once; the emitter turns the
        // HTTP callbacks into Rx events.
        Observable.create(new ObservableOnSubscribe<PRHTaskResultBean>() {
            @Override
            public void subscribe(final ObservableEmitter<PRHTaskResultBean> emitter) throws Exception {
                getModel().loadPRHTaskResult(id, new HttpObserver<List<PRHTaskResultBean>>() {
                    @Override
                    public void onSuccess(List<PRHTaskResultBean> urlBeans) {
                        // A null or empty reply is treated as a failure, so the view closes
                        // loading and shows the error message rather than receiving no result.
                        if (urlBeans == null || urlBeans.isEmpty()) {
                            emitter.onError(new Throwable("获取巡检结果失败 Code"));
                            return;
                        }

                        // Only the first bean in the reply is used; any further entries are
                        // ignored.
                        final PRHTaskResultBean resultBean = urlBeans.get(0);

                        // A FileID of zero or less means there is no photo group, so the second
                        // request is skipped and the bean is emitted as returned.
                        if (resultBean.FileID > 0) {

                            // 先加载图片

                            getModel().loadFileGroupInfo(resultBean.FileID, new HttpObserver<List<PhotoE>>() {
                                @Override
                                public void onSuccess(List<PhotoE> photoEs) {
                                    // FileList is replaced by a new list holding the fetched
                                    // photos, so whatever the server put there is discarded.
                                    resultBean.FileList = new ArrayList<>();
                                    resultBean.FileList.addAll(photoEs);

                                    emitter.onNext(resultBean);
                                }

                                @Override
                                public void onFailure(String msg, Throwable t) {
                                    // A failed photo lookup still delivers the result, just
                                    // without the fetched photos, so the screen can show the text
                                    // part.
                                    emitter.onNext(resultBean);
                                }
                            });

                        } else {
                            emitter.onNext(resultBean);
                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable t) {
                        // A failed result request forwards the throwable, and onError shows its
                        // message.
                        emitter.onError(t);
                    }
                });
            }
        }).subscribe(new Observer<PRHTaskResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PRHTaskResultBean resultBean) {
                getView().closeLoading();
                getView().onLoadResultSuccess(resultBean);
            }

            @Override
            public void onError(Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Saves status, content text and an uploaded file group id for the task.
     */
    @Override
    public void submitResult(long id, int status, String content, long fileId) {

        getModel().submitPRHTaskResult(id, status, content, fileId, new HttpObserver<List<RequestCodeResult>>() {
            @Override
            public void onSuccess(List<RequestCodeResult> codeResults) {

                // The save counts as failed when the reply is null, empty, or its first code is
                // not a success, e.g. an empty list shows the save-failed message.
                if (codeResults == null || codeResults.isEmpty() || !codeResults.get(0).isSuccess()) {
                    getView().closeLoading();
                    getView().showErrorMsg("保存失败 Code");
                    return;
                }

                // The success path does not close loading here; onSubmitSuccess is left to handle
                // that and whatever follows.
                getView().onSubmitSuccess();
            }

            @Override
            public void onFailure(String msg, Throwable t) {
                // Both the HTTP message and the throwable's message are passed so the view can
                // show either.
                getView().closeLoading();
                getView().showErrorMsg(msg, t.getMessage());
            }
        });
    }
}

/*
 * Fetches a meeting's details through CommonModel and hands the returned list to the view. It
 * closes the view's loading indicator on both success and failure.
 */
package com.brirador.wygljava.mvpmodule.ui;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.mvpmodule.bean.ConferenceListBean;

import java.util.List;

public class ConferenceDetailPresenter extends BasePresenter<ConferenceDetailContract.View, CommonModel> implements ConferenceDetailContract.Presenter {

    @Override
    public void getConferenceDetail(long id, int userId) {
        getModel().getConferenceDetail(id, userId, new HttpObserver<List<ConferenceListBean>>() {
            @Override
            public void onSuccess(List<ConferenceListBean> data) {
                getView().closeLoading();
                // The list is passed on unchecked, and the view handles an empty one.
                getView().loadConferenceDetail(data);
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                getView().closeLoading();
                // Failures reach the view with both the server error code and the exception
                // message.
                getView().showErrorMsg(errorCode, e.getMessage());
            }
        });
    }
}

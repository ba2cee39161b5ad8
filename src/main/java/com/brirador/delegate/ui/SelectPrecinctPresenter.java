/*
 * Forwards the precinct request to DelegateModel and routes the HTTP result back to the view.
 */
package com.brirador.delegate.ui;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.PrecinctBean;

import java.util.List;

public class SelectPrecinctPresenter extends BasePresenter<SelectPrecinctContract.View, DelegateModel> implements SelectPrecinctContract.Presenter {

    @Override
    public void loadPrecinctList(String username, String password) {
        getModel().loadPrecinctList(username, password, new HttpObserver<List<PrecinctBean>>() {
            @Override
            public void onSuccess(List<PrecinctBean> data) {
                // Loading is closed on both success and failure, before the view receives the data
                // or the error.
                getView().closeLoading();
                getView().onLoadPrecinctListSuccess(data);
            }

            @Override
            public void onFailure(String msg, Throwable t) {
                getView().closeLoading();
                getView().showErrorMsg(msg, t.getMessage());
            }

            @Override
            public void onFinish() {
                // Called from the finish callback, so the view can stop its pull-to-refresh state.
                getView().onHttpFinish();
            }
        });
    }
}

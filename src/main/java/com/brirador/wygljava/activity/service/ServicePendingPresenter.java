/*
 * Sends three requests that change a service ticket's state (pend, force close, copy-send) through
 * the shared model and reports each outcome to the view. Each method passes an HttpObserver whose
 * callbacks first hide the loading indicator and then either signal success or show the error code
 * with the exception message.
 */
package com.brirador.wygljava.activity.service;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.mvpmodule.ui.CommonModel;

/**
 * <p>文件描述：<p> 报事报修挂起Presenter
 */
public class ServicePendingPresenter extends BasePresenter<ServicePendingContract.View, CommonModel> implements ServicePendingContract.Presenter {
    @Override
    public void pendingService(long serviceID, String pendingReason) {
        // The reason text goes to the model unchanged; it is not checked for empty input here.
        getModel().pendingService(serviceID, pendingReason, new HttpObserver() {
            @Override
            public void onSuccess(Object obj) {
                getView().closeLoading();
                getView().onPendingSuccess();
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }

    @Override
    public void forceCloseService(long serviceID, String closeReason) {
        // Success here also calls onPendingSuccess, the same view callback pendingService uses, so
        // the callback alone does not tell the view which action finished.
        getModel().forceCloseService(serviceID, closeReason, new HttpObserver() {
            @Override
            public void onSuccess(Object obj) {
                getView().closeLoading();
                getView().onPendingSuccess();
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }

    @Override
    public void copySendService(long serviceID, String remark, String copySender) {
        // copySender is passed through as given, next to the remark, with no parsing or validation
        // here.
        getModel().copySendService(serviceID, remark, copySender, new HttpObserver() {
            @Override
            public void onSuccess(Object obj) {
                getView().closeLoading();
                getView().onPendingSuccess();
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }
}

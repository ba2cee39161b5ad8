/*
 * Loads the service flows for a flow style through CommonModel and reports back to the view. The
 * loading indicator is closed in both outcomes. The list is then delivered on success, or the
 * error code and exception message are shown on failure.
 */
package com.brirador.wygljava.activity.service;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.mvpmodule.bean.ServiceFlowBean;
import com.brirador.wygljava.mvpmodule.ui.CommonModel;

import java.util.List;

public class SelectServiceFlowListPresenter extends BasePresenter<SelectServiceFlowListContract.View, CommonModel> implements SelectServiceFlowListContract.Presenter {
    @Override
    public void loadFlowList(String flowStyle) {
        getModel().loadServiceFlowList(flowStyle, new HttpObserver<List<ServiceFlowBean>>() {
            @Override
            public void onSuccess(List<ServiceFlowBean> data) {
                // closeLoading runs first, pairing with showLoading in the activity's
                // loadFlowList.
                getView().closeLoading();
                getView().onLoadServiceFlowSuccess(data);
            }

            @Override
            public void onFailure(String code, Throwable ex) {
                getView().closeLoading();
                getView().showErrorMsg(code, ex.getMessage());
            }
        });
    }
}

/*
 * Sends both process-screen requests through the shared CommonModel with an HttpObserver per call.
 * Each outcome closes the loading indicator before notifying the view. Failures pass the error
 * code and the throwable's message to the two-argument showErrorMsg.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BasePresenter;
import com.brirador.rcwz.bean.OrganizationBean;
import com.brirador.rcwz.http.observer.HttpObserver;

import java.util.List;

/**
 * Describe:发起流程 相关交互逻辑处理
 */

public class ProcessPresenter extends BasePresenter<ProcessContract.View, CommonModel> implements ProcessContract.Presenter {
    @Override
    public void loadProcess(String billNo, String title, String projectCode, String bpmname) {
        getModel().loadProcess(billNo, title, projectCode,bpmname, new HttpObserver<Object>() {
            @Override
            public void onSuccess(Object result) {
                getView().closeLoading();
                getView().onGetProcessSuccess();
            }

            @Override
            public void onFailure(String code, Throwable t) {
                getView().closeLoading();
                getView().showErrorMsg(code, t.getMessage());
            }
        });
    }

    @Override
    public void loadOrganization(String code) {
        getModel().getOrganization(code,new HttpObserver<List<OrganizationBean>>() {
            @Override
            public void onSuccess(List<OrganizationBean> result) {
                getView().closeLoading();
                // The list is forwarded as received. The view decides what a null or empty list
                // means; ProcessActivity keeps its current selection in that case.
                getView().onGetOrganizationSuccess(result);
            }
            @Override
            public void onFailure(String code, Throwable t) {
                getView().closeLoading();
                getView().showErrorMsg(code, t.getMessage());
            }
        });
    }
}

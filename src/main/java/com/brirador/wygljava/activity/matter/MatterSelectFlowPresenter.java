/*
 * Both presenter methods ask CommonModel for a MatterFlowBean list and route the outcome to the
 * view the same way. On success the loading state ends and the list goes to onGetFlowSuccess; on
 * failure the error code and the exception message go to showErrorMsg. They differ only in which
 * model method is called.
 */
package com.brirador.wygljava.activity.matter;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.mvpmodule.ui.CommonModel;

import java.util.List;

public class MatterSelectFlowPresenter extends BasePresenter<MatterSelectFlowContract.View, CommonModel> implements MatterSelectFlowContract.Presenter {

    @Override
    public void handleFlowType(String opportQmID, String flowNo) {
        // closeLoading runs on both outcomes, so the loading state ends however the request
        // completes.
        getModel().handleFlowType(opportQmID, flowNo, new HttpObserver<List<MatterFlowBean>>() {
            @Override
            public void onSuccess(List<MatterFlowBean> lists) {
                getView().closeLoading();
                getView().onGetFlowSuccess(lists);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }

    @Override
    public void waitFlowType(String opportQmID , String flowNo) {
        getModel().waitFlowType(opportQmID, flowNo, new HttpObserver<List<MatterFlowBean>>() {
            @Override
            public void onSuccess(List<MatterFlowBean> lists) {
                getView().closeLoading();
                getView().onGetFlowSuccess(lists);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }
}

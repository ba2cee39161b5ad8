/*
 * Loads a task's inspection items through the shared CommonModel and hands the outcome back to the
 * view.
 */
package com.brirador.wygljava.activity.publicHouse;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.activity.publicHouse.bean.PRHTaskDetailBean;
import com.brirador.wygljava.mvpmodule.ui.CommonModel;

import java.util.List;

public class PRHInspectionTaskDetailPresenter extends BasePresenter<
        PRHInspectionTaskDetailContract.View, CommonModel>
        implements PRHInspectionTaskDetailContract.Presenter {

    @Override
    public void loadTaskDetailList(long planId, long equipId) {
        // Both callbacks close the spinner the view opened before this call. Success then passes
        // on the list; failure passes on the code and the throwable's message.
        getModel().loadPRHTaskDetailList(planId, equipId, new HttpObserver<List<PRHTaskDetailBean>>() {
            @Override
            public void onSuccess(List<PRHTaskDetailBean> list) {
                getView().closeLoading();
                getView().onLoadTaskDetailSuccess(list);
            }

            @Override
            public void onFailure(String code, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(code, throwable.getMessage());
            }
        });
    }
}

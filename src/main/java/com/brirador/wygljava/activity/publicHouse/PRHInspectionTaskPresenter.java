/*
 * Loads the inspection tasks for a plan, equipment and state through CommonModel and returns the
 * list to the task-list view.
 */
package com.brirador.wygljava.activity.publicHouse;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.activity.publicHouse.bean.PRHTaskBean;
import com.brirador.wygljava.mvpmodule.ui.CommonModel;

import java.util.List;

public class PRHInspectionTaskPresenter extends BasePresenter<
        PRHInspectionTaskContract.View, CommonModel>
        implements PRHInspectionTaskContract.Presenter {

    @Override
    public void loadTaskList(long planId, long equipID, int state) {
        // The state filter is forwarded unchanged. On either outcome the view's spinner is closed
        // before the list, or the error code and message, are passed on.
        getModel().loadPRHTaskList(planId, equipID, state, new HttpObserver<List<PRHTaskBean>>() {
            @Override
            public void onSuccess(List<PRHTaskBean> list) {
                getView().closeLoading();
                getView().onLoadTaskSuccess(list);
            }

            @Override
            public void onFailure(String code, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(code, throwable.getMessage());
            }
        });
    }
}

/*
 * Loads inspection plans through CommonModel and reports back to the plan screen. Both outcomes
 * first close the loading indicator the activity showed before calling, then either hand the list
 * to onLoadPlanListSuccess or show the error code with the throwable's message.
 */
package com.brirador.wygljava.activity.publicHouse;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.activity.publicHouse.bean.PRHPlanBean;
import com.brirador.wygljava.mvpmodule.ui.CommonModel;

import java.util.List;

public class PRHInspectionPlanPresenter extends BasePresenter<PRHInspectionPlanContract.View, CommonModel> implements PRHInspectionPlanContract.Presenter {

    @Override
    public void loadPlanList(long precinctId, long userId, int planStatus, int cycleType) {
        getModel().loadPRHPlanList(precinctId, userId, planStatus, cycleType, new HttpObserver<List<PRHPlanBean>>() {
            @Override
            public void onSuccess(List<PRHPlanBean> data) {
                getView().closeLoading();
                getView().onLoadPlanListSuccess(data);
            }

            @Override
            public void onFailure(String msgCode, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(msgCode, throwable.getMessage());
            }
        });
    }
}

/*
 * Fetches one page of safety incident reports through CommonModel and reports the outcome to the
 * view. Both success and failure close the loading indicator; success hands the list to the view,
 * and failure shows the error code and message. onFinish calls onHttpFinish so the view can end
 * its refresh or load-more state.
 */
package com.brirador.wygljava.activity;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.agent.data.bean.SafetyIncidentReportingBean;
import com.brirador.wygljava.mvpmodule.ui.CommonModel;

import java.util.List;

public class SafetyIncidentReportingPresenter extends BasePresenter<SafetyIncidentReportingContract.View, CommonModel>
        implements SafetyIncidentReportingContract.Presenter {

    @Override
    public void loadSafetyIncidentReportingList(String departmentId, String fromDate, String toDate, String eventState,
                                                String orderBy, int pageIndex, int pageSize) {
        // Parameters reach the model unchanged; the activity has already turned missing filters
        // into empty strings.
        getModel().loadSafetyIncidentReportingList(departmentId, fromDate, toDate, eventState, orderBy, pageIndex, pageSize,
                new HttpObserver<List<SafetyIncidentReportingBean>>() {
                    @Override
                    public void onSuccess(List<SafetyIncidentReportingBean> beanList) {
                        getView().closeLoading();
                        getView().onLoadSafetyIncidentReportingSuccess(beanList);
                    }

                    @Override
                    public void onFailure(String code, Throwable t) {
                        getView().closeLoading();
                        getView().showErrorMsg(code, t.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getView().onHttpFinish();
                    }
                });

    }
}

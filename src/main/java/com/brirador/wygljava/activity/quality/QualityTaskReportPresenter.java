/*
 * Passes both screen requests to CommonModel and routes each HttpObserver result back to the view.
 * Every callback closes the loading indicator first, then delivers the data or the success signal,
 * or shows the error code with the throwable's message.
 */
package com.brirador.wygljava.activity.quality;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.agent.data.entity.quality.QualityTaskReportE;
import com.brirador.wygljava.mvpmodule.ui.CommonModel;

import java.util.List;

/**
 * @ClassName : QualityTaskReportPresenter
 */
public class QualityTaskReportPresenter extends BasePresenter<QualityTaskReportContract.View, CommonModel> implements QualityTaskReportContract.Presenter {

    @Override
    public void getNoCheckRecord(int isReported, int cycleType) {
        getModel().getNoCheckRecord(isReported, cycleType, new HttpObserver<List<QualityTaskReportE>>() {
            @Override
            public void onSuccess(List<QualityTaskReportE> data) {
                getView().closeLoading();
                getView().loadNoCheckRecord(data);
            }

            @Override
            public void onFailure(String code, Throwable msg) {
                getView().closeLoading();
                getView().showErrorMsg(code, msg.getMessage());
            }
        });
    }

    @Override
    public void submitQualityTask(String ReportIDs, int IsReported, String Remark) {
        // The response body is unused; success only tells the view to reload its list.
        getModel().submitQualityTask(ReportIDs, IsReported, Remark, new HttpObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                getView().closeLoading();
                getView().submitSuccess();
            }

            @Override
            public void onFailure(String code, Throwable msg) {
                getView().closeLoading();
                getView().showErrorMsg(code, msg.getMessage());
            }
        });
    }
}

/*
 * Drives the survey screen by passing the view's requests to HouseVisitModel and routing each
 * HttpObserver reply back to the view. Fetching the questions hands the view only the first bean
 * of the returned list. Submitting shows loading first and tells the view to finish on success.
 * Both calls close loading and show the error code and message on failure.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.house_visit.HouseVisitTopicBean;

import java.util.List;

public class HouseVisitSurveyPresenter extends BasePresenter<HouseVisitSurveyContract.View, HouseVisitModel> implements HouseVisitSurveyContract.Presenter {

    @Override
    public void getSurveyTopicList(int surveyObjectID) {
        // Unlike the submit path, loading is not shown here, yet both replies still call
        // closeLoading.
        getModel().getSurveyTopicList(surveyObjectID, new HttpObserver<List<HouseVisitTopicBean>>() {
            @Override
            public void onSuccess(List<HouseVisitTopicBean> result) {
                getView().closeLoading();
                // A null or empty list leaves the view untouched apart from closing loading; with
                // several beans only the first is shown.
                if (result != null && !result.isEmpty()) {
                    getView().loadSurveyTopicList(result.get(0));
                }
            }

            @Override
            public void onFailure(String errorCode, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, throwable.getMessage());
            }
        });
    }

    @Override
    public void submitSurveyTopicList(int surveyObjectID, String answerInfo, String surveyLat, String surveyLng, String surveyLocation) {
        getView().showLoading("");
        getModel().submitSurveyTopicList(surveyObjectID, answerInfo, surveyLat, surveyLng, surveyLocation, new HttpObserver<Object>() {
            @Override
            public void onSuccess(Object result) {
                getView().closeLoading();
                getView().finishSubmitTopic();
            }

            @Override
            public void onFailure(String errorCode, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, throwable.getMessage());
            }
        });
    }
}

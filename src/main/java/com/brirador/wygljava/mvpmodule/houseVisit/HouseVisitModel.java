/*
 * Passes each house-visit call to the shared ApiCodeRetrofit instance, applies RxHelper's shared
 * transformer and subscribes the given observer. The request starts here, and results reach the
 * caller only through that observer. The methods cover the visit flow: house info, starting a
 * survey, the visit list, a survey's questions and submitting its answers.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import com.brirador.core.http.observer.RxHelper;
import com.brirador.core.mvp.IMvpModel;
import com.brirador.wygljava.http.ApiCodeRetrofit;

import io.reactivex.Observer;

/**
 * The house-visit calls of ApiCodeRetrofit, each subscribed by the caller's observer.
 */
public class HouseVisitModel implements IMvpModel {

    /**
     * The add-visit presenter expects a list of info rows back and uses only the first.
     */
    public void getVisitCustomerInfo(int houseId, Observer observer) {
        ApiCodeRetrofit.getInstance().getVisitCustomerInfo(houseId).compose(RxHelper.transformer()).subscribe(observer);
    }

    public void startCustomerSurvey(int surveyPlanID, int houseID, String customerName, int customerType, String mobilePhone,
                                    int houseStatus, String surveyLat, String surveyLng, String surveyLocation, Observer observer) {
        ApiCodeRetrofit.getInstance().startCustomerSurvey(surveyPlanID, houseID, customerName, customerType, mobilePhone,
                houseStatus, surveyLat, surveyLng, surveyLocation).compose(RxHelper.transformer()).subscribe(observer);
    }

    /**
     * The filters pass through as strings unchanged, and pageIndex selects the page.
     */
    public void getVisitCustomerList(String CustomerInfo, String HouseID, String SurveyStatus, String SurveyBeginDate,
                                     String SurveyEndDate, int pageIndex, Observer observer) {
        ApiCodeRetrofit.getInstance().getVisitCustomerList(CustomerInfo, HouseID, SurveyStatus, SurveyBeginDate, SurveyEndDate,
                pageIndex).compose(RxHelper.transformer()).subscribe(observer);
    }

    /**
     * surveyObjectID names the survey whose questions are listed.
     */
    public void getSurveyTopicList(int surveyObjectID, Observer observer) {
        ApiCodeRetrofit.getInstance().getSurveyTopicList(surveyObjectID).compose(RxHelper.transformer()).subscribe(observer);
    }

    /**
     * answerInfo is one string holding all answers, sent with the location where the survey was
     * done.
     */
    public void submitSurveyTopicList(int surveyObjectID, String answerInfo, String surveyLat, String surveyLng,
                                      String surveyLocation, Observer observer) {
        ApiCodeRetrofit.getInstance().submitSurveyTopicList(surveyObjectID, answerInfo, surveyLat, surveyLng, surveyLocation)
                .compose(RxHelper.transformer()).subscribe(observer);
    }
}

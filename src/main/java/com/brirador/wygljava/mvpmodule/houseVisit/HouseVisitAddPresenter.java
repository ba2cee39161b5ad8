/*
 * Drives the add-visit screen. Each call opens loading, asks HouseVisitModel, and closes loading
 * on both success and failure. A success hands the first row of the answer list to the view, and a
 * failure shows the error code with the throwable's message.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.house_visit.HouseVisitBean;
import com.brirador.delegate.bean.house_visit.HouseVisitGetInfoBean;

import java.util.List;

/**
 * Each call answers with a list; the screen takes its first row (the house's plan, the new visit).
 */
public class HouseVisitAddPresenter extends BasePresenter<HouseVisitAddContract.View, HouseVisitModel> implements HouseVisitAddContract.Presenter {

    @Override
    public void getVisitCustomerInfo(int houseId) {
        // An empty message shows the plain loading indicator.
        getView().showLoading("");
        getModel().getVisitCustomerInfo(houseId, new HttpObserver<List<HouseVisitGetInfoBean>>() {
            @Override
            public void onSuccess(List<HouseVisitGetInfoBean> result) {
                getView().closeLoading();
                // Both null and empty mean the house has no visit plan, so the view gets a message
                // instead of info; with several rows, only the first is used.
                if (result == null || result.isEmpty()) {
                    getView().showErrorMsg("该房号没有拜访计划");
                } else {
                    getView().loadVisitCustomerInfo(result.get(0));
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
    public void startCustomerSurvey(int surveyPlanID, int houseID, String customerName, int customerType, String mobilePhone,
                                    int houseStatus, String surveyLat, String surveyLng, String surveyLocation) {
        getView().showLoading("");
        getModel().startCustomerSurvey(surveyPlanID, houseID, customerName, customerType, mobilePhone, houseStatus, surveyLat,
                surveyLng, surveyLocation, new HttpObserver<List<HouseVisitBean>>() {
                    @Override
                    public void onSuccess(List<HouseVisitBean> result) {
                        getView().closeLoading();
                        // An empty answer only closes loading: finishAddCustomer is not called and
                        // the screen stays as it was.
                        if (result != null && !result.isEmpty()) {
                            getView().finishAddCustomer(result.get(0));
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, Throwable throwable) {
                        getView().closeLoading();
                        getView().showErrorMsg(errorCode, throwable.getMessage());
                    }
                });
    }
}

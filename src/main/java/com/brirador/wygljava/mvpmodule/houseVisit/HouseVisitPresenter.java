/*
 * Loads one page of visit records through HouseVisitModel and hands it to the view. It closes
 * loading on both success and failure but never opens it, so the caller shows loading first.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.house_visit.HouseVisitBean;

import java.util.ArrayList;
import java.util.List;

public class HouseVisitPresenter extends BasePresenter<HouseVisitContract.View, HouseVisitModel> implements HouseVisitContract.Presenter {

    @Override
    public void loadHouseCustomerList(String CustomerInfo, String HouseID, String SurveyStatus, String SurveyBeginDate,
                                      String SurveyEndDate, int PageIndex) {
        getModel().getVisitCustomerList(CustomerInfo, HouseID, SurveyStatus, SurveyBeginDate, SurveyEndDate, PageIndex,
                new HttpObserver<List<HouseVisitBean>>() {
                    @Override
                    public void onSuccess(List<HouseVisitBean> result) {
                        getView().closeLoading();
                        // A null answer becomes an empty list, so the view never receives null and
                        // an empty page simply shows no rows.
                        getView().onGetHouseCustomerList(result == null ? new ArrayList<HouseVisitBean>() : result);
                    }

                    @Override
                    public void onFailure(String errorCode, Throwable throwable) {
                        getView().closeLoading();
                        getView().showErrorMsg(errorCode, throwable.getMessage());
                    }
                });
    }
}

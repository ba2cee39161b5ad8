/*
 * The view first loads a house's resident and plan info, then starts the survey with those details
 * plus the visit's location; the new visit comes back through finishAddCustomer.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.house_visit.HouseVisitBean;
import com.brirador.delegate.bean.house_visit.HouseVisitGetInfoBean;

/**
 * 新增拜访: a house's resident info, then the visit that starts the survey.
 */
public interface HouseVisitAddContract {

    interface View extends BaseView {
        void loadVisitCustomerInfo(HouseVisitGetInfoBean bean);

        void finishAddCustomer(HouseVisitBean bean);
    }

    interface Presenter {
        void getVisitCustomerInfo(int houseId);

        /**
         * surveyPlanID comes from the info loaded first; the location is sent as text fields (lat,
         * lng, place name).
         */
        void startCustomerSurvey(int surveyPlanID, int houseID, String customerName, int customerType, String mobilePhone,
                                 int houseStatus, String surveyLat, String surveyLng, String surveyLocation);
    }
}

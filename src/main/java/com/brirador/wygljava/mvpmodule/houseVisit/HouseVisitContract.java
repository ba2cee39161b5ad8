/*
 * The presenter loads one page of visit records, filtered by customer info, house, status and date
 * range, and the view receives that page's rows.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.house_visit.HouseVisitBean;

import java.util.List;

/**
 * 拜访计划/记录列表
 */
public interface HouseVisitContract {

    interface View extends BaseView {
        void onGetHouseCustomerList(List<HouseVisitBean> listData);
    }

    interface Presenter {
        void loadHouseCustomerList(String CustomerInfo, String HouseID, String SurveyStatus, String SurveyBeginDate,
                                   String SurveyEndDate, int PageIndex);
    }
}

/*
 * Pairs the screen's callback for a loaded page of reports with the presenter call that requests a
 * page, which takes the filters, sort code, page index and page size.
 */
package com.brirador.wygljava.activity;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.agent.data.bean.SafetyIncidentReportingBean;

import java.util.List;

class SafetyIncidentReportingContract {

    public interface View extends BaseView {
        void onLoadSafetyIncidentReportingSuccess(List<SafetyIncidentReportingBean> beanList);
    }

    public interface Presenter {
        void loadSafetyIncidentReportingList(String departmentId, String fromDate, String toDate,
                                             String eventState, String orderBy, int pageIndex, int pageSize);
    }
}

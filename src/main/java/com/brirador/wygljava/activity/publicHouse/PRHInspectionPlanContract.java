/*
 * Declares both sides of the plan-list screen: the view receives loaded plans, and the presenter
 * loads them by precinct, user, status code and cycle code.
 */
package com.brirador.wygljava.activity.publicHouse;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.activity.publicHouse.bean.PRHPlanBean;

import java.util.List;

class PRHInspectionPlanContract {

    public interface View extends BaseView {
        void onLoadPlanListSuccess(List<PRHPlanBean> list);
    }

    public interface Presenter {
        void loadPlanList(long precinctId, long userId, int planStatus, int cycleType);
    }
}

/*
 * Contract for the task-detail screen: the presenter loads the inspection items for one plan and
 * equipment pair, and the view receives them.
 */
package com.brirador.wygljava.activity.publicHouse;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.activity.publicHouse.bean.PRHTaskDetailBean;

import java.util.List;

class PRHInspectionTaskDetailContract {

    public interface View extends BaseView {

        void onLoadTaskDetailSuccess(List<PRHTaskDetailBean> list);

    }

    public interface Presenter {

        void loadTaskDetailList(long planId, long equipId);

    }

}

/*
 * Contract for the task-list screen: the presenter loads tasks by plan, equipment and state, and
 * the view receives the list.
 */
package com.brirador.wygljava.activity.publicHouse;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.activity.publicHouse.bean.PRHTaskBean;

import java.util.List;

class PRHInspectionTaskContract {

    public interface View extends BaseView {

        void onLoadTaskSuccess(List<PRHTaskBean> list);

    }

    public interface Presenter {

        void loadTaskList(long planId, long equipID, int state);

    }

}

/*
 * Declares what the select screen and its presenter offer each other: two list loads, by plan id
 * or equipment id, feeding one shared callback.
 */
package com.brirador.wygljava.activity.publicHouse;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.activity.publicHouse.bean.PRHAssertBean;

import java.util.List;

class PRHSelectAssertOrFaultContract {

    public interface View extends BaseView {

        void onLoadListSuccess(List<PRHAssertBean> prhAssertBeans);
    }

    public interface Presenter {

        void loadPRHAssertList(long planId);

        void loadPRHFaultList(long assertId);
    }
}

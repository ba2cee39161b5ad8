/*
 * Pairs the flow-list view, which receives the loaded flows, with the presenter, which loads them
 * for a flow style.
 */
package com.brirador.wygljava.activity.service;

import com.brirador.delegate.base.BaseView;
import com.brirador.wygljava.mvpmodule.bean.ServiceFlowBean;

import java.util.List;

class SelectServiceFlowListContract {
    public interface View extends BaseView{
        void onLoadServiceFlowSuccess(List<ServiceFlowBean> data);
    }

    public interface Presenter{
        void loadFlowList(String flowStyle);
    }
}

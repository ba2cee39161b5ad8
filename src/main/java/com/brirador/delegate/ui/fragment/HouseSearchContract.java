/*
 * Pairs the house search view, which receives the found HouseBean list, with a presenter that
 * searches by name, parent id and precinct id.
 */
package com.brirador.delegate.ui.fragment;

import com.brirador.delegate.base.BaseView;
import com.brirador.delegate.bean.HouseBean;

import java.util.List;

class HouseSearchContract {

    public interface View extends BaseView {
        void onLoadHouseListSuccess(List<HouseBean> beans);
    }

    public interface Presenter {
        void searchHouse(String houseName, int parentId, long precinctId);
    }

}

/*
 * Pairs a list-picking screen's view callbacks with the presenter calls that fetch warehouses,
 * organizations or material-use dictionary entries. Each load method is answered by its matching
 * success callback.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BaseView;
import com.brirador.rcwz.bean.DataDictionaryBean;
import com.brirador.rcwz.bean.OrganizationBean;
import com.brirador.rcwz.bean.WarehouseBean;

import java.util.List;

public class SelectListContract {

    public interface View extends BaseView {
        void onGetWarehouseListSuccess(List<WarehouseBean> datas);

        void onGetOrganizationSuccess(List<OrganizationBean> datas);

        void onGetMaterialUseSuccess(List<DataDictionaryBean> datas);
    }

    public interface Presenter {
        void loadWarehouseList();

        void loadMaterialUse();

        void loadOrganization(String modelCode);
    }
}

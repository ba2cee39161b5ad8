/*
 * Declares the Presenter requests and the View callbacks through which
 * MaterialInventoryDetailLVFragment and its presenter exchange inventory material lists.
 */
package com.brirador.rcwz.ui.fragment;

import com.brirador.rcwz.base.BaseView;
import com.brirador.rcwz.bean.MaterialInventoryTypeDetailBean;
import com.brirador.rcwz.bean.MaterialInventoryTypeListBean;

import java.util.List;

public class MaterialInventoryDetailContract {
    public interface Presenter {
        void getMaterialTypeList(int status, int pagesize);
        /**
         * The fragment passes the inventory record's ID as status and a comma-separated list of
         * result codes as container.
         */
        void getMaterialTypeDetail(int status, int pagesize, String container,String MaterialType, String keyWord);

        void postMaterial(int pagesize, String MNumber, String filter);
    }

    public interface View extends BaseView {
        void onGetMaterialTypeListSuccess(List<MaterialInventoryTypeListBean> rows);

        void onGetMaterialTypeDetailSuccess(List<MaterialInventoryTypeDetailBean> rows);

        void postMaterialSuccess();

        /**
         * The fragment handles this as an empty result and shows its empty view.
         */
        void noDataSuccess();

    }
}

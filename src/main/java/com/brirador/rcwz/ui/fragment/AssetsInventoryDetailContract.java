/*
 * Declares the contract between the inventory detail screen and its presenter. Presenter methods
 * start requests, and each request type has its own View callback; loading and error handling come
 * from BaseView.
 */
package com.brirador.rcwz.ui.fragment;

import com.brirador.rcwz.base.BaseView;
import com.brirador.rcwz.bean.AssetsDetailBean;
import com.brirador.rcwz.bean.AssetsInventoryListDetailBean;

import java.util.List;

public class AssetsInventoryDetailContract {
    public interface View extends BaseView {
        void onGetAssetsListSuccess(List<AssetsInventoryListDetailBean> result);
        void onGetAssetsSuccess(AssetsDetailBean assetsDetailBean);
        void onPostAssetsMsgSuccess();
    }

    public interface Presenter {
        void loadAssetsList(String key, String inventoryId, String departmentId, String schemeStatus);
        /**
         * type is an integer action code; the detail fragment sends 2 along with a reason typed by
         * the user.
         */
        void postAssetsMsg(String detailID,String remark,int type);
        void getAssetsByCode(long userId, String code, String departmentId);
    }
}

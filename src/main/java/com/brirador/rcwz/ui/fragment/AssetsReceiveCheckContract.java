/*
 * Declares the view callbacks and presenter requests for a screen with two list loads and three
 * actions. The asset and return lists take the same key, department, user and type filters. The
 * actions are audit, return and completion.
 */
package com.brirador.rcwz.ui.fragment;

import com.brirador.rcwz.base.BaseView;
import com.brirador.rcwz.bean.AssetsBean;
import com.brirador.rcwz.bean.ReturnListBean;

import java.util.List;

public class AssetsReceiveCheckContract {
    public interface View extends BaseView {
        void onGetAssetsListSuccess(List<AssetsBean> result);

        void onGetReturnListSuccess(List<ReturnListBean> result);

        void onAuditAssetsSuccess();
    }

    public interface Presenter {
        void loadAssetsList(String key, String departmentId, String userId, String type);
        void loadReturnList(String key, String departmentId, String userId, String type);
        /**
         * Only auditAssets has a matching success callback in View; addReturn and addComplete have
         * none.
         */
        void auditAssets(long userId, int type, String auditReason);
        void addReturn(String assetsCode, String auditReason);
        void addComplete(String assetsCode);
    }
}

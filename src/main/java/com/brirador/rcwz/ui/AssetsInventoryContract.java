/*
 * Pairs the list screen's callback with the presenter request it answers: four filter strings go
 * out through getAssetsInventoryList, and the results come back through onGetAssetsListSuccess.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BaseView;
import com.brirador.rcwz.bean.AssetsInventoryListBean;

import java.util.List;

public class AssetsInventoryContract {

    public interface View extends BaseView {
        void onGetAssetsListSuccess(List<AssetsInventoryListBean> resp);
    }

    public interface Presenter {
        void getAssetsInventoryList(String keyword, String inventoryType, String schemeStatus, String planDate);
    }
}

/*
 * Defines the two sides of the inventory plan list screen: the view receives the loaded plans, and
 * the presenter takes keyword, type, status and date-range filters.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BaseView;
import com.brirador.rcwz.bean.MaterialInventoryListBean;

import java.util.List;

/**
 * 物资盘点
 */

public class MaterialInventoryContract {
    public interface View extends BaseView {
        void onGetAssetsListSuccess(List<MaterialInventoryListBean> list);
    }

    public interface Presenter{
        void getAssetsInventoryList(String planName,String inventoryType,String schemeStatus,String beginDate,String endDate);
    }
}

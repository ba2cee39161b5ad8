/*
 * Pairs the screen's two server operations (submit the form, load an existing bill's rows) with
 * the view callbacks that receive their results. The activity implements View and the presenter
 * implements Presenter.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BaseView;
import com.brirador.rcwz.bean.MaterialApplyBean;
import com.brirador.rcwz.bean.MaterialReceiveDetailBean;

import java.util.List;

/**
 * 创建物料领用单
 */
public class AddMaterialReceiveContract {
    public interface Presenter {
        void applyMaterial(long billID, long storeHouseID, String costDepartmentID, List<MaterialApplyBean> list);
        void loadMaterialReceiveListDetail(long billID, String billNo);
    }

    public interface View extends BaseView {
        void onApplyMaterialSuccess();
        void onGetMaterialReceiveSuccess(List<MaterialReceiveDetailBean> list);
    }
}

/*
 * Pairs the detail screen's one view callback with the presenter request it answers.
 * loadMaterialReceiveListDetail asks for rows by requisition id and code, and the rows come back
 * through onGetMaterialReceiveSuccess.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BaseView;
import com.brirador.rcwz.bean.MaterialReceiveDetailBean;

import java.util.List;

/**
 * Describe:物料领用单详情 相关功能契约类
 */

public class MaterialReceiveDetailContract {

    // View
    public interface View extends BaseView {
        void onGetMaterialReceiveSuccess(List<MaterialReceiveDetailBean> beans);
    }

    // Presenter
    public interface Presenter {
        void loadMaterialReceiveListDetail(long id, String code);
    }

}

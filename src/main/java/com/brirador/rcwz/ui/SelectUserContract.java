/*
 * Pairs the user picker's view callbacks with the presenter requests behind them: paged department
 * members, keyword search and cost-department lists.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BaseView;
import com.brirador.rcwz.bean.CostDepartmentBean;
import com.brirador.rcwz.bean.SelectUserBean;

import java.util.List;

public class SelectUserContract {
    public interface View extends BaseView {
        /**
         * isSearch tells the view whether the list came from a keyword search, which always
         * replaces the rows shown.
         */
        void onGetUserListSuccess(List<SelectUserBean> datas, boolean isSearch);

        void onGetCostDepartmentListSuccess(List<CostDepartmentBean> datas);
    }

    public interface Presenter {
        void getUserList(String model, int root, int keyid, String keyvalue, int pageIndex, int pageSize);

        void getUserListByKeyword(String name);

        void getCostDepartmentList(String departmentID,String storehouseID );
    }
}

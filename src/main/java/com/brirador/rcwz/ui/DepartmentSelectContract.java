/*
 * Pairs the department screen with its presenter: the presenter takes the query parameters for one
 * page of departments, and the view receives the list through onGetDepartmentListSuccess.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BaseView;
import com.brirador.rcwz.bean.SelectUserBean;

import java.util.List;

public class DepartmentSelectContract {

    public interface View extends BaseView{
        void onGetDepartmentListSuccess(List<SelectUserBean> departmentList);
    }

    public interface Presenter{
        void getDepartmentList(String functionCode, int userId, int type, String departmentID, int pageIndex, int pageSize);
    }
}

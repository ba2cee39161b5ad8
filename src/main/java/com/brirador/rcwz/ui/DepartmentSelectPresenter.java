/*
 * Fetches a page of departments through the shared model and reports back to the view, closing the
 * loading indicator before it either delivers the list or shows the error.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BasePresenter;
import com.brirador.rcwz.bean.SelectUserBean;
import com.brirador.rcwz.http.observer.HttpObserver;

import java.util.List;

public class DepartmentSelectPresenter extends BasePresenter<DepartmentSelectContract.View,CommonModel> implements DepartmentSelectContract.Presenter {
    @Override
    public void getDepartmentList(String functionCode, int userId, int type, String departmentID, int pageIndex, int pageSize) {
        getModel().getUserList(functionCode, userId, type, departmentID, pageIndex, pageSize, new HttpObserver<List<SelectUserBean>>() {
            @Override
            public void onSuccess(List<SelectUserBean> object) {
                getView().closeLoading();
                getView().onGetDepartmentListSuccess(object);

            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                // A failure reaches the view only as an error message, so the activity's path,
                // list and click state stay as they were.
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }
}

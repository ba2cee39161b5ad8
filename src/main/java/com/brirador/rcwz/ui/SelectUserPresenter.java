/*
 * Sends the user picker's three requests through CommonModel and routes each answer back to the
 * bound view. Each HttpObserver first closes the loading indicator, then either delivers the list
 * or reports the failure with both the observer's message and the throwable's message. Paged
 * results and keyword results share onGetUserListSuccess and differ only in the isSearch flag.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BasePresenter;
import com.brirador.rcwz.bean.CostDepartmentBean;
import com.brirador.rcwz.bean.SelectUserBean;
import com.brirador.rcwz.http.observer.HttpObserver;

import java.util.List;

public class SelectUserPresenter extends BasePresenter<SelectUserContract.View, CommonModel> implements SelectUserContract.Presenter {

    @Override
    public void getUserList(String model, int root, int keyid, String keyvalue, int pageIndex, int pageSize) {
        getModel().getUserList(model, root, keyid, keyvalue, pageIndex, pageSize, new HttpObserver<List<SelectUserBean>>() {
            @Override
            public void onSuccess(List<SelectUserBean> result) {
                getView().closeLoading();
                // false marks a paged browse result, which the view appends or uses as a
                // replacement depending on its own refresh flag.
                getView().onGetUserListSuccess(result, false);
            }

            @Override
            public void onFailure(String message, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(message, e.getMessage());
            }
        });
    }

    @Override
    public void getUserListByKeyword(String keyword) {
        getModel().getUserListByKeyword(keyword, new HttpObserver<List<SelectUserBean>>() {
            @Override
            public void onSuccess(List<SelectUserBean> result) {
                getView().closeLoading();
                // true makes the view replace its rows, whatever its refresh flag says.
                getView().onGetUserListSuccess(result, true);
            }

            @Override
            public void onFailure(String message, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(message, e.getMessage());
            }
        });
    }

    @Override
    public void getCostDepartmentList(String departmentID, String storehouseID) {
        // Both ids are passed on unchanged as strings. The results go to a separate callback
        // because they are CostDepartmentBean items, not SelectUserBean.
        getModel().getCostDepartmentList(departmentID, storehouseID, new HttpObserver<List<CostDepartmentBean>>() {
            @Override
            public void onSuccess(List<CostDepartmentBean> result) {
                getView().closeLoading();
                getView().onGetCostDepartmentListSuccess(result);
            }

            @Override
            public void onFailure(String message, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(message, e.getMessage());
            }
        });
    }

}

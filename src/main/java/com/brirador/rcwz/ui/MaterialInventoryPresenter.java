/*
 * Loads the list of material inventory plans for the given department, status, category and upload
 * date range through the shared model, and passes it to the view. Both outcomes first close the
 * loading indicator, then deliver either the list or the error code with the exception message.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BasePresenter;
import com.brirador.rcwz.bean.MaterialInventoryListBean;
import com.brirador.rcwz.http.observer.HttpObserver;

import java.util.List;

public class MaterialInventoryPresenter extends BasePresenter<MaterialInventoryContract.View, CommonModel>
        implements MaterialInventoryContract.Presenter {

    @Override
    public void getAssetsInventoryList(String departmentId, String status, String category, String uploadDateStart, String uploadDateEnd) {
        getModel().getMaterialInventoryList(departmentId, status, category, uploadDateStart, uploadDateEnd, new HttpObserver<List<MaterialInventoryListBean>>() {
            @Override
            public void onSuccess(List<MaterialInventoryListBean> data) {
                getView().closeLoading();
                getView().onGetAssetsListSuccess(data);
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, e.getMessage());
            }
        });
    }
}

/*
 * Fetches warehouses, material-use entries or organizations through CommonModel and hands each
 * result to the bound view. Every request takes the same path: the model calls back an
 * HttpObserver, which first closes the view's loading indicator and then either delivers the list
 * to the matching success method or reports the error. Nothing here shows the loading indicator;
 * it is only closed.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BasePresenter;
import com.brirador.rcwz.bean.DataDictionaryBean;
import com.brirador.rcwz.bean.OrganizationBean;
import com.brirador.rcwz.bean.WarehouseBean;
import com.brirador.rcwz.http.observer.HttpObserver;

import java.util.List;

public class SelectListPresenter extends BasePresenter<SelectListContract.View, CommonModel> implements SelectListContract.Presenter {

    @Override
    public void loadWarehouseList() {
        getModel().getWarehouseList(new HttpObserver<List<WarehouseBean>>() {
            @Override
            public void onSuccess(List<WarehouseBean> result) {
                getView().closeLoading();
                getView().onGetWarehouseListSuccess(result);
            }

            @Override
            public void onFailure(String message, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(message, e.getMessage());
            }
        });
    }

    @Override
    public void loadMaterialUse() {
        getModel().getMaterialUse(new HttpObserver<List<DataDictionaryBean>>() {
            @Override
            public void onSuccess(List<DataDictionaryBean> result) {
                getView().closeLoading();
                getView().onGetMaterialUseSuccess(result);
            }

            @Override
            public void onFailure(String message, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(message, e.getMessage());
            }
        });
    }

    /**
     * modelCode is passed to the model request unchanged.
     */
    @Override
    public void loadOrganization(String modelCode) {
        getModel().getOrganization(modelCode, new HttpObserver<List<OrganizationBean>>() {
            @Override
            public void onSuccess(List<OrganizationBean> result) {
                getView().closeLoading();
                getView().onGetOrganizationSuccess(result);
            }

            @Override
            public void onFailure(String message, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(message, e.getMessage());
            }
        });
    }
}

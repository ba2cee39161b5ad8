/*
 * Loads the inventory plan list for AssetsInventoryContract.View through CommonModel.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BasePresenter;
import com.brirador.rcwz.bean.AssetsInventoryListBean;
import com.brirador.rcwz.http.observer.HttpObserver;

import java.util.List;

public class AssetsInventoryPresenter extends BasePresenter<AssetsInventoryContract.View, CommonModel>
        implements AssetsInventoryContract.Presenter {

    @Override
    public void getAssetsInventoryList(String userID, String keyword, String type, String buildingID) {
        // The four arguments pass unchanged to the model. On either callback the loading indicator
        // is closed before the list or the error is handed to the view.
        getModel().getAssetsInventoryList(userID, keyword, type, buildingID, new HttpObserver<List<AssetsInventoryListBean>>() {
            @Override
            public void onSuccess(List<AssetsInventoryListBean> bean) {
                getView().closeLoading();
                getView().onGetAssetsListSuccess(bean);
            }

            @Override
            public void onFailure(String errorCode, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, throwable.getMessage());
            }
        });
    }

}

/*
 * Turns the fragment's requests into CommonModel calls and routes each HTTP result back to the
 * view. Every success and failure handler first closes the loading indicator. It then delivers
 * either the data callback or showErrorMsg with the failure code and exception message.
 */
package com.brirador.rcwz.ui.fragment;

import com.brirador.rcwz.base.BasePresenter;
import com.brirador.rcwz.bean.AssetsDetailBean;
import com.brirador.rcwz.bean.AssetsInventoryListDetailBean;
import com.brirador.rcwz.http.observer.HttpObserver;
import com.brirador.rcwz.ui.CommonModel;

import java.util.List;

public class AssetsInventoryDetailPresenter extends BasePresenter<AssetsInventoryDetailContract.View, CommonModel> implements AssetsInventoryDetailContract.Presenter{

    @Override
    public void loadAssetsList(String key, String inventoryId, String departmentId, String schemeStatus) {
        // The response list is passed straight through, so the view must handle an empty list.
        getModel().getAssetsInventoryDetail(key, inventoryId, departmentId, schemeStatus, new HttpObserver<List<AssetsInventoryListDetailBean>>() {
            @Override
            public void onSuccess(List<AssetsInventoryListDetailBean> response) {
                getView().closeLoading();
                getView().onGetAssetsListSuccess(response);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }

    @Override
    public void postAssetsMsg(String detailID, String remark, int type) {
        // The response body is ignored; success only tells the view to show its confirmation and
        // reload.
        getModel().postAssetsInventoryMsg(detailID, remark, type, new HttpObserver<Object>() {
            @Override
            public void onSuccess(Object response) {
                getView().closeLoading();
                getView().onPostAssetsMsgSuccess();
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }

    @Override
    public void getAssetsByCode(long userId, String code, String departmentId) {
        // Only the first matching asset is delivered. A null or empty list goes through
        // showErrorMsg with a fixed message instead of the data callback.
        getModel().getAssetsByCode(userId, code, departmentId, new HttpObserver<List<AssetsDetailBean>>() {
            @Override
            public void onSuccess(List<AssetsDetailBean> response) {
                getView().closeLoading();
                if (response != null && !response.isEmpty()) {
                    getView().onGetAssetsSuccess(response.get(0));
                } else {
                    getView().showErrorMsg("非资产编码二维码");
                }
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }
}

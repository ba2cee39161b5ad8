/*
 * Forwards the activity's asset lookup and borrow submission to CommonModel, and turns each
 * HttpObserver result into calls on the view. Every success and failure callback closes loading
 * first, which matches the showLoading the activity calls before each request. Failures show the
 * error message together with the exception's message.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BasePresenter;
import com.brirador.rcwz.bean.AssetsDetailBean;
import com.brirador.rcwz.http.observer.HttpObserver;

import java.util.List;

public class ToolsBorrowPresenter extends BasePresenter<ToolsBorrowContract.View, CommonModel> implements ToolsBorrowContract.Presenter {

    @Override
    public void getAssetsByCode(long projID, final String assetsCode, String type) {
        getModel().getAssetsByCode(projID, assetsCode, type, new HttpObserver<List<AssetsDetailBean>>() {
            @Override
            public void onSuccess(List<AssetsDetailBean> response) {
                getView().closeLoading();
                // A null or empty result means the scanned code matched no asset. When several
                // assets match, only the first is passed to the view.
                if (response == null || response.isEmpty()) {
                    getView().showErrorMsg("非资产编码二维码");
                } else {
                    getView().onGetAssetsSuccess(response.get(0));
                }
            }

            @Override
            public void onFailure(String errMsg, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(errMsg, e.getMessage());
            }
        });
    }

    @Override
    public void applyAssets(int projID, String beginDate, String endDate, String reason, String type, int userID, String assetsIds) {
        // The response body is ignored, and any success simply tells the view the borrow request
        // was accepted.
        getModel().applyAssets(projID, beginDate, endDate, reason, type, userID, assetsIds, new HttpObserver<Object>() {
            @Override
            public void onSuccess(Object response) {
                getView().closeLoading();
                getView().onApplyAssetsSuccess();
            }

            @Override
            public void onFailure(String errMsg, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(errMsg, e.getMessage());
            }
        });
    }

}

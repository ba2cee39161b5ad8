/*
 * Forwards the screen's two requests to CommonModel and turns each HTTP result into view calls.
 * For both requests, success and failure first close the loading indicator the activity opened,
 * then either deliver the data or show the error code and message.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BasePresenter;
import com.brirador.rcwz.bean.AssetsBean;
import com.brirador.rcwz.http.observer.HttpObserver;

import java.util.List;

public class AddAssetsApplyPresenter extends BasePresenter<AddAssetsApplyContract.View, CommonModel> implements AddAssetsApplyContract.Presenter {

    @Override
    public void applyAssets(int assetsId, String startDate, String returnDate, String applyDescription, String applyUsePeople, int userId, String relations) {
        // Arguments pass through unchanged, including a null applyUsePeople; the response body is
        // ignored and only success matters to the view.
        getModel().applyAssets(
                assetsId,
                startDate,
                returnDate,
                applyDescription,
                applyUsePeople,
                userId,
                relations,
                new HttpObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        getView().closeLoading();
                        getView().onApplyAssetsSuccess();
                    }

                    @Override
                    public void onFailure(String errorCode, Throwable e) {
                        getView().closeLoading();
                        getView().showErrorMsg(errorCode, e.getMessage());
                    }
                });
    }

    @Override
    public void loadAssetsDetail(int assetsId) {
        // The whole list is passed on; the activity reads only its first entry.
        getModel().getAssetsDetailById(assetsId, new HttpObserver<List<AssetsBean>>() {
            @Override
            public void onSuccess(List<AssetsBean> beanList) {
                getView().closeLoading();
                getView().onGetAssetsDetailSuccess(beanList);
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, e.getMessage());
            }
        });
    }
}

/*
 * Fetches asset types and filtered asset items through CommonModel and hands each result to the
 * view. Failures on both calls close the loading indicator and show the error code and message.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BasePresenter;
import com.brirador.rcwz.bean.AssetsDetailBean;
import com.brirador.rcwz.bean.DataDictionaryBean;
import com.brirador.rcwz.http.observer.HttpObserver;

import java.util.List;

public class AddAssetsPresenter extends BasePresenter<AddAssetsContract.View, CommonModel> implements AddAssetsContract.Presenter {

    @Override
    public void getAssetsTypeList() {
        getModel().getAssetsTypeList(new HttpObserver<List<DataDictionaryBean>>() {
            @Override
            public void onSuccess(List<DataDictionaryBean> result) {
                // Unlike the other success callbacks here, this one does not call closeLoading;
                // the view receives the list as returned.
                getView().onGetAssetsTypeListSuccess(result);
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, e.getMessage());
            }
        });
    }

    @Override
    public void getAssetsDetailList(String priType,String regionType,String type) {
        // The three filter strings go to the model unchanged and in the same order.
        getModel().getAssetsDetailList(priType, regionType, type, new HttpObserver<List<AssetsDetailBean>>() {
            @Override
            public void onSuccess(List<AssetsDetailBean> result) {
                getView().closeLoading();
                getView().onGetAssetsDetailListSuccess(result);
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(errorCode, e.getMessage());
            }
        });
    }
}

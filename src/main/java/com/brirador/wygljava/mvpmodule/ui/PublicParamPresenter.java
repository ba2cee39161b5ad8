package com.brirador.wygljava.mvpmodule.ui;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.mvpmodule.bean.PublicParamBean;

import java.util.List;

/**
 * Loads the public parameters of one type through CommonModel and hands the list to the view, or
 * shows the error code and message on failure. Both replies close loading, although nothing here
 * shows it, and a null list reaches the view as it is.
 */
public class PublicParamPresenter extends BasePresenter<PublicParamContract.View, CommonModel> implements PublicParamContract.Presenter {

    @Override
    public void loadParam(String paramTypeId) {
        getModel().loadPublicParam(paramTypeId, new HttpObserver<List<PublicParamBean>>() {
            @Override
            public void onSuccess(List<PublicParamBean> data) {
                getView().closeLoading();
                getView().onLoadPublicParamSuccess(data);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }
}

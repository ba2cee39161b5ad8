/*
 * Requests a dictionary from DelegateModel and turns the HttpObserver callbacks into view calls.
 * Success hands over the bean, and failure shows the code and message.
 */
package com.brirador.delegate.ui;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.DictionaryBean;

public class SelectDictionaryPresenter extends BasePresenter<SelectDictionaryContract.View, DelegateModel> implements SelectDictionaryContract.Presenter {
    @Override
    public void loadDictionary(String paramValue) {

        getModel().loadDictionary(paramValue, new HttpObserver<DictionaryBean>() {
            @Override
            public void onSuccess(DictionaryBean dictionary) {
                getView().onLoadDictionarySuccess(dictionary);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().showErrorMsg(code, e.getMessage());
            }

            @Override
            public void onFinish() {
                getView().closeLoading();
                getView().onHttpFinish();
            }
        });
    }
}

/*
 * Forwards a house search to DelegateModel and relays the outcome to the view. On success the list
 * is passed on; on failure an error is shown with the description and the throwable's message.
 * Both paths close the loading indicator first, which matches the showLoading the fragment calls
 * before searching.
 */
package com.brirador.delegate.ui.fragment;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.HouseBean;
import com.brirador.delegate.ui.DelegateModel;

import java.util.List;

public class HouseSearchPresenter extends BasePresenter<HouseSearchContract.View, DelegateModel> implements HouseSearchContract.Presenter {

    @Override
    public void searchHouse(String houseName, int parentId, long precinctId) {
        getModel().searchHouse(houseName, parentId, precinctId, new HttpObserver<List<HouseBean>>() {
            @Override
            public void onSuccess(List<HouseBean> houseBeans) {
                getView().closeLoading();
                getView().onLoadHouseListSuccess(houseBeans);
            }

            @Override
            public void onFailure(String desc, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(desc, throwable.getMessage());
            }
        });
    }
}

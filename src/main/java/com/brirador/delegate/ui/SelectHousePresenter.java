/*
 * Loads the child houses of houseId from DelegateModel and hands them to the view with the
 * caller's type unchanged. Failures close loading and show the error code and message.
 */
package com.brirador.delegate.ui;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.delegate.bean.HouseBean;

import java.util.List;

public class SelectHousePresenter extends BasePresenter<SelectHouseContract.View, DelegateModel> implements SelectHouseContract.Presenter {

    @Override
    public void loadHouseList(long houseId, int type) {
        getModel().loadHouseList(houseId, new HttpObserver<List<HouseBean>>() {
            @Override
            public void onSuccess(List<HouseBean> houserBeanList) {
                // Only type-2 successes close loading here, leaving type-1 loads open for the
                // activity to chain into a grid load.
                if (type == 2) {
                    getView().closeLoading();
                }
                getView().onLoadHouseListSuccess(houserBeanList, type);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }
}

/*
 * Passes the screen's two requests to CommonModel and relays the results to the view through
 * HttpObserver callbacks. A list load closes the loading indicator on success and on failure, but
 * only success hands rows to the view. A failed read-mark does nothing, so the row stays unread on
 * screen.
 */
package com.brirador.wygljava.mvpmodule.ui;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.mvpmodule.bean.ServiceCopyBean;

import java.util.List;

public class ServiceCopyPresenter extends BasePresenter<ServiceCopyContract.View, CommonModel> implements ServiceCopyContract.Presenter {

    @Override
    public void loadServiceCopyList(int userId) {
        getModel().getServiceCopyList(userId, new HttpObserver<List<ServiceCopyBean>>() {
            @Override
            public void onSuccess(List<ServiceCopyBean> list) {
                getView().closeLoading();
                getView().onLoadServiceCopyListSuccess(list);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                // Failure only hides the indicator; the list keeps whatever rows it already had.
                getView().closeLoading();
            }
        });
    }

    @Override
    public void updateServiceRead(final int id) {
        getModel().updateServiceCopyRead(id, new HttpObserver<Object>() {
            @Override
            public void onSuccess(Object response) {
                getView().onUpdateServiceCopyUnReadSuccess(id);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
            }
        });
    }
}

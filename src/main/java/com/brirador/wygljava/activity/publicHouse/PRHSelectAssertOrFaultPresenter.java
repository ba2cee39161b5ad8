/*
 * Loads either equipment for a plan or faults for an equipment item through CommonModel, passing
 * the list to the view's single callback. Both loads behave the same, so the view cannot tell
 * which one answered and relies on its own mode.
 */
package com.brirador.wygljava.activity.publicHouse;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.base.BasePresenter;
import com.brirador.wygljava.activity.publicHouse.bean.PRHAssertBean;
import com.brirador.wygljava.mvpmodule.ui.CommonModel;

import java.util.List;

public class PRHSelectAssertOrFaultPresenter extends BasePresenter<PRHSelectAssertOrFaultContract.View, CommonModel>
        implements PRHSelectAssertOrFaultContract.Presenter {

    /**
     * Assumes the view already showed loading; both callbacks close it.
     */
    @Override
    public void loadPRHAssertList(long planId) {
        getModel().loadPRHAssert(planId, new HttpObserver<List<PRHAssertBean>>() {
            @Override
            public void onSuccess(List<PRHAssertBean> prhAssertBeans) {
                // The list is handed over as received, with no null or empty check; the adapter's
                // empty layout covers an empty reply.
                getView().closeLoading();
                getView().onLoadListSuccess(prhAssertBeans);
            }

            @Override
            public void onFailure(String msg, Throwable t) {
                getView().closeLoading();
                // On failure the view gets the HTTP message and the throwable's message, and its
                // list keeps its previous contents.
                getView().showErrorMsg(msg, t.getMessage());
            }
        });
    }

    /**
     * Same flow as loadPRHAssertList, keyed by the chosen equipment's ID.
     */
    @Override
    public void loadPRHFaultList(long assertId) {
        getModel().loadPRHFault(assertId, new HttpObserver<List<PRHAssertBean>>() {
            @Override
            public void onSuccess(List<PRHAssertBean> prhAssertBeans) {
                getView().closeLoading();
                getView().onLoadListSuccess(prhAssertBeans);
            }

            @Override
            public void onFailure(String msg, Throwable t) {
                getView().closeLoading();
                getView().showErrorMsg(msg, t.getMessage());
            }
        });
    }
}

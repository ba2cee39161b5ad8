/*
 * Passes each contract request to `CommonModel` with an `HttpObserver` and routes the reply back
 * to the view. Every callback first calls `closeLoading`, on success and on failure. Success hands
 * the result to a view callback. Failure passes the error text and the throwable's message to
 * `showErrorMsg`. `auditAssets`, `addComplete` and `addReturn` all report success through the same
 * `onAuditAssetsSuccess`, so the view cannot tell them apart.
 */
package com.brirador.rcwz.ui.fragment;

import com.brirador.rcwz.base.BasePresenter;
import com.brirador.rcwz.bean.AssetsBean;
import com.brirador.rcwz.bean.ReturnListBean;
import com.brirador.rcwz.http.observer.HttpObserver;
import com.brirador.rcwz.ui.CommonModel;

import java.util.List;

public class AssetsReceiveCheckPresenter extends BasePresenter<AssetsReceiveCheckContract.View, CommonModel> implements AssetsReceiveCheckContract.Presenter {

    @Override
    public void loadAssetsList(String key, String isCheck,String asTimeStart, String asTimeEnd) {
        // `isCheck` carries the comma-separated status filter, and empty date strings mean no
        // bound.
        getModel().getAssetsList(key, isCheck, asTimeStart, asTimeEnd, new HttpObserver<List<AssetsBean>>() {
            @Override
            public void onSuccess(List<AssetsBean> list) {
                getView().closeLoading();
                // The view replaces its whole list with this result.
                getView().onGetAssetsListSuccess(list);
            }
            @Override
            public void onFailure(String e, Throwable errorMsg) {
                getView().closeLoading();
                // Calls `getMessage()` on the throwable, so a failure must supply a non-null
                // `Throwable`.
                getView().showErrorMsg(e, errorMsg.getMessage());
            }
        });
    }

    @Override
    public void auditAssets(long id, int isCheck, String checkReason) {
        // `isCheck` is the audit code chosen in the dialog: 3, 4 or 5.
        getModel().auditAssets(id, isCheck, checkReason, new HttpObserver<Object>() {
            @Override
            public void onSuccess(Object object) {
                getView().closeLoading();
                getView().onAuditAssetsSuccess();
            }

            @Override
            public void onFailure(String e, Throwable errorMsg) {
                getView().closeLoading();
                getView().showErrorMsg(e, errorMsg.getMessage());
            }
        });
    }

    @Override
    public void addComplete(String id) {
        getModel().addComplete(id, new HttpObserver<Object>() {
            @Override
            public void onSuccess(Object object) {
                getView().closeLoading();
                // Reuses the audit success callback, which reloads the list through the host
                // activity.
                getView().onAuditAssetsSuccess();
            }

            @Override
            public void onFailure(String e, Throwable errorMsg) {
                getView().closeLoading();
                getView().showErrorMsg(e, errorMsg.getMessage());
            }
        });
    }

    @Override
    public void addReturn(String id, String returnRemark) {
        getModel().addReturn(id, returnRemark, new HttpObserver<Object>() {
            @Override
            public void onSuccess(Object object) {
                getView().closeLoading();
                // Same success path as audit and complete.
                getView().onAuditAssetsSuccess();
            }

            @Override
            public void onFailure(String e, Throwable errorMsg) {
                getView().closeLoading();
                getView().showErrorMsg(e, errorMsg.getMessage());
            }
        });
    }

    @Override
    public void loadReturnList(String key, String isCheck, String asTimeStart, String asTimeEnd) {
        getModel().loadReturnList(key, isCheck, asTimeStart, asTimeEnd,  new HttpObserver<List<ReturnListBean>>() {
            @Override
            public void onSuccess(List<ReturnListBean> list) {
                getView().closeLoading();
                // Passes the return list to `onGetReturnListSuccess`, which the fragment shown
                // here leaves empty.
                getView().onGetReturnListSuccess(list);
            }

            @Override
            public void onFailure(String e, Throwable errorMsg) {
                getView().closeLoading();
                getView().showErrorMsg(e, errorMsg.getMessage());
            }
        });
    }
}

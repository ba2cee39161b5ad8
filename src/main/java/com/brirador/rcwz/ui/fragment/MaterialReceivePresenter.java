/*
 * Passes the material-receive list query and record deletion to the shared model and turns each
 * asynchronous reply into view calls. In every callback the loading indicator is closed first, and
 * then either the result or the error is shown. Both requests use the same success/failure shape,
 * so the view handles loading state the same way for each.
 */
package com.brirador.rcwz.ui.fragment;

import com.brirador.rcwz.base.BasePresenter;
import com.brirador.rcwz.bean.MaterialReceiveBean;
import com.brirador.rcwz.http.observer.HttpObserver;
import com.brirador.rcwz.ui.CommonModel;

import java.util.List;

public class MaterialReceivePresenter extends BasePresenter<MaterialReceiveContract.View, CommonModel> implements MaterialReceiveContract.Presenter {

    @Override
    public void loadMaterialReceiveList(long lngProjectID, int iCurrentDateSegment, String strUserSearch, long strStorehouseID, String strStartDate, String strEndDate, int iPageSize, int iPageIndex) {
        // Every filter and paging argument goes to the model unchanged, and the list given to
        // onSuccess reaches the view as is.
        getModel().getMaterialReceiveList(lngProjectID, iCurrentDateSegment, strUserSearch, strStorehouseID, strStartDate, strEndDate, iPageSize, iPageIndex, new HttpObserver<List<MaterialReceiveBean>>() {
            @Override
            public void onSuccess(List<MaterialReceiveBean> list) {
                getView().closeLoading();
                getView().onGetMaterialReceiveSuccess(list);
            }

            @Override
            public void onFailure(String responseCode, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(responseCode, e.getMessage());
            }
        });
    }

    @Override
    public void onDelData(long lngID) {
        // The untyped observer ignores the reply payload, so the view is only told that the
        // deletion finished.
        getModel().onDelData(lngID, new HttpObserver() {
            @Override
            public void onSuccess(Object o) {
                getView().closeLoading();
                getView().onDelSuccess();
            }

            @Override
            public void onFailure(String responseCode, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(responseCode, e.getMessage());
            }
        });
    }
}

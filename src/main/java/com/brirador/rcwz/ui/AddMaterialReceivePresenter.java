/*
 * Forwards the requisition screen's two requests to CommonModel and turns each HTTP result into a
 * view call. Every callback first closes the loading indicator. On success it then passes the
 * outcome to the view; on failure it reports the code and the exception message through
 * showErrorMsg.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BasePresenter;
import com.brirador.rcwz.bean.MaterialApplyBean;
import com.brirador.rcwz.bean.MaterialReceiveDetailBean;
import com.brirador.rcwz.http.observer.HttpObserver;

import java.util.List;

/**
 * 创建物料领用单
 */
public class AddMaterialReceivePresenter extends BasePresenter<AddMaterialReceiveContract.View, CommonModel> implements AddMaterialReceiveContract.Presenter {
    @Override
    public void applyMaterial(long billID, long storeHouseID, String costDepartmentID, List<MaterialApplyBean> list) {
        // billID is the activity's stored id, which is 0 for a new form; the success payload is
        // ignored.
        getModel().applyMaterial(billID, storeHouseID, costDepartmentID, list, new HttpObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                getView().closeLoading();
                getView().onApplyMaterialSuccess();
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                // The exception's message may be null for some throwables and is passed on as it
                // is.
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }

    @Override
    public void loadMaterialReceiveListDetail(long billID, String billNo) {
        getModel().getMaterialReceiveListDetail(billID, billNo, new HttpObserver<List<MaterialReceiveDetailBean>>() {
            @Override
            public void onSuccess(List<MaterialReceiveDetailBean> materialReceiveDetailBeans) {
                getView().closeLoading();
                // The list reaches the view as received; the view ignores a null or empty list.
                getView().onGetMaterialReceiveSuccess(materialReceiveDetailBeans);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }
}

/*
 * Forwards the inventory detail view's requests to the shared CommonModel and sends each
 * HttpObserver result back to the view. Every callback hides the loading indicator first, so the
 * caller must have shown it, as the fragment does before each call. Callbacks call getView()
 * without a check, so the view must still be attached when a response arrives. The detail query
 * treats failure code "-1" as an empty result instead of an error, while the other two calls show
 * every failure as a message.
 */
package com.brirador.rcwz.ui.fragment;

import com.brirador.rcwz.base.BasePresenter;
import com.brirador.rcwz.bean.MaterialInventoryTypeDetailBean;
import com.brirador.rcwz.bean.MaterialInventoryTypeListBean;
import com.brirador.rcwz.http.observer.HttpObserver;
import com.brirador.rcwz.ui.CommonModel;

import java.util.List;

public class MaterialInventoryDetailPresenter  extends BasePresenter<MaterialInventoryDetailContract.View, CommonModel>
        implements MaterialInventoryDetailContract.Presenter{
    @Override
    public void postMaterial(int taskId, String barCode, String buildCode) {
        // Posts one item, given by task, bar code and build code; success carries no data the view
        // needs, so it only gets a bare success call.
        getModel().postMaterial(taskId, barCode, buildCode, new HttpObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                getView().closeLoading();
                getView().postMaterialSuccess();
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());
            }
        });
    }

    @Override
    public void getMaterialTypeList(int taskId, int classId) {
        // The fragment calls this once at start-up with class id 0 and uses the result to build
        // its left-hand class list.
        getModel().getMaterialTypeList(taskId, classId, new HttpObserver<List<MaterialInventoryTypeListBean>>() {
            @Override
            public void onSuccess(List<MaterialInventoryTypeListBean> data) {
                getView().closeLoading();
                getView().onGetMaterialTypeListSuccess(data);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                getView().showErrorMsg(code, e.getMessage());

            }
        });
    }

    @Override
    public void getMaterialTypeDetail(int taskId, int classId, String pageIndex,String materialCode,String buildCode) {
        this.getModel().getMaterialTypeDetail(taskId, classId, pageIndex,materialCode,buildCode,new HttpObserver<List<MaterialInventoryTypeDetailBean>>() {
            @Override
            public void onSuccess(List<MaterialInventoryTypeDetailBean> data) {
                getView().closeLoading();
                getView().onGetMaterialTypeDetailSuccess(data);
            }

            @Override
            public void onFailure(String code, Throwable e) {
                getView().closeLoading();
                // Code "-1" leads to the view's empty state, which hides the list and reports a
                // tab count of 0, instead of showing an error message.
                if (code.equals("-1")) {
                    getView().noDataSuccess();
                } else {
                    getView().showErrorMsg(code, e.getMessage());
                }
            }
        });
    }
}

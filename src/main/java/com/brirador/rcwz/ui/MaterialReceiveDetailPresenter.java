/*
 * Fetches requisition detail rows through the shared CommonModel and reports back to the view.
 * Both outcomes close the loading indicator first. Success then hands over the row list unchanged,
 * while failure passes the error code and the throwable's message to showErrorMsg.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BasePresenter;
import com.brirador.rcwz.bean.MaterialReceiveDetailBean;
import com.brirador.rcwz.http.observer.HttpObserver;

import java.util.List;

/**
 * Describe:物料领用单详情 相关交互逻辑处理
 */

public class MaterialReceiveDetailPresenter extends BasePresenter<MaterialReceiveDetailContract.View, CommonModel> implements MaterialReceiveDetailContract.Presenter {
    @Override
    public void loadMaterialReceiveListDetail(long id, String code) {
        getModel().getMaterialReceiveListDetail(id, code, new HttpObserver<List<MaterialReceiveDetailBean>>() {
            @Override
            public void onSuccess(List<MaterialReceiveDetailBean> result) {
                getView().closeLoading();
                getView().onGetMaterialReceiveSuccess(result);
            }
            @Override
            public void onFailure(String code, Throwable t) {
                getView().closeLoading();
                getView().showErrorMsg(code,t.getMessage());
            }
        });
    }
}

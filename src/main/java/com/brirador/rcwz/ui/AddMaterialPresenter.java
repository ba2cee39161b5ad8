/*
 * Relays the activity's two requests to CommonModel with their parameters unchanged, and sends
 * each HttpObserver callback back to the view. Both failure paths close the loading indicator and
 * show the error code together with the exception message. On success the material list is handed
 * over after the indicator closes, while the type list is handed over with the indicator still
 * shown.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BasePresenter;
import com.brirador.rcwz.bean.MaterialDetailBean;
import com.brirador.rcwz.bean.MaterialTypeBean;
import com.brirador.rcwz.http.observer.HttpObserver;

import java.util.List;

public class AddMaterialPresenter extends BasePresenter<AddMaterialContract.View, CommonModel>
        implements AddMaterialContract.Presenter {

    @Override
    public void loadMaterialTypeList(int projectId, String isWineGift) {

        getModel().getMaterialTypeList(projectId, isWineGift, new HttpObserver<List<MaterialTypeBean>>() {
            @Override
            public void onSuccess(List<MaterialTypeBean> list) {
                // Loading is left open here because the view's handler immediately starts the
                // material request, and that request's success or failure closes it.
                getView().onGetMaterialTypeListSuccess(list);
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {

                getView().closeLoading();
                getView().showErrorMsg(errorCode, e.getMessage());
            }
        });
    }

    @Override
    public void loadMaterialList(long iWarehouseId, long iClassID, String productName, long iPageInde, long iAsserts,
            int iPageSize, String isWineGift, String businessFlag) {

        getModel().getMaterialList(iWarehouseId, iClassID, productName, iPageInde,
                iAsserts, iPageSize, isWineGift, businessFlag,
                new HttpObserver<List<MaterialDetailBean>>() {
                    @Override
                    public void onSuccess(List<MaterialDetailBean> list) {
                        getView().closeLoading();
                        getView().onGetMaterialListSuccess(list);
                    }

                    @Override
                    public void onFailure(String errorCode, Throwable e) {

                        getView().closeLoading();
                        getView().showErrorMsg(errorCode, e.getMessage());
                    }
                });
    }
}

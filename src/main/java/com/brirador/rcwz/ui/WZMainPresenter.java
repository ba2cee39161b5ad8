/*
 * Sends menu requests through the model and returns results to the view. In both requests the
 * loading view is closed first, then a success hands over the menu list and a failure hands over
 * the error code and the throwable's message.
 */
package com.brirador.rcwz.ui;

import com.brirador.rcwz.base.BasePresenter;
import com.brirador.rcwz.bean.MenuBean;
import com.brirador.rcwz.http.observer.HttpObserver;

import java.util.List;

public class WZMainPresenter extends BasePresenter<WZMainContract.View, CommonModel> implements WZMainContract.Presenter {


    /**
     * The account, password, token and mode are passed to the model unchanged.
     */
    @Override
    public void loadMenu(String account, String password,String token,String mode) {
        getModel().getMenuListWithLoginOA(account, password,token,mode, new HttpObserver<List<MenuBean>>() {
            @Override
            public void onSuccess(List<MenuBean> menuBeans) {
                getView().closeLoading();
                getView().onGetMenuSuccess(menuBeans);
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                getView().closeLoading();
                // The throwable is dereferenced here, so a failure always needs a non-null
                // throwable.
                getView().showErrorMsg(s, throwable.getMessage());
            }
        });
    }

    @Override
    public void getMenuList(String mode){
        getModel().getMenuList(mode, new HttpObserver<List<MenuBean>>() {
            @Override
            public void onSuccess(List<MenuBean> menuBeans) {
                getView().closeLoading();
                getView().onGetMenuSuccess(menuBeans);
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                getView().closeLoading();
                getView().showErrorMsg(s, throwable.getMessage());
            }
        });
    }
}

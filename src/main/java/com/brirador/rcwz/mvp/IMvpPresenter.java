package com.brirador.rcwz.mvp;

/**
 * MVP框架:Presenter接口
 */
public interface IMvpPresenter<V extends IMvpView, M extends IMvpModel> {

    /**
     * 绑定View
     */
    void attach(V view);

    /**
     * 解绑View
     */
    void detach();

}

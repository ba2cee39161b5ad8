package com.brirador.rcwz.base;

import com.brirador.rcwz.mvp.IMvpView;

/**
 * What every screen of the module shows for a request: a loading indicator and errors.
 */
public interface BaseView extends IMvpView {

    void showLoading();

    void closeLoading();

    void showErrorMsg(String errorCode, String errorMsg);

    void showErrorMsg(String errorMsg);
}

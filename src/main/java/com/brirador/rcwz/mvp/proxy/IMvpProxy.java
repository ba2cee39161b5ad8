/*
 * Contract for attaching a presenter to a view and later detaching it.
 */
package com.brirador.rcwz.mvp.proxy;

import com.brirador.rcwz.mvp.IMvpView;

public interface IMvpProxy<V extends IMvpView> {

    void bindPresenter(V view);

    void unbindPresenter();

}

/*
 * Activity-side proxy; adds nothing to MvpProxyImpl and inherits its behaviour.
 */
package com.brirador.rcwz.mvp.proxy;

import com.brirador.rcwz.mvp.IMvpView;

public class MvpActivityProxyImpl<V extends IMvpView> extends MvpProxyImpl<V> {
}

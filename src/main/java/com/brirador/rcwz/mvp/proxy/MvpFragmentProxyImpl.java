/*
 * Fragment-side proxy; adds nothing to MvpProxyImpl and inherits its behaviour.
 */
package com.brirador.rcwz.mvp.proxy;

import com.brirador.rcwz.mvp.IMvpView;

public class MvpFragmentProxyImpl<V extends IMvpView> extends MvpProxyImpl<V> {
}

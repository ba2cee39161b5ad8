/*
 * Base activity that sets the layout, binds a presenter through a proxy, runs the subclass hooks
 * for view binding, UI and data setup, and unbinds the presenter when destroyed.
 */
package com.brirador.rcwz.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brirador.rcwz.mvp.proxy.MvpActivityProxyImpl;

/**
 * MVP框架:Activity
 */
public abstract class MvpActivity extends AppCompatActivity implements IMvpView {

    protected Context mContext;

    private MvpActivityProxyImpl mMvpProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // The layout is already set when binding happens, but mContext is still unset while
        // bindPresenter runs.
        mMvpProxy = createProxy();
        mMvpProxy.bindPresenter(this);

        mContext = this;
        butterKnifeBind();
        initView();
        initData();
    }

    private MvpActivityProxyImpl createProxy() {
        // Reuses an existing proxy, so repeated calls return the same instance.
        if (mMvpProxy == null)
            mMvpProxy = new MvpActivityProxyImpl();

        return mMvpProxy;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guards the case where onCreate ended before the proxy was created.
        if (mMvpProxy != null)
            mMvpProxy.unbindPresenter();
    }

    /**
     * butterKnife 绑定
     */
    protected void butterKnifeBind() {

    }

    /**
     * 获取当前 activity 的 layout
     *
     * @return layout id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化 UI
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

}

package com.brirador.core.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

/**
 * MVP框架:Activity
 */
public abstract class MvpActivity extends AppCompatActivity {

    protected Context mContext;

    private List<MvpPresenter> mPresenters;

    /**
     * Order matters. The layout is set before views are initialised, and the presenters are bound
     * before initView and initData run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        mPresenters = MvpPresenter.bindPresenters(this);

        mContext = this;
        butterKnifeBind();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenters != null) {
            for (MvpPresenter presenter : mPresenters) {
                presenter.detach();
            }
        }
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

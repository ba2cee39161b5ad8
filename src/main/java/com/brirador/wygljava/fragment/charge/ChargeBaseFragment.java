package com.brirador.wygljava.fragment.charge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirador.wygljava.fragment.BaseFragment;

/**
 * Base for charge fragments, the fragment side of ChargeBaseActivity: the view comes from
 * getContentView, then initView, initData and initListener run in that order.
 */
public abstract class ChargeBaseFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initListener();
    }

    protected abstract int getContentView();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void initListener();
}

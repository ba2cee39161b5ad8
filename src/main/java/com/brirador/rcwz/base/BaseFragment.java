/*
 * Runs a fragment through its setup. onAttach keeps the context. onCreateView inflates
 * getLayoutId() without attaching it to the container, binds the views and creates an MVP proxy
 * that binds the presenters to this fragment. onViewCreated then calls initView and initData in
 * that order, so both can use the bound views and presenters. onDestroyView closes the loading
 * dialog, unbinds the presenters and then unbinds the views. Loading and errors work as in
 * BaseActivity, except that the dialog is shown on the host activity.
 */
package com.brirador.rcwz.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.brirador.rcwz.dialog.AlertDialog;
import com.brirador.rcwz.dialog.DialogManager;
import com.brirador.rcwz.mvp.IMvpView;
import com.brirador.rcwz.mvp.proxy.MvpFragmentProxyImpl;
import com.brirador.rcwz.utils.ToastUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A page of a screen: its layout, views and presenters, set up as {@link BaseActivity} does.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * Set in onAttach; hideKeyboard needs it, so that method only works after attach.
     */
    protected Context mContext;
    private MvpFragmentProxyImpl<IMvpView> mMvpProxy;
    private Unbinder mUnbinder;
    private AlertDialog mLoading;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Each new view gets a new proxy, so a fragment that recreates its view binds its
        // presenters again.
        mMvpProxy = new MvpFragmentProxyImpl<>();
        mMvpProxy.bindPresenter(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        closeLoading();
        // Null if the view was never created.
        if (mMvpProxy != null) {
            mMvpProxy.unbindPresenter();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void showLoading() {
        if (mLoading == null || !mLoading.isShowing()) {
            // Shown on the host activity, so the fragment has to be attached when this is called.
            mLoading = DialogManager.getInstance().showLoading(getActivity(), "加载中...");
        }
    }

    @Override
    public void closeLoading() {
        if (mLoading != null) {
            DialogManager.getInstance().closeDialog(mLoading);
            mLoading = null;
        }
    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {
        showErrorMsg(errorMsg);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(errorMsg);
    }

    /** New data for the page from its screen; a page that shows lists reloads. */
    public void notifyData(Object data) {
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

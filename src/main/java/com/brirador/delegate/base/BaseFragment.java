/*
 * Base for the module's fragments. onCreateView binds the presenters, inflates the subclass
 * layout, binds ButterKnife views, registers with EventBus, and then calls initView before
 * initData. onDestroyView detaches the presenters and undoes the binding and the registration. The
 * class implements the BaseView callbacks with one reused loading dialog and toasts, and offers
 * helpers that set up an XRecyclerView and end its refresh.
 */
package com.brirador.delegate.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.MvpPresenter;
import com.brirador.core.permission.PermissionHelper;
import com.brirador.delegate.R;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.bean.EventBean;
import com.brirador.delegate.dialog.AlertDialog;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The fragment counterpart of BaseActivity: layout, injected presenters, ButterKnife, EventBus,
 * loading dialog and XRecyclerView set-up.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * Tag key on an XRecyclerView under which refreshComplete reads a Boolean no-more state.
     */
    protected static final int IS_NO_MORE = -101;
    protected int mPageSize = 10;
    protected int mPageNum = 1;

    protected Context mContext;
    protected View mRootView;

    private List<MvpPresenter> mPresenters;
    private Unbinder mUnBinder;
    private AlertDialog mLoadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // Presenters are bound before the layout check, so a fragment without a view also has its
        // presenters.
        mPresenters = MvpPresenter.bindPresenters(this);
        if (getLayoutId() == 0) {
            // a fragment without a view (layout id 0) only does work for its parent
            return null;
        }
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mUnBinder = ButterKnife.bind(this, mRootView);
        EventBus.getDefault().register(this);
        initView();
        initData();
        return mRootView;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void emptyEvent(EventBean bean) {

    }

    @Override
    public void onDestroyView() {
        for (MvpPresenter presenter : mPresenters) {
            presenter.detach();
        }
        // mUnBinder is set only when a layout was inflated, which is also the only case that
        // registered with EventBus, so it guards both undo steps.
        if (mUnBinder != null) {
            EventBus.getDefault().unregister(this);
            mUnBinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected void showLoading() {
        showLoading("加载中...");
    }

    @Override
    public void showLoading(String message) {
        // A dialog that is already showing only gets its message replaced, so repeated calls such
        // as progress updates don't stack dialogs.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            ((TextView) mLoadingDialog.getView(R.id.tv_dialog_message)).setText(message);
            return;
        }
        mLoadingDialog = DialogManager.getInstance().showLoading(mContext, message);
    }

    @Override
    public void updateLoadingProgress(long contentLength, long current, int totalUploadSize, int uploadedSize) {
        // For example, current 512 of contentLength 2048 with 1 of 3 uploads gives 上传附件 25%, 1/3.
        // A zero contentLength gives a non-finite value, which prints as Infinity or NaN.
        showLoading("上传附件 " + String.format("%.0f", (float) current / contentLength * 100) + "%, "
                + uploadedSize + "/" + totalUploadSize);
    }

    @Override
    public void closeLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so the next showLoading builds a fresh
        // dialog.
        mLoadingDialog = null;
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(errorMsg);
    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.show(errorMsg);
        } else {
            // Reached only with an empty message, so that null or empty text is printed after the
            // code, e.g. errorCode = 500, null.
            ToastUtil.show("errorCode = " + errorCode + ", " + errorMsg);
        }
    }

    @Override
    public void onHttpFinish() {

    }

    protected void refreshComplete(XRecyclerView recyclerView) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Load-more is turned off when the adapter is a SimpleRecyclerAdapter with no data. Any
        // other adapter, or one with data, gets the stored no-more state. A missing tag leaves
        // that state as it was.
        if (!(adapter instanceof SimpleRecyclerAdapter) || !((SimpleRecyclerAdapter) adapter).isEmpty()) {
            Boolean isNoMore = (Boolean) recyclerView.getTag(IS_NO_MORE);
            if (isNoMore != null) {
                recyclerView.setNoMore(isNoMore);
            }
        } else {
            recyclerView.setLoadingMoreEnabled(false);
        }
    }

    /**
     * @param refreshType 刷新模式(0:禁用,1:下拉刷新，2：上拉加载更多和下拉刷新)
     */
    protected void initXRecyclerView(XRecyclerView recyclerView, int spanCount, int refreshType) {
        recyclerView.setRefreshProgressStyle(25);
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.getDefaultFootView().setLoadingHint("加载中...");
        recyclerView.getDefaultFootView().setNoMoreHint("我是有底线的");
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        // With refreshType 0, or any value other than 1 and 2, both are disabled; with 1, only
        // pull-to-refresh is allowed.
        recyclerView.setPullRefreshEnabled(refreshType == 1 || refreshType == 2);
        recyclerView.setLoadingMoreEnabled(refreshType == 2);
    }
}

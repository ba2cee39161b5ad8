/*
 * Base activity for the app's screens. It registers with the default EventBus on create and
 * unregisters on destroy, forwards permission results to PermissionHelper, and binds views with
 * ButterKnife. It implements the view callbacks with toasts and a single reusable loading dialog.
 * It also sets up XRecyclerView refresh modes from a stored refresh type, which is applied again
 * after each load. It connects a photo layout to the app's location client so the first address
 * fix is stamped onto photos. onDestroy unbinds mUnBinder without a null check, so butterKnifeBind
 * must have run first.
 */
package com.brirador.delegate.base;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.jaeger.library.StatusBarUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.MvpActivity;
import com.brirador.core.permission.PermissionHelper;
import com.brirador.core.utils.DensityUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.R;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.bean.EventBean;
import com.brirador.delegate.camera.LocationBean;
import com.brirador.delegate.dialog.AlertDialog;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.globle.ApplicationHelper;
import com.brirador.delegate.globle.BDLocationCallback;
import com.brirador.delegate.utils.StatusBarHelper;
import com.brirador.delegate.utils.StatusUtil;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.photo.DefaultTakePhotoListener;
import com.brirador.delegate.widget.photo.TakePhotoLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends MvpActivity implements BaseView {

    /** 刷新模式-下拉刷新禁用 */
    private int mRefreshType = 0;

    /**
     * Tag key on the recycler view: refreshComplete reads a Boolean stored under it to decide the
     * footer's no-more state.
     */
    protected static final int IS_NO_MORE = -101;
    protected int mPageSize = 10;
    protected int mPageNum = 1;
    /**
     * The one loading dialog this activity shows; null after closeLoading, and replaced by
     * showLoading when it is not showing.
     */
    private AlertDialog mLoadingDialog;
    /**
     * Set by initTakePhoto so that onDestroy can stop the client if it is still running.
     */
    private LocationClient mLocationClient;
    private Unbinder mUnBinder;
    /**
     * Colours the status bar with alpha 0 and asks for dark status text. It then pads the content
     * root by the status bar height so the layout starts below the bar.
     */
    protected void setStatusBarDark(int color) {
        StatusBarUtil.setColor(this, color, 0);

        StatusUtil.setStatusTextColor(true,this);

        ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);

        if (mContentView != null) {
            int statusBarHeight = StatusUtil.getStatusBarHeight(mContext);
            // Only the top padding is replaced; left, right and bottom keep their current values.
            mContentView.setPadding(mContentView.getPaddingLeft(), statusBarHeight,
                    mContentView.getPaddingRight(), mContentView.getPaddingBottom());
        }
    }

    /**
     * A true isLightMode calls StatusBarHelper's dark-mode method, and false calls its light-mode
     * method.
     */
    protected void setStatusBar(int color, boolean isLightMode) {
        StatusBarUtil.setColor(this, color, 0);
        if (isLightMode) {
            StatusBarHelper.setStatusBarDarkMode(this);
        } else {
            StatusBarHelper.setStatusBarLightMode(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, and onDestroy undoes it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        Log.d(BaseActivity.class.getSimpleName(), this.getClass().getName());
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void emptyEvent(EventBean bean) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void butterKnifeBind() {
        mUnBinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Unregister first, then stop any running location client, let the superclass tear down,
        // and finally release the ButterKnife bindings.
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        super.onDestroy();
        mUnBinder.unbind();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.show(errorMsg);
    }

    /**
     * Shows errorMsg when it is non-empty; otherwise shows the code. For example, code "500" with
     * a null message gives "errorCode = 500, null".
     */
    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.show(errorMsg);
        } else {
            ToastUtil.show("errorCode = " + errorCode + ", " + errorMsg);
        }
    }

    @Override
    public void onHttpFinish() {

    }

    protected void showLoading() {
        String message = "加载中...";
        showLoading(message);
    }

    /**
     * Opens the dialog if it is not already showing, then rewrites its text on every call.
     */
    @Override
    public void updateLoadingProgress(long contentLength, long current, int totalUploadSize, int uploadedSize) {
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            String message = "上传附件...";
            showLoading(message);
        }

        // Float division, so 512 of 2048 bytes gives 0.25. With uploadedSize 1 and totalUploadSize
        // 3, the text reads "上传附件 25%, 1/3". A contentLength of 0 gives Infinity or NaN, and that
        // is what gets printed.
        float progress = (float) current / contentLength;

        String message = new StringBuffer()
                .append("上传附件 ")
                .append(String.format("%.0f", progress * 100))
                .append("%, ")
                .append(uploadedSize)
                .append("/")
                .append(totalUploadSize)
                .toString();

        ((TextView) mLoadingDialog.getView(R.id.tv_dialog_message)).setText(message);
    }

    @Override
    public void showLoading(String message) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            ((TextView) mLoadingDialog.getView(R.id.tv_dialog_message)).setText(message);
            return;
        }

        mLoadingDialog = DialogManager.getInstance()
                .showLoading(mContext, message);
    }

    @Override
    public void closeLoading() {
        if(mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        // Cleared even when the dialog was not showing, so the next showLoading always builds a
        // fresh dialog.
        mLoadingDialog = null;
    }

    /**
     * Ends both the refresh and the load-more animations. A non-empty list, or one without a
     * SimpleRecyclerAdapter, gets the stored refresh mode again plus any no-more flag from the
     * tag.
     */
    protected void refreshComplete(XRecyclerView recyclerView) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if(adapter == null || !(adapter instanceof SimpleRecyclerAdapter) || !((SimpleRecyclerAdapter) adapter).isEmpty()){
            if (recyclerView != null) {
                setRefreshModel(recyclerView);
                // 是否没有更多数据
                Boolean isNoMore = (Boolean) recyclerView.getTag(IS_NO_MORE);
                // With no tag set, the footer's no-more state stays as it was.
                if (isNoMore != null) {
                    recyclerView.setNoMore(isNoMore);
                }
            } else {
                setRefreshModel(recyclerView);
            }
        } else {
            // An empty SimpleRecyclerAdapter list loses load-more, but pull-refresh keeps whatever
            // was last applied.
            recyclerView.setLoadingMoreEnabled(false);
        }
    }

    /**
     * RecyclerView初始化
     *
     * @param recyclerView
     * @param spanCount
     * @param refreshType 刷新模式(0:禁用,1:下拉刷新，2：上拉加载更多和下拉刷新)
     */
    protected void initXRecyclerView(XRecyclerView recyclerView, int spanCount, int refreshType) {

        // 刷新热点样式
        recyclerView.setRefreshProgressStyle(25);
        recyclerView.setLoadingMoreProgressStyle(25);

        // Shows the last refresh time in the pull header and sets the footer's loading and
        // end-of-list texts.
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.getDefaultFootView().setLoadingHint("加载中...");
        recyclerView.getDefaultFootView().setNoMoreHint("我是有底线的");

        ViewGroup footView = recyclerView.getDefaultFootView();
        // Each TextView in the footer gets an 18dp top padding and the gray colour.
        for(int i  = 0; i < footView.getChildCount(); i++) {
            View view = footView.getChildAt(i);
            if(view instanceof TextView) {
                view.setPadding(view.getPaddingLeft(), DensityUtil.dp2px(mContext, 18f), view.getPaddingRight(), view.getPaddingBottom());
                ((TextView) view).setTextColor(UIUtil.getColor(R.color.color_gray_c));
            }
        }

        // Adds 12dp of space below the footer.
        footView.setPadding(footView.getPaddingLeft(), footView.getPaddingTop(), footView.getPaddingRight(), DensityUtil.dp2px(mContext, 12f));

        // spanCount sets the number of grid columns; 1 gives a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));

        // Stored so that refreshComplete can apply the same mode again after each load.
        this.mRefreshType = refreshType;
        setRefreshModel(recyclerView);
    }

    /**
     * 设置刷新模式
     */
    private void setRefreshModel(XRecyclerView xRecyclerView) {
        // 1 turns on pull-refresh only, 2 turns on pull-refresh and load-more, and 0 or any other
        // value turns both off.
        switch (mRefreshType) {
            case 1:
                xRecyclerView.setPullRefreshEnabled(true);
                xRecyclerView.setLoadingMoreEnabled(false);
                break;
            case 2:
                xRecyclerView.setPullRefreshEnabled(true);
                xRecyclerView.setLoadingMoreEnabled(true);
                break;
            default:
                xRecyclerView.setPullRefreshEnabled(false);
                xRecyclerView.setLoadingMoreEnabled(false);
                break;
        }
    }

    /**
     * Builds a DefaultTakePhotoListener with drawing enabled and type 1. It carries a LocationBean
     * holding the task type, task and signer names. Then it starts a location request whose result
     * adds the address.
     */
    protected void initTakePhoto(TakePhotoLayout takePhoto, String taskTypeName, String samplingTaskName, String signer) {
        DefaultTakePhotoListener takePhotoListener = new DefaultTakePhotoListener(BaseActivity.this);
        takePhotoListener.setIsCanDraw(true);
        takePhotoListener.setType(1);

        LocationBean location = new LocationBean();
        location.functionName = taskTypeName;
        location.projectName = samplingTaskName;
        location.Name = signer;

        takePhotoListener.setLocation(location);

        takePhoto.addTakePhotoListener(takePhotoListener);

        // Kept in a field so onDestroy can stop it if no result arrives before the activity
        // closes.
        mLocationClient = ApplicationHelper.getInstance().getLocationClient();
        ApplicationHelper.getInstance().setLocationCallback(new BDLocationCallback() {
            @Override
            public void onLocationCallback(BDLocation bdLocation, String latitude, String longitude, String errorMsg) {
                // Stops after the first callback, so each initTakePhoto call takes one fix.
                mLocationClient.stop();

                // Only a callback with no error and a non-empty address updates the listener now
                // attached to takePhoto. The cast expects it to be a DefaultTakePhotoListener.
                if(TextUtils.isEmpty(errorMsg)) {
                    if(!TextUtils.isEmpty(bdLocation.getAddrStr())) {
                        DefaultTakePhotoListener listener = (DefaultTakePhotoListener) takePhoto.getTakePhotoListener();
                        listener.updateAddress(bdLocation.getAddrStr());
                    }
                }
            }
        });

        // Started only after the callback is in place, so the first result reaches it.
        mLocationClient.start();
    }
}

/*
 * Lists the values of one fixed public parameter code and returns the tapped PublicParamBean under
 * EXTRA_RESULT with RESULT_OK. initView sets up the recycler list and initData starts the first
 * load. Pull-to-refresh reloads through the same loadParam call, and PublicParamPresenter answers
 * through onLoadPublicParamSuccess.
 */
package com.brirador.wygljava.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.mvpmodule.bean.PublicParamBean;
import com.brirador.wygljava.mvpmodule.ui.PublicParamContract;
import com.brirador.wygljava.mvpmodule.ui.PublicParamPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择跟踪描述
 */
public class SelectServiceFollowTypeActivity extends BaseActivity implements PublicParamContract.View {

    /**
     * This key is "result", unlike the flow-list screen's "extra_result", so callers must read it
     * through this constant.
     */
    public static final String EXTRA_RESULT = "result";

    CommonTitleView titleView;
    XRecyclerView recyclerView;

    private SimpleRecyclerAdapter<PublicParamBean> mAdapter;
    private List<PublicParamBean> mParamList;

    @InjectPresenter
    private PublicParamPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_service_follow_type;
    }

    @Override
    protected void initView() {
        initXRecyclerView(recyclerView, 1, 1);
        initAdapter();
    }

    private void initAdapter() {
        mParamList = new ArrayList<>();
        // Only refresh is handled; onLoadMore is empty, so the whole list comes from one request.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadParam();
            }

            @Override
            public void onLoadMore() {

            }
        });
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<PublicParamBean>(mContext, mParamList, R.layout.adapter_select_public_param) {
            @Override
            protected void convert(ViewHolder holder, PublicParamBean item, int position) {
                holder.setText(R.id.tv_item_name, item.ParamValueName);
            }
        });
        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Click positions are one higher than list indexes, so position 1 picks
                // mParamList.get(0).
                PublicParamBean publicParamBean = mParamList.get(position - 1);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(EXTRA_RESULT, publicParamBean);
                intent.putExtras(bundle);
                // The result is set before the activity is detached, so it is already in place for
                // the caller.
                setResult(RESULT_OK, intent);
                AppManager.getInstance().detachLastActivity();
            }
        });
    }

    @Override
    protected void initData() {
        loadParam();
    }

    private void loadParam() {
        showLoading();
        // The parameter code is fixed, so every load and refresh asks for the values of the same
        // parameter.
        mPresenter.loadParam("60203008");
    }

    @Override
    public void onLoadPublicParamSuccess(List<PublicParamBean> data) {
        // The list the adapter was built on is refilled in place, and refreshComplete then stops
        // the pull-to-refresh indicator.
        mParamList.clear();
        mParamList.addAll(data);
        mAdapter.notifyDataSetChanged();

        recyclerView.refreshComplete();
    }
}

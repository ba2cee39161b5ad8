/*
 * Shows the service flows for the flow style passed in the intent and returns the tapped one, a
 * ServiceFlowBean, under EXTRA_RESULT with RESULT_OK. initView sets up the list and initData
 * starts the first load. That first load and every pull-to-refresh go through loadFlowList to the
 * injected presenter, which calls back onLoadServiceFlowSuccess.
 */
package com.brirador.wygljava.activity.service;

import android.content.Intent;
import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.mvpmodule.bean.ServiceFlowBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择服务流程
 */
public class SelectServiceFlowListActivity extends BaseActivity implements SelectServiceFlowListContract.View {

    public static final String EXTRA_FLOW_STYLE = "extra_flow_style";
    public static final String EXTRA_RESULT = "extra_result";

    CommonTitleView titleView;
    XRecyclerView recyclerView;

    private String mFlowStyle;
    private SimpleRecyclerAdapter<ServiceFlowBean> mAdapter;
    private List<ServiceFlowBean> mFlowList;

    @InjectPresenter
    private SelectServiceFlowListPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_service_flow_list;
    }

    @Override
    protected void initView() {
        // A missing extra gives null, which is passed as is to the presenter.
        mFlowStyle = getIntent().getStringExtra(EXTRA_FLOW_STYLE);
        initXRecyclerView(recyclerView, 1, 1);
        initAdapter();
    }

    private void initAdapter() {
        mFlowList = new ArrayList<>();
        // Refresh reloads the whole list; onLoadMore does nothing, so there is no paging.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadFlowList();
            }

            @Override
            public void onLoadMore() {

            }
        });

        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<ServiceFlowBean>(mContext, mFlowList, R.layout.adapter_select_service_flow) {
            @Override
            protected void convert(ViewHolder holder, ServiceFlowBean item, int position) {
                holder.setText(R.id.tv_item_name, item.FlowName);
            }
        });

        mAdapter.setOnItemClickListener((view, viewHolder, position) -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Click positions are one higher than list indexes, so position 1 selects
            // mFlowList.get(0).
            bundle.putSerializable(EXTRA_RESULT, mFlowList.get(position - 1));
            intent.putExtras(bundle);
            // The result is set before the activity is detached, so it is already in place for the
            // caller.
            setResult(RESULT_OK, intent);
            AppManager.getInstance().detachLastActivity();
        });
    }

    @Override
    protected void initData() {
        loadFlowList();
    }

    private void loadFlowList() {
        // The presenter closes this loading indicator on both success and failure.
        showLoading();
        mPresenter.loadFlowList(mFlowStyle);
    }

    @Override
    public void onLoadServiceFlowSuccess(List<ServiceFlowBean> list) {
        recyclerView.refreshComplete();
        // The list handed to the adapter is cleared and refilled instead of reassigned, and then
        // the adapter is notified.
        mFlowList.clear();
        mFlowList.addAll(list);

        mAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows the inspection items of one equipment task and opens each item's result screen. The task
 * arrives as a serializable intent extra. loadTaskDetail shows a spinner and asks the presenter,
 * which hides it and calls onLoadTaskDetailSuccess to refill mDetailList. The same load runs on
 * first start, on pull-to-refresh and after the result screen returns RESULT_OK; in that last case
 * RESULT_OK is also passed up to this screen's caller.
 */
package com.brirador.wygljava.activity.publicHouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.DensityUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.adapter.recycler.decoration.DefaultItemDecoration;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.publicHouse.bean.PRHTaskBean;
import com.brirador.wygljava.activity.publicHouse.bean.PRHTaskDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 公租房巡检详情
 */
public class PRHInspectionTaskDetailActivity extends BaseActivity
        implements PRHInspectionTaskDetailContract.View {
    /**
     * Request code for the result screen; onActivityResult only reacts to replies that carry this
     * code.
     */
    private static final int RESULT_INSPECTION_SUCCESS = 10001;

    /**
     * Intent key under which the caller must put the PRHTaskBean; initView reads it and
     * dereferences it directly.
     */
    public static final String EXTRA_TASK = "extra_task";

    @InjectPresenter
    private PRHInspectionTaskDetailPresenter mPresenter;

    private PRHTaskBean mTaskBean;
    /**
     * Backing rows for the list and the source that item clicks index into; it is refilled in
     * place on every load.
     */
    private List<PRHTaskDetailBean> mDetailList;
    private SimpleRecyclerAdapter<PRHTaskDetailBean> mAdapter;

    CommonTitleView titleView;
    XRecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prh_inspection_task_detail;
    }

    @Override
    protected void initView() {
        // Requires EXTRA_TASK: its EquipName titles the screen, and its PlanID and EquipID drive
        // every load.
        mTaskBean = (PRHTaskBean) getIntent().getSerializableExtra(EXTRA_TASK);
        titleView.setTitle(mTaskBean.EquipName);

        initXRecyclerView(recyclerView,
                1,
                1);
        initAdapter();
    }

    private void initAdapter() {
        mDetailList = new ArrayList<>();
        // Pull-to-refresh reloads the task's full item list.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadTaskDetail();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Rows are separated by a 6dp band in the common background color.
        recyclerView.addItemDecoration(new DefaultItemDecoration(mContext,
                1,
                UIUtil.getColor(R.color.common_bg),
                DensityUtil.dp2px(mContext, 6),
                true));
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<PRHTaskDetailBean>(mContext,
                mDetailList,
                R.layout.adapter_prh_inspection_task_detail) {
            @Override
            protected void convert(ViewHolder holder, PRHTaskDetailBean bean, int position) {
                XTextView tvNameAndStatus = (XTextView) holder.getView(R.id.tv_name_and_status);
                tvNameAndStatus.setText(bean.ItemName);
                // ItemResult 0, 1 and 2 map to the tags not inspected, normal and abnormal, in
                // gray, green and red text; any other value sets no tag.
                switch (bean.ItemResult) {
                    case 0: {
                        tvNameAndStatus.setTagText("未巡检");
                        tvNameAndStatus.setTagTextColor(UIUtil.getColor(R.color.gray_6));
                        break;
                    }
                    case 1: {
                        tvNameAndStatus.setTagText("正常");
                        tvNameAndStatus.setTagTextColor(UIUtil.getColor(R.color.color_green_pass));
                        break;
                    }
                    case 2: {
                        tvNameAndStatus.setTagText("异常");
                        tvNameAndStatus.setTagTextColor(UIUtil.getColor(R.color.red));
                        break;
                    }
                }
                holder.setText(R.id.tv_content, bean.ItemContent);
            }
        });
        mAdapter.setEmptyLayout(R.layout.layout_recycler_empty);
        mAdapter.setEmptyText("暂无巡检项");
        // Opens the result screen for the tapped item, passing the whole task plus that item's
        // detail bean.
        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
                Intent intent = new Intent(mContext, PRHInspectionTaskResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(PRHInspectionTaskResultActivity.EXTRA_TASK, mTaskBean);
                // The reported position runs one ahead of the list index, so position 1 maps to
                // mDetailList.get(0).
                bundle.putSerializable(PRHInspectionTaskResultActivity.EXTRA_DETAIL, mDetailList.get(position - 1));
                intent.putExtras(bundle);
                // Started for a result so that a saved inspection can trigger a reload here.
                startActivityForResult(intent, RESULT_INSPECTION_SUCCESS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved result changes item states, so the list is reloaded and RESULT_OK is also set
        // for this screen's own caller.
        if (requestCode == RESULT_INSPECTION_SUCCESS && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            loadTaskDetail();
        }
    }

    @Override
    protected void initData() {
        loadTaskDetail();
    }

    private void loadTaskDetail() {
        // The presenter closes this spinner on both success and failure.
        showLoading();
        mPresenter.loadTaskDetailList(mTaskBean.PlanID, mTaskBean.EquipID);
    }

    @Override
    public void onLoadTaskDetailSuccess(List<PRHTaskDetailBean> list) {
        // Ends any pull-to-refresh animation before the rows are replaced.
        recyclerView.refreshComplete();
        // Clearing first means a reload replaces the rows rather than appending duplicates.
        mDetailList.clear();
        mDetailList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
}

/*
 * Lists the inspection tasks of one plan's house, split by a radio group into not-inspected and
 * inspected, and opens a task's detail screen on tap. initView reads the plan from the intent,
 * then attaches the radio group listener before building the list. initData loads nothing; loads
 * come from the radio group listener, pull-to-refresh and a successful detail screen, each going
 * through loadTaskList. loadTaskList sends the plan's house id, the stored user id and a status
 * code to the presenter, which answers through onLoadTaskSuccess.
 */
package com.brirador.wygljava.activity.publicHouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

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
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.publicHouse.bean.PRHPlanBean;
import com.brirador.wygljava.activity.publicHouse.bean.PRHTaskBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 巡检任务
 */
public class PRHInspectionTaskActivity extends BaseActivity implements PRHInspectionTaskContract.View {

    /**
     * Intent key for the PRHPlanBean; initView requires it.
     */
    public static final String EXTRA_PLAN = "extra_plan";
    /**
     * Request code for the task detail screen, matched again in onActivityResult.
     */
    private static final int RESULT_INSPECTION_SUCCESS = 10001;
    CommonTitleView titleView;
    RadioGroup rgInspection;
    XRecyclerView recyclerView;

    @InjectPresenter
    private PRHInspectionTaskPresenter mPresenter;

    private SimpleRecyclerAdapter<PRHTaskBean> mAdapter;
    private List<PRHTaskBean> mTaskList;

    private PRHPlanBean mPlanBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prh_inspection_task;
    }

    @Override
    protected void initView() {
        // The plan must be present: its HouseName titles the screen and its HouseID keys every
        // load.
        mPlanBean = (PRHPlanBean) getIntent().getSerializableExtra(EXTRA_PLAN);

        titleView.setTitle(mPlanBean.HouseName);

        initCheck();
        initXRecyclerView(recyclerView, LinearLayoutManager.VERTICAL, 1);
        initAdapter();
    }

    private void initAdapter() {
        mTaskList = new ArrayList<>();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadTaskList();
            }

            @Override
            public void onLoadMore() {

            }
        });
        recyclerView.addItemDecoration(new DefaultItemDecoration(mContext, LinearLayoutManager.VERTICAL, UIUtil.getColor(R.color.common_bg), DensityUtil.dp2px(mContext, 6)));
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<PRHTaskBean>(mContext, mTaskList, R.layout.adapter_prh_inspection_task) {
            @Override
            protected void convert(ViewHolder holder, PRHTaskBean data, int position) {
                holder.setText(R.id.tv_num, position);
                holder.setText(R.id.tv_item_name, data.EquipName);
                holder.setText(R.id.tv_item_count, "共" + data.ItemCount + "项");
            }
        });

        mAdapter.setEmptyLayout(R.layout.layout_recycler_empty);
        mAdapter.setEmptyText("暂无巡检任务");
        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, PRHInspectionTaskDetailActivity.class);
                Bundle bundle = new Bundle();
                // As on the plan screen, position 1 reads element 0 of mTaskList.
                PRHTaskBean taskBean = mTaskList.get(position - 1);
                // Copies the plan's isFromScan flag onto the task so the detail screen receives it
                // with the task.
                taskBean.isFromScan = mPlanBean.isFromScan;
                // The literal key must match the one the detail screen reads.
                bundle.putSerializable("extra_task", taskBean);
                intent.putExtras(bundle);
                startActivityForResult(intent, RESULT_INSPECTION_SUCCESS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passing RESULT_OK on lets the plan screen, which starts this one for a result, reload
        // its progress counts too.
        if (requestCode == RESULT_INSPECTION_SUCCESS && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            loadTaskList();
        }
    }

    private void initCheck() {
        rgInspection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both buttons simply reload; which one is checked is read back in loadTaskList,
                // not passed from here.
                switch (checkedId) {
                    case R.id.rb_not_inspection:
                    case R.id.rb_already_inspection:
                        loadTaskList();
                        break;
                    default:
                        break;
                }
            }
        });
        // Selects the not-inspected view as the starting state.
        rgInspection.check(R.id.rb_not_inspection);
    }

    @Override
    protected void initData() {
    }

    private void loadTaskList() {
        showLoading();
        // The not-inspected button maps to 1; any other checked id, including -1 when none is
        // checked, maps to 2.
        mPresenter.loadTaskList(mPlanBean.HouseID, LocalStoreSingleton.getInstance().getUserId(), rgInspection.getCheckedRadioButtonId() == R.id.rb_not_inspection ? 1 : 2);
    }

    @Override
    public void onLoadTaskSuccess(List<PRHTaskBean> list) {
        // Ends any pull-to-refresh indicator before the data is swapped.
        recyclerView.refreshComplete();

        // Cleared and refilled in place so the list given to the adapter and read by the click
        // listener stays the same object.
        mTaskList.clear();
        mTaskList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows the current user's inspection plans for the stored precinct, filtered by a plan status and
 * a cycle type, and opens a plan's task screen on tap. initView takes the starting status from the
 * intent and builds the list, and initData triggers the first load. Every reload, whether from
 * initData, pull-to-refresh, a filter pick or a returning task screen, goes through loadPlanList,
 * which sends both filter codes to the presenter. On success the presenter answers through
 * onLoadPlanListSuccess. The two filter labels open full-width pop-up lists that rewrite the
 * filter fields and reload.
 */
package com.brirador.wygljava.activity.publicHouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.DensityUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.adapter.recycler.decoration.DefaultItemDecoration;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.pop.CustomPopWindow;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.publicHouse.bean.PRHCycleType;
import com.brirador.wygljava.activity.publicHouse.bean.PRHPlanBean;
import com.brirador.wygljava.activity.publicHouse.bean.PRHPlanStatusType;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @desc 巡检计划
 */
public class PRHInspectionPlanActivity extends BaseActivity implements PRHInspectionPlanContract.View {

    /**
     * Intent key for the PRHPlanStatusType the list starts filtered by; initView overwrites
     * mPlanStatus's default with it, so callers must supply it.
     */
    public static final String EXTRA_TYPE = "extra_type";

    /**
     * Request code passed to startActivityForResult for the task screen and matched again in
     * onActivityResult.
     */
    private static final int RESULT_SUCCESS = 10011;

    /**
     * View fields are package-private and set by PRHInspectionPlanActivity_ViewBinding, which also
     * routes taps on tvPlanStatus and tvCycle to onViewClicked.
     */
    CommonTitleView titleView;

    /**
     * Anchor below which both filter pop-ups drop down.
     */
    LinearLayout llFilter;

    TextView tvPlanStatus;

    TextView tvCycle;

    XRecyclerView recyclerView;

    @InjectPresenter
    private PRHInspectionPlanPresenter mPresenter;

    /**
     * mPlanList is created in initAdapter, handed to the adapter and read by the click listener;
     * later loads refill it in place rather than replacing it.
     */
    private SimpleRecyclerAdapter<PRHPlanBean> mAdapter;
    private List<PRHPlanBean> mPlanList;

    /**
     * Current filters, sent as their codes on every load; the pop-ups change them and mark the
     * matching row.
     */
    private PRHPlanStatusType mPlanStatus = PRHPlanStatusType.needInspection;
    private PRHCycleType mCycleType = PRHCycleType.total;

    /**
     * The last pop-up built for each filter, kept so a repeated tap can dismiss one that is still
     * showing before a new one is made.
     */
    private CustomPopWindow mPlanStatusPop;
    private CustomPopWindow mCyclePop;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prh_inspection_plan;
    }

    @Override
    protected void initView() {
        mPlanStatus = (PRHPlanStatusType) getIntent().getSerializableExtra(EXTRA_TYPE);
        // Only the status label is set here; tvCycle keeps its layout text until a cycle is
        // picked.
        tvPlanStatus.setText(mPlanStatus.name);

        initXRecyclerView(recyclerView, LinearLayoutManager.VERTICAL, 1);
        initAdapter();
    }

    private void initAdapter() {
        mPlanList = new ArrayList<>();
        // 6 dp dividers in the common background colour separate the plan cards.
        recyclerView.addItemDecoration(new DefaultItemDecoration(mContext, LinearLayoutManager.VERTICAL, UIUtil.getColor(R.color.common_bg), DensityUtil.dp2px(mContext, 6), true));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads with the current filters.
                loadPlanList();
            }

            @Override
            public void onLoadMore() {

            }
        });

        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<PRHPlanBean>(mContext, mPlanList, R.layout.adapter_prh_inspection_plan) {
            @Override
            protected void convert(ViewHolder holder, PRHPlanBean data, int position) {
                holder.setText(R.id.tv_num, position);
                holder.setText(R.id.tv_house_name, data.HouseName);
                holder.setText(R.id.tv_cycle, data.CycleTypeName);
                holder.setText(R.id.tv_cycle_name, data.ScheduleName);
                holder.setText(R.id.tv_offset, data.CycErrDaySpanName);

                XTextView xTextView = holder.getView(R.id.tv_progress);
                // Progress reads completed over total, for example 3/5.
                xTextView.setText(data.CompleteCount + "/" + data.ItemCount);
                // Any exception in this block is swallowed, leaving the border colour the view
                // already had.
                try {
                    // Full completion, or a plan with no items at all, gets the #00CC00 border.
                    if (data.CompleteCount == data.ItemCount || data.ItemCount == 0) {
                        xTextView.setBorderColor(Color.parseColor("#00CC00"));
                    } else {
                        // m is half the items rounded up: ItemCount 5 gives 2 + 1 = 3, ItemCount 4
                        // gives 2 + 0 = 2. With 5 items, 3 or 4 done gives #FF9900 and 0 to 2 done
                        // gives #FF0000.
                        int m = (data.ItemCount >> 1) + data.ItemCount % 2;
                        if (m <= data.CompleteCount) {
                            xTextView.setBorderColor(Color.parseColor("#FF9900"));
                        } else {
                            xTextView.setBorderColor(Color.parseColor("#FF0000"));
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

        // Empty-state layout and text the adapter uses when there are no plans.
        mAdapter.setEmptyLayout(R.layout.layout_recycler_empty);
        mAdapter.setEmptyText("暂无巡检计划");
        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The listener's position is treated as one past the list index, so position 1
                // reads element 0 of mPlanList.
                PRHPlanBean planBean = mPlanList.get(position - 1);
                Intent intent = new Intent(mContext, PRHInspectionTaskActivity.class);
                Bundle bundle = new Bundle();
                // The whole plan is passed as a Serializable under the task screen's EXTRA_PLAN
                // key, which that screen reads in its initView.
                bundle.putSerializable(PRHInspectionTaskActivity.EXTRA_PLAN, planBean);
                intent.putExtras(bundle);
                startActivityForResult(intent, RESULT_SUCCESS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the task screen counts; it is passed on to this screen's caller
        // and the list is reloaded so the progress counts update.
        if (requestCode == RESULT_SUCCESS && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            loadPlanList();
        }
    }

    @Override
    protected void initData() {
        // First load; initView has already built the adapter that will receive the result.
        loadPlanList();
    }

    private void loadPlanList() {
        // showLoading is matched by closeLoading in both presenter callbacks.
        showLoading();
        // Precinct and user are read from LocalStoreSingleton on every call and the filters from
        // the fields, so a new filter must be assigned before this is called.
        mPresenter.loadPlanList(LocalStoreSingleton.getInstance().getPrecinctID(), LocalStoreSingleton.getInstance().getUserId(), mPlanStatus.code, mCycleType.code);
    }

    public void onViewClicked(View view) {
        // Reached through the binding class for the two filter labels; other ids are ignored.
        switch (view.getId()) {
            case R.id.tv_plan_status:
                selectPlanStatus();

                break;
            case R.id.tv_cycle:
                selectCycle();

                break;

            default:
                break;
        }
    }

    private void selectPlanStatus() {
        // Dismissing first runs the old pop-up's dismiss listener, which restores white and the
        // down arrow, before the lines below set grey and the up arrow; the reverse order would
        // leave the label unhighlighted while the new pop-up shows.
        if (mPlanStatusPop != null && mPlanStatusPop.getPopupWindow().isShowing()) {
            mPlanStatusPop.dismiss();
        }

        tvPlanStatus.setBackgroundColor(UIUtil.getColor(R.color.gray_d8));

        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ph_arrow_up);
        // setCompoundDrawables needs explicit bounds, so the arrow is sized to its intrinsic width
        // and height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvPlanStatus.setCompoundDrawables(null, null, drawable, null);

        DisplayMetrics display_metrics = new DisplayMetrics();
        // The pop-up is made as wide as the default display.
        getWindowManager().getDefaultDisplay().getMetrics(display_metrics);

        // A fresh pop-up is built on every tap and replaces the stored reference.
        mPlanStatusPop = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(R.layout.layout_prh_plan_pop)
                .size(display_metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.9f)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.popup_window_from_bottom_anim)
                .setTouchable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Runs whenever this pop-up closes, whether after a pick or otherwise,
                        // returning the label to its idle look.
                        tvPlanStatus.setBackgroundColor(UIUtil.getColor(R.color.white));
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ph_arrow_down);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        tvPlanStatus.setCompoundDrawables(null, null, drawable, null);

                    }
                })
                .create();

        RecyclerView recyclerView = (RecyclerView) mPlanStatusPop.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows are all PRHPlanStatusType values in declaration order.
        recyclerView.setAdapter(new SimpleRecyclerAdapter<PRHPlanStatusType>(mContext, Arrays.asList(PRHPlanStatusType.values()), R.layout.adapter_prh_plan_pop) {
            @Override
            protected void convert(ViewHolder holder, final PRHPlanStatusType data, int position) {
                holder.setText(R.id.tv_name, data.name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The field is set before the dismiss and reload so loadPlanList sends the
                        // new status code.
                        mPlanStatus = data;

                        mPlanStatusPop.dismiss();
                        tvPlanStatus.setText(mPlanStatus.name);
                        loadPlanList();
                    }
                });

                // Only the row equal to the current status shows the arrow, and rows are rebuilt
                // with each new pop-up.
                holder.setVisible(R.id.iv_arrow, data == mPlanStatus ? View.VISIBLE : View.GONE);
            }
        });

        // Drops down below the whole filter bar, not the tapped label.
        mPlanStatusPop.showAsDropDown(llFilter);
    }

    /**
     * Mirrors selectPlanStatus for the cycle filter, using the same pop-up and row layouts with
     * PRHCycleType values.
     */
    private void selectCycle() {
        if (mCyclePop != null && mCyclePop.getPopupWindow().isShowing()) {
            mCyclePop.dismiss();
        }

        tvCycle.setBackgroundColor(UIUtil.getColor(R.color.gray_d8));

        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ph_arrow_up);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvCycle.setCompoundDrawables(null, null, drawable, null);

        DisplayMetrics display_metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display_metrics);

        mCyclePop = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(R.layout.layout_prh_plan_pop)
                .size(display_metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.9f)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.popup_window_from_bottom_anim)
                .setTouchable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tvCycle.setBackgroundColor(UIUtil.getColor(R.color.white));
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ph_arrow_down);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        tvCycle.setCompoundDrawables(null, null, drawable, null);

                    }
                })
                .create();

        RecyclerView recyclerView = (RecyclerView) mCyclePop.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new SimpleRecyclerAdapter<PRHCycleType>(mContext, Arrays.asList(PRHCycleType.values()), R.layout.adapter_prh_plan_pop) {
            @Override
            protected void convert(ViewHolder holder, final PRHCycleType data, int position) {
                holder.setText(R.id.tv_name, data.name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Set before the dismiss and reload so the new cycle code is sent.
                        mCycleType = data;

                        mCyclePop.dismiss();
                        tvCycle.setText(mCycleType.name);
                        loadPlanList();
                    }
                });

                // Marks only the row matching the current cycle type.
                holder.setVisible(R.id.iv_arrow, data == mCycleType ? View.VISIBLE : View.GONE);
            }
        });

        mCyclePop.showAsDropDown(llFilter);
    }

    @Override
    public void onLoadPlanListSuccess(List<PRHPlanBean> list) {
        // The list is cleared and refilled rather than replaced, so the object given to the
        // adapter and read by the click listener stays the same; refreshComplete then ends any
        // pull-to-refresh indicator.
        mPlanList.clear();
        mPlanList.addAll(list);
        mAdapter.notifyDataSetChanged();
        recyclerView.refreshComplete();
    }
}

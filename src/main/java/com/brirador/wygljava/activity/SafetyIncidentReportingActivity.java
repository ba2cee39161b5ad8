/*
 * Lists safety incident reports as a paged list that can be filtered by department, date range and
 * status and sorted in several orders, and opens a report or a new-report form in a web view.
 * Every reload goes through loadEvent, which turns the shared filter state into strings for the
 * presenter. The presenter answers through onLoadSafetyIncidentReportingSuccess and then
 * onHttpFinish. The department comes back from a selection screen through onActivityResult, status
 * and time come from a right-side drawer, and the order comes from a popup. Each of these sets
 * mPageNum to 1 before reloading, so the new results replace the list instead of being appended.
 */
package com.brirador.wygljava.activity;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.DensityUtil;
import com.brirador.core.utils.LogUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.adapter.recycler.decoration.DefaultItemDecoration;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.pop.CustomPopWindow;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.colleague.DepartmentSelectActivity;
import com.brirador.wygljava.agent.data.bean.SafetyIncidentReportingBean;
import com.brirador.wygljava.agent.data.entity.common.MenuE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.MenuUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 重大安全突发事件上报页面
 *
 */
public class SafetyIncidentReportingActivity extends BaseActivity implements SafetyIncidentReportingContract.View {

    /**
     * Request code for the department selection screen; onActivityResult matches on it.
     */
    private static final int RESULT_SELECT_DEPARTMENT_SUCCESS = 1001;
    /**
     * Views filled in by the generated view binding class; they are null before binding and again
     * after unbind.
     */
    CommonTitleView titleView;
    TextView tvSort;
    TextView tvFilter;
    XRecyclerView recyclerView;
    LinearLayout llFilter;
    DrawerLayout drawerLayout;
    RecyclerView recyclerFilter;
    TextView tvReset;
    TextView tvConfirm;

    @InjectPresenter
    private SafetyIncidentReportingPresenter mPresenter;

    /**
     * Formats both ends of the date range as yyyy-MM-dd strings for the request.
     */
    private SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Id of the chosen department; it stays null until the selection screen returns one, and while
     * null it is sent as an empty string.
     */
    private String mDepartmentId;
    private String mDepartmentName;
    /**
     * The date range is built only when the drawer's confirm button is tapped; when both dates are
     * null, no time filter is sent.
     */
    private Date mFromDate;
    private Date mToDate;
    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place, so the adapter keeps
     * the same reference.
     */
    private List<SafetyIncidentReportingBean> mReportList;
    private SimpleRecyclerAdapter<SafetyIncidentReportingBean> mAdapter;
    private SimpleRecyclerAdapter<String> mFilterAdapter;
    /**
     * Section headings of the filter drawer; index 0 shows the status options and index 1 shows
     * the time options in the nested adapter below.
     */
    private List<String> mFilterList = new ArrayList<String>() {
        {
            add("事件状态");
            add("发生时间");
        }
    };
    /**
     * Status selected in the drawer, or null when none is selected.
     */
    private EventStatus mStatus;
    private List<EventStatus> mEventStatusList = Arrays.asList(EventStatus.values());
    /**
     * Day counts offered as time filters; the drawer stores the index into this list, not the day
     * count itself.
     */
    private List<Integer> mEventTimeList = new ArrayList<Integer>() {
        {
            add(1);
            add(3);
            add(7);
            add(15);
            add(30);
        }
    };
    /**
     * Index into mEventTimeList of the chosen time filter, or null when none is chosen.
     */
    private Integer mEventTimePos = null;
    /**
     * Current sort order; it starts at defaultOrder, whose code is an empty string.
     */
    private EventOrder mOrderBy = EventOrder.defaultOrder;
    /**
     * True while the request in flight is for the first page.
     */
    private boolean mLoadingFirstPage;

    @Override
    protected void initView() {
        setStatusBar(UIUtil.getColor(R.color.main_color), true);
        titleView
                .setRightImage(R.drawable.icon_title_add)
                .setRightImageClickListener(v -> {
                    // The add button opens a menu web page, appending the process name as the pn
                    // parameter, and shows it in a web view.
                    MenuE menuE = MenuUtils.GetOAMenuUrl(102, LocalStoreSingleton.getInstance().getServer_ROOT());
                    menuE.WebURL = menuE.WebURL + "&pn=" + "重大安全突发事件上报流程";
                    startActivity(MenuUtils.GetWebviewIntent(this, menuE));
                })
                .setTitleDrawableRight(R.drawable.icon_title_arrow_down)
                .setTitleClickListener(v -> {
                    // The title opens department selection with no empty choice allowed; the
                    // result arrives in onActivityResult under RESULT_SELECT_DEPARTMENT_SUCCESS.
                    Intent intent = new Intent(mContext, DepartmentSelectActivity.class);
                    intent.putExtra("IsAllowNoChoice", false);
                    intent.putExtra("extra_safety", true);
                    startActivityForResult(intent, RESULT_SELECT_DEPARTMENT_SUCCESS);
                });
        initXRecyclerView(recyclerView, 1, 2);
        initAdapter();
        initFilter();
        initListener();
        // Shows the label of the starting order before the popup is ever opened.
        tvSort.setText(mOrderBy.orderName);
    }

    private void initFilter() {
        // Reset clears the drawer selections and redraws them but does not reload; the list
        // changes only when confirm is tapped.
        tvReset.setOnClickListener(v -> {
            mStatus = null;
            mFromDate = null;
            mToDate = null;
            mEventTimePos = null;
            mFilterAdapter.notifyDataSetChanged();
        });

        tvConfirm.setOnClickListener(v -> {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            // Converts the chosen day count into a range that ends now: with mEventTimePos 2 the
            // count is 7, so mFromDate is seven days before mToDate.
            if (mEventTimePos != null) {
                mToDate = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mToDate);
                calendar.add(Calendar.DATE, -mEventTimeList.get(mEventTimePos));
                mFromDate = calendar.getTime();
            } else {
                mToDate = null;
                mFromDate = null;
            }
            // Starts again from the first page so that the filtered results replace the current
            // list.
            mPageNum = 1;
            loadEvent();
        });

        recyclerFilter.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerFilter.setAdapter(
                mFilterAdapter = new SimpleRecyclerAdapter<String>(mContext, mFilterList, R.layout.adapter_filter_list) {
                    @Override
                    protected void convert(ViewHolder holder, String string, int position) {
                        holder.setText(R.id.tv_filter_name, string);
                        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
                        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                        List list = null;
                        switch (position) {
                            case 0:
                                list = mEventStatusList;
                                break;
                            case 1:
                                list = mEventTimeList;
                                break;
                        }
                        // A section at any position other than the two known ones gets no options.
                        if (list == null)
                            return;
                        // The inner adapter reads the outer position captured from the section row
                        // to know whether each item is an EventStatus or a day count.
                        recyclerView.setAdapter(new SimpleRecyclerAdapter<Object>(mContext, list, R.layout.adapter_filter_item) {
                            @Override
                            protected void convert(ViewHolder holder, Object object, int i) {
                                int bgColor = getResources().getColor(R.color.bg_common_color);
                                int txtColor = getResources().getColor(R.color.color_gray_6);
                                String name = "";
                                switch (position) {
                                    case 0:
                                        EventStatus status = ((EventStatus) object);
                                        name = status.statusName;
                                        // The selected item is drawn in the main color with white
                                        // text; all others keep grey text on the common
                                        // background.
                                        if (mStatus != null && mStatus == status) {
                                            bgColor = getResources().getColor(R.color.main_color);
                                            txtColor = getResources().getColor(R.color.color_white);
                                        }
                                        break;
                                    case 1:
                                        Integer day = (Integer) object;
                                        // A count of 1 gets its own label; any other count is
                                        // placed between the prefix and suffix, so 7 becomes 近7天.
                                        name = day == 1 ? "今天" : "近" + day + "天";
                                        if (mEventTimePos != null && mEventTimePos == i) {
                                            bgColor = getResources().getColor(R.color.main_color);
                                            txtColor = getResources().getColor(R.color.color_white);
                                        }
                                        break;
                                }
                                TextView tvItem = (TextView) holder.getView(R.id.tv_item);
                                tvItem.setText(name);
                                tvItem.setTextColor(txtColor);
                                tvItem.setBackgroundColor(bgColor);
                                // Tapping an option toggles it: tapping the selected item again
                                // clears the choice, and tapping another item replaces it.
                                tvItem.setOnClickListener(view -> {
                                    switch (position) {
                                        case 0:
                                            EventStatus status = (EventStatus) object;
                                            mStatus = mStatus == status ? null : status;
                                            break;
                                        case 1:
                                            Integer pos = i;
                                            mEventTimePos = pos == mEventTimePos ? null : pos;
                                            break;
                                    }
                                    // Rebinding the whole section adapter recreates both option
                                    // grids, which clears the old highlight and draws the new one.
                                    mFilterAdapter.notifyDataSetChanged();
                                });
                            }
                        });
                    }
                });
    }

    private void initAdapter() {
        mReportList = new ArrayList<>();

        recyclerView.addItemDecoration(new DefaultItemDecoration(mContext, LinearLayoutManager.VERTICAL,
                getResources().getColor(R.color.common_bg),
                DensityUtil.dp2px(mContext, 5)));
        // Pull to refresh restarts at page 1; load more keeps mPageNum, which the success callback
        // has already moved to the next page.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPageNum = 1;
                loadEvent();
            }

            @Override
            public void onLoadMore() {
                loadEvent();
            }
        });
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<SafetyIncidentReportingBean>(mContext, mReportList,
                R.layout.adapter_safety_incident_report) {
            @Override
            protected void convert(ViewHolder holder, SafetyIncidentReportingBean reportBean, int i) {
                // Each row shows the company and category, the state name, and the department with
                // the reporter.
                holder.setText(R.id.tv_event_name, reportBean.reportcompanyname + " " + reportBean.eventCategoryName);
                holder.setText(R.id.tv_status, reportBean.eventStateName);
                holder.setText(R.id.tv_department, reportBean.departmentfullname + " | " + reportBean.reportusername);
            }
        });
        // Shown in place of the list when it has no items.
        mAdapter.setEmptyLayout(R.layout.layout_recycler_empty);
        mAdapter.setEmptyText("暂无安全事件");
        mAdapter.setOnItemClickListener((view, holder, position) -> {
            LogUtil.d("position = " + position);
            // position includes the XRecyclerView refresh header
            MenuE menuE = MenuUtils.GetOAMenuUrl(101, LocalStoreSingleton.getInstance().getServer_ROOT());
            // Opens the tapped report's task in a web view by appending its taskid as the tid
            // parameter.
            menuE.WebURL = menuE.WebURL + "&tid=" + mReportList.get(position - 1).taskid;
            startActivity(MenuUtils.GetWebviewIntent(this, menuE));
        });

    }

    private void initListener() {
        // Locked closed so that it cannot be swiped open; it opens only through the filter button
        // and closes through confirm or back.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        tvFilter.setOnClickListener(v -> drawerLayout.openDrawer(Gravity.RIGHT));

        tvSort.setOnClickListener(view -> showPop());
    }

    /**
     * 显示选择排序的pop
     */
    private void showPop() {
        // The popup spans the screen width, closes on an outside touch and dims the background.
        CustomPopWindow pop = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(R.layout.layout_pop_safety_incident_reporting_sort)
                .size(DensityUtil.getScreenWidth(mContext), -1)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.6f)
                .create();
        ListView listView = (ListView) pop.getPopupWindow().getContentView().findViewById(R.id.list_view);
        // Lists every EventOrder value; the current order is drawn in the main color with its icon
        // visible.
        listView.setAdapter(new SimpleListAdapter<EventOrder>(mContext, Arrays.asList(EventOrder.values()), R.layout.adapter_pop_safety_incident_report_sort) {
            @Override
            public void convert(com.brirador.delegate.adapter.ViewHolder holder, EventOrder order, int i) {
                holder
                        .setText(R.id.tv_item, order.orderName)
                        .setTextColor(R.id.tv_item, order == mOrderBy ? getResources().getColor(R.color.main_color)
                                : getResources().getColor(R.color.color_gray_3))
                        .setOnClickListener(v -> {
                            // Choosing the current order again does nothing and leaves the popup
                            // open.
                            if (mOrderBy == order)
                                return;
                            mOrderBy = order;
                            tvSort.setText(mOrderBy.orderName);
                            pop.dismiss();
                            // A new order reloads from the first page so that the list is fully
                            // re-sorted.
                            mPageNum = 1;
                            loadEvent();
                        });
                holder.setVisible(R.id.iv_icon, order == mOrderBy ? View.VISIBLE : View.GONE);
            }
        });
        pop.showAsDropDown(tvSort);
    }

    @Override
    protected void initData() {
        // The first load uses the defaults: no department, no dates, no status and the default
        // order.
        loadEvent();
    }

    private void loadEvent() {
        showLoading();
        // mPageNum is advanced in onLoadSafetyIncidentReportingSuccess, so whether this request is
        // for page 1 is recorded now for onHttpFinish to read later.
        mLoadingFirstPage = mPageNum == 1;
        // Every null filter is sent as an empty string; the status is sent by its statusName and
        // the order by its orderBy code.
        mPresenter.loadSafetyIncidentReportingList(
                mDepartmentId == null ? "" : mDepartmentId,
                mFromDate == null ? "" : mSdf.format(mFromDate),
                mToDate == null ? "" : mSdf.format(mToDate),
                mStatus == null ? "" : mStatus.statusName,
                mOrderBy.orderBy
                , mPageNum
                , mPageSize);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safe_incident_reporting;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first and leaves the screen only when the drawer is
        // already closed.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLoadSafetyIncidentReportingSuccess(List<SafetyIncidentReportingBean> beanList) {
        LogUtil.d(beanList.toString());
        // A first-page result replaces the list; later pages are appended to it.
        if (mPageNum == 1)
            mReportList.clear();
        mReportList.addAll(beanList);
        mAdapter.notifyDataSetChanged();
        // Moves to the page the next load more will ask for: after page 1 loads, mPageNum is 2.
        mPageNum++;
    }

    @Override
    public void onHttpFinish() {
        // mLoadingFirstPage records whether the finished request was for the first page. A
        // size that is not a multiple of mPageSize means the last page came back short: with a
        // page size of 10, 25 items gives a remainder of 5, so nothing more is loaded.
        if (mLoadingFirstPage) {
            recyclerView.refreshComplete();
            if (mReportList.size() % mPageSize != 0) {
                recyclerView.setNoMore(true);
            }
        } else {
            if (mReportList.size() % mPageSize == 0) {
                recyclerView.loadMoreComplete();
            } else {
                recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case RESULT_SELECT_DEPARTMENT_SUCCESS:
                // A cancelled selection leaves the department and the list unchanged.
                if (resultCode == RESULT_OK) {
                    mDepartmentId = data.getStringExtra("DepartmentID");
                    mDepartmentName = data.getStringExtra("DepartmentName");
                    // The title shows the chosen department's name, and the list reloads from page
                    // 1 for that department.
                    titleView.setTitle(mDepartmentName);
                    mPageNum = 1;
                    loadEvent();
                }
                break;
        }
    }

    /**
     * Sort options: orderBy is the code sent with the request, and orderName is the label shown in
     * the popup and on tvSort.
     */
    public enum EventOrder {
        defaultOrder("", "默认排序"),
        reportOrder("1", "上报时间"),
        happenOrder("2", "发生时间");
        public String orderBy;
        public String orderName;

        EventOrder(String orderBy, String orderName) {
            this.orderBy = orderBy;
            this.orderName = orderName;
        }
    }

    /**
     * Filter statuses; statusName is both the label shown in the drawer and the value sent as
     * eventState.
     */
    public enum EventStatus {
        alreadyReport("已上报"),
        needToClosedLoop("待闭环"),
        inClosedLoop("闭环中"),
        alreadyComplete("已完成");

        public String statusName;

        EventStatus(String statusName) {
            this.statusName = statusName;
        }
    }
}

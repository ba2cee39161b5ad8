/*
 * Searches work orders by keyword and, while no keyword is set, lists past search keywords
 * instead. A keyword arrives either as an EventBus event of type 2 or from tapping a history row.
 * A keyword starts a paged request through OrderSearchPresenter and is saved to history, while an
 * empty one reloads history. mWrapperList holds either history strings or WorkOrderBean items, and
 * each row is drawn according to its item's type. The fragment arguments decide whether the to-do
 * list or a menu-specific list is queried, and which activity opens a tapped order. mPageNum is
 * reset to 1 before each new search and advanced after each page that reports a following page.
 */
package com.brirador.delegate.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.DensityUtil;
import com.brirador.core.utils.LogUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.R;
import com.brirador.delegate.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.base.BaseFragment;
import com.brirador.delegate.bean.EventBean;
import com.brirador.delegate.bean.work_order.WOWrapperOrderBean;
import com.brirador.delegate.bean.work_order.WorkOrderBean;
import com.brirador.delegate.bean.work_order.type.WOMenuType;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.image.ImageLoader;
import com.brirador.delegate.utils.DateUtils;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.XTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderSearchFragment extends BaseFragment implements OrderSearchContract.View {

    /**
     * These argument keys are read in initView. The code selects the menu list, the target is an
     * activity class name, and the status is passed to every list request.
     */
    public static final String EXTRA_IS_READ_ONLY = "extra_is_read_only";
    public static final String EXTRA_CODE = "extra_code";
    public static final String EXTRA_TARGET = "extra_target";
    public static final String EXTRA_STATUS = "extra_status";

    public String mCode;
    private String mTarget, mStatus;
    private String mKeyword;

    private SimpleRecyclerAdapter<WorkOrderBean> mAdapter;
    /**
     * This mixed list is shared with the adapter: String entries are history keywords and
     * WorkOrderBean entries are search results.
     */
    private List<Object> mWrapperList;
    private boolean isReadOnly;

    @InjectPresenter
    private OrderSearchPresenter mPresenter;

    /**
     * These fields are assigned by OrderSearchFragment_ViewBinding, not looked up here.
     */
    XRecyclerView recyclerView;
    TextView tvHistory;
    View viewLine;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_search;
    }

    @Override
    protected void initView() {
        mCode = getArguments().getString(EXTRA_CODE);
        // If the argument is absent, the field keeps its current value, which is false on a fresh
        // instance.
        isReadOnly = getArguments().getBoolean(EXTRA_IS_READ_ONLY, isReadOnly);
        mTarget = getArguments().getString(EXTRA_TARGET);
        mStatus = getArguments().getString(EXTRA_STATUS);

        initXRecyclerView(recyclerView, 1, 2);

        initAdapter();
    }

    private void initAdapter() {
        mWrapperList = new ArrayList<>();

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1. Load-more uses mPageNum as
                // onLoadOrderListSuccess already advanced it.
                mPageNum = 1;
                loadWorkOrder();
            }

            @Override
            public void onLoadMore() {
                loadWorkOrder();
            }
        });

        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter(mContext, mWrapperList, R.layout.adapter_wo_order_list, R.layout.layout_recycler_empty) {
            @Override
            protected void convert(ViewHolder holder, Object item, int position) {

                RelativeLayout rlHistory = holder.getView(R.id.rl_history);
                LinearLayout llOrder = holder.getView(R.id.ll_order);

                // Rows are recycled, so both sections are hidden first and only the one that
                // matches the item's type is shown again.
                rlHistory.setVisibility(View.GONE);
                llOrder.setVisibility(View.GONE);

                if (item instanceof String) {
                    rlHistory.setVisibility(View.VISIBLE);

                    String keyword = (String) item;
                    TextView tvUserName = holder.getView(R.id.tv_user_name);
                    TextView tvClear = holder.getView(R.id.tv_clear);
                    tvClear.setVisibility(View.GONE);

                    tvUserName.setText(keyword);
                    holder.setText(R.id.tv_department, "");

                    // Only the row whose position equals the data list size shows the clear
                    // button. With three records, that is the row at position 3.
                    if (position == mDataList.size()) {
                        tvClear.setVisibility(View.VISIBLE);
                        tvClear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Loading stays visible until the presenter replies, and
                                // onClearHistorySuccess then empties the list.
                                showLoading();
                                mPresenter.clearHistory();
                            }
                        });
                    }
                } else if (item instanceof WorkOrderBean) {
                    llOrder.setVisibility(View.VISIBLE);

                    WorkOrderBean bean = (WorkOrderBean) item;

                    holder.setText(R.id.tv_order_title, bean.title);
                    holder.setText(R.id.tv_order_address, bean.address);
                    holder.setText(R.id.tv_complete_time, bean.expireDate);

                    ImageView ivImage = holder.getView(R.id.iv_image);
                    // An order without a file URL shows the placeholder directly. Otherwise the
                    // image loads with disk caching, and the same placeholder is used while it
                    // loads and on error.
                    if ((TextUtils.isEmpty(bean.fileUrl))) {
                        ivImage.setImageResource(R.drawable.wo_placeholder);
                    } else {
                        ImageLoader.with(ivImage)
                                .load(bean.fileUrl)
                                .into(ivImage)
                                .diskCache()
                                .placeholder(R.drawable.wo_placeholder)
                                .onError(R.drawable.wo_placeholder)
                                .request();
                    }

                    holder.setText(R.id.tv_order_status, bean.serviceStatusName);
                    XTextView tvOverTime = holder.getView(R.id.tv_over_time);
                    tvOverTime.setText(bean.isOvertimeStr);
                    // The overtime badge appears only when its text is non-empty. isOvertime equal
                    // to 1 picks the red colours; any other value picks the orange ones.
                    tvOverTime.setVisibility(!TextUtils.isEmpty(bean.isOvertimeStr) ? View.VISIBLE : View.GONE);
                    if (bean.isOvertime == 1) {
                        tvOverTime.setBorderColor(UIUtil.getColor(R.color.color_EA524E));
                        tvOverTime.setBackgroundColor(UIUtil.getColor(R.color.color_FF5A56));
                    } else {
                        tvOverTime.setBorderColor(UIUtil.getColor(R.color.color_EA9138));
                        tvOverTime.setBackgroundColor(UIUtil.getColor(R.color.color_FF9F3E));
                    }

                    holder.setText(R.id.tv_reception_username, bean.receptionUsername);
                    holder.setText(R.id.tv_reception_date, DateUtils.convertWOTime(bean.receptionDate));
                    holder.setText(R.id.tv_service_type, bean.serviceTypeName);
                }
            }
        });

        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Click positions are one past the list index, so position 1 is mWrapperList index
                // 0.
                Object item = mWrapperList.get(position - 1);
                if (item instanceof String) {
                    // Tapping a history keyword switches to search mode, restarts at page 1, loads
                    // results and saves the keyword again. The keyword is posted as a type 3
                    // event, which doSearch ignores, so the post does not start a second search.
                    updateHistory(2);

                    mKeyword = (String) item;
                    mPageNum = 1;
                    EventBus.getDefault().post(new EventBean<>(3, mKeyword));

                    loadWorkOrder();
                    mPresenter.updateHistory(mKeyword);
                } else {
                    WorkOrderBean bean = (WorkOrderBean) item;
                    try {
                        Intent intent = new Intent();
                        // mTarget must name a loadable activity class. If it is null or cannot be
                        // loaded, the exception is caught and the tap does nothing. The order id
                        // travels as extra_id.
                        Class clazz = Class.forName(mTarget);
                        intent.setClass(mContext, clazz);

                        intent.putExtra("extra_id", bean.id);
                        startActivity(intent);

                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Mode 1 shows the history header, disables refresh and load-more, and indents the divider by
     * 20dp. Mode 2 reverses all three and sets a 0dp margin. Any other mode changes nothing. This
     * method is separate from the presenter's updateHistory, which saves a keyword.
     */
    private void updateHistory(int mode) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewLine.getLayoutParams();
        switch (mode) {
            case 1: // 显示搜索历史记录
                recyclerView.setPullRefreshEnabled(false);
                recyclerView.setLoadingMoreEnabled(false);

                tvHistory.setVisibility(View.VISIBLE);

                params.leftMargin = DensityUtil.dp2px(mContext, 20.0f);
                viewLine.setLayoutParams(params);
                break;
            case 2: // 关键字搜索
                recyclerView.setPullRefreshEnabled(true);
                recyclerView.setLoadingMoreEnabled(true);

                tvHistory.setVisibility(View.GONE);

                params.leftMargin = DensityUtil.dp2px(mContext, 0.0f);
                viewLine.setLayoutParams(params);
                break;
        }
    }

    @Override
    protected void initData() {
        // The first screen loads search history, and onLoadHistorySuccess then switches the list
        // to history mode.
        loadHistory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doSearch(EventBean<String> eventBean) {
        // Only type 2 events carry a search keyword. Type 3 is what this fragment posts itself.
        if (eventBean.mType == 2) {
            mKeyword = eventBean.mValue;
            LogUtil.d("keyWord = " + mKeyword);
            // An empty keyword returns to history. A non-empty one fetches page 1, enters search
            // mode and saves the keyword.
            if (TextUtils.isEmpty(mKeyword)) {
                loadHistory();
                updateHistory(1);
            } else {
                mPageNum = 1;
                loadWorkOrder();
                updateHistory(2);
                mPresenter.updateHistory(mKeyword);
            }
        }
    }

    private void loadHistory() {
        showLoading();
        mPresenter.loadHistoryRecord();
    }

    private void loadWorkOrder() {
        showLoading();

        // When not read-only, the to-do list is always queried; read-only use picks the list from
        // the menu code.
        if (!isReadOnly) {
            mPresenter.loadTodoOrderList(LocalManager.getInstance().getWOPrecinctId(), mKeyword, mStatus, mPageNum, mPageSize);
        } else {
            WOMenuType menuType = WOMenuType.getMenuByCode(mCode);

            // An unrecognised code closes the loading indicator and shows a toast without sending
            // any request.
            if (menuType == null) {
                closeLoading();
                ToastUtil.show("解析菜单失败");
                return;
            }
            // Only these four menu types start a request.
            switch (menuType) {
                case overview: // 待办总览
                    mPresenter.loadOverviewOrderList(LocalManager.getInstance().getWOPrecinctId(), mKeyword, mStatus, mPageNum, mPageSize);
                    break;
                case myProcess: // 我的处理
                    mPresenter.loadMyHandleOrderList(LocalManager.getInstance().getWOPrecinctId(), mKeyword, mStatus, mPageNum, mPageSize);
                    break;
                case copyToMy: // 抄送工单
                    mPresenter.loadSendToMeOrderList(LocalManager.getInstance().getWOPrecinctId(), mKeyword, mStatus, mPageNum, mPageSize);
                    break;
                case myCreateList: // 回访工单
                    mPresenter.loadBackAccessOrderList(LocalManager.getInstance().getWOPrecinctId(), mKeyword, mStatus, mPageNum, mPageSize);
                    break;
            }
        }
    }

    @Override
    public void onLoadOrderListSuccess(WOWrapperOrderBean<WorkOrderBean> orderWrapperBean) {
        mAdapter.setEmptyText("没有找到对应的工单");

        // Page 1 replaces the list and later pages append to it. For example, page 1 with
        // hasNextPage true leaves mPageNum at 2, so the next load-more fetches page 2. Once
        // hasNextPage is false, mPageNum stays where it is.
        if (mPageNum == 1) {
            mWrapperList.clear();
        }
        mWrapperList.addAll(orderWrapperBean.list);
        mAdapter.notifyDataSetChanged();

        if (orderWrapperBean.hasNextPage) {
            mPageNum++;
        }

        // Stores, under tag key -101, whether the last page has been reached.
        recyclerView.setTag(-101, !orderWrapperBean.hasNextPage);
    }

    @Override
    public void onLoadHistorySuccess(List<String> records) {
        // The input prompt is restored as the empty text because the list now holds history, not
        // results.
        mAdapter.setEmptyText("请输入关键字搜索");

        updateHistory(1);

        // History replaces whatever results were shown.
        mWrapperList.clear();

        mWrapperList.addAll(records);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClearHistorySuccess() {
        // Clearing history empties the list, which leaves the empty layout showing.
        mWrapperList.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHttpFinish() {
        // Once a request finishes, this ends both the loading indicator and the recycler's refresh
        // or load-more state.
        closeLoading();
        refreshComplete(recyclerView);
    }

}

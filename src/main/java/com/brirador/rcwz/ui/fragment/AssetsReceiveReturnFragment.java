/*
 * Shows a pull-to-refresh list of return records, with a keyword box and start and end date
 * filters, and lets each row submit a return through the presenter. Reloads from the search box,
 * date pickers and notifyFragment go through mPresenter.loadReturnList with the current keyword,
 * checkStatus and date labels. Results come back in onGetReturnListSuccess, which refills the list
 * the adapter was built on. initData sets checkStatus to "2" and loads without dates, and both
 * pull-to-refresh and notifyData route through it. The two date labels share one Date,
 * mBorrowDate, which each picker selection overwrites before its label is formatted from it.
 */
package com.brirador.rcwz.ui.fragment;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.brirador.rcwz.R;
import com.brirador.rcwz.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.ViewHolder;
import com.brirador.rcwz.base.BaseFragment;
import com.brirador.rcwz.bean.AssetsBean;
import com.brirador.rcwz.bean.ReturnListBean;
import com.brirador.rcwz.mvp.annotation.InjectPresenter;
import com.brirador.rcwz.ui.AssetsReceiveCheckActivity;
import com.brirador.rcwz.utils.DateTimerWheelPicker;
import com.brirador.rcwz.utils.DateUtil;
import com.brirador.rcwz.widget.XTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AssetsReceiveReturnFragment extends BaseFragment implements AssetsReceiveCheckContract.View {
    public static final String EXTRA_ASSETS_STATUS = "EXTRA_ASSETS_STATUS";

    /**
     * Presenter behind every list load and return request; its answers arrive through the
     * AssetsReceiveCheckContract.View callbacks in this class.
     */
    @InjectPresenter
    private AssetsReceiveCheckPresenter mPresenter;
    /**
     * Handed to mReturnAdapter once and refilled in place, never replaced, so the adapter keeps
     * reading the same instance.
     */
    private List<ReturnListBean> mReturnList;
    private SimpleRecyclerAdapter<ReturnListBean> mReturnAdapter;

    /**
     * Status sent with every load; it stays "" until initData sets it to "2", so a reload fired
     * before that sends an empty status.
     */
    private String checkStatus = "";

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_date_start)
    TextView tvDateStart;
    @BindView(R.id.tv_date_end)
    TextView tvDateEnd;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;

    /**
     * Created on first use and shared by both pickers; each selection overwrites its time before
     * the chosen label is formatted from it.
     */
    private Date mBorrowDate;

    @Override
    protected int getLayoutId() {
        return R.layout.wz_fragment_assets_receive_check;
    }

    @Override
    protected void initView() {
        initListener();
        initRecycler();
        initReturnAdapter();
    }

    private void initListener() {
        //开始日期选择
        tvDateStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate(1);
            }
        });

        //结束日期选择
        tvDateEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate(2);
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key release triggers a search, so one Enter press causes one reload,
                // not two; returning false leaves the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    notifyFragment();
                    hideKeyboard(view);
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {
                // Reloads only when the box becomes empty, so clearing the keyword brings back the
                // unfiltered list while typing alone sends no query.
                if (TextUtils.isEmpty(text)) {
                    notifyFragment();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public String getDateStart() {
        // Gives "" when the label is blank or still shows its placeholder, so an unpicked start
        // date sends no filter; otherwise the trimmed "yyyy-MM-dd" text written by updateDate.
        return (TextUtils.isEmpty(tvDateStart.getText().toString().trim()) || tvDateStart.getText().toString().trim().equals("开始日期")) ? "" :  tvDateStart.getText().toString().trim();
    }

    public String getDateEnd() {
        // Same rule as getDateStart, checked against this label's own placeholder text.
        return (TextUtils.isEmpty(tvDateEnd.getText().toString().trim()) || tvDateEnd.getText().toString().trim().equals("截至日期")) ? "" :  tvDateEnd.getText().toString().trim();
    }

    /**
     * type 1 targets the start label; any other value targets the end label.
     */
    private void selectDate(final int type) {
        Calendar calendar = Calendar.getInstance();
        if (mBorrowDate == null) mBorrowDate = new Date(calendar.getTimeInMillis());
        // The picker always opens at the current time, not at the date picked last.
        final long date = new Date().getTime();
        String title = type == 1 ? "开始日期" : "结束日期";
        DateTimerWheelPicker.showDatePicker(getActivity(), title, date, 0L, 0L, new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                try {
                    // The shared Date is mutated, not replaced, so updateDate formats the value
                    // just picked; any exception in these three steps is only printed.
                    mBorrowDate.setTime(millseconds);
                    updateDate(type);
                    notifyFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void updateDate(int type) {
        if (type == 1) {
            tvDateStart.setText(DateUtil.formatDate(mBorrowDate, "yyyy-MM-dd"));
            tvDateStart.setTextColor(getResources().getColor(R.color.wz_color_2A2800));
        } else {
            tvDateEnd.setText(DateUtil.formatDate(mBorrowDate, "yyyy-MM-dd"));
            tvDateEnd.setTextColor(getResources().getColor(R.color.wz_color_2A2800));
        }
    }

    public void notifyFragment() {
        // Combines the keyword box, the current checkStatus and both date labels into one query,
        // with unpicked labels turned into "" by the getters.
        mPresenter.loadReturnList(getKeyword(), checkStatus, getDateStart(), getDateEnd());
    }

    public String getKeyword() {
        return etSearch.getText().toString().trim();
    }

    private void initReturnAdapter() {
        mReturnList = new ArrayList<>();
        // Each row fills the number, status, person, date and remark views, hides the start-date
        // and department views, and shows only the return button in the operation area.
        mReturnAdapter = new SimpleRecyclerAdapter<ReturnListBean>(mContext,
                mReturnList, R.layout.wz_adapter_assets_receive_check) {
            @Override
            protected void convert(ViewHolder holder, final ReturnListBean data, int posittion) {
                XTextView tvApplyNo = holder.getView(R.id.tv_apply_order_no);
                tvApplyNo.setTagText("归 还 单 号");
                tvApplyNo.setText(data.ReturnNo);

                XTextView tvOrderStatus = holder.getView(R.id.tv_order_status);
                tvOrderStatus.setTagText("归 还 状 态");
                tvOrderStatus.setText(data.CheckStatus);

                XTextView tvNameTag = holder.getView(R.id.tv_name);
                tvNameTag.setTagText("归    还    人");
                tvNameTag.setText(data.StartUserName);

                holder.setVisible(R.id.tv_date_start, View.GONE);

                holder.setVisible(R.id.tv_department, View.GONE);
                holder.setText(R.id.tv_date_end, DateUtil.formatDate(data.StartDate,
                        "yyyy/MM/dd", "yyyy-MM-dd"));
                holder.setText(R.id.tv_apply_describe, data.Remark);

                holder.setVisible(R.id.ll_operation, View.VISIBLE);
                holder.setVisible(R.id.tv_distribution, View.INVISIBLE);
                holder.setVisible(R.id.tv_check, View.GONE);
                holder.setVisible(R.id.tv_complete, View.GONE);
                holder.setVisible(R.id.tv_return, View.VISIBLE);
                holder.setOnClickListener(R.id.tv_return, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the row's ID as a string together with the fixed code "3"; the
                        // list itself is not changed here.
                        mPresenter.addReturn(data.ID + "", "3");
                    }
                });
            }
        };
        recyclerView.setAdapter(mReturnAdapter);
    }

    private void initRecycler() {
        // A single span makes the grid a one-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        //设置刷新样式
        recyclerView.setRefreshProgressStyle(25);
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        //设置是否允许加载更多
        recyclerView.setLoadingMoreEnabled(false);
        //设置下拉刷新回调
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns initData, which resets the status to "2" and drops the
                // date filters even while dates are shown in the labels.
                initData();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void notifyData(Object data) {
        // Refresh requests from outside take the same path as pull-to-refresh.
        initData();
    }

    @Override
    protected void initData() {
        showLoading();
        checkStatus = "2";
        tvDate.setText("归还日期");
        // Dates go out as "" whatever the labels show, so this load ignores a picked range until
        // the next notifyFragment.
        mPresenter.loadReturnList(getKeyword(), checkStatus, "", "");
    }

    @Override
    public void onGetAssetsListSuccess(List<AssetsBean> rows) {

    }

    @Override
    public void onGetReturnListSuccess(List<ReturnListBean> rows) {
        // Clear-then-add keeps mReturnList the same object the adapter holds; addAll needs rows to
        // be non-null.
        mReturnList.clear();
        mReturnList.addAll(rows);
        mReturnAdapter.notifyDataSetChanged();
        // Ends the pull-to-refresh indicator, and the load-more one as well, so either spinner
        // stops once the data arrives.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    /**
     * Asks the host to refresh its fragments; the cast needs the host to be an
     * AssetsReceiveCheckActivity and throws ClassCastException otherwise.
     */
    @Override
    public void onAuditAssetsSuccess() {
        ((AssetsReceiveCheckActivity)getActivity()).notifyFragment();
    }


    /**
     *   点击搜索后回收键盘
     */
    public void  hideKeyboard(View view){
        // Uses the window token of the view that received the Enter key, so that view must still
        // be attached.
        InputMethodManager imm = (InputMethodManager)view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

/*
 * Shows a list of asset requisition records and lets the user filter, review and act on them. The
 * status set requested is fixed by the `EXTRA_ASSETS_STATUS` argument. `initData` maps it to a
 * `checkStatus` string, and later reloads reuse that value. Keyword edits, date picks,
 * pull-to-refresh and returning from the distribution screen all reload through `mPresenter`.
 * `onGetAssetsListSuccess` then refills the list that the adapter holds. Row buttons start the
 * distribution screen, open an audit dialog that calls `auditAssets`, or call `addComplete`. Audit
 * and complete successes go to the host activity's `notifyFragment`.
 */
package com.brirador.rcwz.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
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
import com.brirador.rcwz.dialog.AlertDialog;
import com.brirador.rcwz.dialog.DialogManager;
import com.brirador.rcwz.dialog.listener.OnDialogClickListener;
import com.brirador.rcwz.mvp.annotation.InjectPresenter;
import com.brirador.rcwz.ui.AddAssetsApplyActivity;
import com.brirador.rcwz.ui.AssetsReceiveCheckActivity;
import com.brirador.rcwz.utils.DateTimerWheelPicker;
import com.brirador.rcwz.utils.DateUtil;
import com.brirador.rcwz.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * View side of the receive-check contract; the presenter is injected and calls back into the
 * `onGet...` and `onAudit...` methods below.
 */
public class AssetsReceiveCheckFragment extends BaseFragment implements AssetsReceiveCheckContract.View {

    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Caption above the date range; `initData` switches its text according to `mAssetsStatus`.
     */
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_date_start)
    TextView tvDateStart;
    @BindView(R.id.tv_date_end)
    TextView tvDateEnd;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;

    /**
     * Used for every server call made here: `loadAssetsList`, `auditAssets` and `addComplete`.
     */
    @InjectPresenter
    private AssetsReceiveCheckPresenter mPresenter;

    /**
     * Bundle key read in `initView`; `initData` handles the values 0, 1 and 2.
     */
    public static final String EXTRA_ASSETS_STATUS = "EXTRA_ASSETS_STATUS";
    /**
     * Request code for the distribution screen; `onActivityResult` reloads only when it sees this
     * code together with `RESULT_OK`.
     */
    private static final int RESULT_DISTRIBUTION_SUCCESS = 100;

    /**
     * Same list instance the adapter was built over, so results are copied into it in place rather
     * than replacing the reference.
     */
    private List<AssetsBean> mAssetsList;
    private SimpleRecyclerAdapter<AssetsBean> mAdapter;
    /**
     * One `Date` shared by both date pickers; it is mutated with `setTime` and read right after by
     * `updateDate`.
     */
    private Date mBorrowDate;
    private int mAssetsStatus;
    /**
     * Comma-separated status filter sent to the server; it stays empty until `initData` sets it.
     */
    private String checkStatus = "";
    /**
     * Note text from the audit dialog, reset each time the dialog is opened.
     */
    private String remake;


    @Override
    protected int getLayoutId() {
        return R.layout.wz_fragment_assets_receive_check;
    }

    @Override
    protected void initView() {
        // Requires an arguments Bundle; if the key is absent, `Bundle.getInt` yields 0, which is
        // treated as status 0.
        mAssetsStatus = getArguments().getInt(EXTRA_ASSETS_STATUS);

        initListener();
        // The layout manager is set in `initRecycler` before `initAdapter` attaches the adapter.
        initRecycler();
        initAdapter();
    }

    private void initListener() {
        //开始时间
        tvDateStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 means start date; `updateDate` treats any other value, such as 2, as the
                // end date.
                selectDate(1);
            }
        });
        //结束时间
        tvDateEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate(2);
            }
        });
        //输入框关键字
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                //当按了搜索之后关闭软键盘
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    //隐藏软键盘
                    notifyFragment();
                    hideKeyboard(view);
                    // Returning false lets the Enter key event continue to the `EditText`'s
                    // default handling.
                    return false;
                }
                return false;
            }
        });
        //输入框关键字删除时自动触发查询
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only clearing the field triggers a query, restoring the unfiltered list; typing
                // text waits for Enter.
                if (TextUtils.isEmpty(s)) {
                    notifyFragment();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public String getDateStart() {
        // A blank field or the placeholder "开始日期" means no lower bound, so "" is sent.
        if (TextUtils.isEmpty(tvDateStart.getText().toString().trim()) || tvDateStart.getText().toString().trim().equals("开始日期")) {
            return "";
        } else {
            return tvDateStart.getText().toString().trim();
        }
    }

    public String getDateEnd() {
        // Same rule as `getDateStart`, but the end field's placeholder compared here is "截至日期".
        if (TextUtils.isEmpty(tvDateEnd.getText().toString().trim()) || tvDateEnd.getText().toString().trim().equals("截至日期")) {
            return "";
        } else {
            return tvDateEnd.getText().toString().trim();
        }
    }

    /**
     * 日期选择
     */
    private void selectDate(final int type) {
        Calendar curr = Calendar.getInstance();
        // Created once, on the first pick; later picks overwrite its time.
        if (mBorrowDate == null) {
            mBorrowDate = new Date(curr.getTimeInMillis());
        }

        // The picker opens at the current time each time, not at the previously picked date.
        long curDate = new Date().getTime();

        DateTimerWheelPicker.showDatePicker(getActivity(), type == 1 ? "开始日期" : "结束日期", curDate, 0L, 0L, new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
                try {
                    // Order matters: store the pick, write it into the matching field, then reload
                    // using both fields; an exception is printed and skipped, so that pick causes
                    // no reload.
                    mBorrowDate.setTime(millSeconds);
                    updateDate(type);
                    notifyFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void updateDate(int type) {
        //开始日期
        if (type == 1) {
            // Written as yyyy-MM-dd; `getDateStart` sends this exact text as the filter.
            tvDateStart.setText(DateUtil.formatDate(mBorrowDate, "yyyy-MM-dd"));
            tvDateStart.setTextColor(getResources().getColor(R.color.wz_color_2A2800));
            //结束日期
        } else {
            tvDateEnd.setText(DateUtil.formatDate(mBorrowDate, "yyyy-MM-dd"));
            tvDateEnd.setTextColor(getResources().getColor(R.color.wz_color_2A2800));
        }
    }

    /**
     * Reuses the current keyword, `checkStatus` and both date fields, unlike `initData`, which
     * sends empty dates.
     */
    public void notifyFragment() {
        //刷新界面
        mPresenter.loadAssetsList(getKeyword(), checkStatus, getDateStart(), getDateEnd());
    }

    public String getKeyword() {
        return etSearch.getText().toString().trim();
    }

    private void initAdapter() {
        mAssetsList = new ArrayList<>();
        // `convert` binds one record per row; `mAssetsList` is the backing list filled in
        // `onGetAssetsListSuccess`.
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<AssetsBean>(mContext, mAssetsList, R.layout.wz_adapter_assets_receive_check) {
            @Override
            protected void convert(ViewHolder holder, final AssetsBean data, int position) {
                holder.setText(R.id.tv_apply_order_no, data.ApplyUseNo);
                holder.setText(R.id.tv_order_status, data.CheckStatus);
                holder.setText(R.id.tv_name, data.ApplyUserName);
                holder.setText(R.id.tv_department, data.ApplyDepartmentName);
                holder.setText(R.id.tv_date_start, DateUtil.formatDate(data.StartDate, "yyyy/MM/dd", "yyyy-MM-dd"));
                holder.setText(R.id.tv_date_end, DateUtil.formatDate(data.ReturnDate, "yyyy/MM/dd", "yyyy-MM-dd"));
                holder.setText(R.id.tv_apply_describe, data.ApplyDescription);

                // Rows are recycled, so the operation bar is hidden first; otherwise buttons from
                // a previous record could stay visible.
                holder.setVisible(R.id.ll_operation, View.GONE);

                // For status 0, any record whose `CheckStatus` is not "已审核" gets the distribution
                // and check buttons.
                if (mAssetsStatus == 0 && !"已审核".equals(data.CheckStatus)) {
                    holder.setVisible(R.id.ll_operation, View.VISIBLE);
                    holder.setVisible(R.id.tv_distribution, View.VISIBLE);
                    holder.setVisible(R.id.tv_check, View.VISIBLE);
                    holder.setVisible(R.id.tv_complete, View.GONE);
                    holder.setVisible(R.id.tv_return, View.GONE);
                }

                // Runs after the block above and wins when both match. Example: status 0 with
                // "已审批" satisfies both, and ends with only complete shown and distribution
                // `INVISIBLE`, so its space is kept.
                if (!TextUtils.isEmpty(data.CheckStatus) && data.CheckStatus.equals("已审批")) {
                    holder.setVisible(R.id.ll_operation, View.VISIBLE);
                    holder.setVisible(R.id.tv_distribution, View.INVISIBLE);
                    holder.setVisible(R.id.tv_check, View.GONE);
                    holder.setVisible(R.id.tv_complete, View.VISIBLE);
                    holder.setVisible(R.id.tv_return, View.GONE);
                }

                // Listeners are attached on every bind, even while their buttons are hidden.
                holder.setOnClickListener(R.id.tv_distribution, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, AddAssetsApplyActivity.class);
                        Bundle bundle = new Bundle();
                        // Passes this row's record to the distribution screen under
                        // "extra_assets_bean".
                        bundle.putSerializable("extra_assets_bean", data);
                        intent.putExtras(bundle);
                        // The fragment's own `startActivityForResult` routes the result back to
                        // this fragment's `onActivityResult`.
                        startActivityForResult(intent, RESULT_DISTRIBUTION_SUCCESS);
                    }
                });
                holder.setOnClickListener(R.id.tv_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cleared so a note from an earlier dialog is not sent with this one.
                        remake = "";
                        DialogManager.getInstance().showAssetsCheckDialog(mContext, new OnDialogClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog, View view) {
                                RadioGroup rgAssets = (RadioGroup) dialog.getView(R.id.rg_assets);
                                EditText etContent = (EditText) dialog.getView(R.id.et_content);

                                //未选择审核结果
                                if(rgAssets.getCheckedRadioButtonId()==-1){
                                    ToastUtil.show("请选择审核结果");
                                    return;
                                }

                                // Codes sent to the server: pass 3, rollback 4, refuse 5; an
                                // unmatched button id leaves 0 and no branch below runs.
                                int auditType = 0;
                                switch (rgAssets.getCheckedRadioButtonId()) {
                                    case R.id.rb_pass:
                                        auditType = 3;
                                        break;
                                    case R.id.rb_rollback:
                                        // The note is read only for rollback and refuse; pass
                                        // always sends "".
                                        remake = etContent.getText().toString().trim();
                                        auditType = 4;
                                        break;
                                    case R.id.rb_refuse:
                                        remake = etContent.getText().toString().trim();
                                        auditType = 5;
                                        break;
                                }
                                // Pass closes the dialog at once; rollback and refuse need a
                                // non-empty note, or a message is shown and the audit dialog stays
                                // open.
                                if (auditType == 3) {
                                    dialog.dismiss();
                                    // Loading is closed by the presenter in both its success and
                                    // failure callbacks.
                                    showLoading();
                                    mPresenter.auditAssets(data.ID, auditType, "");
                                } else if (auditType == 4) {
                                    if (!TextUtils.isEmpty(remake)) {
                                        dialog.dismiss();
                                        showLoading();
                                        mPresenter.auditAssets(data.ID, auditType, remake);
                                    } else {
                                        DialogManager.getInstance().showMessageDialog(mContext, "请填写退回说明");
                                    }
                                } else if (auditType == 5) {
                                    if (!TextUtils.isEmpty(remake)) {
                                        dialog.dismiss();
                                        showLoading();
                                        mPresenter.auditAssets(data.ID, auditType, remake);
                                    } else {
                                        DialogManager.getInstance().showMessageDialog(mContext, "请填写拒绝说明");
                                    }
                                }
                            }
                        });
                    }
                });
                //完成
                holder.setOnClickListener(R.id.tv_complete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The ID is turned into a String for `addComplete`; no loading is shown
                        // here, though the presenter still calls `closeLoading`.
                        mPresenter.addComplete(data.ID + "");
                    }
                });
            }
        });
    }

    private void initRecycler() {
        // A span count of 1 lays the rows out as a single-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));

        recyclerView.setRefreshProgressStyle(25);
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // 关闭上拉加载更多
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through `initData`, so its request omits the date fields'
                // values.
                initData();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void notifyData(Object data) {
        // The argument is ignored; any notification triggers a full reload.
        initData();
    }

    @Override
    protected void initData() {
        showLoading();

        // Maps the argument to the status filter: 0 → "2,3", 1 → "6,7,8", 2 → "0"; any other value
        // leaves `checkStatus` as it was.
        if (mAssetsStatus == 0) {
            checkStatus = "2,3";
            tvDate.setText("领用日期");
        } else if (mAssetsStatus == 1) {
            checkStatus = "6,7,8";
            tvDate.setText("领用日期");
        } else if (mAssetsStatus == 2) {
            checkStatus = "0";
            tvDate.setText("归还日期");
        }

        // Dates are sent empty even if the date fields show picked values.
        mPresenter.loadAssetsList(getKeyword(), checkStatus, "", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //分配成功后刷新界面
        if (requestCode == RESULT_DISTRIBUTION_SUCCESS && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }

    @Override
    public void onGetAssetsListSuccess(List<AssetsBean> list) {
        // Clearing and refilling keeps the adapter's list reference valid.
        mAssetsList.clear();
        mAssetsList.addAll(list);
        mAdapter.notifyDataSetChanged();

        // Ends any pull-to-refresh or load-more animation started by the user.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void onAuditAssetsSuccess() {
        ((AssetsReceiveCheckActivity) getActivity()).notifyFragment();
    }

    @Override
    public void onGetReturnListSuccess(List<ReturnListBean> list) {
    }
}

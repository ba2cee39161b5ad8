/*
 * Shows a filterable list of inventory plans. The keyword box, the type and status dropdowns and
 * the date picker each call runListData, which reads every current filter and asks the presenter
 * for the list. The presenter answers through onGetAssetsListSuccess. That callback either
 * replaces the shared mData behind the adapter or, for a keyword search that found nothing, shows
 * the empty view. Each row's button opens AssetsInventoryDetailActivity with that row's bean; the
 * callback relies on mAdapter and mData, which are created in initTypeAdapter.
 */
package com.brirador.rcwz.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.brirador.rcwz.R;
import com.brirador.rcwz.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.ViewHolder;
import com.brirador.rcwz.base.BaseActivity;
import com.brirador.rcwz.bean.AssetsInventoryListBean;
import com.brirador.rcwz.bean.KeyValueEntity;
import com.brirador.rcwz.mvp.annotation.InjectPresenter;
import com.brirador.rcwz.utils.DateTimerWheelPicker;
import com.brirador.rcwz.utils.DateUtil;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.StringDropdownSelectorView;
import com.brirador.rcwz.widget.XTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AssetsInventoryActivity extends BaseActivity implements AssetsInventoryContract.View {

    @BindView(R.id.title_view)
    CommonTitleView titleView;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    @BindView(R.id.ll_type)
    StringDropdownSelectorView llType;

    @BindView(R.id.ll_status)
    StringDropdownSelectorView llStatus;

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.ll_date)
    LinearLayout llDate;

    @InjectPresenter
    private AssetsInventoryPresenter mPresenter;
    /**
     * Wraps mData; results are copied into that same list and then notified, so the list object
     * must stay the one handed to the adapter.
     */
    private SimpleRecyclerAdapter<AssetsInventoryListBean> mAdapter;
    private List<AssetsInventoryListBean> mData;
    /**
     * Holds the key of the chosen type entry; it is sent empty until a type is picked.
     */
    private String inventoryType = "";
    /**
     * The default "1,2" is sent on every load until a status is picked. Choosing the first status
     * entry sets it to an empty key, so the dropdown cannot bring this default back.
     */
    private String schemeStatus = "1,2";
    /**
     * Scratch reference used while building dropdown entries; each loop pass assigns a new object,
     * so the entries in a list are distinct.
     */
    private KeyValueEntity keyValueEntity;
    /**
     * Both dropdowns are handed this same list object, and each click clears and rebuilds it
     * before setDataList.
     */
    private List<KeyValueEntity> mValueData = new ArrayList<>();
    /**
     * True only between a keyboard search action and the next result. It decides whether an empty
     * result shows tvEmpty.
     */
    private boolean isSearch = false;
    /**
     * Created on the first date pick, then updated in place by each later pick and formatted into
     * tvDate.
     */
    private Date mBorrowDate;

    @Override
    protected int getLayoutId() {
        return R.layout.wz_activity_assets_check;
    }

    @Override
    protected void initView() {
        etSearch.setHint("盘点计划名称、部门");
        llType.setDefaultText("盘点类型");
        llStatus.setDefaultText("盘点状态");
        // The recycler is configured first, then its adapter is attached, then the listeners are
        // set, and any of them can trigger runListData.
        initRecycler();
        initTypeAdapter();
        initListener();
    }

    private void initListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action marks the load as a search. Returning true
                // consumes it, while other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isSearch = true;
                    hideKeyboard(textView);
                    runListData();
                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Clearing the box reloads without a keyword. isSearch stays false here, so the
                // result replaces the list even when it is empty.
                if (TextUtils.isEmpty(s)) {
                    runListData();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        llDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate();
            }
        });

        llType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mValueData.clear();
                // Builds five entries. The first repeats the placeholder label with an empty key,
                // and the next four map labels to keys "4" down to "1". The chosen key becomes
                // inventoryType.
                for (int i = 0; i < 5; i++) {
                    keyValueEntity = new KeyValueEntity();
                    if (i == 0) {
                        keyValueEntity.setValue("盘点类型");
                        keyValueEntity.setKey("");
                    } else if (i == 1) {
                        keyValueEntity.setValue("月度盘点");
                        keyValueEntity.setKey("4");
                    } else if (i == 2) {
                        keyValueEntity.setValue("季度盘点");
                        keyValueEntity.setKey("3");
                    } else if (i == 3) {
                        keyValueEntity.setValue("年中盘点");
                        keyValueEntity.setKey("2");
                    } else if (i == 4) {
                        keyValueEntity.setValue("年度盘点");
                        keyValueEntity.setKey("1");
                    }
                    mValueData.add(keyValueEntity);
                }
                llType.setDataList(mValueData);
                // The dropdown is anchored at itself with zero x and y offsets.
                llType.show(llType, 0, 0);
            }
        });

        llType.setOnItemClickListener(new StringDropdownSelectorView.OnItemClickListener() {
            @Override
            public void onItemClick(String value, String key) {
                llType.setDefaultText(value);
                // The stored key is combined with the keyword, status and date in the reload.
                inventoryType = key;
                runListData();
            }
        });

        llStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mValueData.clear();
                // Builds three entries: the placeholder with an empty key, then keys "1" and "2".
                // Their labels are the same texts that convert compares against SchemeStatus.
                for (int i = 0; i < 3; i++) {
                    keyValueEntity = new KeyValueEntity();
                    if (i == 0) {
                        keyValueEntity.setValue("盘点状态");
                        keyValueEntity.setKey("");
                    } else if (i == 1) {
                        keyValueEntity.setValue("未开盘");
                        keyValueEntity.setKey("1");
                    } else if (i == 2) {
                        keyValueEntity.setValue("已开盘");
                        keyValueEntity.setKey("2");
                    }
                    mValueData.add(keyValueEntity);
                }
                llStatus.setDataList(mValueData);
                llStatus.show(llStatus, 0, 0);
            }
        });

        llStatus.setOnItemClickListener(new StringDropdownSelectorView.OnItemClickListener() {
            @Override
            public void onItemClick(String value, String key) {
                llStatus.setDefaultText(value);
                // For example, picking the first entry sends "" instead of the initial "1,2".
                schemeStatus = key;
                runListData();
            }
        });

    }

    @Override
    protected void initData() {
        titleView.setTitle("盘点计划").setTitleColor(R.color.wz_color_66645D).setTitleSize(15);
        // The first load sends an empty keyword, an empty type, status "1,2" and an empty date.
        runListData();
    }

    private void runListData() {
        loadAssetsInventoryList(getKeyword(), inventoryType, schemeStatus, getPlanDate());
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Pull-to-refresh reloads with the current filters. Load-more is off, so the whole list
        // arrives in one response and onLoadMore stays empty.
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                runListData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void initTypeAdapter() {
        mData = new ArrayList<>();
        recyclerView.setAdapter(
                mAdapter = new SimpleRecyclerAdapter<AssetsInventoryListBean>(mContext, mData, R.layout.wz_adapter_assets_inventory_item) {
                    @Override
                    protected void convert(ViewHolder holder, AssetsInventoryListBean data, int pos) {
                        // Each text field falls back to "" when null.
                        holder.setText(R.id.tv_title, data.PlanName != null ? data.PlanName : "");
                        XTextView tvStatus = (XTextView) holder.getView(R.id.tv_status);
                        // The badge and button text are chosen by comparing SchemeStatus text. Any
                        // other value hides the badge and leaves btn_ok's text unchanged.
                        if (data.SchemeStatus.equals("未开盘")) {
                            tvStatus.setVisibility(View.VISIBLE);
                            tvStatus.setText("未开盘");
                            tvStatus.setTextColor(Color.parseColor("#FFEA7359"));
                            tvStatus.setBorderColor(Color.parseColor("#FFEA7359"));
                            holder.setText(R.id.btn_ok, "开始盘点");
                        } else if (data.SchemeStatus.equals("已开盘")) {
                            tvStatus.setVisibility(View.VISIBLE);
                            tvStatus.setText("已开盘");
                            tvStatus.setTextColor(Color.parseColor("#FF91C683"));
                            tvStatus.setBorderColor(Color.parseColor("#FF91C683"));
                            holder.setText(R.id.btn_ok, "继续盘点");
                        } else {
                            tvStatus.setVisibility(View.GONE);
                        }
                        holder.setText(R.id.tv_department, data.Department != null ? data.Department : "");
                        holder.setText(R.id.tv_type, data.InventoryType != null ? data.InventoryType : "");
                        holder.setText(R.id.tv_category, data.AssetsType != null ? data.AssetsType : "");
                        holder.setText(R.id.tv_person_liable, data.AdminUser != null ? data.AdminUser : "");
                        // Each date keeps only the part before the first space and turns slashes
                        // into dashes. For example, "Y/M/D hh:mm:ss" becomes "Y-M-D", and the two
                        // dates are joined with 至.
                        String startTime = data.PlanBeginDate.split(" ")[0];
                        String startTime2 = startTime.replace("/", "-");
                        String endTime = data.PlanEndDate.split(" ")[0];
                        String endTime2 = endTime.replace("/", "-");
                        holder.setText(R.id.tv_date, startTime2 + "至" + endTime2);
                        // The listener is set again on every bind, so it captures the bean of the
                        // row being shown.
                        holder.getView(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(AssetsInventoryActivity.this, AssetsInventoryDetailActivity.class);
                                Bundle bundle = new Bundle();
                                // The bean is passed as a Serializable under
                                // "assets_inventory_list_bean".
                                bundle.putSerializable("assets_inventory_list_bean", data);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }
                });
    }

    private void loadAssetsInventoryList(String keyword, String inventoryType, String schemeStatus, String planDate) {
        // The loading indicator is shown before the request, and the presenter reports back
        // through onGetAssetsListSuccess.
        showLoading();
        mPresenter.getAssetsInventoryList(keyword, inventoryType, schemeStatus, planDate);
    }

    public String getKeyword() {
        // The keyword is trimmed, so whitespace-only input is sent as "".
        return etSearch.getText().toString().trim();
    }

    public String getPlanDate() {
        // Returns "" while tvDate is empty or still shows the placeholder label, which is the same
        // text as the picker title. Otherwise it returns the yyyy-MM-dd text written by setView.
        if (TextUtils.isEmpty(tvDate.getText().toString().trim()) || tvDate.getText().toString().trim().equals("盘点时间")) {
            return "";
        } else {
            return tvDate.getText().toString().trim();
        }
    }

    @Override
    public void onGetAssetsListSuccess(List<AssetsInventoryListBean> resp) {
        // Only an empty result from a keyword search shows tvEmpty and hides the list. mData is
        // not cleared there, so the hidden adapter keeps its earlier rows. Any other result
        // replaces mData, even an empty one, and shows the list.
        if (isSearch && resp.size() < 1) {
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            mData.clear();
            mData.addAll(resp);
            tvEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Both branches notify the adapter and call refreshComplete, which ends a pull-to-refresh
        // in progress.
        mAdapter.notifyDataSetChanged();
        recyclerView.refreshComplete();
        // Reset here so that later filter or refresh loads never show the empty view.
        isSearch = false;
    }

    private void selectDate() {
        Calendar calendar = Calendar.getInstance();
        // Created once, on the first pick; later picks reuse and update the same Date.
        if (mBorrowDate == null) {
            mBorrowDate = new Date(calendar.getTimeInMillis());
        }
        // The picker opens at the current time, not at mBorrowDate. The chosen milliseconds are
        // written into mBorrowDate.
        DateTimerWheelPicker.showDatePicker(this, "盘点时间", new Date().getTime(), 0L, 0L, new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
                try {
                    mBorrowDate.setTime(millseconds);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                setView();
            }
        });
    }

    private void setView() {
        // The yyyy-MM-dd text is what getPlanDate later sends as planDate.
        tvDate.setText(DateUtil.formatDate(mBorrowDate, "yyyy-MM-dd"));
        runListData();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swallow touches while a dropdown is open
        if (llStatus != null && llStatus.isShowing()) {
            // The event is not passed to super, so no view in the activity receives it while
            // either dropdown is showing.
            return false;
        }
        if (llType != null && llType.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}

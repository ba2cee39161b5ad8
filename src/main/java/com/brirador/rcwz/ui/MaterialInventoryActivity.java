/*
 * Shows a list of inventory plans that the user can filter and opens a detail screen for a chosen
 * plan. The filters are a keyword, an inventory type, a status and one date. Each filter change,
 * pull-to-refresh or first load goes through runListData, which reads the current filter state and
 * asks mPresenter for the list. Results come back through onGetAssetsListSuccess, which refills
 * the adapter's backing list. initView builds the list and the listeners, and initData then sets
 * the title and makes the first request.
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
import com.brirador.rcwz.bean.KeyValueEntity;
import com.brirador.rcwz.bean.MaterialInventoryListBean;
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

public class MaterialInventoryActivity extends BaseActivity implements MaterialInventoryContract.View {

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

    private SimpleRecyclerAdapter<MaterialInventoryListBean> mAdapter;
    /**
     * Backing list given to mAdapter. onGetAssetsListSuccess clears and refills this same
     * instance, so the adapter shows new rows after notifyDataSetChanged.
     */
    private List<MaterialInventoryListBean> mData;
    @InjectPresenter
    private MaterialInventoryPresenter mPresenter;
    /**
     * Last date chosen in the picker. It is created on the first selectDate call and then updated
     * in place.
     */
    private Date mBorrowDate;
    /**
     * Filter keys sent to the presenter. "0" is the starting value and is also the key of each
     * dropdown's placeholder entry, so choosing that entry returns the filter to its initial
     * state.
     */
    private String inventoryType = "0";
    private String schemeStatus = "0";
    private KeyValueEntity keyValueEntity;
    /**
     * Scratch list shared by both dropdowns. Each time either dropdown opens, this list is cleared
     * and rebuilt before it is passed to the selector.
     */
    private List<KeyValueEntity> mValueData = new ArrayList<>();
    /**
     * Set to true only by the keyboard search action and reset after each result arrives. Because
     * of this, only a search that returns nothing shows the empty view.
     */
    private boolean isSearch = false;

    @Override
    protected int getLayoutId() {
        return R.layout.wz_activity_assets_check;
    }

    @Override
    protected void initView() {
        etSearch.setHint("请输入计划名称、仓库查询");
        llType.setDefaultText("盘点类型");
        llStatus.setDefaultText("盘点状态");

        initRecycler();
        initTypeAdapter();
        initListener();
    }

    private void initListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query. Returning true consumes that
                // action, and any other action falls through to default handling.
                if (actionId==EditorInfo.IME_ACTION_SEARCH){

                    isSearch = true;
                    hideKeyboard(v);
                    runListData();
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box reloads the list with an empty keyword. isSearch stays false
                // here, so an empty result keeps the list visible instead of showing the empty
                // view.
                if (TextUtils.isEmpty(s)) {
                    runListData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //切换盘点日期
        llDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });
        //切换盘点类型
        llType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is rebuilt on every open because llStatus uses the same mValueData.
                // Entries follow the loop index: the placeholder with key "0", then keys "4", "3",
                // "2" and "1".
                mValueData.clear();
                for (int i = 0; i < 5; i++) {
                    keyValueEntity = new KeyValueEntity();
                    if (i==0){
                        keyValueEntity.setValue("盘点类型");
                        keyValueEntity.setKey("0");
                    } else if(i==1) {
                        keyValueEntity.setValue("月度盘点");
                        keyValueEntity.setKey("4");
                    } else if (i==2) {
                        keyValueEntity.setValue("季度盘点");
                        keyValueEntity.setKey("3");
                    }else if(i==3){
                        keyValueEntity.setValue("年中盘点");
                        keyValueEntity.setKey("2");
                    } else if(i==4) {
                        keyValueEntity.setValue("年度盘点");
                        keyValueEntity.setKey("1");
                    }
                    mValueData.add(keyValueEntity);
                }
                llType.setDataList(mValueData);
                llType.show(llType, 0, 0);

            }
        });
        llType.setOnItemClickListener(new StringDropdownSelectorView.OnItemClickListener() {
            @Override
            public void onItemClick(String value, String key) {
                llType.setDefaultText(value);
                // The chosen key becomes the type filter and the list reloads at once. Picking the
                // first entry restores the placeholder label and key "0".
                inventoryType = key;
                runListData();
            }
        });
        //切换盘点状态
        llStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is rebuilt here for the same shared-list reason. It holds the
                // placeholder with key "0", then keys "1" and "2".
                mValueData.clear();
                for (int i = 0; i < 3; i++) {
                    keyValueEntity = new KeyValueEntity();
                    if (i==0){
                        keyValueEntity.setValue("盘点状态");
                        keyValueEntity.setKey("0");
                    } else if(i==1) {
                        keyValueEntity.setValue("未开盘");
                        keyValueEntity.setKey("1");
                    } else if (i==2) {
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
                schemeStatus = key;
                runListData();
            }
        });
    }

    @Override
    protected void initData() {
        titleView.setTitle("盘点计划").setTitleColor(R.color.wz_color_66645D).setTitleSize(15);
        runListData();
    }

    private void runListData() {
        // The chosen date is sent as both the start and the end bound. If no date has been chosen,
        // both bounds are empty strings.
        loadAssetsInventoryList(getKeyword(), inventoryType, schemeStatus,getPlanDate(),getPlanDate());
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Pull-to-refresh reloads with the current filters. Load-more is disabled and onLoadMore
        // is empty, so no paging request is ever made from this screen.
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
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<MaterialInventoryListBean>(mContext, mData, R.layout.wz_adapter_assets_inventory_item) {
            @Override
            protected void convert(ViewHolder holder, final MaterialInventoryListBean data, int position) {
                // PlanName, StoreHouseName, InventoryTypeName and ManagerUserName fall back to
                // empty text when null.
                holder.setText(R.id.tv_title, data.PlanName != null ? data.PlanName : "");
                XTextView xTextView = holder.getView(R.id.tv_status);
                // A SchemeStatus of 1 or 2 sets a coloured badge, its border and the action
                // button's text. Any other value hides the badge and leaves the button text as it
                // is.
                if(data.SchemeStatus==1){
                    xTextView.setVisibility(View.VISIBLE);
                    xTextView.setText("未开盘");
                    xTextView.setTextColor(Color.parseColor("#FFEA7359"));
                    xTextView.setBorderColor(Color.parseColor("#FFEA7359"));
                    holder.setText(R.id.btn_ok, "开始盘点");
                } else if(data.SchemeStatus==2){
                    xTextView.setVisibility(View.VISIBLE);
                    xTextView.setText("已开盘");
                    xTextView.setTextColor(Color.parseColor("#FF91C683"));
                    xTextView.setBorderColor(Color.parseColor("#FF91C683"));
                    holder.setText(R.id.btn_ok, "继续盘点");
                } else{
                    xTextView.setVisibility(View.GONE);
                }
                XTextView department = holder.getView(R.id.tv_department);
                department.setTagText("盘点仓库");
                department.setText(data.StoreHouseName != null ? data.StoreHouseName : "");
                holder.setText(R.id.tv_type, data.InventoryTypeName != null ? data.InventoryTypeName : "");
                holder.getView(R.id.tv_category).setVisibility(View.GONE);
                holder.setText(R.id.tv_person_liable, data.ManagerUserName != null ? data.ManagerUserName : "");
                // Shows the begin and end dates joined by 至; for example, begin A and end B
                // display as "A至B".
                holder.setText(R.id.tv_date, data.PlanBeginDate +"至" + data.PlanEndDate);

                // A new listener is set on each bind, so a click opens the detail screen for the
                // bean currently in this row. The bean is passed as a serializable extra under the
                // key material_inventory_list_bean.
                holder.getView(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MaterialInventoryActivity.this,MaterialInventoryDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("material_inventory_list_bean", data);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    private void loadAssetsInventoryList(String keyword, String inventoryType, String schemeStatus, String startDate,String endDate) {
        // Shows the loading indicator before the request. The list itself changes only when
        // onGetAssetsListSuccess runs.
        showLoading();
        mPresenter.getAssetsInventoryList(keyword, inventoryType, schemeStatus, startDate,endDate);
    }

    public String getKeyword() {
        // Trimmed text, so input made only of spaces counts as an empty keyword.
        return etSearch.getText().toString().trim();
    }

    public String getPlanDate(){
        // Returns the shown date only when it is non-blank and differs from the placeholder 盘点时间.
        // Otherwise it returns an empty string, so an unselected date adds no bound.
        if (!TextUtils.isEmpty(tvDate.getText().toString().trim())&&!tvDate.getText().toString().trim().equals("盘点时间"))
            return tvDate.getText().toString().trim();
        else
            return "";
    }

    @Override
    public void onGetAssetsListSuccess(List<MaterialInventoryListBean> list) {
        // A keyboard search with no matches shows the empty view and hides the list without
        // touching mData. Every other result, including an empty one from a filter change or
        // refresh, replaces mData and keeps the list visible.
        if (isSearch&&list.size()<1){
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            mData.clear();
            mData.addAll(list);
            tvEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
        // Ends any pull-to-refresh animation that onRefresh started.
        recyclerView.refreshComplete();
        isSearch = false;
    }

    private void selectDate() {
        Calendar now = Calendar.getInstance();
        // Created once and reused, so onDateSet can update it in place.
        if (mBorrowDate == null) {
            mBorrowDate = new Date(now.getTimeInMillis());
        }

        // The picker always opens at the current time, not at the last chosen date.
        DateTimerWheelPicker.showDatePicker(this, "盘点时间", new Date().getTime(), 0, 0,
                new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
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
        // Formats the date as yyyy-MM-dd, which is the text getPlanDate later reads back and sends
        // as both bounds.
        tvDate.setText(DateUtil.formatDate(mBorrowDate, "yyyy-MM-dd"));
        runListData();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While either dropdown is showing, touches return false before reaching the activity's
        // views, so the rest of the screen cannot be touched while a dropdown is open.
        if (llStatus != null && llStatus.isShowing()) {
            return false;
        }
        if (llType != null && llType.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }
}

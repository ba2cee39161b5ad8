/*
 * Screen that lists house-visit survey records for the current precinct. The list pages through a
 * pull-to-refresh view and can be narrowed by a keyword, a right-hand filter drawer, or a precinct
 * picker. Query state lives in fields: CustomerInfo, HouseID, SurveyStatus, the two survey dates
 * and PageIndex. Each trigger edits those fields and then asks the presenter for one page, showing
 * loading first. The presenter answers through onGetHouseCustomerList, which replaces the list
 * when PageIndex is 0 and appends otherwise. Child screens return through onActivityResult, which
 * resets to page 0 and reloads.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.house_visit.HouseVisitBean;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.agent.data.entity.quality.HxPopLeftE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.FilterSliderView.FilterSliderView;
import com.brirador.wygljava.views.basic_views.OnNoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class HouseVisitActivity extends BaseActivity implements HouseVisitContract.View {

    /**
     * Request codes that tell onActivityResult which child screen is returning. They must stay
     * distinct.
     */
    private static final int SELECT_PRECINCT = 100;
    private static final int ADD_VISIT_CUSTOMER = 101;
    private static final int STARTY_SURVEY = 102;

    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.tv_search_content)
    EditText tvSearchContent;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.lv_resident)
    PullToRefreshListView lvResident;
    @BindView(R.id.filter_slider_view)
    FilterSliderView filterSliderView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @InjectPresenter
    private HouseVisitPresenter mPresenter;

    /**
     * These start as null, so the first load in initData sends null keyword, status and dates. A
     * precinct change later sets status and dates to empty strings instead.
     */
    private String SurveyBeginDate, SurveyEndDate;
    private String CustomerInfo, SurveyStatus, HouseID;
    /**
     * Zero-based page index. Pull-down, a new keyword, a filter or a child result resets it to 0,
     * and pull-up increments it. onGetHouseCustomerList treats 0 as "replace the list".
     */
    private int PageIndex = 0;

    private List<HouseVisitBean> mResidentList;
    private SimpleListAdapter mAdapter;
    private List<HxPopLeftE> lstFilter;

    @Override
    protected void initView() {
        titleView.setTitle(LocalStoreSingleton.getInstance().getPrecinctName());
        titleView.setRightImage(R.drawable.equip_top_add).setTitleDrawableRight(R.drawable.equip_top_down)
                .setTitleClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        Intent intent = new Intent(HouseVisitActivity.this, SettingPrecinctActivity.class);
                        // The picker's answer comes back under SELECT_PRECINCT. There, resultCode
                        // 1 carries PrecinctName and PrecinctID.
                        intent.putExtra("isGetJustPrecinct",true);
                        startActivityForResult(intent, SELECT_PRECINCT);
                    }
                })
                .setRightImageClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        Intent intent = new Intent(HouseVisitActivity.this, HouseVisitAddActivity.class);
                        startActivityForResult(intent, ADD_VISIT_CUSTOMER);
                    }
                });

        initListView();
        initSliderView();
    }

    private void initListView() {
        mResidentList = new ArrayList<>();
        mAdapter = new SimpleListAdapter<HouseVisitBean>(this, mResidentList, R.layout.item_house_visit) {
            @Override
            public void convert(ViewHolder holder, HouseVisitBean bean, int position) {
                // Row numbers are 1-based, so the item at adapter position 0 shows 1.
                holder.setText(R.id.tv_num, position + 1);
                holder.setText(R.id.tv_plan_name, bean.HouseName);
                holder.setText(R.id.tv_status_sign, bean.SurveyStatus);
                holder.setText(R.id.tv_customer_name, bean.CustomerName);
                holder.setText(R.id.tv_customer_type, bean.CustomerType);
                holder.setText(R.id.tv_mobile_phone, bean.MobilePhone);
                holder.setText(R.id.tv_location, bean.SurveyLocation);

                XTextView textView = (XTextView) holder.getView(R.id.tv_operator);
                textView.setText(bean.OpName);
                textView.setTagText(DataUtils.getDateTimeFormatNormal(bean.OpDate));
            }
        };

        lvResident.setAdapter(mAdapter);

        lvResident.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(HouseVisitActivity.this, HouseVisitSurveyActivity.class);
                // Click positions are one past the list index here, so position 1 maps to
                // mResidentList.get(0).
                intent.putExtra("SurveyObjectID", mResidentList.get(position - 1).SurveyObjectID);

                intent.putExtra("SurveyStatus", mResidentList.get(position - 1).SurveyStatus);
                startActivityForResult(intent, STARTY_SURVEY);
            }
        });

        lvResident.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts at page 0, so the response replaces the list rather
                // than appending.
                PageIndex = 0;
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The index is incremented before the request. Three pull-ups from a fresh list
                // therefore ask for page 3, and each response is appended.
                PageIndex = PageIndex + 1;
                refreshData();
            }
        });
    }

    private void initSliderView(){
        lstFilter = new ArrayList<>();
        // One empty HxPopLeftE is the filter state sent to the drawer. Nothing in this class
        // replaces it, so the drawer is always opened with this single empty entry.
        lstFilter.add(new HxPopLeftE());
        // Locked closed stops swipe gestures from opening the drawer. It opens only through
        // openDrawer when iv_type is clicked, and closes after the slider's done action.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        filterSliderView.showHouseVisitSliderViewFragment(this);
        // The drawer width is three quarters of the screen width, using integer division first.
        // For example, 1080 px gives 1080 / 4 * 3 = 810, and 1081 px also gives 810.
        filterSliderView.setWidth(getResources().getDisplayMetrics().widthPixels / 4 * 3);
        filterSliderView.setOnActionDoneClickListener(new FilterSliderView.OnActionDoneClickListener() {
            @Override
            public void onClick(List<HxPopLeftE> lstData) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
                selectFilter(lstData, true);
            }
        });
    }

    /**
     * Only the first element of lstData is read. A null or empty list leaves the previous dates,
     * status and HouseID unchanged but still resets to page 0. A null HouseId falls back to the
     * stored precinct id.
     */
    private void selectFilter(List<HxPopLeftE> lstData, boolean isRefresh){
        PageIndex = 0;
        if (lstData != null && !lstData.isEmpty()) {
            SurveyBeginDate = lstData.get(0).StartDate;
            SurveyEndDate = lstData.get(0).EndDate;
            if(lstData.get(0).HouseId != null){
                HouseID = lstData.get(0).HouseId;
            }else{
                HouseID = LocalStoreSingleton.getInstance().getPrecinctID() + "";
            }
            SurveyStatus = lstData.get(0).SurveyStatus;
        }

        if(isRefresh){
            refreshData();
        }
    }

    @Override
    protected void initData() {
        showLoading();
        // The precinct id is turned into a String by concatenation. The same conversion is used in
        // selectFilter's fallback.
        HouseID = LocalStoreSingleton.getInstance().getPrecinctID() + "";
        mPresenter.loadHouseCustomerList(CustomerInfo, HouseID, SurveyStatus, SurveyBeginDate, SurveyEndDate, PageIndex);
    }

    @Override
    public void onGetHouseCustomerList(List<HouseVisitBean> listData) {
        // Page 0 means a fresh query, so old rows are dropped. Later pages are appended onto the
        // rows already shown.
        if (PageIndex == 0) {
            mResidentList.clear();
        }

        mResidentList.addAll(listData);
        mAdapter.notifyDataSetChanged();
        // This ends the pull indicator for either direction. The result is handled the same way
        // whether it came from a pull, a search or a child screen.
        lvResident.onRefreshComplete();
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_house_visit;
    }

    private void refreshData() {
        showLoading();
        mPresenter.loadHouseCustomerList(CustomerInfo, HouseID, SurveyStatus, SurveyBeginDate, SurveyEndDate, PageIndex);
    }

    @OnClick({R.id.iv_type, R.id.tv_search_cancel, R.id.tv_search_content}) public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.iv_type:
            // The filter list is serialized to JSON each time, so the slider receives a fresh copy
            // of lstFilter rather than the list itself.
            filterSliderView.setData(JSONArray.toJSONString(lstFilter));
            drawerLayout.openDrawer(Gravity.RIGHT);
            break;
        case R.id.tv_search_cancel:
            // Cancel clears the keyword to an empty string and hides the cancel button. It then
            // reloads page 0 with the other filters kept.
            PageIndex = 0;
            CustomerInfo = "";
            tvSearchContent.setText("");
            tvSearchCancel.setVisibility(View.GONE);

            refreshData();
            break;
        case R.id.tv_search_content:
            // Tapping the search box only reveals the cancel button. The search runs from the
            // editor action.
            tvSearchCancel.setVisibility(View.VISIBLE);
            break;
        }
    }

    @OnEditorAction(R.id.tv_search_content) public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String keyWord = tvSearchContent.getText().toString().trim();
        // A blank or whitespace-only keyword shows a prompt toast and sends no request. Returning
        // true in both branches consumes the editor action.
        if (keyWord.isEmpty()) {
            ToastUtil.show("请输入关键字");
        } else {
            PageIndex = 0;
            CustomerInfo = keyWord;
            refreshData();
        }
        return true;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case SELECT_PRECINCT:
            // The picker reports success with resultCode 1, not RESULT_OK. If PrecinctID is
            // missing, getIntExtra returns -1 and HouseID becomes "-1".
            if (resultCode == 1) {
                titleView.setTitle(data.getStringExtra("PrecinctName"));
                HouseID = data.getIntExtra("PrecinctID", -1) + "";
                PageIndex = 0;

                //重置筛选
                SurveyStatus = "";
                SurveyBeginDate = "";
                SurveyEndDate = "";

                // Clearing the slider fragment keeps the drawer in step with the reset fields.
                // Otherwise a later filter action could bring back the old status or dates.
                filterSliderView.getmHouseVisitSliderViewFragment().clearData();
                refreshData();
            }
            break;

        case ADD_VISIT_CUSTOMER:
        // Both results reload from the first page with the current filters and keyword.
        case STARTY_SURVEY:
            // Only RESULT_OK reloads. A cancelled child screen leaves the current list and page
            // untouched.
            if (resultCode == Activity.RESULT_OK) {
                PageIndex = 0;
                showLoading();
                mPresenter.loadHouseCustomerList(CustomerInfo, HouseID, SurveyStatus, SurveyBeginDate, SurveyEndDate, PageIndex);
            }
            break;
        default:
            break;
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of maintenance visa sheets that can be filtered by date
 * range, property, service state and keyword. Each filter lives in a field. Search, filter,
 * refresh and paging handlers change these fields, then call runGetListData, which sends one
 * request built from all of them. onHttpSuccess then replaces the list or appends to it, depending
 * on whether PageIndex is 0. The state filter is built from a fixed table and passed to the side
 * drawer as JSON. The drawer returns the edited list, which selectFilter turns back into field
 * values.
 */
package com.brirador.wygljava.activity.maintenanceVisaSheet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.adapter.VisaSheetListAdapter;
import com.brirador.wygljava.agent.data.bean.maintenanceVisaSheet.MiantenanceAbout;
import com.brirador.wygljava.agent.data.entity.common.KeyValueE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.maintenanceVisaSheet.MaintenanceVisaSheetListData;
import com.brirador.wygljava.agent.data.entity.quality.HxPopLeftE;
import com.brirador.wygljava.agent.data.entity.quality.HxPopRightE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.FilterSliderView.FilterSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述:维保修签证单
 */
public class MaintenanceVisaSheetListActivity extends BaseActionBarActivity {
    private LinearLayout lnlTopBack;// 返回
    private TextView txvTopTitle;// 页面标题
    private TextView search_cancel,empty_txt;
    private EditText search_content;
    private ImageView iv_type;
    private PullToRefreshListView lv_data;
    private FilterSliderView filterSliderView;
    private DrawerLayout drawerLayout;
    private VisaSheetListAdapter adapter;
    //数据
    private List<MaintenanceVisaSheetListData> maintenanceVisaSheetListDatas = new ArrayList<>();
    /**
     * Filter groups shared with the side drawer: sent to it as JSON when it opens, replaced in
     * place when the user confirms.
     */
    private List<HxPopLeftE> lstFilter;// 筛选条件
    private List<KeyValueE> transactionalState = new ArrayList<>();//事务状态（筛选条件）
    private List<KeyValueE> processingState = new ArrayList<>();//处理状态（筛选条件）

    /**
     * These fields are the whole query; every request reads them, so they must be set before
     * runGetListData is called.
     */
    private int CustomerRoomID=0;//客户房产Id
    private String ServiceState="";//事务状态
    /**
     * Zero means "first page": a page-0 response replaces the list, while any higher page is
     * appended.
     */
    private int PageIndex=0;//页码
    private String StartDate="";//开始时间
    private String EndDate="";//结束时间
    private String QueryCondition="";//查询条件

    //错误提示信息
    private ReturnCodeE rc = new ReturnCodeE();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_maintenance_visasheet_list);
        initView();
    }
    private void initView() {
        // Read first so that getFilter can preselect the matching state and the first request is
        // filtered by it.
        ServiceState=getIntent().getStringExtra("TYPE");
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
        search_cancel = (TextView) findViewById(R.id.search_cancel);
        empty_txt = (TextView) findViewById(R.id.empty_txt);
        search_content = (EditText) findViewById(R.id.search_content);
        iv_type = (ImageView) findViewById(R.id.iv_type);
        lv_data = (PullToRefreshListView) findViewById(R.id.lv_data);
        // Both directions are enabled: pull down reloads page 0 and pull up loads the next page.
        lv_data.setMode(PullToRefreshBase.Mode.BOTH);
        lv_data.setEmptyView(empty_txt);//列表的空视图
        initTop();
        adapter = new VisaSheetListAdapter(MaintenanceVisaSheetListActivity.this, maintenanceVisaSheetListDatas);
        lv_data.setAdapter(adapter);
        //准备状态值
        runGetAssetsFilter();
        //初始化筛选条件
        initSliderView();
        runGetListData(true);
    }
    private void initTop() {
        txvTopTitle.setText("维保修签证单");
        // Removes any icons around the title text.
        txvTopTitle.setCompoundDrawables(null, null, null, null);
    }
    //listview的数据
    private void runGetListData(boolean isLoading) {
        // Pull-up paging passes false, so loading the next page shows no loading message.
        if (isLoading) {
            showLoadingMessage();
        }
        BaseRequestBean requestBean=new BaseRequestBean();
        MiantenanceAbout miantenanceAbout=new MiantenanceAbout();
        requestBean.t = miantenanceAbout;
        requestBean.Data = miantenanceAbout.getListData(QueryCondition,EndDate,StartDate,CustomerRoomID,ServiceState,PageIndex);
        // The result is delivered asynchronously to onHttpSuccess and onHttpFinish.
        mHttpTask.doRequest(requestBean);
    }

    //获取事务状态
    private void runGetAssetsFilter() {
        // Fixed table of service states, key to label; getFilter turns each key into an integer
        // item id, so keys must be numeric strings.
        transactionalState.add(new KeyValueE("2", "处理中"));
        transactionalState.add(new KeyValueE("7", "待回访"));
        transactionalState.add(new KeyValueE("3", "已完成"));
        transactionalState.add(new KeyValueE("4", "已作废"));
        //获取处理状态
        processingState.add(new KeyValueE("1", "问题待确认"));
        processingState.add(new KeyValueE("2", "监理待初审"));
        processingState.add(new KeyValueE("3", "待验收"));
    }

    //侧滑筛选
    private void initSliderView() {
        // Must follow runGetAssetsFilter, because getFilter builds its items from
        // transactionalState.
        getFilter();
        iv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current selection each time, so the drawer opens showing the filters
                // last applied.
                filterSliderView.setData(JSONArray.toJSONString(lstFilter));
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // Swiping cannot open the drawer; it opens only through the icon click above.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }
            @Override
            public void onDrawerOpened(View drawerView) {
            }
            @Override
            public void onDrawerClosed(View drawerView) {
            }
            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        filterSliderView = (FilterSliderView) findViewById(R.id.filterSliderView);
        // Integer division comes before multiplying: on a 1081-pixel-wide screen, 1081 / 4 = 270,
        // and 270 * 3 gives 810 pixels.
        int sliderViewWidth = getResources().getDisplayMetrics().widthPixels / 4 * 3;
        filterSliderView.setWidth(sliderViewWidth);
        filterSliderView.showMaintenanceVisaSliderViewFragment(this);
        filterSliderView.setOnActionDoneClickListener(new FilterSliderView.OnActionDoneClickListener() {
            @Override
            public void onClick(List<HxPopLeftE> list) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
                // Cleared and refilled rather than reassigned, so `lstFilter` keeps the same list
                // object.
                lstFilter.clear();
                lstFilter.addAll(list);
                selectFilter(lstFilter, false, true);
            }
        });
    }

    //筛选条件
    private void selectFilter(List<HxPopLeftE> list, boolean isComfirm, boolean isCheckPause) {
        // Date and property filters are reset first, so an empty list leaves them at "" and 0.
        EndDate = "";
        StartDate = "";
        CustomerRoomID = 0;
        if (list.size()>0){
            // Dates and the property id are taken only from the first group; a null HouseId
            // becomes 0.
            StartDate=list.get(0).StartDate == null ? "" : list.get(0).StartDate;
            EndDate=list.get(0).EndDate == null ? "" :  list.get(0).EndDate;
            CustomerRoomID=Integer.valueOf(list.get(0).HouseId== null ? "0" :list.get(0).HouseId) ;
            Log.d("OMG",StartDate+"-"+EndDate+"-"+CustomerRoomID);
        }
        // Reset the state filter and start again from page 0, so a changed filter never appends to
        // the old pages.
        ServiceState="";
        PageIndex=0;
        for (HxPopLeftE leftClassify : list) {
            for (HxPopRightE child : leftClassify.rightEs) {
                if (child.isSelect) {
                    int materialItemId = child.rightItemId;
                    int childType = leftClassify.LeftItemId;
                    // Only group 1, the service-state group, affects the query. If several of its
                    // items are selected, the last one wins; for example, selecting "处理中" gives
                    // ServiceState "2".
                    switch (childType) {
                        case 1:
                            ServiceState = materialItemId+"";
                            Log.d("OMG1MaterialType",materialItemId+"");
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // When this is true, the list is reloaded at once with the new filter values.
        if (isCheckPause) {
            runGetListData(true);
        }
    }

    // 筛选条件总集
    private void getFilter() {
        // Builds a single group with id 1, which selectFilter's switch recognises, holding one
        // item per entry in transactionalState.
        lstFilter = new ArrayList<>();
        HxPopLeftE entity = new HxPopLeftE();
        entity.LeftItemId = 1;
        entity.name = "事务状态";
        entity.rightEs = new ArrayList<>();
        for (KeyValueE k : transactionalState) {
            HxPopRightE rightEntity = new HxPopRightE();
            rightEntity.rightItemId = Integer.valueOf((String) k.Key);
            // Pre-selects the item whose key matches the current ServiceState, such as the value
            // passed in as "TYPE".
            if (ServiceState.equals((String) k.Key)) {
                rightEntity.isSelect = true;
            }
            rightEntity.name = (String) k.Value;
            entity.rightEs.add(rightEntity);
        }
        lstFilter.add(entity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //取消搜索
        search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the keyword and reloads from page 0, keeping the other filters.
                QueryCondition="";
                PageIndex=0;
                search_content.setText("");
                search_cancel.setVisibility(View.GONE);
                runGetListData(true);
            }
        });
        //查找
        search_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_cancel.setVisibility(View.VISIBLE);
            }
        });
        search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A blank or whitespace-only keyword shows a toast and sends no request; otherwise
                // the search restarts at page 0.
                String keyword = search_content.getText().toString().trim();
                if (keyword.isEmpty()) {
                    toastShow("请输入关键字", Toast.LENGTH_SHORT);
                } else {
                    PageIndex=0;
                    QueryCondition=keyword;
                    runGetListData(true);
                }
                // Returning true consumes the editor action for every action id.
                return true;
            }
        });
        //返回
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //刷新
        lv_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                PageIndex=0;
                runGetListData(true);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Moves to the next page before the request, so the response is appended to what
                // is already shown.
                ++PageIndex;
                runGetListData(false);
            }
        });
        //列表点击事件
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent();
                it.setClass(MaintenanceVisaSheetListActivity.this, MaintenanceVisaSheetItemMainActivity.class);
                // Subtracts one so that list position 1 maps to the first data row at index 0; the
                // refreshable list puts a header row at position 0.
                it.putExtra("ID",maintenanceVisaSheetListDatas.get(position-1).ID);
                startActivity(it);
            }
        });
    }

    @Override
    public void onHttpFinish() {//刷新延迟
        super.onHttpFinish();
        // Ends the pull-to-refresh indicator 500 ms after the request finishes, not at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_data.onRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String requestCode) {
        super.onHttpSuccess(response, requestCode);
        // Only responses tagged 604002 update the list; other request codes are left to the base
        // class.
        if (requestCode.equals("604002")) {
            List jsonArry = response.Record;
            List<MaintenanceVisaSheetListData> result=new ArrayList<>();
            if (jsonArry!=null && !jsonArry.isEmpty()){
                // Records are turned into a JSON string and parsed into typed rows; a null or
                // empty Record gives an empty result.
                result = JSON.parseArray(jsonArry.toString(), MaintenanceVisaSheetListData.class);
            }else {
                result.clear();
            }
            // Page 0 replaces the rows and later pages append them. For example, 10 rows from page
            // 0 followed by 10 rows from page 1 leaves 20 rows.
            if (PageIndex==0){
                maintenanceVisaSheetListDatas.clear();
            }
            maintenanceVisaSheetListDatas.addAll(result);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);

    }

}

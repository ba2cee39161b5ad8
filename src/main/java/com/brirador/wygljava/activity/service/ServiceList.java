/*
 * Shows a paged list of work orders, filtered by flow style, the my-reports flag and the stored
 * service precinct. reload resets paging and fetches page 0. Scrolling to the last row calls
 * loadMore, which fetches the next page only when no request is in flight and RecordCount is
 * larger than the number of rows held. Each 2519 response appends its records and advances index,
 * and onHttpFinish clears isLoading. A RESULT_OK under REQUEST_DETAIL or request code 10 triggers
 * a full reload.
 */
package com.brirador.wygljava.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.ServiceAdapter;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.bean.service.ServicePopType;
import com.brirador.wygljava.agent.data.bean.service.ServiceStyleType;
import com.brirador.wygljava.agent.data.entity.service.ServiceE;
import com.brirador.wygljava.agent.data.entity.work.WorkMenuE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单列表：菜单（extra_repair_type 0 维修、1 投诉、2 咨询；IsMyServices 我的报修）打开的工单，
 * 分页加载，点开详情；搜索进 ServiceSearch，新增从 ServiceAddPopWindow 选流程。
 */
public class ServiceList extends BaseActivity implements View.OnClickListener {
	public static final String EXTRA_REPAIR_TYPE = "extra_repair_type";
	private static final int PAGE_SIZE = 20;

	/** 菜单项，新增弹窗用它的名称作投诉的名称；为空时用默认名称 */
	public WorkMenuE mMenuBean;

	private TextView txvTitle, txvEmpty;
	private ListView lsvService;
	private ServiceAddPopWindow mAddPopWindow;

	private boolean IsMyServices;
	private String FlowStyleID;
	private final List<ServiceE> lstService = new ArrayList<>();
	private ServiceAdapter adp;
	/** 下一页的 PageIndex（0 起），RecordCount 说明是否还有 */
	private int index = 0;
	/**
	 * Stays -1 until the first response, so loadMore does nothing before then, because -1 is never
	 * larger than the list size.
	 */
	private int recordCount = -1;
	/**
	 * Set in runRunnable and cleared in onHttpFinish, so repeated scroll callbacks do not start
	 * overlapping page loads.
	 */
	private boolean isLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_service_list);

		IsMyServices = getIntent().getBooleanExtra("IsMyServices", false);
		int repairType = getIntent().getIntExtra(EXTRA_REPAIR_TYPE, 0);
		// An out-of-range type falls back to 0; for example, -1 becomes 0, so the array index
		// below stays in range.
		if (repairType < 0 || repairType >= ServiceStyleType.values().length) {
			repairType = 0;
		}
		FlowStyleID = ServiceStyleType.values()[repairType].mStyleCode;
		String title = getIntent().getStringExtra("currentRecordName");

		txvTitle = (TextView) findViewById(R.id.txvTitle);
		txvEmpty = (TextView) findViewById(R.id.txvEmpty);
		lsvService = (ListView) findViewById(R.id.lsvService);
		// The fallback title uses the same index into ServicePopType.
		txvTitle.setText(title != null ? title : ServicePopType.values()[repairType].name);
		findViewById(R.id.lnlTopBack).setOnClickListener(this);
		findViewById(R.id.txvSearch).setOnClickListener(this);
		findViewById(R.id.txvAdd).setOnClickListener(this);

		adp = new ServiceAdapter(this, lstService, true, IsMyServices);
		lsvService.setAdapter(adp);
		lsvService.setEmptyView(txvEmpty);
		lsvService.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 滑到底部时加载下一页
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					loadMore();
				}
			}
		});

		reload();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lnlTopBack:
			finish();
			break;
		case R.id.txvSearch:
			Intent intent = new Intent(this, ServiceSearch.class);
			intent.putExtra("IsMyServices", IsMyServices);
			// Search returns under REQUEST_DETAIL, so a change made there reloads the list just as
			// a change in detail does.
			startActivityForResult(intent, ServiceAdapter.REQUEST_DETAIL);
			break;
		case R.id.txvAdd:
			// Created once, on the first tap, and reused afterwards.
			if (mAddPopWindow == null) {
				mAddPopWindow = new ServiceAddPopWindow(this);
			}
			mAddPopWindow.showPopupWindow(lsvService);
			break;
		default:
			break;
		}
	}

	/** 从第一页重新加载 */
	public void reload() {
		index = 0;
		recordCount = -1;
		lstService.clear();
		// Notifying right after the clear keeps the adapter in step with the emptied list while
		// the request is pending.
		adp.notifyDataSetChanged();
		runRunnable();
	}

	/** 还有未加载的工单时加载下一页 */
	public void loadMore() {
		// For example, with RecordCount 45 and 40 rows loaded, page 2 is fetched; with 45 loaded,
		// nothing happens.
		if (!isLoading && recordCount > lstService.size()) {
			runRunnable();
		}
	}

	private void runRunnable() {
		isLoading = true;
		showLoadingMessage();
		ServiceE requestEntity = new ServiceE();
		ServiceE.GetServiceList serviceRequest = requestEntity.new GetServiceList();
		serviceRequest.PageSize = PAGE_SIZE;
		serviceRequest.PageIndex = index;
		serviceRequest.HouseID = LocalStoreSingleton.getInstance().getServicePrecinctId();
		serviceRequest.QueryType = 1;
		serviceRequest.FlowStyleID = FlowStyleID;
		serviceRequest.MyClientReport = IsMyServices ? 1 : 0;
		BaseRequestBean request = new B_Service().getServiceList(serviceRequest);
		mHttpTask.doRequest(request);
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
		super.onHttpSuccess(responseData, requestCode);
		if (requestCode.equals("2519")) {
			List<JSONObject> retList = responseData.Record;
			if (retList != null) {
				for (JSONObject item : retList) {
					lstService.add(JSON.parseObject(item.toJSONString(), ServiceE.class));
				}
				// index advances only when Record is non-null, so after a null Record the same
				// page is requested next time.
				index++;
			}
			// When RecordCount is missing, it falls back to the number of rows held, which stops
			// further loadMore calls.
			recordCount = responseData.RecordCount == null ? lstService.size() : responseData.RecordCount;
			adp.notifyDataSetChanged();
		}
	}

	@Override
	public void onHttpFinish() {
		super.onHttpFinish();
		isLoading = false;
		dialogDismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 新增（10）或详情、搜索里改过（11）后重载
		if (resultCode == RESULT_OK && (requestCode == 10 || requestCode == ServiceAdapter.REQUEST_DETAIL)) {
			reload();
		}
	}
}

/*
 * Searches service records and shows them in a pull-to-refresh list, one page at a time. A typed
 * or history keyword, a query type, a flow style, a processing state and hold/to-reply flags are
 * kept in fields; runRunnable builds one HTTP request from them. onHttpSuccess appends the
 * returned page to lstService and advances index. Any new search clears the list and restarts at
 * page 0, while pulling up only asks for the next page. Keyword history is read from and written
 * to the local B_Service_Sql store and mirrored in listems for the history list.
 */
package com.brirador.wygljava.activity.service;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.ServiceAdapter;
import com.brirador.wygljava.adapter.ServiceYGCAdapter;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.bean.service.B_Service_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.ServiceE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listeners are attached in onResume, so views and adapters must already be built by onCreate.
 */
public class ServiceSearch extends BaseActivity implements View.OnClickListener {

	private LinearLayout lnlTopBack;
	private LinearLayout lnlTopOp;
	private EditText edtTopTitle;
	private ImageView imvTopOp;
	private TextView txvTopOp;
	private TextView tvRepair;
	private TextView tvComplaint;
	private TextView tvConsultation;
	private TextView tvService;
	private TextView txvQuickSearch1;
	private TextView txvQuickSearch2;
	private TextView txvQuickSearch3;
	private TextView txvQuickSearch4;
	private TextView txvQuickSearch5;
	private TextView txvQuickSearch6;
	private TextView tvProcessing_1;
	private TextView tvVisit_1;
	private TextView tvComplete_1;
	private TextView tvCancel_1;
	private TextView tvPending1, tvPending2;
	private TextView tvToReply1, tvToReply2;
	private TextView txvClearSearchHistory;
	private ListView lsvSearchHistory;
	private PullToRefreshListView lsvService;
	private TextView txvServiceCount;
	private TextView txvServiceFilter;
	private LinearLayout lnlFilter;
	private TextView txvQuickFilter1;
	private TextView txvQuickFilter2;
	private TextView txvQuickFilter3;
	private TextView txvQuickFilter4;
	private TextView txvQuickSearchFilter1;
	private TextView txvQuickSearchFilter2;
	private TextView txvQuickSearchFilter3;
	private TextView txvQuickSearchFilter4;
	private TextView txvQuickSearchFilter5;
	private TextView txvQuickSearchFilter6;
	private TextView tvProcessing_2;
	private TextView tvVisit_2;
	private TextView tvComplete_2;
	private TextView tvCancel_2;
	private LinearLayout lnlSearchHelp;
	private LinearLayout lnlSearchResult;

	/**
	 * Local store used to read, save and delete search keywords; built in onCreate because it
	 * needs the activity as context.
	 */
	B_Service_Sql bllOff;
	/**
	 * True while the filter panel lnlFilter is open; txvServiceFilter toggles it and
	 * closeLnlFilter resets it before every search.
	 */
	private boolean displayFilter = false;
	private boolean IsMyServices = false; // 是否为我的报修

	/**
	 * 1 is the unfiltered default; setQueryType falls back to 1 when the already-selected type is
	 * tapped again.
	 */
	private int QueryType = 1;
	/**
	 * Default value joins the four single codes that the flow-style filters choose from; choosing
	 * the same code twice returns to this default.
	 */
	private String FlowStyleID = "w,8,j,k";

	/**
	 * Null until a keyword search runs; the quick-search buttons set it to empty so their results
	 * are not narrowed by an old keyword.
	 */
	private String KeyWord;

	/**
	 * -1 means no state filter; runRunnable sends StateType only when this differs from -1.
	 */
	private int mStateType = -1;
	/**
	 * 0/1 flag; setProcessStatusType never leaves both this and mToReply at 1.
	 */
	private int mIsHold;
	private int mToReply;

	private boolean mIsHengDa;
	/**
	 * Sent as ServiceTypeID only when mIsHengDa is true and the value is non-empty.
	 */
	private String mServiceTypeID = "";

	/**
	 * Shared result holder reused by the local store calls and by onHttpSuccess. For a response
	 * code other than "-999" or "0000", its Code keeps whatever the previous operation left.
	 */
	ReturnCodeE rc = new ReturnCodeE();
	B_Service bllOn = new B_Service();
	/**
	 * Only one of adp and adpYGC is created, by initAdp; getAdp picks the same one by the same
	 * check.
	 */
	ServiceAdapter adp;
	ServiceYGCAdapter adpYGC;
	/**
	 * Passed to the adapter, which reads this same list, so clearing or appending here followed by
	 * notifyDataSetChanged updates the screen.
	 */
	List<ServiceE> lstService = new ArrayList<ServiceE>();
	/**
	 * Next page to request, counted from 0. After the first successful page it is 1, so a pull-up
	 * asks for PageIndex 1.
	 */
	private int index = 0;
	SimpleAdapter sadp;
	/**
	 * One map per history row, each with the single key "key", bound to txvKeyWord by sadp.
	 */
	List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_service_search);
		// bllOff and mIsHengDa are set before initView because initView relabels views from
		// mIsHengDa; initData needs the views found there.
		bllOff = new B_Service_Sql(this);
		mIsHengDa = GlobalApplication.getInstance().isPackageHengDa(this);
		initView();
		initData();
	}

	private void initView() {
		// Defaults to false when the starting intent has no such extra; it is only passed on to
		// the adapter.
		IsMyServices = this.getIntent().getBooleanExtra("IsMyServices", false);
		lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
		lnlTopOp = (LinearLayout) findViewById(R.id.lnlTopOp);
		edtTopTitle = (EditText) findViewById(R.id.edtTopTitle);
		imvTopOp = (ImageView) findViewById(R.id.imvTopOp);
		txvTopOp = (TextView) findViewById(R.id.txvTopOp);

		// The top-right button shows text instead of an icon; its click is handled under lnlTopOp.
		imvTopOp.setVisibility(View.GONE);
		txvTopOp.setVisibility(View.VISIBLE);

		tvRepair = (TextView) findViewById(R.id.tv_repair);
		tvComplaint = (TextView) findViewById(R.id.tv_complaint);
		tvConsultation = (TextView) findViewById(R.id.tv_consultation);
		tvService = (TextView) findViewById(R.id.tv_service);
		txvQuickSearch1 = (TextView) findViewById(R.id.txvQuickSearch1);
		txvQuickSearch2 = (TextView) findViewById(R.id.txvQuickSearch2);
		txvQuickSearch3 = (TextView) findViewById(R.id.txvQuickSearch3);
		txvQuickSearch4 = (TextView) findViewById(R.id.txvQuickSearch4);
		txvQuickSearch5 = (TextView) findViewById(R.id.txvQuickSearch5);
		txvQuickSearch6 = (TextView) findViewById(R.id.txvQuickSearch6);
		tvProcessing_1 = (TextView) findViewById(R.id.tv_processing_1);
		tvVisit_1 = (TextView) findViewById(R.id.tv_visit_1);
		tvComplete_1 = (TextView) findViewById(R.id.tv_complete_1);
		tvCancel_1 = (TextView) findViewById(R.id.tv_cancel_1);
		tvPending1 = (TextView) findViewById(R.id.tv_pending_1);
		tvPending2 = (TextView) findViewById(R.id.tv_pending_2);
		tvToReply1 = (TextView) findViewById(R.id.tv_to_reply_1);
		tvToReply2 = (TextView) findViewById(R.id.tv_to_reply_2);
		// The to-reply views are made visible only here; otherwise they keep whatever visibility
		// the layout gives them.
		if(GlobalApplication.getInstance().isCompanyHuaShang()){
			tvToReply1.setVisibility(View.VISIBLE);
			tvToReply2.setVisibility(View.VISIBLE);
		}
		txvClearSearchHistory = (TextView) findViewById(R.id.txvClearSearchHistory);
		lsvSearchHistory = (ListView) findViewById(R.id.lsvSearchHistory);
		lsvService = (PullToRefreshListView) findViewById(R.id.lsvService);

		// 下拉 Listview 配置
		lsvService.setMode(PullToRefreshBase.Mode.BOTH);
		lsvService.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		lsvService.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");

		txvServiceCount = (TextView) findViewById(R.id.txvServiceCount);
		txvServiceFilter = (TextView) findViewById(R.id.txvServiceFilter);
		lnlFilter = (LinearLayout) findViewById(R.id.lnlFilter);
		txvQuickFilter1 = (TextView) findViewById(R.id.txvQuickFilter1);
		txvQuickFilter2 = (TextView) findViewById(R.id.txvQuickFilter2);
		txvQuickFilter3 = (TextView) findViewById(R.id.txvQuickFilter3);
		txvQuickFilter4 = (TextView) findViewById(R.id.txvQuickFilter4);
		txvQuickSearchFilter1 = (TextView) findViewById(R.id.txvQuickSearchFilter1);
		txvQuickSearchFilter2 = (TextView) findViewById(R.id.txvQuickSearchFilter2);
		txvQuickSearchFilter3 = (TextView) findViewById(R.id.txvQuickSearchFilter3);
		txvQuickSearchFilter4 = (TextView) findViewById(R.id.txvQuickSearchFilter4);
		txvQuickSearchFilter5 = (TextView) findViewById(R.id.txvQuickSearchFilter5);
		txvQuickSearchFilter6 = (TextView) findViewById(R.id.txvQuickSearchFilter6);
		tvProcessing_2 = (TextView) findViewById(R.id.tv_processing_2);
		tvVisit_2 = (TextView) findViewById(R.id.tv_visit_2);
		tvComplete_2 = (TextView) findViewById(R.id.tv_complete_2);
		tvCancel_2 = (TextView) findViewById(R.id.tv_cancel_2);
		lnlSearchHelp = (LinearLayout) findViewById(R.id.lnlSearchHelp);
		lnlSearchResult = (LinearLayout) findViewById(R.id.lnlSearchResult);

		// Only the labels change; the query types and flow codes sent by these views stay the
		// same.
		if (mIsHengDa) {
			txvQuickSearch1.setText("处理中");
			txvQuickSearch2.setText("待回访");
			txvQuickSearch3.setText("已作废");
			txvQuickSearch5.setText("已完成");

			txvQuickSearchFilter1.setText("处理中");
			txvQuickSearchFilter2.setText("待回访");
			txvQuickSearchFilter3.setText("已作废");
			txvQuickSearchFilter5.setText("已完成");

			txvQuickFilter1.setText("求助");
			txvQuickFilter2.setText("维修");
			txvQuickFilter3.setText("投诉");
			txvQuickFilter4.setText("建议");
		}

		// Both tvService and txvQuickFilter4 are hidden, so the single flow code "j" cannot be
		// picked in this case.
		if (GlobalApplication.getInstance().isCompanyShengGao()) {
			tvConsultation.setText("其它");
			tvService.setVisibility(View.GONE);

			txvQuickFilter3.setText("其它");
			txvQuickFilter4.setVisibility(View.GONE);
		}

		closeKeyBoard();
	}

	/**
	 * bindKeyHistory creates sadp, which the history listeners added in onResume rely on, and
	 * initAdp must run before the list gets its adapter.
	 */
	private void initData() {
		bindKeyHistory();
		initAdp();
		lsvService.setAdapter(getAdp());
	}

	private void initAdp() {
		// Both adapters share lstService; the other field stays null.
		if (GlobalApplication.getInstance().isYangGuangCheng(mContext)) {
			adpYGC = new ServiceYGCAdapter(this, lstService, true, IsMyServices);
		} else {
			adp = new ServiceAdapter(this, lstService, true, IsMyServices);
		}
	}

	/**
	 * Re-evaluates the same check as initAdp, so it returns the adapter actually created. onClick
	 * treats a null result as a reason to finish.
	 */
	private BaseAdapter getAdp() {
		if (GlobalApplication.getInstance().isYangGuangCheng(mContext)) {
			return adpYGC;
		} else {
			return adp;
		}
	}

	@Override
	protected void onResume() {
		// Listeners are set again on every resume; each setter replaces the previous listener, so
		// handlers do not pile up.
		super.onResume();
		lnlTopBack.setOnClickListener(this);
		lnlTopOp.setOnClickListener(this);
		txvQuickSearch1.setOnClickListener(this);
		txvQuickSearch2.setOnClickListener(this);
		txvQuickSearch3.setOnClickListener(this);
		txvQuickSearch4.setOnClickListener(this);
		txvQuickSearch5.setOnClickListener(this);
		txvQuickSearch6.setOnClickListener(this);
		txvClearSearchHistory.setOnClickListener(this);
		txvServiceFilter.setOnClickListener(this);
		// 快速筛选
		tvRepair.setOnClickListener(this);
		tvComplaint.setOnClickListener(this);
		tvConsultation.setOnClickListener(this);
		tvService.setOnClickListener(this);
		txvQuickFilter1.setOnClickListener(this);
		txvQuickFilter2.setOnClickListener(this);
		txvQuickFilter3.setOnClickListener(this);
		txvQuickFilter4.setOnClickListener(this);
		txvQuickSearchFilter1.setOnClickListener(this);
		txvQuickSearchFilter2.setOnClickListener(this);
		txvQuickSearchFilter3.setOnClickListener(this);
		txvQuickSearchFilter4.setOnClickListener(this);
		txvQuickSearchFilter5.setOnClickListener(this);
		txvQuickSearchFilter6.setOnClickListener(this);
		tvProcessing_1.setOnClickListener(this);
		tvVisit_1.setOnClickListener(this);
		tvComplete_1.setOnClickListener(this);
		tvCancel_1.setOnClickListener(this);
		tvProcessing_2.setOnClickListener(this);
		tvVisit_2.setOnClickListener(this);
		tvComplete_2.setOnClickListener(this);
		tvCancel_2.setOnClickListener(this);

		// 挂起
		tvPending1.setOnClickListener(this);
		tvPending2.setOnClickListener(this);

		// 待回复
		tvToReply1.setOnClickListener(this);
		tvToReply2.setOnClickListener(this);

		// 添加软键盘确定按键事件
		edtTopTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				String keyWord = edtTopTitle.getText().toString().trim();
				if (!keyWord.isEmpty()) {
					rc = bllOff.storeKeyHistory(keyWord);
					// The history list changes only when the store reports success. A row with the
					// same text is removed and the keyword is put at index 0, so history [a, b, c]
					// becomes [b, a, c] after searching "b".
					if (rc.Code > 0) {
						for (int i = 0; i < listems.size(); i++) {
							if (keyWord.equals(listems.get(i).get("key").toString())) {
								listems.remove(i);
							}
						}
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("key", keyWord);
						listems.add(0, map);
						sadp.notifyDataSetChanged();
					}
				}
				// 关键字赋值
				KeyWord = keyWord;
				// Keyword searches reset query type and flow style to their defaults. The
				// processing state and hold/to-reply flags are kept, and clearSet resets only
				// highlight colors.
				QueryType = 1;
				FlowStyleID = "w,8,j,k";
				clearSet();
				runSearch();
				return true;
			}
		});

		// 搜索输入框点击事件
		edtTopTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the search box brings back the history/help panel without cancelling the
				// current results.
				lnlSearchHelp.setVisibility(View.VISIBLE);
				lnlSearchResult.setVisibility(View.GONE);
			}
		});

		// 历史搜索项点击事件
		lsvSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped row is moved to the top only if the store accepts the keyword. The
				// keyword is then copied into the search box with the cursor at its end, and a
				// search starts just like a typed one.
				String keyWord = listems.get(position).get("key").toString();
				rc = bllOff.storeKeyHistory(keyWord);
				if (rc.Code > 0) {
					listems.remove(position);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("key", keyWord);
					listems.add(0, map);
					sadp.notifyDataSetChanged();
				}
				edtTopTitle.setText(keyWord);
				edtTopTitle.setSelection(keyWord.length());
				KeyWord = keyWord;
				QueryType = 1;
				FlowStyleID = "w,8,j,k";
				clearSet();
				runSearch();
			}
		});

		// 上拉加载下拉刷新
		lsvService.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down discards loaded rows and starts again from page 0.
				index = 0;
				lstService.clear();
				runRunnable();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// index already points past the last loaded page, so this appends the next page.
				runRunnable();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lnlTopBack:
			this.finish();
			break;
		case R.id.lnlTopOp:
			// The top-right action is two-step: from the help panel it shows the result panel and
			// hides the keyboard without searching; once results are visible, it closes the
			// activity.
			if (getAdp() == null) {
				this.finish();
				break;
			}
			if (lnlSearchResult.getVisibility() == View.VISIBLE) {
				this.finish();
				break;
			}
			lnlSearchHelp.setVisibility(View.GONE);
			lnlSearchResult.setVisibility(View.VISIBLE);
			closeKeyBoard();
			break;
		// The top-row type buttons reuse the flow filters' codes and highlight the matching
		// txvQuickFilter view, not the tapped one.
		case R.id.tv_repair:
			setFlowStyleID("w", txvQuickFilter1);
			break;
		case R.id.tv_complaint:
			setFlowStyleID("8", txvQuickFilter2);
			break;
		case R.id.tv_consultation:
			setFlowStyleID("k", txvQuickFilter3);
			break;
		case R.id.tv_service:
			setFlowStyleID("j", txvQuickFilter4);
			break;
		case R.id.txvClearSearchHistory:
			// History is deleted only after confirmation. The visible rows are cleared only when
			// the store reports Code > 0.
			showConfirmDialog("提醒", "要清空搜索历史吗？", new OnDialogListener() {

				@Override
				public void confirm() {
					rc = bllOff.deleteAllCommonKeyWord();
					if (rc.Code > 0) {
						listems.clear();
						sadp.notifyDataSetChanged();
					}
				}

				@Override
				public void cancel() {

				}
			});
			break;
		case R.id.txvServiceFilter:
			// Toggles the filter panel and swaps the arrow icon to match its state.
			if (!displayFilter) {
				displayFilter = true;
				txvServiceFilter.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(R.drawable.drop_down_selected_icon2), null);
				lnlFilter.setVisibility(View.VISIBLE);
			} else {
				displayFilter = false;
				txvServiceFilter.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(R.drawable.drop_down_unselected_icon), null);
				lnlFilter.setVisibility(View.GONE);
			}
			break;
		case R.id.txvQuickFilter1:
			setFlowStyleID("w", txvQuickFilter1);
			break;
		case R.id.txvQuickFilter2:
			setFlowStyleID("8", txvQuickFilter2);
			break;
		case R.id.txvQuickFilter3:
			setFlowStyleID("k", txvQuickFilter3);
			break;
		case R.id.txvQuickFilter4:
			setFlowStyleID("j", txvQuickFilter4);
			break;
		// Quick searches drop the keyword and flow style first. Because setQueryType toggles,
		// tapping txvQuickSearch1 twice sets QueryType to 2 and then back to 1.
		case R.id.txvQuickSearch1:
			KeyWord = "";
			FlowStyleID = "w,8,j,k";
			setQueryType(2, txvQuickSearchFilter1);
			break;
		case R.id.txvQuickSearch2:
			KeyWord = "";
			FlowStyleID = "w,8,j,k";
			setQueryType(3, txvQuickSearchFilter2);
			break;
		case R.id.txvQuickSearch3:
			KeyWord = "";
			FlowStyleID = "w,8,j,k";
			setQueryType(4, txvQuickSearchFilter3);
			break;
		case R.id.txvQuickSearch4:
			KeyWord = "";
			FlowStyleID = "w,8,j,k";
			setQueryType(5, txvQuickSearchFilter4);
			break;
		case R.id.txvQuickSearch5:
			KeyWord = "";
			FlowStyleID = "w,8,j,k";
			setQueryType(6, txvQuickSearchFilter5);
			break;
		case R.id.txvQuickSearch6:
			KeyWord = "";
			FlowStyleID = "w,8,j,k";
			setQueryType(7, txvQuickSearchFilter6);
			break;
		case R.id.txvQuickSearchFilter1:
			setQueryType(2, txvQuickSearchFilter1);
			break;
		case R.id.txvQuickSearchFilter2:
			setQueryType(3, txvQuickSearchFilter2);
			break;
		case R.id.txvQuickSearchFilter3:
			setQueryType(4, txvQuickSearchFilter3);
			break;
		case R.id.txvQuickSearchFilter4:
			setQueryType(5, txvQuickSearchFilter4);
			break;
		case R.id.txvQuickSearchFilter5:
			setQueryType(6, txvQuickSearchFilter5);
			break;
		case R.id.txvQuickSearchFilter6:
			setQueryType(7, txvQuickSearchFilter6);
			break;
		// Both copies of each status button share one handler, and only the _2 view is
		// highlighted.
		case R.id.tv_processing_1:
		case R.id.tv_processing_2:
			setProcessStatusType(2, tvProcessing_2);
			break;
		case R.id.tv_visit_1:
		case R.id.tv_visit_2:
			setProcessStatusType(3, tvVisit_2);
			break;
		case R.id.tv_complete_1:
		case R.id.tv_complete_2:
			setProcessStatusType(4, tvComplete_2);
			break;
		case R.id.tv_cancel_1:
		case R.id.tv_cancel_2:
			setProcessStatusType(5, tvCancel_2);
			break;
		// Negative codes mark hold and to-reply as toggles rather than state values; see
		// setProcessStatusType.
		case R.id.tv_pending_1:
		case R.id.tv_pending_2:
			setProcessStatusType(-1, tvPending2);
			break;
		case R.id.tv_to_reply_1:
		case R.id.tv_to_reply_2:
			setProcessStatusType(-2, tvToReply2);
			break;
		}
	}

	/**
	 * Toggles one flow-style code and searches again. From the default, tapping "w" selects and
	 * highlights "w"; tapping "w" again restores the default and clears mServiceTypeID; tapping
	 * "8" while "w" is selected switches directly to "8".
	 */
	private void setFlowStyleID(String flowStyleID, TextView tv) {
		txvQuickFilter1.setTextColor(Color.parseColor("#666666"));
		txvQuickFilter2.setTextColor(Color.parseColor("#666666"));
		txvQuickFilter3.setTextColor(Color.parseColor("#666666"));
		txvQuickFilter4.setTextColor(Color.parseColor("#666666"));

		if (FlowStyleID.equals(flowStyleID)) {
			FlowStyleID = "w,8,j,k";
			mServiceTypeID = "";
		} else {
			tv.setTextColor(Color.parseColor("#f4700b"));
			FlowStyleID = flowStyleID;
		}

		runSearch();
	}

	/**
	 * Same toggle as setFlowStyleID but for QueryType: picking the current type returns to 1 with
	 * nothing highlighted, any other type is highlighted and set.
	 */
	private void setQueryType(int queryType, TextView tv) {
		txvQuickSearchFilter1.setTextColor(Color.parseColor("#666666"));
		txvQuickSearchFilter2.setTextColor(Color.parseColor("#666666"));
		txvQuickSearchFilter3.setTextColor(Color.parseColor("#666666"));
		txvQuickSearchFilter4.setTextColor(Color.parseColor("#666666"));
		txvQuickSearchFilter5.setTextColor(Color.parseColor("#666666"));
		txvQuickSearchFilter6.setTextColor(Color.parseColor("#666666"));

		if (QueryType == queryType) {
			QueryType = 1;
		} else {
			tv.setTextColor(Color.parseColor("#f4700b"));
			QueryType = queryType;
		}

		runSearch();
	}

	/**
	 * Hold (-1) and to-reply (-2) each flip their flag, clear the other flag and drop the state
	 * filter. A normal state clears both flags and is selected, or cleared if it was already
	 * selected. For example, with mStateType 3, tapping visit again gives -1 and leaves every
	 * status view grey.
	 */
	private void setProcessStatusType(int statusType, TextView tv) {
		tvProcessing_2.setTextColor(Color.parseColor("#666666"));
		tvVisit_2.setTextColor(Color.parseColor("#666666"));
		tvComplete_2.setTextColor(Color.parseColor("#666666"));
		tvCancel_2.setTextColor(Color.parseColor("#666666"));
		tvPending2.setTextColor(Color.parseColor("#666666"));
		tvToReply2.setTextColor(Color.parseColor("#666666"));

		if (statusType == -1) {// 挂起
			mStateType = -1;
			mIsHold = mIsHold == 0 ? 1 : 0;
			tvPending2.setTextColor(Color.parseColor(mIsHold == 0 ? "#666666" : "#f4700b"));

			mToReply = 0;
			tvToReply2.setTextColor(Color.parseColor(mToReply == 0 ? "#666666" : "#f4700b"));
		} else if (statusType == -2) {// 待回复
			mStateType = -1;
			mToReply = mToReply == 0 ? 1 : 0;
			tvToReply2.setTextColor(Color.parseColor(mToReply == 0 ? "#666666" : "#f4700b"));

			mIsHold = 0;
			tvPending2.setTextColor(Color.parseColor(mIsHold == 0 ? "#666666" : "#f4700b"));
		} else if (mStateType == statusType) {
			mStateType = -1;
			mIsHold = 0;
			mToReply = 0;
		} else {
			mIsHold = 0;
			mToReply = 0;
			tv.setTextColor(Color.parseColor("#f4700b"));
			mStateType = statusType;
		}

		runSearch();
	}

	/**
	 * Resets highlight colors only; no filter field changes, and the pending/to-reply views keep
	 * their colors.
	 */
	private void clearSet() {
		txvQuickFilter1.setTextColor(Color.parseColor("#666666"));
		txvQuickFilter2.setTextColor(Color.parseColor("#666666"));
		txvQuickFilter3.setTextColor(Color.parseColor("#666666"));
		txvQuickFilter4.setTextColor(Color.parseColor("#666666"));

		tvRepair.setTextColor(Color.parseColor("#666666"));
		tvComplaint.setTextColor(Color.parseColor("#666666"));
		tvConsultation.setTextColor(Color.parseColor("#666666"));
		tvService.setTextColor(Color.parseColor("#666666"));

		txvQuickSearchFilter1.setTextColor(Color.parseColor("#666666"));
		txvQuickSearchFilter2.setTextColor(Color.parseColor("#666666"));
		txvQuickSearchFilter3.setTextColor(Color.parseColor("#666666"));
		txvQuickSearchFilter4.setTextColor(Color.parseColor("#666666"));
		txvQuickSearchFilter5.setTextColor(Color.parseColor("#666666"));
		txvQuickSearchFilter6.setTextColor(Color.parseColor("#666666"));

		tvProcessing_1.setTextColor(Color.parseColor("#666666"));
		tvVisit_1.setTextColor(Color.parseColor("#666666"));
		tvComplete_1.setTextColor(Color.parseColor("#666666"));
		tvCancel_1.setTextColor(Color.parseColor("#666666"));
		tvProcessing_2.setTextColor(Color.parseColor("#666666"));
		tvVisit_2.setTextColor(Color.parseColor("#666666"));
		tvComplete_2.setTextColor(Color.parseColor("#666666"));
		tvCancel_2.setTextColor(Color.parseColor("#666666"));
	}

	/**
	 * Every filter change goes through here: close the panel, restart at page 0 and empty the list
	 * before requesting.
	 */
	private void runSearch() {
		closeLnlFilter();
		index = 0;
		lstService.clear();
		runRunnable();
	}

	private void bindKeyHistory() {
		// 绑定关键字搜索历史
		GetListByQueryE requestEntity = new GetListByQueryE();
		// Loads the six most recent keywords, newest first by SearchDate; rc receives the store's
		// status.
		requestEntity.OrderStr = "SearchDate DESC";
		requestEntity.PageSize = 6;

		List<String> keyWords = bllOff.getKeyWords(requestEntity, rc);
		for (int i = 0; i < keyWords.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("key", keyWords.get(i));
			listems.add(map);
		}
		sadp = new SimpleAdapter(this, listems, R.layout.basic_list_item_service_keyword_history,
				new String[] { "key" }, new int[] { R.id.txvKeyWord });
		lsvSearchHistory.setAdapter(sadp);
	}

	private void closeLnlFilter() {
		displayFilter = false;
		txvServiceFilter.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(R.drawable.drop_down_unselected_icon), null);
		lnlFilter.setVisibility(View.GONE);
	}

	private void closeKeyBoard() {
		// 关闭软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edtTopTitle.getWindowToken(), 0);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	private void runRunnable() {
		// Sends one request for page index of 20 rows and switches to the result panel. Rows
		// arrive in onHttpSuccess.
		showLoadingMessage();
		lnlSearchHelp.setVisibility(View.GONE);
		lnlSearchResult.setVisibility(View.VISIBLE);

		ServiceE requestEntity = new ServiceE();
		ServiceE.GetServiceList serviceRequest = requestEntity.new GetServiceList();
		serviceRequest.PageSize = 20;
		serviceRequest.PageIndex = index;
		serviceRequest.HouseID = LocalStoreSingleton.getInstance().getServicePrecinctId();
		serviceRequest.KeyWord = KeyWord;
		serviceRequest.QueryType = QueryType;
		serviceRequest.FlowStyleID = FlowStyleID;
		serviceRequest.IsHold = mIsHold; // 是否挂起
		serviceRequest.FollowState = mToReply;
		// To-reply forces StateType 2. setProcessStatusType keeps mStateType at -1 whenever
		// mToReply is 1, so the state check below does not override it.
		if (serviceRequest.FollowState == 1) {
			serviceRequest.StateType = 2;
		}
		if (GlobalApplication.getInstance().isYangGuangCheng(mContext)) {
			// For this variant the default combined flow style is sent as an empty string; a
			// single selected code is sent unchanged.
			if (!TextUtils.isEmpty(serviceRequest.FlowStyleID)) {
				if (serviceRequest.FlowStyleID.equals("w,8,j,k")) {
					serviceRequest.FlowStyleID = "";
				}
			}
		}
		// 按处理状态筛选
		if (mStateType != -1) {
			serviceRequest.StateType = mStateType;
		}
		if (mIsHengDa && !TextUtils.isEmpty(mServiceTypeID)) {
			serviceRequest.ServiceTypeID = mServiceTypeID;
		}

		BaseRequestBean baseRequestBean;

		if (GlobalApplication.getInstance().isYangGuangCheng(mContext)) {
			baseRequestBean = bllOn.getServiceYGCList(serviceRequest);
		} else {
			baseRequestBean = bllOn.getServiceList(serviceRequest);
		}

		// The call is asynchronous; the outcome comes back through onHttpSuccess or onHttpFailure,
		// then onHttpFinish.
		mHttpTask.doRequest(baseRequestBean);
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
		super.onHttpSuccess(responseData, requestCode);
		// "-999" and "0000" set rc explicitly; any other code only shows an empty-data toast when
		// records is null.
		if (responseData.NWRespCode.equals("-999")) {
			rc.Code = -999;
			rc.Summary = responseData.NWErrMsg;
		} else if (responseData.NWRespCode.equals("0000")) {
			rc.Code = 1;
			rc.Summary = responseData.NWErrMsg;
		} else {
			if (responseData.records == null) {
				Toast.makeText(ServiceSearch.this, "数据为空", Toast.LENGTH_SHORT).show();
			}
		}

		// A non-positive result shows the summary and stops, leaving the list and index unchanged.
		if (rc.Code <= 0) {
			toastShow(rc.Summary, 0);
			dialogDismiss();
			return;
		}

		// Only responses to the two list requests are appended. Each record is re-parsed from its
		// JSON into a ServiceE, so a first page of 20 records leaves 20 rows and index 1.
		if (requestCode.equals("2519") || requestCode.equals("25191")) {
			showLoadingMessage("加载中,请稍候...", false, false);
			List retList = responseData.Record;
			// Shows the total count reported by the server, not the number of rows loaded so far.
			txvServiceCount.setText(String.valueOf(responseData.RecordCount));
			for (int i = 0; i < retList.size(); i++) {
				ServiceE entity = JSON.parseObject(((JSONObject) retList.get(i)).toJSONString(),
						ServiceE.class);
				lstService.add(entity);
			}

			getAdp().notifyDataSetChanged();
			index++;

			dialogDismiss();

		}
	}

	@Override
	public void onHttpFailure(BaseResponseData responseData, String requestCode) {
		super.onHttpFailure(responseData, requestCode);
		// Failure leaves index and list as they were; a pull-down has already emptied the list
		// before the request.
		dialogDismiss();
	}

	@Override
	public void onHttpFinish() {
		// Ends the pull-to-refresh animation 500 ms after any request finishes; the callback goes
		// through mHandler so onDestroy can cancel it.
		mHandler.postDelayed(new Runnable() {
           @Override
           public void run() {
        	   lsvService.onRefreshComplete();
           }
		}, 500);
	}

	@Override
	protected void onDestroy() {
		// Drops the pending refresh-complete callback so it cannot touch the list after the
		// activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// An OK result for request code 11 reloads the list from page 0 with the current filters;
		// other results are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 11:
				index = 0;
				lstService.clear();
				runRunnable();
				break;
			default:
				break;
			}
		}
	}

}

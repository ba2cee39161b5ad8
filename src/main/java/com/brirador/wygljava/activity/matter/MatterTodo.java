/*
 * Shows a paged list of workflow to-do items with two tabs (handled flows and third-party flows),
 * a keyword search and a filter popup. onCreate builds the tabs, then requests the first page and
 * the flow-category list. When the category list arrives it builds the popup, and confirming the
 * popup rewrites the filter fields through selectFilter and reloads. Every request goes through
 * mHttpTask and returns to onHttpSuccess, which tells the replies apart by request code. PageNum
 * is shared state: 0 means a fresh load that replaces lstTodo, and a higher number means a page to
 * append. Tapping an item opens a web view for a result, and RESULT_OK reloads the list.
 */
package com.brirador.wygljava.activity.matter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.adapter.MatterTodoAdapter;
import com.brirador.wygljava.agent.data.bean.matter.B_Matter_OA;
import com.brirador.wygljava.agent.data.entity.common.MenuE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.matter.OAFlowTodoTypeE;
import com.brirador.wygljava.agent.data.entity.matter.OATodoE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.PopFilterView.FiltrateBean;
import com.brirador.wygljava.views.basic_views.PopFilterView.FlowPopWindow;
import com.brirador.wygljava.views.basic_views.PopFilterView.PopMatterTodoView;

import java.util.ArrayList;
import java.util.List;

public class MatterTodo extends BaseActionBarActivity {

	/**
	 * Request code for the detail web view, matched again in onActivityResult.
	 */
	private final int GOTO_DETAIL = 100;

	private PullToRefreshListView lsvTodo;
	private LinearLayout lnlNoFlowTodo;
	private LinearLayout lnlTopBack;
	private LinearLayout ll_type;
	private TextView txvTopTitle;

	private MatterTodoAdapter adapter;
	private EditText search_content;
	private ReturnCodeE rc;

	private int BindType = 1;//查看范围：1我经办的，2我发起的，3历史流程
	private String ProcessName;//流程名
	private int TaskState;//查询：流程状态，取值：0全部，1处理中，2已批准，3已拒绝，4已撤销;
	/**
	 * Default 5 matches the option pre-selected in getFilter, whose fifth create-time choice gets
	 * id 5.
	 */
	private int CreateDate = 5;
	private int FinishDate;
	/**
	 * Zero-based page index sent with each list request; pull-up increments it and every fresh
	 * load resets it to 0.
	 */
	private int PageNum = 0;

	private TextView empty_text;
	private List<OATodoE> lstTodo = new ArrayList<OATodoE>();
	private List<OAFlowTodoTypeE> lstTodoType = new ArrayList<OAFlowTodoTypeE>();
	private TabLayout tl_tab;
	/**
	 * The two blank titles add placeholder tabs, which initData makes unclickable.
	 */
	private String[] mTitles = {"经办流程", "第三方流程", "", ""};
	private List<FiltrateBean> lstFilter;
	private FlowPopWindow flowPopWindow;
	private String CreateDateBeginDiy;
	private String CreateDateEndDiy;
	private MatterFlowBean mMatterFlowBean;
	/**
	 * Taken from the latest list reply and used as the prefix for history-flow links.
	 */
	private String HistoryWebUrl;


	public MatterTodo() {
		rc = new ReturnCodeE();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.a_matter_todo);
		initView();
		initData();
	}

	private void initView() {
		lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
		ll_type = (LinearLayout) findViewById(R.id.ll_type);
		txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
		lsvTodo = (PullToRefreshListView) findViewById(R.id.lsvTodo);
		lnlNoFlowTodo = (LinearLayout) findViewById(R.id.lnlNoFlowTodo);
		search_content = (EditText) findViewById(R.id.search_content);
		empty_text = (TextView) findViewById(R.id.empty_text);
		tl_tab = (TabLayout) findViewById(R.id.tl_tab);
		txvTopTitle.setText("经办流程");
	}

	/**
	 * 初始化Data
	 */
	private void initData() {
		//把title加入到UI界面上
		for (int i = 0; i < mTitles.length; i++) {
			tl_tab.addTab(tl_tab.newTab().setText(mTitles[i]));
		}
		// The TabLayout's first child is the strip holding the tab views; indices 2 and 3 are the
		// blank placeholders, looked up before any tab is removed.
		LinearLayout linearLayout = (LinearLayout) tl_tab.getChildAt(0);

		linearLayout.getChildAt(2).setClickable(false);
		linearLayout.getChildAt(3).setClickable(false);
		// Without this package the third-party tab is dropped, so the blank placeholders move up
		// to positions 1 and 2.
		if (!GlobalApplication.getInstance().isPackageLvCheng(this)) {
			tl_tab.removeTabAt(1);
		}
		adapter = new MatterTodoAdapter().setMatterTodoAdapter(this, lstTodo);
		lsvTodo.setAdapter(adapter);

		//经办流程list
		runRunnableGetTodoList(true);
		// 经办流程类别list
		runRunnableGetTodoTypeList();
	}

	/**
	 * Called only from the category-list reply, so the ll_type click listener exists only once
	 * that reply has arrived with at least one category.
	 */
	private void initPopView() {
		getFilter();
		flowPopWindow = new FlowPopWindow(this, lstFilter, GlobalApplication.getInstance().isPackageYaZhuShou(mContext), "经办流程");
		PopMatterTodoView bowView = new PopMatterTodoView(this);
		flowPopWindow.addCustomView(bowView);

		ll_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flowPopWindow.showAsDropDown(ll_type);
				// The confirm listener is set again on every open; mMatterFlowBean keeps whatever
				// the popup hands back and is sent with later list requests.
				flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
					@Override
					public void onConfirmClick(List<FiltrateBean> lstFiltrateBean, List<Object> lstData, MatterFlowBean bean) {
						mMatterFlowBean = bean;
						selectFilter(lstFilter, lstData, false, true);
					}
				});
			}
		});
	}

	/**
	 * Builds five filter groups whose itemId (1 to 5) selectFilter maps to BindType, ProcessName,
	 * TaskState, CreateDate and FinishDate.
	 */
	private void getFilter() {

		lstFilter = new ArrayList<>();

		String[] Rang;
		if (GlobalApplication.getInstance().isPackageLvCheng(this)) {
			Rang = new String[]{"我经办的", "我发起的", "历史流程"};
		} else {
			Rang = new String[]{"我经办的", "我发起的"};
		}

		String[] Status = new String[]{"处理中", "已批准", "已拒绝", "已撤销"};
		String[] createTime = new String[]{"今天", "近三天", "近一周", "近一月", "近三月"};
		String[] approveTime = new String[]{"今天", "近三天", "近一周", "近一月", "近三月"};

		FiltrateBean lsvRang = new FiltrateBean();
		lsvRang.itemId = 1;
		lsvRang.setTypeName("查看范围");
		List<FiltrateBean.Children> lstRang = new ArrayList<>();
		for (int i = 0; i < Rang.length; i++) {
			FiltrateBean.Children value = new FiltrateBean.Children();
			value.setValue(Rang[i]);
			// Ids are one-based positions, so "我经办的" gets id 1, matching the initial BindType of
			// 1.
			value.setId(i + 1);
			if (i == 0){
				value.isSelected = true;
			}
			lstRang.add(value);
		}
		lsvRang.setChildren(lstRang);
		lstFilter.add(lsvRang);

		FiltrateBean lsvTypeName = new FiltrateBean();
		lsvTypeName.itemId = 2;
		lsvTypeName.setTypeName("流程类别");
		List<FiltrateBean.Children> lstTypeName = new ArrayList<>();
		// Category entries get no id; selectFilter reads their value text as ProcessName.
		for (int i = 0; i < lstTodoType.size(); i++) {
			FiltrateBean.Children value = new FiltrateBean.Children();
			value.setValue(lstTodoType.get(i).ProcessName);
			lstTypeName.add(value);
		}
		lsvTypeName.setChildren(lstTypeName);
		lstFilter.add(lsvTypeName);

		FiltrateBean lsvStatus = new FiltrateBean();
		lsvStatus.itemId = 3;
		lsvStatus.setTypeName("流程状态");
		List<FiltrateBean.Children> lstStatus = new ArrayList<>();
		for (int i = 0; i < Status.length; i++) {
			FiltrateBean.Children value = new FiltrateBean.Children();
			value.setValue(Status[i]);
			value.setId(i + 1);
			lstStatus.add(value);
		}
		lsvStatus.setChildren(lstStatus);
		lstFilter.add(lsvStatus);

		FiltrateBean lsvCreateTime = new FiltrateBean();
		lsvCreateTime.itemId = 4;
		lsvCreateTime.setTypeName("发起时间");
		List<FiltrateBean.Children> lstCreateTime = new ArrayList<>();
		for (int i = 0; i < createTime.length; i++) {
			FiltrateBean.Children value = new FiltrateBean.Children();
			value.setValue(createTime[i]);
			value.setId(i + 1);
			// Pre-selects the fifth choice (id 5), matching CreateDate's initial value.
			if (i == 4){
				value.isSelected = true;
			}
			lstCreateTime.add(value);
		}
		lsvCreateTime.setChildren(lstCreateTime);
		lstFilter.add(lsvCreateTime);

		FiltrateBean lsvApprovalTime = new FiltrateBean();
		lsvApprovalTime.itemId = 5;
		lsvApprovalTime.setTypeName("批准时间");
		List<FiltrateBean.Children> lstApprovalTime = new ArrayList<>();
		for (int i = 0; i < approveTime.length; i++) {
			FiltrateBean.Children value = new FiltrateBean.Children();
			value.setValue(approveTime[i]);
			value.setId(i + 1);
			lstApprovalTime.add(value);
		}
		lsvApprovalTime.setChildren(lstApprovalTime);
		lstFilter.add(lsvApprovalTime);

	}

	/**
	 * Reads the popup's first data element as the custom date range and the selected options as
	 * query fields; cycle is not read here.
	 */
	private void selectFilter(List<FiltrateBean> lstFilter, List<Object> lstData, boolean cycle, boolean type) {
		PopMatterTodoView.DataBean dataBean = (PopMatterTodoView.DataBean) lstData.get(0);
		if (lstFilter.size() > 0) {
			// The custom range is kept only when both ends are set; otherwise both are cleared.
			if (dataBean.startDate != null && dataBean.endDate != null) {
				CreateDateBeginDiy = dataBean.startDate;
				CreateDateEndDiy = dataBean.endDate;
			} else {
				CreateDateBeginDiy = null;
				CreateDateEndDiy = null;
			}
		}
		// Everything is zeroed first, so a group with no selection sends 0 or "" (for TaskState, 0
		// means all states).
		PageNum = 0;
		BindType = 0;
		ProcessName = "";
		TaskState = 0;
		CreateDate = 0;
		FinishDate = 0;
		// If several options in one group are selected, the last one wins. Example: choosing
		// "我发起的" (id 2) and "已批准" (id 2) gives BindType 2 and TaskState 2.
		for (FiltrateBean filtrateBean : lstFilter) {
			for (FiltrateBean.Children children : filtrateBean.getChildren()) {
				if (children.isSelected) {
					String value = children.value;
					int id = children.id;
					switch (filtrateBean.itemId) {
						case 1:
							BindType = id;
							break;
						case 2:
							ProcessName = value;
							break;
						case 3:
							TaskState = id;
							break;
						case 4:
							CreateDate = id;
							break;
						case 5:
							FinishDate = id;
							break;
					}
				}
			}
		}
		// When type is true the list restarts from page 0.
		if (type) {
			refreshData();
		}
	}

	/**
	 * 刷新数据
	 */
	private void refreshData() {
		// Clears the old rows before the reload so they are not shown alongside the first new
		// page.
		lstTodo.clear();
		adapter.notifyDataSetChanged();
		runRunnableGetTodoList(true);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each set call replaces the previous listener, so registering these on every resume does
		// not stack them.
		lnlTopBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lsvTodo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				PageNum = 0;
				// The current tab is known from the title text that onTabSelected sets.
				if (txvTopTitle.getText().toString().trim().equals("第三方流程")) {
					runRunnableGetThirdTodoList(true);
				} else {
					runRunnableGetTodoList(true);
				}

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up asks for the next page without the blocking dialog, because the pull
				// view shows its own indicator.
				PageNum++;
				if (txvTopTitle.getText().toString().trim().equals("第三方流程")) {
					runRunnableGetThirdTodoList(false);
				} else {
					runRunnableGetTodoList(false);
				}
			}
		});

		// 输入框搜索动作监听
		search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// An empty keyword shows a toast and sends no request; the return value is true
				// either way, so the editor action counts as consumed.
				if (search_content.getText().toString().trim().isEmpty()) {
					toastShow("请输入关键字", 0);
				} else {
					PageNum = 0;
					if (txvTopTitle.getText().toString().trim().equals("第三方流程")) {
						runRunnableGetThirdTodoList(true);
					} else {
						runRunnableGetTodoList(true);
					}
				}
				return true;
			}
		});

		// 切换经办流程，第三方流程监听
		tl_tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Both cases reset the page, clear the search text and rows, and set the title
				// that the other listeners use to pick the request; the filter bar is hidden for
				// third-party flows.
				switch (tab.getPosition()) {
					case 0:
						// 经办流程
						PageNum = 0;
						search_content.setText("");
						lstTodo.clear();
						adapter.notifyDataSetChanged();
						txvTopTitle.setText("经办流程");
						ll_type.setVisibility(View.VISIBLE);
						runRunnableGetTodoList(true);
						break;
					case 1:
						// 第三方流程
						PageNum = 0;
						search_content.setText("");
						lstTodo.clear();
						adapter.notifyDataSetChanged();
						txvTopTitle.setText("第三方流程");
						ll_type.setVisibility(View.INVISIBLE);
						runRunnableGetThirdTodoList(true);
						break;
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		// 列表点击事件
		lsvTodo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Positions here run one ahead of lstTodo's indices (position 1 is lstTodo[0]), so
				// one is subtracted.
				OATodoE oaTodoE = lstTodo.get(i - 1);
				// Menu 23 supplies the base link and is replaced by menu 20 for items whose Flag
				// is above 0.
				MenuE menuE = MenuUtils.GetOAMenuUrl(23);
				if (TextUtils.isEmpty(oaTodoE.URL)) {
					// Items without their own URL get a link built from ID and Flag; BindType 3
					// means the history range, whose links use HistoryWebUrl.
					if (BindType == 3) {
						//获取历史流程跳转URL
						menuE.WebURL = HistoryWebUrl + menuE.WebURL + "&tid=" + oaTodoE.ID + "&pid=" + oaTodoE.Flag;
					} else {
						if (oaTodoE.Flag > 0) {
							menuE = MenuUtils.GetOAMenuUrl(20);
							// IsNewMobile 1 points to otherApp.aspx on the item's NewMobileUrl
							// with the session already in the query; app=process is used when
							// there is a Flag, and openTask when there is none.
							if(oaTodoE.IsNewMobile == 1 ){
								menuE.WebURL = oaTodoE.NewMobileUrl + "/otherApp.aspx?session="+LocalStoreSingleton.getInstance().getUserToken()+"&app=process&tid="+oaTodoE.ID+"&pid="+oaTodoE.Flag;
							}else{
								menuE.WebURL = menuE.WebURL + "&tid=" + oaTodoE.ID + "&pid=" + oaTodoE.Flag;
							}
						} else {
							if(oaTodoE.IsNewMobile ==1){
								menuE.WebURL = oaTodoE.NewMobileUrl + "/otherApp.aspx?session="+LocalStoreSingleton.getInstance().getUserToken()+"&app=openTask&tid="+oaTodoE.ID;
							}else{
								// Example: ID 7 with Flag 0 and no new-mobile link gives base +
								// "&tid=7"; the check below then appends the session.
								menuE.WebURL = menuE.WebURL + "&tid=" + oaTodoE.ID;
							}
						}
					}
				} else if ("Gaia".equals(oaTodoE.ThirdFlag)) {
					// Items whose ThirdFlag is "Gaia" get no session added here; the check below
					// still adds it if the resolved link lacks one.
					menuE.WebURL = MenuUtils.getUrl(oaTodoE.URL);
				} else {
					menuE.WebURL = MenuUtils.getUrl(oaTodoE.URL) + "&session=" + LocalStoreSingleton.getInstance().getUserToken();
				}
				// Any link that still lacks a session parameter gets the user token appended.
				if (!menuE.WebURL.contains("session")) {
					menuE.WebURL = menuE.WebURL + "&session=" + LocalStoreSingleton.getInstance().getUserToken();
				}
				Intent intent = MenuUtils.GetWebviewIntent(MatterTodo.this, menuE);
				// Opened for a result, so onActivityResult can reload when the detail page returns
				// RESULT_OK.
				startActivityForResult(intent, GOTO_DETAIL);
			}
		});

	}

	/**
	 * 经办流程列表
	 */
	private void runRunnableGetTodoList(boolean bShowDialog) {
		if (bShowDialog) {
			showLoadingMessage();
		}

		BaseRequestBean<B_Matter_OA> requestBean = new BaseRequestBean<>();
		requestBean.t = new B_Matter_OA();
		// Sends the full filter state, the custom date range and the page; mMatterFlowBean stays
		// null until a popup confirmation sets it.
		requestBean.Data = requestBean.t.getTodo(search_content.getText().toString().trim(), ProcessName, TaskState, BindType, CreateDate, FinishDate, CreateDateBeginDiy, CreateDateEndDiy
				, PageNum,mMatterFlowBean);
		mHttpTask.doRequest(requestBean);
	}

	/**
	 * 第三方流程列表
	 */
	private void runRunnableGetThirdTodoList(boolean bShowDialog) {
		if (bShowDialog) {
			showLoadingMessage();
		}
		BaseRequestBean<B_Matter_OA> requestBean = new BaseRequestBean<>();
		requestBean.t = new B_Matter_OA();
		// The third-party query carries only the keyword and the page, not the popup filters.
		requestBean.Data = requestBean.t.getThirdTodo(search_content.getText().toString().trim(), PageNum);
		mHttpTask.doRequest(requestBean);
	}

	/**
	 * 流程类别
	 */
	private void runRunnableGetTodoTypeList() {
		BaseRequestBean<B_Matter_OA> requestBean = new BaseRequestBean<>();
		requestBean.t = new B_Matter_OA();
		requestBean.Data = requestBean.t.getTodoTypeList();
		mHttpTask.doRequest(requestBean);
	}

	@Override
	public void onHttpSuccess(BaseResponseData Data, String requestCode) {
		super.onHttpSuccess(Data, requestCode);
		// Only "-999" and "0000" update rc; any other response code leaves rc as the previous
		// reply set it.
		if (Data.NWRespCode.equals("-999")) {
			rc.Code = -999;
			rc.Summary = Data.NWErrMsg;
		} else if (Data.NWRespCode.equals("0000")) {
			rc.Code = 1;
			rc.Summary = Data.NWErrMsg;
		}

		// A code of zero or below shows the summary and skips reading the records.
		if (rc.Code <= 0) {
			toastShow(rc.Summary, 0);
		} else {
			//获取Data里面的Record数据
			JSONArray jar = null;
			JSONArray jayTodoList;
			List list = Data.Record;
			// "2551" and "250110" are the two list requests and share this parsing; "255101" is
			// the category list.
			if (requestCode.equals("2551") || requestCode.equals("250110")) {
				// 经办流程列表 || 第三方流程列表
				if (PageNum == 0) {
					// Page 0 replaces the list; later pages append.
					lstTodo.clear();
				}
				if (list != null && !list.isEmpty()) {
					jayTodoList = ((JSONObject) list.get(0)).getJSONArray("RecordList");
					// Only the first record is read; it holds the row array and the history link
					// prefix.
					HistoryWebUrl = ((JSONObject) list.get(0)).getString("HistoryWebUrl");
					jar = jayTodoList;
				}

				if (jar != null && !jar.isEmpty()) {
					OATodoE oaTodoE = null;
					for (Object oTodo : jar) {
						// Each row is re-serialized and parsed into an OATodoE before being added.
						oaTodoE = JSON.parseObject(((JSONObject) oTodo).toJSONString(), OATodoE.class);
						lstTodo.add(oaTodoE);
					}
				}
				bindData();
			} else if (requestCode.equals("255101")) {
				if (list != null && !list.isEmpty()) {
					// Replaces the category list and rebuilds the popup so its category group
					// lists the new names.
					lstTodoType = JSON.parseArray(list.toString(), OAFlowTodoTypeE.class);
					initPopView();
				}
			}
		}
	}

	@Override
	public void onHttpFinish() {
		super.onHttpFinish();

		// Waits 500 ms before closing the dialog and ending the pull animation.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dialogDismiss();
				lsvTodo.onRefreshComplete();
			}
		}, 500);
	}

	/**
	 * 经办流程
	 */
	private void bindData() {
		// An empty result shows the "no flows" panel; the adapter is refreshed in both branches.
		if (lstTodo.isEmpty()) {
			empty_text.setText("没有您经办的流程");
			lnlNoFlowTodo.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		} else {
			lnlNoFlowTodo.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == GOTO_DETAIL) {
			// Reloads page 0 of whichever tab is showing when the detail page returns RESULT_OK.
			if (resultCode == RESULT_OK) {
				//刷新页面
				PageNum = 0;
				if (txvTopTitle.getText().toString().trim().equals("第三方流程")) {
					runRunnableGetThirdTodoList(true);
				} else {
					runRunnableGetTodoList(true);
				}
			}
		}
	}

}

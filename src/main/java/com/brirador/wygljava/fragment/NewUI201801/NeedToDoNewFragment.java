/*
 * Builds a to-do summary list with one row per matter category, each showing an unread count and a
 * latest-item line, and opens the matching screen when a row is tapped. Each resume and each
 * pull-to-refresh requests the category rows. The reply is unpacked into mTmpMatter, and a chain
 * of follow-up steps then adjusts those rows: today's quality plan count, local database counts,
 * an optional record-check count and an optional conference count. The chain ends in
 * updateAdapter, which sorts the rows, moves them into lstMatter for MatterAdapter and updates the
 * unread badges. Separately, the first location result after setup is uploaded once.
 */
package com.brirador.wygljava.fragment.NewUI201801;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jaeger.library.StatusBarUtil;
import com.brirador.core.http.observer.HttpObserver;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.globle.BDLocationCallback;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.MainActivity;
import com.brirador.wygljava.activity.audit.AuditMainActivity;
import com.brirador.wygljava.activity.matter.MatterDoc;
import com.brirador.wygljava.activity.matter.MatterFlowTodo;
import com.brirador.wygljava.activity.matter.MatterMail;
import com.brirador.wygljava.activity.matter.MatterNews;
import com.brirador.wygljava.activity.matter.MatterTimer;
import com.brirador.wygljava.activity.matter.MatterWeeklyPlanSummary;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.activity.my.UserNeedTodoActivity;
import com.brirador.wygljava.activity.qualityReCheck.HXQualityCheckReviewActivity;
import com.brirador.wygljava.activity.qualityRecord.QualityRecordMainNewActivity;
import com.brirador.wygljava.activity.qualityRevise.HXQualityCheckReviseActivity;
import com.brirador.wygljava.activity.service.ServiceList;
import com.brirador.wygljava.activity.task.HXTaskAddAndModifyActivity;
import com.brirador.wygljava.activity.task.HXTaskListActivity;
import com.brirador.wygljava.agent.Factory.LocalTask;
import com.brirador.wygljava.agent.Factory.TaskFactory;
import com.brirador.wygljava.agent.data.bean.matter.BMatterInfo;
import com.brirador.wygljava.agent.data.bean.matter.BMatterQualityPlanToday;
import com.brirador.wygljava.agent.data.bean.matter.BMobileTokenKeyLocation;
import com.brirador.wygljava.agent.data.bean.quality.B_QualityPlan_Sql;
import com.brirador.wygljava.agent.data.bean.quality.HX_B_QualityCheck;
import com.brirador.wygljava.agent.data.bean.quality.Hx_B_QualityPlan_Sql;
import com.brirador.wygljava.agent.data.bean.qualityReCheck.Hx_B_QualityPlanReview_Sql;
import com.brirador.wygljava.agent.data.bean.qualityRevise.HX_B_QualityReviseAndReview;
import com.brirador.wygljava.agent.data.bean.qualityRevise.Hx_B_QualityPlanRevise_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.MenuE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.matter.MobileTokenKeyLocationE;
import com.brirador.wygljava.agent.data.entity.matter.matterList.MatterDetailE;
import com.brirador.wygljava.agent.data.entity.matter.matterList.MatterDetailRecordE;
import com.brirador.wygljava.agent.data.entity.matter.matterList.MatterUiSrcE;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanE;
import com.brirador.wygljava.agent.data.entity.work.WorkMenuE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.BadgeUtils;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.mvpmodule.bean.ConferenceCountBean;
import com.brirador.wygljava.mvpmodule.ui.CommonModel;
import com.brirador.wygljava.mvpmodule.ui.ConferenceListActivity;
import com.brirador.wygljava.views.basic_views.FullSizeListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * onMainAction is empty, so main-screen actions routed through OnMainListener do nothing here.
 */
public class NeedToDoNewFragment extends BaseFragment implements MainActivity.OnMainListener {
	private final String TAG = "MatterFragment";
	/**
	 * Looked up in the host activity's layout, not in this fragment's view, so that activity must
	 * contain this id.
	 */
	private TextView txvMatterUnReadCount;
	private final int MATTER_QRCODE_SCAN = 10;
	/**
	 * Request code for the precinct picker opened from a service row; onActivityResult opens
	 * ServiceList when the picker returns result 1.
	 */
	private final int ACTIVITY_SERVICDE = 109;
	private MatterAdapter adpMatter;
	/**
	 * Keyed by RecordType, and holds each category's sort Order, icon and empty-state text.
	 * initData fills every key from 0 through 15, which is what the size bounds in getView rely
	 * on.
	 */
	private SparseArray<MatterUiSrcE> srcByOrder;
	private List<MatterDetailE> lstMatter; // 屏幕显示
	private List<MatterDetailE> mTmpMatter; // 缓存
	private CommonModel mModel;
	private PullToRefreshScrollView matter_pull_refresh_scrollview;
	private FullSizeListView lsvMatter;
	private MatterDetailRecordE lastMessage = new MatterDetailRecordE();
	private long lastMessageTime = 0;
	private Boolean IMisread = false;

	private LinearLayout lnlTakePhoto;
	private LinearLayout lnlPhotoEmpty;
	/**
	 * RecordCount from the latest 253202 reply; modifyCommonCheckMatterByLocal subtracts pending
	 * local plans from it.
	 */
	private int oldQualityPlan = 0;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_needtodo_new, container, false);

		// initView must run first, because initData uses lsvMatter, lnlTakePhoto and
		// lnlPhotoEmpty.
		initView(mView);
		StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), mView.findViewById(R.id.tv_top));
		initData();
		return mView;
	}

	@Override
	public void onMainAction() {

	}

	private void initView(View mView) {
		// For this package variant the top title text is cleared.
		if (GlobalApplication.getInstance().isPackageMD(getActivity())) {
			TextView tv_top = mView.findViewById(R.id.tv_top);
			tv_top.setText("");
		}
		matter_pull_refresh_scrollview = (PullToRefreshScrollView) mView.findViewById(R.id.matter_pull_refresh_scrollview);
		lsvMatter = (FullSizeListView) mView.findViewById(R.id.lsvMatter);
		// These three views come from the activity, so they have to exist before onCreateView
		// runs; initData and onResume use them without null checks.
		txvMatterUnReadCount = (TextView) getActivity().findViewById((R.id.txvMatterUnReadCount));
		lnlTakePhoto = (LinearLayout) getActivity().findViewById(R.id.lnlTakePhoto);
		lnlPhotoEmpty = (LinearLayout) getActivity().findViewById(R.id.lnlPhotoEmpty);

	}

	private void initData() {
		// Anonymous SparseArray subclass filled by an instance initializer; getActivity() is
		// called during construction, so the fragment must already be attached.
		srcByOrder = new SparseArray<MatterUiSrcE>() {
			{
				this.put(10, new MatterUiSrcE(0, R.drawable.matter_icon_message, "当前没有新消息"));
				this.put(6, new MatterUiSrcE(1, Utils.getResIdByName(getActivity(), "matter_icon_check_3"), "当前没有任何待办检查"));
				this.put(7, new MatterUiSrcE(2, Utils.getResIdByName(getActivity(), "matter_icon_revise_3"), "当前没有任何整改内容"));
				this.put(8, new MatterUiSrcE(3, Utils.getResIdByName(getActivity(), "matter_icon_review_3"), "当前没有需要您处理的复核"));
				this.put(9, new MatterUiSrcE(4, Utils.getResIdByName(getActivity(), "matter_icon_task_3"), "当前没有需要您处理的任务"));
				this.put(14, new MatterUiSrcE(5, R.drawable.matter_icon_record_check_new, ""));
				this.put(15, new MatterUiSrcE(8, Utils.getResIdByName(getActivity(), "menu_meeting_2018_1"), "当前没有需要您参加的会议"));
				this.put(13, new MatterUiSrcE(15, R.drawable.matter_icon_record_check, "当前没有需要您处理的流程"));
				this.put(11, new MatterUiSrcE(6, Utils.getResIdByName(getActivity(), "matter_icon_service_3"), "当前没有需要您处理的报事"));
				this.put(0, new MatterUiSrcE(7, Utils.getResIdByName(getActivity(), "matter_icon_wf_3"), "当前没有需要您审批的流程"));
				this.put(1, new MatterUiSrcE(9, Utils.getResIdByName(getActivity(), "matter_icon_mail_3"), "没人给你发邮件哦"));
				this.put(3, new MatterUiSrcE(10, Utils.getResIdByName(getActivity(), "matter_icon_news_3"), "没有可查看的新闻公告"));
				this.put(5, new MatterUiSrcE(11, Utils.getResIdByName(getActivity(), "matter_icon_doc_3"), "没有可查看的收文"));
				this.put(2, new MatterUiSrcE(12, Utils.getResIdByName(getActivity(), "matter_icon_msg_3"), "这里静悄悄的，似乎还没人@你"));
				this.put(4, new MatterUiSrcE(13, Utils.getResIdByName(getActivity(), "matter_icon_plan_3"), "没有可查看的计划和总结"));
				this.put(12, new MatterUiSrcE(14, Utils.getResIdByName(getActivity(), "matter_icon_sj_3"), "当前没有需要您处理的审计"));

			}
		};
		lstMatter = new ArrayList<MatterDetailE>();
		mTmpMatter = new ArrayList<MatterDetailE>();
		// ArrayAdapter keeps the list it is given, so the changes updateAdapter makes to lstMatter
		// appear after notifyDataSetChanged.
		adpMatter = new MatterAdapter(getActivity(), lstMatter, true);
		lsvMatter.setAdapter(adpMatter);
		// The take-photo entry and its spacer show only when the stored setting equals exactly 1.
		if (LocalStoreSingleton.getInstance().getIsShowStartTask() == 1) {
			this.lnlTakePhoto.setVisibility(View.VISIBLE);
			this.lnlPhotoEmpty.setVisibility(View.VISIBLE);
		} else {
			this.lnlTakePhoto.setVisibility(View.GONE);
			this.lnlPhotoEmpty.setVisibility(View.GONE);
		}
		// Registers the one-shot location upload each time the view is created.
		runRunnableGetLocationAndUpload();
	}


	@Override
	public void onDestroy() {
		// Drops the delayed onRefreshComplete runnable from onHttpFinish, so it cannot touch the
		// view after destroy.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.d("------------------------->");
		// Every resume fetches the list again and replaces the listeners set on the previous
		// resume.
		runRunnableGetMatter(false, false);
		matter_pull_refresh_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				runRunnableGetMatter(false, false);
			}
		});
		lsvMatter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				gotoMatterDetail(position);
			}
		});

		lnlTakePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), HXTaskAddAndModifyActivity.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * Three modes: a local task, request code 253205, or request code 253201. In this file it is
	 * only called with (false, false), so only the 253201 request is sent. onHttpSuccess has
	 * matching branches for 253201 and 253205.
	 */
	private void runRunnableGetMatter(boolean isLocalTask, boolean isReview) {
		BaseRequestBean mBaseRequestBean = new BaseRequestBean<BMatterInfo>();
		BMatterInfo mBMatterInfo = new BMatterInfo();
		mBaseRequestBean.t = mBMatterInfo;
		if (isLocalTask) {
			mBaseRequestBean.Data = mBMatterInfo.getReqData();
			new LocalTask(getActivity(), this).doRequest(mBaseRequestBean);
		} else if (isReview) {
			mBaseRequestBean.Data = mBMatterInfo.getReqData("253205");
			new TaskFactory(getActivity(), mHttpTask, this, "253205").mTask.doRequest(mBaseRequestBean);
		} else {
			mBaseRequestBean.Data = mBMatterInfo.getReqData("253201");
			new TaskFactory(getActivity(), mHttpTask, this, "253201").mTask.doRequest(mBaseRequestBean);
		}
	}

	/**
	 * 获取今日质检计划数量
	 */
	private void runRunnableGetOldQualityToday() {
		BaseRequestBean mBaseRequestBean = new BaseRequestBean<BMatterInfo>();
		BMatterQualityPlanToday mBMatterQualityPlanToday = new BMatterQualityPlanToday();
		mBaseRequestBean.t = mBMatterQualityPlanToday;
		mBaseRequestBean.Data = mBMatterQualityPlanToday.getReqData();
		// It runs only after the category rows are unpacked, so the count adjustments that follow
		// find mTmpMatter already filled.
		mHttpTask.doRequest(mBaseRequestBean);
	}


	private void runRunnableGetLocationAndUpload() {
		final LocationClient locationClient = mApplication.getLocationClient();
		// A one-element array lets the anonymous callback flip the flag, so only the first
		// callback uploads.
		final boolean[] hasUpload = {false};

		mApplication.setMyLocationListenerCallBack(new BDLocationCallback() {
			@Override
			public void onLocationCallback(BDLocation location, String st, String en, String err) {
				if (!hasUpload[0]) {
					hasUpload[0] = true;
					// The client stops on the first callback even when err is set, so a failed
					// attempt is not retried here.
					locationClient.stop();
					if (TextUtils.isEmpty(err)) {
						MobileTokenKeyLocationE locationE = new MobileTokenKeyLocationE();
						// Joins the user id and the MAC address with an underscore; for example,
						// user 12 with MAC value M gives "12_M".
						locationE.UserIDMac = LocalStoreSingleton.getInstance().getUserId() + "_" + LocalStoreSingleton.getInstance().getMacAddress();
						locationE.Altitude = location.getAltitude();
						locationE.Latitude = location.getLatitude();
						locationE.Longitude = location.getLongitude();
						locationE.AddrStr = location.getAddrStr();
						locationE.Province = location.getProvince();
						locationE.City = location.getCity();
						locationE.CityCode = location.getCityCode();
						locationE.District = location.getDistrict();
						locationE.Street = location.getStreet();
						locationE.StreetNumber = location.getStreetNumber();
						locationE.Time = location.getTime();
						BaseRequestBean mBaseRequestBean = new BMobileTokenKeyLocation().saveLocation(locationE);
						mHttpTask.doRequest(mBaseRequestBean, false);
					}
				}
			}
		});
		// Started only after the callback is registered, so the first result reaches it.
		locationClient.start();
	}

	@Override
	public void onHttpSuccess(BaseResponseData mBaseResponseData, String requestCode) {
		super.onHttpSuccess(mBaseResponseData, requestCode);
		// All three codes carry the same matter-list record and are unpacked the same way.
		if (requestCode.equals("2532") || requestCode.equals("253201") || requestCode.equals("253205")) {
			BMatterInfo mBMatterInfo = (BMatterInfo) mBaseResponseData.record;
			// A null record stops the chain, leaving mTmpMatter, the adapter and the badge as they
			// were.
			if (mBMatterInfo == null) {
				return;
			}
			// Cleared before refilling, so repeated refreshes do not duplicate rows.
			mTmpMatter.clear();
			// Every non-null declared field of type MatterDetailE becomes one row.
			// getDeclaredFields gives no guaranteed order, which is why updateAdapter sorts by
			// Order.
			Field[] fields = mBMatterInfo.getClass().getDeclaredFields();
			int len = fields.length;
			for (int i = 0; i < len; i++) {
				Field f = fields[i];
				// Synthetic fields are not part of the bean's data and are skipped.
				if (f.isSynthetic()) {
					continue;
				}
				// setAccessible allows private fields to be read. An exception on one field is
				// printed and the loop continues with the next.
				f.setAccessible(true);
				try {
					if (f.getType().equals(MatterDetailE.class) && f.get(mBMatterInfo) != null) {
						mTmpMatter.add((MatterDetailE) f.get(mBMatterInfo));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			runRunnableGetOldQualityToday();
		} else if (requestCode.equals("253202")) {
			// Stored before the loop, because modifyCommonCheckMatterByLocal reads it.
			oldQualityPlan = mBaseResponseData.RecordCount;
			boolean isCheck = false;
			for (MatterDetailE e : mTmpMatter) {
				if (e.RecordType == 6) {
					// App setting index 0 equal to 1 selects the Hx quality tables for type 6
					// rows; any other value uses the common plan table.
					if (LocalStoreSingleton.getInstance().getAppSettingByIndex(0) == 1) {
						modifyHxCheckMatterByLocal(e);
					} else {
						modifyCommonCheckMatterByLocal(e);
					}
				} else if (e.RecordType == 7) {
					modifyHxCheckReviseMatterByLocal(e);
				} else if (e.RecordType == 8) {
					modifyHxCheckReviewMatterByLocal(e);
				}
				// Type 14 rows are not changed here; they only decide whether the record-check
				// count is fetched next.
				if (e.RecordType == 14) {
					isCheck = true;
				}
			}
			// Each path ends in exactly one of three places: the record-check request, the
			// conference request (which finishes through notifyMsg), or updateAdapter.
			if (isCheck) {
				runGetRecordCheckCount();
			} else {
				if (GlobalApplication.getInstance().isPackageMD(getContext())) {
					runGetConferenceCenterCount();
				} else {
					updateAdapter();
				}
			}
		} else if (requestCode.equals("6308")) {
			// The record-check reply is a list whose first element is a JSON object holding three
			// pending counts.
			List inArray = mBaseResponseData.Record;
			// An empty reply still finishes the chain, so the type 14 row keeps its server count.
			if (inArray == null || inArray.isEmpty()) {
				if (GlobalApplication.getInstance().isPackageMD(getContext())) {
					runGetConferenceCenterCount();
				} else {
					updateAdapter();
				}
				return;
			}
			JSONObject jsonObj1 = (JSONObject) inArray.get(0);
			// The three counts are summed; for example, 2 checks, 1 revise and 3 rechecks give 6
			// on the type 14 row.
			int count = jsonObj1.getInteger("CheckUnCompCount") + jsonObj1.getInteger("ReviseUnCompCount") + jsonObj1.getInteger("ReCheckUnCompCount");
			for (MatterDetailE e : mTmpMatter) {
				// Only the first type 14 row is updated.
				if (e.RecordType == 14) {
					e.UnReadCount = count;
					break;
				}
			}

			if (GlobalApplication.getInstance().isPackageMD(getContext())) {
				runGetConferenceCenterCount();
			} else {
				updateAdapter();
			}
		}
	}

	@Override
	public void onHttpFinish() {
		super.onHttpFinish();
		// Waits 500 ms before closing the pull-to-refresh header.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				matter_pull_refresh_scrollview.onRefreshComplete();
			}
		}, 500);

	}

	@Override
	public void onHttpFailure(BaseResponseData mBaseResponseData, String requestCode) {
		// A failed 6308 or 253202 still shows the rows collected so far.
		if (requestCode.equals("6308") || requestCode.equals("253202")) {
			updateAdapter();
		}
		// Only 253202 skips the base class failure handling; 6308 and every other code still reach
		// it.
		if (!requestCode.equals("253202")) {
			super.onHttpFailure(mBaseResponseData, requestCode);
		}
	}

	/**
	 * 本地计算普通检查
	 */
	private void modifyCommonCheckMatterByLocal(MatterDetailE e) {
		// Returns with the row unchanged when the fragment is detached, because the database
		// helpers need the activity as context.
		if (getActivity() == null) {
			return;
		}
		ReturnCodeE code;
		B_QualityPlan_Sql db_B_QualityPlan_Sql;

		boolean isSameData = false;
		// isSameData is true only when a start date was stored (nonzero) and DataUtils.isSameDate
		// matches it with today.
		if (LocalStoreSingleton.getInstance().getStart_NeeddoCheck_Date() != 0) {
			isSameData = DataUtils.isSameDate(new Date(), new Date(LocalStoreSingleton.getInstance().getStart_NeeddoCheck_Date()));
		}

		code = new ReturnCodeE();
		db_B_QualityPlan_Sql = B_QualityPlan_Sql.getInstance(getActivity());
		e.UnReadCount = db_B_QualityPlan_Sql.getUnCheckedCount(LocalStoreSingleton.getInstance().getPrecinctID(), code);

		// The most recent local plan for this precinct supplies the latest-item line.
		QualityPlanE qualityplan = db_B_QualityPlan_Sql.GetLastPlanLocal(code, LocalStoreSingleton.getInstance().getPrecinctID());
		GetListByQueryE mGetListByQueryE = new GetListByQueryE();
		int count = 0;
		// With a precinct chosen, only that precinct's plans for this user that are not yet
		// uploaded are counted.
		if (LocalStoreSingleton.getInstance().getPrecinctID() != 0) {
			mGetListByQueryE.Condition = " and a.PlanUserID=" + LocalStoreSingleton.getInstance().getUserId() + " and a.IsUpLoad=0 and PrecinctID = "
					+ LocalStoreSingleton.getInstance().getPrecinctID();
			count = db_B_QualityPlan_Sql.GetByQueryCount(mGetListByQueryE, code);
			if (isSameData) {
				// For example, 10 plans today with 3 still pending upload gives 7. If all 10 are
				// pending, the result is 0 and the latest line is cleared.
				e.UnReadCount = oldQualityPlan - count;
				if (e.UnReadCount > 0) {
					if (qualityplan != null) {
						if (e.LastRecord == null) {
							e.LastRecord = new MatterDetailRecordE();
						}
						e.LastRecord.CreateUserName = "";
						// Reformats the plan date from the yyyy-MM-dd pattern to a month-day
						// display pattern.
						e.LastRecord.CreateDateTimeDisplayStr = DataUtils.getDateStrFormat(qualityplan.PlanDate, "yyyy-MM-dd", "MM月dd日");
						e.LastRecord.Title = qualityplan.ItemName;
					}
				} else {
					e.LastRecord = null;
				}
			} else {
				// On a different day, the server count is shown as it is and the row has no latest
				// line.
				e.UnReadCount = oldQualityPlan;
				e.LastRecord = null;
			}
		} else {
			// Without a precinct, pending plans from all precincts are counted. Unlike the branch
			// above, the latest line is filled whenever a plan exists, even when the count is 0 or
			// below.
			mGetListByQueryE.Condition = " and a.PlanUserID=" + LocalStoreSingleton.getInstance().getUserId() + " and a.IsUpLoad=0";
			count = db_B_QualityPlan_Sql.GetByQueryCount(mGetListByQueryE, code);
			if (isSameData) {
				e.UnReadCount = oldQualityPlan - count;
				if (qualityplan != null) {
					if (e.LastRecord == null) {
						e.LastRecord = new MatterDetailRecordE();
					}
					e.LastRecord.CreateUserName = "";
					e.LastRecord.CreateDateTimeDisplayStr = DataUtils.getDateStrFormat(qualityplan.PlanDate, "yyyy-MM-dd", "MM月dd日");
					e.LastRecord.Title = qualityplan.ItemName;
				} else {
					e.LastRecord = null;
				}
			} else {
				e.UnReadCount = oldQualityPlan;
				e.LastRecord = null;
			}
		}

	}

	/**
	 * 本地计算检查
	 */
	private void modifyHxCheckMatterByLocal(MatterDetailE e) {
		if (getActivity() == null) {
			return;
		}
		ReturnCodeE code;
		Hx_B_QualityPlan_Sql db_B_QualityPlan_Sql;
		code = new ReturnCodeE();
		db_B_QualityPlan_Sql = Hx_B_QualityPlan_Sql.getInstance(getActivity());
		// Unlike the common check, this ignores oldQualityPlan and the stored date; the count and
		// the latest item come only from the Hx tables.
		e.UnReadCount = db_B_QualityPlan_Sql.getUnCheckedCount(0, code);
		HX_B_QualityCheck qualityplan = db_B_QualityPlan_Sql.GetLastPlanLocal(code);
		if (qualityplan != null) {
			if (e.LastRecord == null) {
				e.LastRecord = new MatterDetailRecordE();
			}
			e.LastRecord.CreateUserName = "";
			// The latest line shows the check's update date and its item name, with no user name.
			e.LastRecord.CreateDateTimeDisplayStr = DataUtils.getDateTimeFormatCustom(qualityplan.UpdateDate, "MM月dd日");
			e.LastRecord.Title = qualityplan.ItemName;
		} else {
			e.LastRecord = null;
		}
	}

	/**
	 * 本地计算整改
	 */
	private void modifyHxCheckReviseMatterByLocal(MatterDetailE e) {
		if (getActivity() == null) {
			return;
		}
		ReturnCodeE code;
		Hx_B_QualityPlanRevise_Sql db_B_QualityPlanRevise_Sql;
		code = new ReturnCodeE();
		db_B_QualityPlanRevise_Sql = Hx_B_QualityPlanRevise_Sql.getInstance(getActivity());
		// Type 7 rows take their count and latest item from the revise table; the line names the
		// user who did the check.
		e.UnReadCount = db_B_QualityPlanRevise_Sql.getUnCheckedReviseCount(0, code);
		HX_B_QualityReviseAndReview qualityplan = db_B_QualityPlanRevise_Sql.GetLastPlanLocal(code);
		if (qualityplan != null) {
			if (e.LastRecord == null) {
				e.LastRecord = new MatterDetailRecordE();
			}
			e.LastRecord.CreateUserName = qualityplan.CheckUserName;
			e.LastRecord.CreateDateTimeDisplayStr = DataUtils.getDateTimeFormatCustom(qualityplan.CheckDate, "MM月dd日");
			e.LastRecord.Title = qualityplan.ItemName;
		} else {
			e.LastRecord = null;
		}
	}

	/**
	 * 本地计算复核
	 */
	private void modifyHxCheckReviewMatterByLocal(MatterDetailE e) {
		if (getActivity() == null) {
			return;
		}
		ReturnCodeE code;
		Hx_B_QualityPlanReview_Sql db_B_QualityPlanReview_Sql;
		code = new ReturnCodeE();
		db_B_QualityPlanReview_Sql = Hx_B_QualityPlanReview_Sql.getInstance(getActivity());
		// Type 8 rows take their count and latest item from the recheck table; the line names the
		// user who did the revise.
		e.UnReadCount = db_B_QualityPlanReview_Sql.getUnCheckedReviewCount(0, code);
		HX_B_QualityReviseAndReview qualityplan = db_B_QualityPlanReview_Sql.GetLastPlanLocal(code);
		if (qualityplan != null) {
			if (e.LastRecord == null) {
				e.LastRecord = new MatterDetailRecordE();
			}
			e.LastRecord.CreateUserName = qualityplan.ReviseUserName;
			e.LastRecord.CreateDateTimeDisplayStr = DataUtils.getDateTimeFormatCustom(qualityplan.ReviseDate, "MM月dd日");
			e.LastRecord.Title = qualityplan.ItemName;
		} else {
			e.LastRecord = null;
		}
	}

	/**
	 * Chooses a destination from the tapped row's RecordType and starts it. Some types hand off
	 * elsewhere or return without starting anything.
	 */
	private void gotoMatterDetail(int position) {
		Intent intent = null;
		// position indexes lstMatter, the same list MatterAdapter shows, so rows and data stay
		// aligned.
		MatterDetailE mObj = lstMatter.get(position);
		intent = new Intent();
		switch (mObj.RecordType) {
			case 0: {
				// The pattern for types 0, 1, 2, 3, 5, 9 and 11: with unread items the unified
				// UserNeedTodoActivity opens; otherwise the category's own list opens. The record
				// type and name extras go with both.
				if (mObj.UnReadCount > 0) {
					intent.setClass(getActivity(), UserNeedTodoActivity.class);
				} else {
					intent.setClass(getActivity(), MatterFlowTodo.class);
				}
				intent.putExtra("currentRecordType", 0);
				intent.putExtra("currentRecordName", "待办流程");
				break;
			}

			case 1: {
				if (mObj.UnReadCount > 0) {
					intent.setClass(getActivity(), UserNeedTodoActivity.class);
				} else {
					intent.setClass(getActivity(), MatterMail.class);
				}
				intent.putExtra("currentRecordType", 1);
				intent.putExtra("currentRecordName", "内部邮件");
				break;
			}

			case 2: {
				if (mObj.UnReadCount > 0) {
					intent.setClass(getActivity(), UserNeedTodoActivity.class);
				} else {
					intent.setClass(getActivity(), MatterTimer.class);
				}
				intent.putExtra("currentRecordType", 2);
				intent.putExtra("currentRecordName", "工作提醒");
				break;
			}

			case 3: {
				if (mObj.UnReadCount > 0) {
					intent.setClass(getActivity(), UserNeedTodoActivity.class);
				} else {
					intent.setClass(getActivity(), MatterNews.class);
				}
				// Only the news row also passes its unread count.
				intent.putExtra("unread", mObj.UnReadCount);
				intent.putExtra("currentRecordType", 3);
				intent.putExtra("currentRecordName", "新闻公告");
				break;
			}

			case 4: {
				// gotoWeekPlan may replace the intent with a web view intent.
				intent = gotoWeekPlan(mObj, intent);
				break;
			}

			case 5: {
				if (mObj.UnReadCount > 0) {
					intent.setClass(getActivity(), UserNeedTodoActivity.class);
				} else {
					intent.setClass(getActivity(), MatterDoc.class);
				}
				intent.putExtra("currentRecordType", 5);
				intent.putExtra("currentRecordName", "我的收文");
				break;
			}

			case 6:
				// Type 6 is routed through MainActivity's work menu with a fixed MenuID and
				// MenuName, and returns without starting an activity here. The host must be a
				// MainActivity.
				WorkMenuE workMenu = new WorkMenuE();
				workMenu.MenuID = "7732";
				workMenu.MenuName = "matter_quality_check";
				((MainActivity) getActivity()).gotoWorkDetail(workMenu);
				return;

			case 7: {
				intent.setClass(getActivity(), HXQualityCheckReviseActivity.class);
				// Revise and recheck screens receive the unread count as NUM.
				intent.putExtra("NUM", mObj.UnReadCount);
				break;
			}

			case 8: {
				intent.setClass(getActivity(), HXQualityCheckReviewActivity.class);
				intent.putExtra("NUM", mObj.UnReadCount);
				break;
			}

			case 9: {
				if (mObj.UnReadCount > 0) {
					intent.setClass(getActivity(), UserNeedTodoActivity.class);
				} else {
					intent.setClass(getActivity(), HXTaskListActivity.class);
				}
				intent.putExtra("currentRecordType", 9);
				intent.putExtra("currentRecordName", "待办任务");
				break;
			}

			case 10: {
				// Tapping a type 10 row does nothing.
				return;
			}

			case 11:
				// With unread service items, the unified list opens and the precinct check below
				// is skipped.
				if (mObj.UnReadCount > 0) {
					intent.putExtra("currentRecordType", 11);
					intent.putExtra("currentRecordName", "待处理工单");
					intent.setClass(getActivity(), UserNeedTodoActivity.class);
					break;
				}
				// With no precinct chosen (id 0 or below), the picker opens for a result, and
				// onActivityResult continues to ServiceList.
				if (LocalStoreSingleton.getInstance().getPrecinctID() <= 0) {
					intent.setClass(getActivity(), SettingPrecinctActivity.class);
					intent.putExtra("isGetJustPrecinct", true);
					intent.putExtra("isAutoChooseWhenSinglePrecinct", true);
					intent.putExtra(SettingPrecinctActivity.EXTRA_REPORT_OR_REPAIR, true);
					startActivityForResult(intent, ACTIVITY_SERVICDE);
					return;
				}
				intent.setClass(getActivity(), ServiceList.class);
				intent.putExtra("currentRecordType", 11);
				intent.putExtra("currentRecordName", "待处理工单");
				break;

			case 12: {
				intent.setClass(getActivity(), AuditMainActivity.class);
				break;
			}
			case 14:
				intent.setClass(getActivity(), QualityRecordMainNewActivity.class);
				break;
			case 15:
				intent.setClass(getActivity(), ConferenceListActivity.class);
				break;
			// Types outside the cases above, including 13, do nothing when tapped.
			default:
				return;
		}
		// The null check only matters for the intent returned by gotoWeekPlan's web branch. Launch
		// failures, such as an unresolvable activity, are printed and do not crash.
		if (intent != null) {
			try {
				NeedToDoNewFragment.this.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the intent to start for a plan/summary row: either the native summary screen or an
	 * OA web page.
	 */
	private Intent gotoWeekPlan(MatterDetailE mObj, Intent intent) {
		MatterDetailRecordE lastRecord = mObj.LastRecord;

		// An empty TypeFlag or "0" means the native MatterWeeklyPlanSummary screen.
		if (TextUtils.isEmpty(mObj.TypeFlag) || mObj.TypeFlag.equals("0")) {
			intent.setClass(this.getActivity(), MatterWeeklyPlanSummary.class);
			if (lastRecord != null) {
				String content = lastRecord.Content;
				// Content is split on a literal pipe and needs at least four parts. For example,
				// "a|b|c|d" gives Year a, Month b and Week c; the fourth part is not used.
				String set[] = content.split("\\|");
				if (set.length >= 4) {
					intent.putExtra("Year", set[0]);
					intent.putExtra("Month", set[1]);
					intent.putExtra("Week", set[2]);
				}
			}
		} else {
			// Other flags open OA web menu 8. The last record's ID is appended, so ID 42 adds
			// "&ID=42" to its WebURL.
			MenuE shareMobileAPPMenuE = MenuUtils.GetOAMenuUrl(8);
			if (lastRecord != null) {
				shareMobileAPPMenuE.WebURL +=  "&ID=" + lastRecord.ID;
			}
			intent = MenuUtils.GetWebviewIntent(getActivity(), shareMobileAPPMenuE);
		}
		return intent;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The precinct picker signals success with result code 1, not RESULT_OK.
		if (resultCode == 1 && requestCode == ACTIVITY_SERVICDE) { // 项目选择结果
			Intent service = new Intent();
			service.setClass(getActivity(), ServiceList.class);
			startActivity(service);
		}
		// 待办扫一扫
		if (resultCode == Activity.RESULT_OK && requestCode == MATTER_QRCODE_SCAN) {
			// The scanned text under "result" is handed to MainActivity.gotoCheck.
			String scanResult = intent.getStringExtra("result");
			((MainActivity) getActivity()).gotoCheck(scanResult);
		}
	}

	/**
	 * The final step of every refresh chain. It publishes mTmpMatter to the screen and to the
	 * badges.
	 */
	private void updateAdapter() {
		int count = 0;
		for (MatterDetailE e : mTmpMatter) {
			// The total is capped for display only: 120 shows "99+", and 0 hides the badge.
			count += e.UnReadCount;
		}
		txvMatterUnReadCount.setText(count > 99 ? "99+" : "" + count);
		txvMatterUnReadCount.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
		// The launcher icon badge gets the uncapped total.
		BadgeUtils.setAppIconCount(getActivity(), count);

		// Lower Order sorts first. Every row's RecordType is looked up in srcByOrder, so each must
		// be a key there.
		Collections.sort(mTmpMatter, new Comparator<MatterDetailE>() {
			@Override
			public int compare(MatterDetailE o1, MatterDetailE o2) {
				return srcByOrder.get(o1.RecordType).Order > srcByOrder.get(o2.RecordType).Order ? 1 : -1;
			}
		});
		// After the copy, mTmpMatter is emptied until the next list reply fills it again.
		lstMatter.clear();
		lstMatter.addAll(mTmpMatter);
		mTmpMatter.clear();
		adpMatter.notifyDataSetChanged();
	}

	/**
	 * A null argument finishes the chain with the rows already collected. Otherwise the given
	 * conference row replaces any existing type 15 row before updating.
	 */
	public void notifyMsg(MatterDetailE e) {
		if (e == null) {
			LogUtil.d(mTmpMatter.toString());
			updateAdapter();
			return;
		}
		// Iterating backwards keeps indices valid while removing, so at most one conference row
		// remains.
		for (int i = mTmpMatter.size() - 1; i >= 0; i--) {
			if (mTmpMatter.get(i).RecordType == 15) {
				mTmpMatter.remove(i);
			}
		}
		mTmpMatter.add(e);
		LogUtil.d(mTmpMatter.toString());
		updateAdapter();
	}

	private void runGetRecordCheckCount() {
		BaseRequestBean mBaseRequestBean = new BaseRequestBean<BMatterInfo>();
		BMatterInfo mBMatterInfo = new BMatterInfo();
		mBaseRequestBean.t = mBMatterInfo;
		mBaseRequestBean.Data = mBMatterInfo.getRecordCheckCount();
		mHttpTask.doRequest(mBaseRequestBean);
	}

	private void runGetConferenceCenterCount() {
		// The model is created on first use and reused by later refreshes.
		if (mModel == null) {
			mModel = new CommonModel();
		}
		mModel.loadConferenceCenterCount(LocalStoreSingleton.getInstance().getUserId(), new HttpObserver<List<ConferenceCountBean>>() {
			@Override
			public void onSuccess(List<ConferenceCountBean> o) {
				// The result is dropped once the activity is gone or finishing, so no views are
				// updated after that.
				if (getActivity() != null && !getActivity().isFinishing()) {
					ConferenceCountBean bean = null;
					// An empty reply becomes a zero-count placeholder, so the conference row still
					// appears with its empty-state text.
					if (o.isEmpty()) {
						bean = new ConferenceCountBean("", 0, "");
					} else {
						bean = o.get(0);
						bean.name = TextUtils.isEmpty(bean.name) ? "" : bean.name;
					}

					MatterDetailE e = new MatterDetailE();
					e.RecordTypeName = "会议中心";
					e.UnReadCount = bean.count;
					e.RecordType = 15;
					// The latest line is set only when there are meetings. With none, LastRecord
					// stays null and the adapter shows type 15's empty text.
					if (bean.count > 0) {
						e.LastRecord = new MatterDetailRecordE();
						e.LastRecord.CreateUserName = "";
						e.LastRecord.CreateDateTimeDisplayStr = TextUtils.isEmpty(bean.time) ? "" : bean.time;
						e.LastRecord.Title = "会议主题: " + bean.name;
					}
					notifyMsg(e);
				}
			}

			@Override
			public void onFailure(String error, Throwable mThrowable) {
				if (getActivity() != null && !getActivity().isFinishing()) {
					// A failure still finishes the chain, but without a conference row.
					notifyMsg(null);
				}
			}
		});
	}

	/**
	 * Draws each category row from lstMatter using srcByOrder for icons and empty texts; the
	 * fields stored by the constructor are not read in getView.
	 */
	public class MatterAdapter extends ArrayAdapter<MatterDetailE> {
		private LayoutInflater INFLATER;
		private Context context;
		private List<MatterDetailE> list;
		private boolean isSmallIcon = false;

		public MatterAdapter(Context context, List<MatterDetailE> list, boolean isSmallIcon) {
			super(context, 0, list);
			INFLATER = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
			this.isSmallIcon = isSmallIcon;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			MatterDetailE obj = getItem(position);
			ViewHolder mViewHolder;

			// The ViewHolder is tagged under the layout id as key, and recycled views read it back
			// from the same key.
			if (convertView == null) {
				convertView = INFLATER.inflate(R.layout.basic_list_item_matter_main, parent, false);
				mViewHolder = new ViewHolder();
				convertView.setTag(R.layout.basic_list_item_matter_main, mViewHolder);
				mViewHolder.imvRecordType = (ImageView) convertView.findViewById(R.id.imvRecordType);
				mViewHolder.txvCount = (TextView) convertView.findViewById(R.id.txvCount);
				mViewHolder.txvCountIM = (TextView) convertView.findViewById(R.id.txvCountIM);
				mViewHolder.txvRecordTypeName = (TextView) convertView.findViewById(R.id.txvRecordTypeName);
				mViewHolder.txvCreateUserNameAndCreateDateTimeDisplayStr = (TextView) convertView
						.findViewById(R.id.txvCreateUserNameAndCreateDateTimeDisplayStr);
				mViewHolder.txvTitle = (TextView) convertView.findViewById(R.id.txvTitle);
				mViewHolder.line1 = convertView.findViewById(R.id.line1);
				mViewHolder.line2 = convertView.findViewById(R.id.line2);
				mViewHolder.fmlIcon = (FrameLayout) convertView.findViewById(R.id.fmlIcon);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_matter_main);
			}

			// RecordType 0 to 15 picks its icon from srcByOrder; any other value gets the
			// placeholder image.
			mViewHolder.imvRecordType.setImageResource(
					obj.RecordType >= 0 && obj.RecordType < srcByOrder.size() ?
							srcByOrder.get(obj.RecordType).IconSrcId :
							R.drawable.service_load_img);

			// Type 10 rows show a plain dot when unread, instead of a number.
			if (obj.RecordType == 10) {
				mViewHolder.txvCount.setText("");
				mViewHolder.txvCount.setVisibility(View.GONE);
				mViewHolder.txvCountIM.setVisibility(obj.UnReadCount > 0 ? View.VISIBLE : View.GONE);
			} else {
				// Counts above 99 show "99+", so 150 shows "99+" and 0 hides the count.
				mViewHolder.txvCount.setText(obj.UnReadCount > 99 ? "99+" : "" + obj.UnReadCount);
				mViewHolder.txvCount.setVisibility(obj.UnReadCount > 0 ? View.VISIBLE : View.GONE);
				mViewHolder.txvCountIM.setVisibility(View.GONE);
			}
			// Only the last row shows line1; every other row shows line2.
			if (position < getCount() - 1) {
				mViewHolder.line1.setVisibility(View.GONE);
				mViewHolder.line2.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.line1.setVisibility(View.VISIBLE);
				mViewHolder.line2.setVisibility(View.GONE);
			}

			mViewHolder.txvRecordTypeName.setText(obj.RecordTypeName);
			// For this package variant, two category names are shown with different labels.
			if (GlobalApplication.getInstance().isPackageMD(getActivity())) {
				if ("新闻公告".equals((mViewHolder.txvRecordTypeName.getText().toString().trim()))) {
					mViewHolder.txvRecordTypeName.setText("公司新闻");
				}
				if ("我的收文".equals((mViewHolder.txvRecordTypeName.getText().toString().trim()))) {
					mViewHolder.txvRecordTypeName.setText("公司公文");
				}
			}
			MatterDetailRecordE lastRecord = obj.LastRecord;
			if (lastRecord != null) {
				// The slash appears only when both parts are non-empty. A name "A" with a date
				// "03月05日" shows "A/03月05日", while an empty name shows just the date.
				String sign = !TextUtils.isEmpty(lastRecord.CreateUserName) && !TextUtils.isEmpty(lastRecord.CreateDateTimeDisplayStr) ? "/" : "";
				mViewHolder.txvCreateUserNameAndCreateDateTimeDisplayStr.setText(lastRecord.CreateUserName + sign + lastRecord.CreateDateTimeDisplayStr);
				mViewHolder.txvTitle.setText(lastRecord.Title);
			} else {
				mViewHolder.txvCreateUserNameAndCreateDateTimeDisplayStr.setText("");
				// Without a latest item, the title shows the category's empty-state text from
				// srcByOrder.
				mViewHolder.txvTitle.setText(obj.RecordType >= 0 && obj.RecordType < srcByOrder.size() ? srcByOrder.get(obj.RecordType).EmptyText : "");
			}
			return convertView;
		}

		private class ViewHolder {
			public ImageView imvRecordType;
			public TextView txvCount;
			public TextView txvCountIM;
			public TextView txvRecordTypeName;
			public TextView txvCreateUserNameAndCreateDateTimeDisplayStr;
			public TextView txvTitle;
			public View line1;
			public View line2;
			public FrameLayout fmlIcon;
		}
	}

}

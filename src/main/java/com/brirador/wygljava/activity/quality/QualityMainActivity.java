/*
 * Home screen for quality inspection. It reads local plan counts from qPlanDB into the summary
 * views and asks the server (request 6101) for the current plan ID list to show how many plans
 * wait for download. It also supplies the download hooks (ID list, detail fetch, local save) and
 * upload hooks (pending list, save request, photo list, callback) used by mHttpUpload. The click
 * handlers set in onResume open list screens, the QR scanner, the RFID screen, precinct selection
 * and a web report, and their results come back through onActivityResult.
 */
package com.brirador.wygljava.activity.quality;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.activity.my.RecognitionForRFIDActivity;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.quality.B_QualityPlanID;
import com.brirador.wygljava.agent.data.bean.quality.B_QualityPlan_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.IDEntity;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanDetailE_Save;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanE;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanE_Save;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.WebViewActivity;
import com.xkw.saoma.MipcaActivityCapture;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The Down_* and Upload_* overrides are what mHttpUpload runs after the download and upload
 * buttons call runRunnableDownload and runRunnableUpload, and onHttpSuccess receives the
 * asynchronous reply to runRunnable.
 */
public class QualityMainActivity extends BaseActivityUpload {

	private B_QualityPlan_Sql qPlanDB;
	private LinearLayout down_lylt, up_lylt;
	private LinearLayout llUnchecked;
	private LinearLayout llChecked;
	private LinearLayout lylt_ss;
	private TextView checkedNum_tv, unCheckedNum_tv;
	private TextView uncheck_tv, unqualified_tv, undocheck_tv;// 未发起检查、不合格、未整改
	private TextView txvTopTitle_tv;
	private TextView upCount_tv, downCount_tv, complete_tv; // 待上传数量、待下载数量 完成率
	private ImageView btnTopMore_iv; // 设备扫码按钮
	private LinearLayout lnlTopBack_llyt;
	private LinearLayout llUncheck, llUnqualified, llUndoCheck, llChart, llTaskReport;
	/**
	 * Request codes handled in onActivityResult; the RFID screen uses the literal 66 instead of a
	 * constant.
	 */
	private static final int REQUESTCODE = 1;
	private static final int TITLECODE = 2;// 选择小区
	private static final int WIN_MODEL_REQUEST_CHECK = 3;//巡检结果返回

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_quality_main);
		// Singleton plan store shared by every count query, by bindData and by all the upload and
		// download hooks.
		qPlanDB = B_QualityPlan_Sql.getInstance(this);
		initView();
		setData();
	}

	private void initView() {
		complete_tv = (TextView) findViewById(R.id.complete_tv);
		checkedNum_tv = (TextView) findViewById(R.id.checkedNum_tv);
		unCheckedNum_tv = (TextView) findViewById(R.id.unCheckedNum_tv);
		uncheck_tv = (TextView) findViewById(R.id.uncheck_tv);
		unqualified_tv = (TextView) findViewById(R.id.unqualified_tv);
		undocheck_tv = (TextView) findViewById(R.id.undocheck_tv);
		txvTopTitle_tv = (TextView) findViewById(R.id.txvTopTitle);
		upCount_tv = (TextView) findViewById(R.id.upCount_tv);
		downCount_tv = (TextView) findViewById(R.id.downCount_tv);
		down_lylt = (LinearLayout) findViewById(R.id.down_lylt);
		up_lylt = (LinearLayout) findViewById(R.id.up_lylt);
		llUnchecked = (LinearLayout) findViewById(R.id.ll_unchecked);
		llChecked = (LinearLayout) findViewById(R.id.ll_checked);
		lylt_ss = (LinearLayout) findViewById(R.id.lylt_ss);
		llUncheck = (LinearLayout) findViewById(R.id.ll_uncheck);
		llUnqualified = (LinearLayout) findViewById(R.id.ll_unqualified);
		llUndoCheck = (LinearLayout) findViewById(R.id.ll_undo_check);
		llChart = (LinearLayout) findViewById(R.id.ll_chart);
		llTaskReport = (LinearLayout) findViewById(R.id.ll_task_report);
		btnTopMore_iv = (ImageView) findViewById(R.id.btnTopMore);
		lnlTopBack_llyt = (LinearLayout) findViewById(R.id.lnlTopBack);
	}

	private void setData() {
		// The precinct name is shown only when a precinct ID above zero is stored; otherwise the
		// generic title is used.
		txvTopTitle_tv.setText(LocalStoreSingleton.getInstance().getPrecinctID() > 0 ? LocalStoreSingleton.getInstance().getPrecinctName() : "品质检查");
		btnTopMore_iv.setVisibility(View.VISIBLE);
		btnTopMore_iv.setImageResource(R.drawable.equip_qr_2);
		lylt_ss.setVisibility(View.VISIBLE);
		// App setting 75 equal to zero hides the task summary entry; any other value leaves it as
		// laid out.
		if(LocalStoreSingleton.getInstance().getAppSettingByIndex(75) == 0){//是否开启  检验任务汇总
			llTaskReport.setVisibility(View.GONE);
		}
		// Starts only the asynchronous ID request; the counts on screen are filled by onResume's
		// bindData and the download badge by onHttpSuccess.
		runRunnable();
	}

	/**
	 * Sends the same plan ID request as Down_GetIDList, but through doRequest, so the reply only
	 * updates the pending-download badge and deletes no local plans.
	 */
	private void runRunnable() {
		// 下载品质计划 接口 6101
		BaseRequestBean brd = new BaseRequestBean();
		B_QualityPlanID BQ = new B_QualityPlanID();
		brd.t = BQ;
		brd.Data = BQ.getReqData();
		mHttpTask.doRequest(brd, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// bindData runs on every resume, so counts are current after returning from any list
		// screen. The listeners below are set again on each resume, and each call replaces the
		// previous listener.
		bindData();
		// 检验任务汇总
		llTaskReport.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, QualityTaskReportActivity.class);
				startActivity(intent);
			}
		});
		llUnchecked.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, QualityActivity.class);
				intent.putExtra("ISCHECK", 0);
				intent.putExtra("TITLE", "品质检查");
				intent.putExtra("TYPE", 0);
				startActivity(intent);
			}
		});
		llChecked.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, QualityActivity.class);
				intent.putExtra("ISCHECK", 1);
				intent.putExtra("TITLE", "品质检查");
				intent.putExtra("TYPE", 0);
				startActivity(intent);
			}
		});
		// Uses the same extras as llUnchecked, so both tiles open the same list of unchecked
		// plans.
		llUncheck.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, QualityActivity.class);
				intent.putExtra("ISCHECK", 0);
				intent.putExtra("TITLE", "品质检查");
				intent.putExtra("TYPE", 0);
				startActivity(intent);
			}
		});
		// ISCHECK 2 with TYPE 10 lists all unqualified results; TYPE 11 below narrows it to those
		// with no rectification started.
		llUnqualified.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, QualityActivity.class);
				intent.putExtra("ISCHECK", 2);
				intent.putExtra("TITLE", "不合格数量(总数)");
				intent.putExtra("TYPE", 10);
				startActivity(intent);
			}
		});
		llUndoCheck.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, QualityActivity.class);
				intent.putExtra("ISCHECK", 2);
				intent.putExtra("TITLE", "不合格数量(未发起整改)");
				intent.putExtra("TYPE", 11);// 全部未发起操作
				startActivity(intent);
			}
		});
		llChart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开Web地址
				String url = "Mobile/PropertyManagement/Quality/Report/QualityReportIndex.aspx?NoTopBar=1";
				// The relative report path is turned into a full address by MenuUtils.GetAccessUrl
				// before the web screen loads it.
				String fullUrl = MenuUtils.GetAccessUrl(url);
				Intent webIntent = new Intent(mContext, WebViewActivity.class);
				webIntent.putExtra("matterUrl", fullUrl);
				webIntent.putExtra("matterTitle", "品质检查统计");
				startActivity(webIntent);
			}
		});
		btnTopMore_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {// 二维码扫码
				Intent intent = new Intent(mContext, MipcaActivityCapture.class);
				startActivityForResult(intent, REQUESTCODE);
			}
		});

		lylt_ss.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, RecognitionForRFIDActivity.class);
				intent.putExtra("type", 3);
				intent.putExtra("ISRFID", false);
				// Request code 66 is checked outside the result-code test in onActivityResult, so
				// the counts refresh however the RFID screen closes.
				startActivityForResult(intent, 66);
			}
		});

		lnlTopBack_llyt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		down_lylt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {// 下载
				// 判断是否有要上传的数据
				GetListByQueryE qu = new GetListByQueryE();
				qu.Condition = " and ifnull(a.IsUpload,0)=0 ";
				int count = qPlanDB.GetByQueryCount(qu, rc);
				// Download first deletes every local plan once the ID list arrives, so it is
				// refused while any local result is still waiting to upload.
				if (count > 0) {
					toastShow("你有" + count + "条结果需上传，请上传后再下载！", Toast.LENGTH_SHORT);
				} else {
					// The button stays disabled until onDown_Succ or onDown_Err enables it again,
					// which keeps a second download from starting meanwhile.
					down_lylt.setEnabled(false);
					mHttpUpload.runRunnableDownload("正在下载", 20);
				}
			}
		});

		up_lylt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {// 上传
				GetListByQueryE qu = new GetListByQueryE();
				// Same condition as the download guard and Upload_GetList, so every result that
				// blocks the download can be uploaded.
				qu.Condition = " and ifnull(a.IsUpload,0)=0 ";
				int count = qPlanDB.GetByQueryCount(qu, rc);
				if (count <= 0) {
					toastShow("你没有需要上传的结果！", Toast.LENGTH_SHORT);
				} else {
					// FILE_KIND is passed so that Upload_GetFileList selects only photos of that
					// kind.
					mHttpUpload.runRunnableUpload("正在上传检查结果", 1, FILE_KIND);
				}
			}
		});

		txvTopTitle_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {// 选择小区
				Intent intentTitle = new Intent();
				intentTitle = new Intent(QualityMainActivity.this, SettingPrecinctActivity.class);
				QualityMainActivity.this.startActivityForResult(intentTitle, TITLECODE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK or a result code of 1 is acted on; other results fall through to the RFID
		// check below.
		if (resultCode == RESULT_OK || resultCode == 1) {
			switch (requestCode) {
			case REQUESTCODE:
				// The scan text is split on "∝" and needs at least four fields, "@1" first and an
				// integer point ID second. For example "@1∝25∝a∝b" opens QualityItems for point 25
				// with today's date.
				String str = data.getStringExtra("result");
				String[] strs = str.split("∝");
				if (strs.length <= 3) {
					toastShow("二维码格式不正确:" + str, Toast.LENGTH_SHORT);
				} else {
					if (strs[0].equals("@1")) {

						int pointId;
						try {
							pointId = Integer.parseInt(strs[1]);
						} catch (NumberFormatException e) {
							toastShow("二维码格式不正确:" + str, Toast.LENGTH_SHORT);
							// Leaves the switch at once, so no screen opens for a point ID that is
							// not a number.
							break;
						}
						if (pointId > 0 && strs.length >= 4) {
							// PlanDate is today's date in yyyy-MM-dd form.
							SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
							Date curDate = new Date();
							String createDate = df.format(curDate);
							Intent intent = new Intent(this, QualityItems.class);
							intent.putExtra("PointID", pointId);
							intent.putExtra("PlanDate", createDate);
							startActivityForResult(intent, WIN_MODEL_REQUEST_CHECK);
						}
					} else {
						toastShow("二维码格式不正确:" + str, Toast.LENGTH_SHORT);
					}
				}
				break;
			case TITLECODE:

				// After a new precinct is chosen, the title follows it and the ID list is
				// requested again, so the download badge reflects that precinct.
				txvTopTitle_tv.setText(LocalStoreSingleton.getInstance().getPrecinctName());
				runRunnable();
				break;
			case WIN_MODEL_REQUEST_CHECK:
				// bindData ends with dialogDismiss, which closes this loading message.
				showLoadingMessage();
				bindData();
				break;
			default:
				break;
			}
		}
		if(requestCode == 66){
			bindData();
		}
	}

	/**
	 * Photo kind used for quality result photos, both when starting the upload and when querying
	 * photos.
	 */
	private final short FILE_KIND = 60;
	/**
	 * Replaced by each 6101 reply; rc is one shared ReturnCodeE passed to most plan store calls,
	 * and BQ builds the save request in Upload_Do.
	 */
	private List<B_QualityPlanID> qInfo = new ArrayList<>();
	private ReturnCodeE rc = new ReturnCodeE();
	private B_QualityPlanID BQ = new B_QualityPlanID();

	@Override
	public void onHttpSuccess(BaseResponseData brd, String apiName) {
		super.onHttpSuccess(brd, apiName);
		// flag is true when no download time is stored or when it falls on today's date. On the
		// same day the badge shows server count minus local count, for example 12 on the server
		// and 9 local shows 3 and a toast. On another day the whole server count is shown, as if
		// no plan were stored locally.
		if (apiName.equals("6101")) {
			qInfo = brd.records;

			// 控制待下载
			boolean flag = true;
			if (LocalStoreSingleton.getInstance().getStart_NeeddoCheck_Date() != 0) {
				flag = DataUtils.isSameDate(new Date(), new Date(LocalStoreSingleton.getInstance().getStart_NeeddoCheck_Date()));
			} else {
				flag = true;
			}
			int check = qPlanDB.getPlanCount(rc);
			if (flag) {// 未下载过或与上次下载为同一天
				if (check < qInfo.size() && qInfo.size() != 0) {
					downCount_tv.setText(String.valueOf(qInfo.size() - check));
					downCount_tv.setVisibility(View.VISIBLE);
				} else {
					downCount_tv.setVisibility(View.GONE);
				}
				if (qInfo.size() - check > 0) {
					toastShow("你有" + (qInfo.size() - check) + "条检查，请下载！", Toast.LENGTH_SHORT);
				} else if (check == 0) {
					int size = qInfo.size();
				}
			} else {
				downCount_tv.setText(String.valueOf(qInfo.size()));
				downCount_tv.setVisibility(View.VISIBLE);
				toastShow("你有" + qInfo.size() + "条检查，请下载！", Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	public List Upload_GetList(ReturnCodeE rc) {
		GetListByQueryE queryParam = new GetListByQueryE();
		queryParam.Condition = " and ifnull(a.IsUpload,0)=0 ";
		queryParam.PageIndex = 0;
		queryParam.PageSize = 9999;
		return qPlanDB.getByQuery_Upload(queryParam, rc);
	}

	@SuppressWarnings("unchecked")
	@Override
	public BaseResponseData Upload_Do(List uploadList) {
		// BQ.Save turns the pending plans into one request, and doSyncRequest waits for its
		// response, which goes back to the upload runner.
		BaseRequestBean brd = BQ.Save(uploadList);

		BaseResponseData brd_return = mHttpTask.doSyncRequest(brd);
		return brd_return;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public List<PhotoE> Upload_GetFileList(List uploadList, int fileKind, ReturnCodeE rc_return) {
		// Joins the ID of every detail row of every pending plan with commas. For example, details
		// 4, 7 and 9 give "4,7,9", which becomes the IN list for photos not yet uploaded of the
		// given kind.
		String ids = "";
		for (Iterator iterator = uploadList.iterator(); iterator.hasNext();) {
			QualityPlanE_Save qps = (QualityPlanE_Save) iterator.next();

			for (QualityPlanDetailE_Save qpds : qps.PlanDetailList) {
				ids += ids.length() > 0 ? "," + qpds.ID : "" + qpds.ID;
			}
		}
		B_Photo_Sql photoDB = new B_Photo_Sql(this);

		return photoDB.GetByQuery(" and a.IsUpload=0 and a.ClientTableID In(" + ids + ") and FileKind=" + fileKind, rc_return);
	}

	@SuppressWarnings("unchecked")
	@Override
	public ReturnCodeE Upload_CallBack(List uploadList) {
		// Passes the uploaded plans back to the plan store once the server has accepted them.
		return qPlanDB.Callback_Upload(uploadList);
	}

	@Override
	public void onUpload_Succ(String strMsg) {
		
		// The pending-upload badge is hidden directly, without counting again.
		toastShow(strMsg, 500);
		upCount_tv.setVisibility(View.GONE);
		dialogDismiss();
	}

	@Override
	public List<JSONObject> Down_GetIDList(ReturnCodeE rc_Return) {// 第一次下载
		BaseRequestBean brd = new BaseRequestBean();
		B_QualityPlanID BQ = new B_QualityPlanID();

		brd.t = BQ;
		brd.Data = BQ.getReqData();
		BaseResponseData brd_Return = mHttpTask.doSyncRequest(brd);
		if (!brd_Return.isSuccess()) {
			rc_Return.Code = -9010;
			rc_Return.Summary = brd_Return.NWErrMsg;
		} else {
			qPlanDB.deletePlan();// 下载成功后 应该删除原有的 品质任务记录
		}
		return brd_Return.Record;
	}

	@Override
	public List<JSONObject> Down_GetList(List<JSONObject> idList, ReturnCodeE rc_Return) {// 第二次
		// The JSON objects are serialized and parsed again as IDEntity, then their IDs are joined.
		// For example, IDs 3 and 5 give the condition " and a.ID in(3,5)" for the detail request.
		List<IDEntity> idEntityList = JSON.parseArray(idList.toString(), IDEntity.class);
		String ids = "";
		for (IDEntity e : idEntityList) {
			ids += (ids.length() > 0 ? "," : "") + e.ID;
		}
		BaseRequestBean brd = new BaseRequestBean();
		B_QualityPlanID BQ = new B_QualityPlanID();
		brd.t = BQ;
		brd.Data = BQ.getReqData_Down(" and a.ID in(" + ids + ")");
		BaseResponseData brd_return = mHttpTask.doSyncRequest(brd);
		if (!brd_return.isSuccess()) {
			rc_Return.Code = -9010;
			rc_Return.Summary = brd_return.NWErrMsg;
		}
		return brd_return.Record;
	}

	@Override
	public ReturnCodeE Down_Save(List<JSONObject> Alist) {
		// The detail records are parsed as QualityPlanE and written through Save_DownPlan with the
		// shared rc; its return code goes back to the download runner.
		List<QualityPlanE> qInfo = JSON.parseArray(Alist.toString(), QualityPlanE.class);
		ReturnCodeE rc_Return = qPlanDB.Save_DownPlan(qInfo, rc);
		return rc_Return;
	}

	@Override
	public void onDown_Succ(String strMsg) {
		// Stores the current time as the download time, which onHttpSuccess compares with today to
		// decide how the badge is counted.
		LocalStoreSingleton.getInstance().storeNeeddoCheck_Date(Calendar.getInstance().getTime().getTime());
		bindData();
		downCount_tv.setVisibility(View.GONE);
		toastShow(strMsg, 500);
		dialogDismiss();
		down_lylt.setEnabled(true);
	}

	@Override
	public void onDown_Err(String strMsg) {
		super.onDown_Err(strMsg);
		down_lylt.setEnabled(true);
	}

	/**
	 * Fills the summary from four getPlan queries: checked (1,0), unchecked (0,0), unqualified
	 * (1,10) and not rectified (1,11). A null list counts as zero.
	 */
	private void bindData() {
		List<QualityPlanE> lQ = qPlanDB.getPlan(rc, 1, 0);
		int checked = 0;
		if (lQ != null) {
			checked = lQ.size();
			checkedNum_tv.setText(lQ.size() + "");
		} else {
			checkedNum_tv.setText(0 + "");
		}
		List<QualityPlanE> list = qPlanDB.getPlan(rc, 0, 0);// 0未检
		int unchecked = 0;
		if (list != null) {
			unchecked = list.size();
			unCheckedNum_tv.setText(list.size() + "");
			uncheck_tv.setText(list.size() + "");
		} else {
			unCheckedNum_tv.setText(0 + "");
			uncheck_tv.setText(0 + "");
		}
		// 已检分为：合格、不合格未整改、 不合格未整改 1已检
		List<QualityPlanE> Q = qPlanDB.getPlan(rc, 1, 10);
		if (Q != null) {
			unqualified_tv.setText(Q.size() + "");
		} else {
			unqualified_tv.setText(0 + "");
		}
		List<QualityPlanE> IsGood = qPlanDB.getPlan(rc, 1, 11);
		if (IsGood != null) {
			undocheck_tv.setText(IsGood.size() + "");
		} else {
			undocheck_tv.setText(0 + "");
		}
		// The rate is checked / (checked + unchecked) × 100 in "###.00" form, so 3 checked and 1
		// unchecked gives "75.00%". When nothing is checked the fixed "00.00%" is shown, which
		// also avoids dividing by zero when both counts are 0.
		if (checked == 0) {
			complete_tv.setText("00.00%");
		} else {
			double lineCompute = (double) checked / (checked + unchecked) * 100;
			DecimalFormat myformat = new DecimalFormat("###.00");
			String lineFinal = myformat.format(lineCompute);
			complete_tv.setText(lineFinal + "%");
		}

		// 待上传
		ReturnCodeE rc1 = new ReturnCodeE();
		GetListByQueryE queryParam = new GetListByQueryE();
		// The upload badge counts only the current user's plans in the current precinct with
		// IsUpLoad=0, so it can be smaller than the count the upload button checks.
		queryParam.Condition = " and a.PlanUserID=" + LocalStoreSingleton.getInstance().getUserId() + " and a.IsUpLoad=0 and PrecinctID = "+LocalStoreSingleton.getInstance().getPrecinctID();
		int count = qPlanDB.GetByQueryCount(queryParam, rc1);
		upCount_tv.setText(String.valueOf(count));
		if (count > 0) {
			upCount_tv.setVisibility(View.VISIBLE);
		} else {
			upCount_tv.setVisibility(View.GONE);
		}
		// Closes the loading message shown before bindData in onActivityResult, and closes the
		// download and upload dialogs after onDown_Succ.
		dialogDismiss();
	}
}

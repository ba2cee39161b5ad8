/*
 * Shows one person's attendance for a chosen month: counts of normal, overtime, leave, late,
 * early-leave and missing days, plus lists of the individual records behind the field-work, late,
 * early-leave and missing categories. onCreateView copies the signed-in user's identity from
 * SignMainActivity and builds the views. initData then reads the host intent to choose whose
 * record to show and which month, and runRunnableGetCheckRecord hands the request to mHttpTask.
 * onHttpSuccess turns the reply into a CheckRecordE, and bindData fills the counters and the four
 * lists through CheckRecordAdapter. The shared Calendar cal holds the chosen month, and the month
 * picker changes it and requests again.
 */
package com.brirador.wygljava.fragment.signIn;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.signIn.SignMainActivity;
import com.brirador.wygljava.agent.data.bean.signIn.B_SignIn;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.signIn.CheckRecordE;
import com.brirador.wygljava.agent.data.entity.signIn.CheckRecordResultListE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.ColorHeadPhotoUtils;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerWheelPicker;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.CircleImageView;
import com.brirador.wygljava.views.basic_views.MonthPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SignRecordMyFragment extends BaseFragment {

	// 外勤
	private final int OUTSIDE = 10;
	// 迟到
	private final int COMELATE = 11;
	// 早退
	private final int LEFTEARLY = 12;
	// 缺卡
	private final int MISSING = 13;

	/**
	 * Reset to the top before each load and again after binding, since the lists change the
	 * content height.
	 */
	private ScrollView scrollView;
	// 时间
	private LinearLayout lnlDate;
	/**
	 * Filled from cal on every request, so they always show the month being fetched.
	 */
	private TextView txvMonth, txvYear;
	// 出勤
	private TextView txvNormal;
	/**
	 * The overtime and leave rows are shown or hidden together in bindData, depending on the
	 * package check.
	 */
	private TextView tvWorkOvertime;
	private LinearLayout llWorkOvertime;
	private TextView tvAskForLeave;
	private LinearLayout llAskForLeave;

	// 迟到，早退，缺卡
	private TextView txvComeLate, txvLeftEarly, txvMissing;

	// 用户信息
	private RelativeLayout rllUser;
	/**
	 * Header for viewing another user's record; it is visible only when the intent carries a
	 * positive UserID.
	 */
	private CircleImageView imvPhoto;
	private TextView txvPhoto;
	private TextView txvUserName;
	private TextView txvDepartmentName;

	// 外勤，迟到，早退，缺卡
	private SignRecordListView lsvOutSide, lsvComeLate, lsvLeftEarly, lsvMissing;

	/** 用户信息 */
	private String userId, userName, DepartmentName, PhotoUrl, Account;

	// 日期
	private Calendar cal;

	// 上班打卡记录Activity
	private SignMainActivity signMainActivity;

	/**
	 * Reused across responses; only reply codes "-999" and "0000" overwrite it, so any other code
	 * leaves Code and Summary from the previous reply.
	 */
	private ReturnCodeE rc = new ReturnCodeE();
	/**
	 * Builds the request body and is also set as the request's t field.
	 */
	private B_SignIn bllOn = new B_SignIn();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_sign_record_my, container,
				false);
		// The host must be SignMainActivity, otherwise this cast throws ClassCastException.
		signMainActivity = (SignMainActivity) getActivity();
		this.userId = signMainActivity.userId;
		this.userName = signMainActivity.signName;
		this.DepartmentName = signMainActivity.DepartmentName;
		this.PhotoUrl = signMainActivity.PhotoUrl;
		this.Account = signMainActivity.Account;
		// initView must run before initData, because initData writes to the views it looks up.
		initView(rootView);
		initData();

		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment is shown again, initData resets cal to the current month (or
		// SelectTime) and fetches again, discarding any month picked earlier.
		if (!hidden) {
			initData();
		}
	}

	private void initView(View rootView) {
		this.scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
		// 时间
		this.lnlDate = (LinearLayout) rootView.findViewById(R.id.lnlDate);
		this.txvYear = (TextView) rootView.findViewById(R.id.txvYear);
		this.txvMonth = (TextView) rootView.findViewById(R.id.txvMonth);

		// 出勤
		this.txvNormal = (TextView) rootView.findViewById(R.id.txvNormal);

		this.tvWorkOvertime = (TextView)rootView.findViewById(R.id.tv_work_overtime);
		this.llWorkOvertime = (LinearLayout)rootView.findViewById(R.id.ll_work_overtime);
		this.tvAskForLeave = (TextView)rootView.findViewById(R.id.tv_ask_for_leave);
		this.llAskForLeave = (LinearLayout)rootView.findViewById(R.id.ll_ask_for_leave);

		// 迟到，早退，缺卡
		this.txvComeLate = (TextView) rootView.findViewById(R.id.txvComeLate);
		this.txvLeftEarly = (TextView) rootView.findViewById(R.id.txvLeftEarly);
		this.txvMissing = (TextView) rootView.findViewById(R.id.txvMissing);

		// 用户信息
		this.rllUser = (RelativeLayout) rootView.findViewById(R.id.rllUser);
		this.imvPhoto = (CircleImageView) rootView.findViewById(R.id.imvPhoto);
		this.txvPhoto = (TextView) rootView.findViewById(R.id.txvPhoto);
		this.txvUserName = (TextView) rootView.findViewById(R.id.txvUserName);
		this.txvDepartmentName = (TextView) rootView
				.findViewById(R.id.txvDepartmentName);

		// 外勤，迟到，早退，缺卡
		this.lsvOutSide = (SignRecordListView) rootView.findViewById(R.id.lsvOutSide);
		// Each list starts hidden; bindListView shows it only when its category has entries.
		this.lsvOutSide.setView(true, true, "外勤");
		this.lsvOutSide.setVisibility(View.GONE);

		this.lsvComeLate = (SignRecordListView) rootView
				.findViewById(R.id.lsvComeLate);
		this.lsvComeLate.setView(true, true, "迟到");
		this.lsvComeLate.setVisibility(View.GONE);

		this.lsvLeftEarly = (SignRecordListView) rootView
				.findViewById(R.id.lsvLeftEarly);
		this.lsvLeftEarly.setView(true, true, "早退");
		this.lsvLeftEarly.setVisibility(View.GONE);

		this.lsvMissing = (SignRecordListView) rootView.findViewById(R.id.lsvMissing);
		this.lsvMissing.setView(true, true, "缺卡");
		this.lsvMissing.setVisibility(View.GONE);
	}

	private void initData() {
		this.scrollView.scrollTo(0, 0);

		// 默认：本月
		this.cal = Calendar.getInstance();

		// The extras come from the host activity's intent, not from fragment arguments.
		Intent intent = getActivity().getIntent();
		// A missing UserID defaults to 0, which selects the user's own record below.
		long _userId = intent.getLongExtra("UserID", 0);
		String _userName = intent.getStringExtra("UserName");
		long _photoId = intent.getLongExtra("PhotoID", 0);
		String _department = intent.getStringExtra("DepartmentName");
		ColorHeadPhotoUtils photo = (ColorHeadPhotoUtils) intent
				.getSerializableExtra("HeadPhotoInstance");

		//日期已选(从其他界面跳转过来，默认按当前时间选择)
		if(intent.hasExtra("SelectTime")){
			// When SelectTime is present it replaces the current time, so the first request is for
			// that month.
			this.cal.setTimeInMillis(intent.getLongExtra("SelectTime",
					cal.getTimeInMillis()));
		}

		// A positive UserID overwrites the userId field, so later month picks keep requesting that
		// other user's record.
		if (_userId > 0) {
			// 其他用户的打卡记录
			this.userId = _userId + "";

			this.rllUser.setVisibility(View.VISIBLE);
			this.txvUserName.setText(_userName);
			this.txvDepartmentName.setText(_department);

			// The photo helper comes from the HeadPhotoInstance extra, so that extra must be
			// present whenever UserID is positive, or this call throws NullPointerException.
			photo.setPhoto(_userId, _userName, _photoId, true, this.txvPhoto,
					this.imvPhoto);
		} else {
			// 自己的打卡记录
			this.rllUser.setVisibility(View.GONE);

			// The name and department are still filled in even though the header stays hidden in
			// this branch.
			this.txvUserName.setText(this.userName);
			this.txvDepartmentName.setText(this.DepartmentName);

			// A fresh helper is created here because the intent's instance may be absent when
			// viewing one's own record.
			photo = new ColorHeadPhotoUtils();
			// userId must hold a numeric string; otherwise Long.valueOf throws
			// NumberFormatException.
			photo.setPhoto(Long.valueOf(this.userId), this.userName,
					this.PhotoUrl, this.txvPhoto, this.imvPhoto, -1);
		}

		runRunnableGetCheckRecord();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is replaced on every resume; only the last one set is active.
		this.lnlDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pickMonth();
			}
		});
	}

	private void runRunnableGetCheckRecord() {
		int _year = this.cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so March yields 2 and is sent and shown as 3.
		int _month = this.cal.get(Calendar.MONTH) + 1;

		this.txvYear.setText(_year + "年");
		this.txvMonth.setText(_month + "");

		showLoadingMessage();
		BaseRequestBean request = new BaseRequestBean();
		request.t = bllOn;
		request.Data = bllOn.getCheckRecord(this.userId, _year, _month,
				this.Account);
		this.mHttpTask.doRequest(request);
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String action) {
		super.onHttpSuccess(responseData, action);
		// NWRespCode must be non-null here, or equals throws NullPointerException.
		if ((responseData.NWRespCode).equals("-999")) {
			rc.Code = -999;
			rc.Summary = responseData.NWErrMsg;
		} else if ((responseData.NWRespCode).equals("0000")) {
			rc.Code = 1;
			rc.Summary = responseData.NWErrMsg;
		}

		// Failures are only shown as a toast, and the previous month's figures stay on screen.
		if (rc.Code <= 0) {
			toastShow(rc.Summary, Toast.LENGTH_SHORT);
		} else {
			// Only replies for the HR_getMyWork action are bound; other actions are ignored here.
			if (action.equals("HR_getMyWork")) {
				List jsonArray = responseData.Record;
				CheckRecordE checkRecordE = null;
				// Only the first record is used; a null or empty list binds a default CheckRecordE
				// instead.
				if (jsonArray != null && !jsonArray.isEmpty()) {
					checkRecordE = JSON
							.parseObject(((JSONObject) jsonArray.get(0)).toJSONString(),
									CheckRecordE.class);
				} else {
					checkRecordE = new CheckRecordE();
				}

				bindData(checkRecordE);
			}
		}
	}

	private void bindData(CheckRecordE checkRecordE) {
		// Appending "" turns the count into text for setText.
		this.txvNormal.setText(checkRecordE.Normal + "");

		// When isPackageYaZhuShou returns true, the overtime and leave rows are hidden and their
		// counts are not written.
		if (!GlobalApplication.getInstance().isPackageYaZhuShou(getActivity())) {
			this.llWorkOvertime.setVisibility(View.VISIBLE);
			this.tvWorkOvertime.setText(checkRecordE.OverTime + "");
			this.llAskForLeave.setVisibility(View.VISIBLE);
			this.tvAskForLeave.setText(checkRecordE.DaysOff + "");
		} else {
			this.llWorkOvertime.setVisibility(View.GONE);
			this.llAskForLeave.setVisibility(View.GONE);
		}


		this.txvComeLate.setText(checkRecordE.ComeLate + "");
		this.txvLeftEarly.setText(checkRecordE.LeftEarly + "");
		this.txvMissing.setText(checkRecordE.Missing + "");

		// The constant passed with each list fixes how CheckRecordAdapter lays out every row of
		// that list.
		bindListView(checkRecordE.Outside, this.lsvOutSide, OUTSIDE);
		bindListView(checkRecordE.ComeLateList, this.lsvComeLate, COMELATE);
		bindListView(checkRecordE.LeftEarlyList, this.lsvLeftEarly, LEFTEARLY);
		bindListView(checkRecordE.MissingList, this.lsvMissing, MISSING);

		this.scrollView.scrollTo(0, 0);
	}

	/**
	 * 绑定ListView信息
	 */
	private void bindListView(ArrayList<CheckRecordResultListE> list,
			SignRecordListView lsv, int type) {
		// A null or empty list hides the view; the size check repeats the isEmpty test.
		if (list != null && !list.isEmpty() && list.size() > 0) {
			CheckRecordAdapter adapter = new CheckRecordAdapter(getActivity(), list,
					type);
			lsv.setAdapter(adapter);
			lsv.setVisibility(View.VISIBLE);
		} else {
			lsv.setVisibility(View.GONE);
		}
	}

	private void pickMonth() {
		// The picker range runs from epoch 0 up to now, so no future month can be chosen; it opens
		// on the current month rather than on cal.
		long minMillseconds = 0l;
		long currentMillseconds = Calendar.getInstance().getTimeInMillis();
		long maxMillseconds = currentMillseconds;
		DateTimerWheelPicker
				.showMonthPicker(getActivity(), "考勤日期",
						currentMillseconds, minMillseconds, maxMillseconds,
						new OnDateSetListener() {
							@Override
							public void onDateSet(TimePickerDialog timePickerDialog,
									long millseconds) {
								try {
									Date selectMonth = new Date(millseconds);
									// The full picked instant is stored, but only its year and
									// month go into the request.
									cal.setTime(selectMonth);

									runRunnableGetCheckRecord();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
	}

	/**
	 * 月份选择
	 */
	private void showMonthDialog() {
		// The dialog opens on cal's date, and setMaxDate blocks dates after today.
		final MonthPickerDialog mpd = new MonthPickerDialog(getActivity(), null,
				cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH));
		mpd.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());

		mpd.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		mpd.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						DatePicker datePicker = mpd.getDatePicker();
						// DatePicker months are zero-based, like Calendar, so they can be passed
						// to cal.set unchanged.
						cal.set(datePicker.getYear(), datePicker.getMonth(),
								datePicker.getDayOfMonth());

						runRunnableGetCheckRecord();
					}
				});

		mpd.show();
	}

	/** ListView Adapter */
	public class CheckRecordAdapter extends ArrayAdapter<CheckRecordResultListE> {
		/**
		 * Each adapter serves a single category; type stays fixed for its lifetime.
		 */
		private LayoutInflater INFLATER;
		private Context context;

		private int type;

		public CheckRecordAdapter(Context context,
								  List<CheckRecordResultListE> result, int type) {
			// Resource 0 is passed because getView inflates its own row layout rather than relying
			// on ArrayAdapter's default.
			super(context, 0, result);
			this.INFLATER = LayoutInflater.from(context);
			this.context = context;

			this.type = type;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			CheckRecordResultListE data = getItem(position);

			if (convertView == null) {
				convertView = this.INFLATER.inflate(
						R.layout.basic_list_item_sign_in_record_result, parent, false);
				holder = new ViewHolder();
				// The holder is stored under the layout id as the tag key, and the else branch
				// reads it back with the same key.
				convertView.setTag(R.layout.basic_list_item_sign_in_record_result,
						holder);

				holder.txvCheckDate = (TextView) convertView
						.findViewById(R.id.txvCheckDate);
				holder.rllCheckAddress = (RelativeLayout) convertView
						.findViewById(R.id.rllCheckAddress);
				holder.txvCheckAddress = (TextView) convertView
						.findViewById(R.id.txvCheckAddress);
				holder.txvCheckResult = (TextView) convertView
						.findViewById(R.id.txvCheckResult);
			} else {
				holder = (ViewHolder) convertView
						.getTag(R.layout.basic_list_item_sign_in_record_result);
			}

			// Each branch sets the visibility of both the address row and the result text, so a
			// recycled row never keeps a setting from a previous bind.
			switch (type) {
			// 外勤
			case OUTSIDE:
				holder.rllCheckAddress.setVisibility(View.VISIBLE);
				holder.txvCheckAddress.setText(data.CheckAddress);
				holder.txvCheckResult.setVisibility(View.GONE);
				String checkDateStr = "";
				checkDateStr = data.CheckTime;
				holder.txvCheckDate.setText(getCheckDateStr(checkDateStr));
				break;
			// 迟到
			case COMELATE:
				holder.rllCheckAddress.setVisibility(View.GONE);
				holder.txvCheckResult.setVisibility(View.VISIBLE);
				// The text is "迟到" followed by DataUtils.getTimeDiff of the scheduled WorkTime and
				// the punch time cut to HH:mm; the early-leave branch differs only in its third
				// argument.
				holder.txvCheckResult.setText("迟到"
						+ DataUtils.getTimeDiff(
								data.WorkTime,
								DataUtils.getDateTimeFormatCustom(data.CheckTime,
										"HH:mm"), true, false));
				holder.txvCheckDate.setText(getCheckDateStr(data.CheckTime));
				break;
			// 早退
			case LEFTEARLY:
				holder.rllCheckAddress.setVisibility(View.GONE);
				holder.txvCheckResult.setVisibility(View.VISIBLE);
				holder.txvCheckResult.setText("早退"
						+ DataUtils.getTimeDiff(
								data.WorkTime,
								DataUtils.getDateTimeFormatCustom(data.CheckTime,
										"HH:mm"), false, false));
				holder.txvCheckDate.setText(getCheckDateStr(data.CheckTime));
				break;
			// 缺卡
			case MISSING:
			// MISSING and any unrecognised type share this branch; with no punch time, the date is
			// built from CheckDate plus the scheduled WorkTime.
			default:
				holder.rllCheckAddress.setVisibility(View.GONE);
				holder.txvCheckResult.setVisibility(View.GONE);
				String date = DataUtils.getDateTimeFormatShort(data.CheckDate) + " "
						+ data.WorkTime;
				// The pattern uses HH, the 24-hour field, for WorkTime.
				Date missingDate = DataUtils.getDate(date, "yyyy-MM-dd HH:mm");
				// The scheduled instant is passed as a millisecond string to getCheckDateStr,
				// which hands it to the same DataUtils parsers it uses for CheckTime strings.
				holder.txvCheckDate.setText(getCheckDateStr(missingDate.getTime()
						+ ""));
				break;
			}

			return convertView;
		}

		/**
		 * Caches the row's child views so recycled rows skip findViewById.
		 */
		private class ViewHolder {
			// 外勤
			public RelativeLayout rllCheckAddress;
			public TextView txvCheckAddress;
			// 迟到，早退
			public TextView txvCheckResult;
			public TextView txvCheckDate;
		}

		/**
		 * Formats the value with getDateTimeFormatNormal, then replaces every space with "（星期"
		 * plus the weekday plus "）", so a text such as "<date> <time>" becomes
		 * "<date>（星期<weekday>）<time>".
		 */
		private String getCheckDateStr(String strCheckDate) {
			String checkDateFormatName = DataUtils
					.getDateTimeFormatNormal(strCheckDate);
			checkDateFormatName = checkDateFormatName.replace(" ", "（星期"
					+ DataUtils.getWeekDay(DataUtils.getDate(strCheckDate)) + "）");
			return checkDateFormatName;
		}
	}
}

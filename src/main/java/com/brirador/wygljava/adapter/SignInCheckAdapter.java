/*
 * Binds a day's attendance check entries to list rows and runs a one-second clock that keeps them
 * current. On each getView the adapter seeds the clock from the item's SystemDate on the first
 * call, finds the first still-open missed entry as the current slot, and, when rules are present,
 * works out where the device is (WiFi, place or field) and what result a check made now would get.
 * It then renders each row in one of three styles: before, at or after the current slot. A simpler
 * set of Temp renderers is used when the CheckE is marked empty. Clicks go to the registered
 * OnClickListener, and stopTime, which notifyDataSetChanged(CheckE) also calls, is what removes
 * the repeating tick.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.signIn.CheckE;
import com.brirador.wygljava.agent.data.entity.signIn.CheckInfoE;
import com.brirador.wygljava.agent.data.entity.signIn.PlaceE;
import com.brirador.wygljava.agent.data.entity.signIn.WifiE;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;

import java.util.ArrayList;
import java.util.Date;

/**
 * Extends ArrayAdapter over the same list it keeps as checkInfoList, so getItem(position) and
 * checkInfoList.get(position) return the same entry. Resource id 0 works because getView inflates
 * its own layout.
 */
public class SignInCheckAdapter extends ArrayAdapter<CheckInfoE> {

	// 定义存储布局器对象
	private LayoutInflater INFLATER;
	// 定义上下文对象
	private Context context;
	/**
	 * Attendance rules for the day. isEmpty picks the renderer set, WifiList and LocationList feed
	 * location matching, and IsForbiddenOut and IsLimitDevice change the current row.
	 * setCheckTypeLocal writes its AppID lazily.
	 */
	private CheckE checkE;
	private ArrayList<CheckInfoE> checkInfoList;

	/**
	 * Index of the current check slot, recomputed on every getView. The value -1 means there is
	 * none, and then every row renders as past.
	 */
	public int nowCheckPosInList;

	// 定义打卡结果状态 (0:正常，1:迟到，2:早退，3:缺卡)
	private String[] checkResultStr = { "正常", "迟到", "早退", "缺卡" };
	/**
	 * Row backgrounds by index: 3 for every row that is not the current slot; 0, 1 or 2 for the
	 * current row, chosen by its location and result.
	 */
	private String[] layoutBackColorStr = { "#effaf9", "#fff9f4", "#f1f7ff", "#ffffff"};
	/**
	 * Used with the same index as checkBtnBackColorStr: 0 for a normal or early-leave check, 1 for
	 * a blocked or abnormal one, 2 for a late one, 3 for an allowed field check.
	 */
	private int[] checkBtnFrontColorStr = { R.drawable.signin_icon_blue, R.drawable.signin_icon_dark, R.drawable.signin_icon_orange,
			R.drawable.signin_icon_green };
	private int[] checkBtnBackColorStr = { R.drawable.signin_icon_blue_back, R.drawable.signin_icon_dark_back,
			R.drawable.signin_icon_orange_back, R.drawable.signin_icon_green_back };
	// 当前系统时间
	private long systemTime;

	/**
	 * Created once by setStartTime and set back to null by stopTime; a non-null handler means the
	 * clock is already running.
	 */
	private Handler handler;
	private Runnable runnable;

	// 签到列表点击事件回调
	public interface OnClickListener {
		void onCheckClick(CheckInfoE checkInfo);

		void onRemarkClick(CheckInfoE checkInfo);

		void onUpdateClick(CheckInfoE checkInfo);

		void onNoteResolveClick(CheckInfoE checkInfo);

		void onRefreshClick();
	}

	private OnClickListener listener;

	/**
	 * No clock starts here; it starts on the first getView.
	 */
	public SignInCheckAdapter(Context context, CheckE checkE, ArrayList<CheckInfoE> checkInfoList) {
		super(context, 0, checkInfoList);
		INFLATER = LayoutInflater.from(context);
		this.context = context;
		this.checkE = checkE;
		this.checkInfoList = checkInfoList;
	}

	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled, so bindWeight's view lookups run once per inflated row and are cached
		// in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// 填充布局
			convertView = INFLATER.inflate(R.layout.basic_list_item_sign_in_info, parent, false);
			// 绑定控件
			bindWeight(convertView, holder);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// setStartTime seeds systemTime only on the first call after construction or stopTime.
		// Later calls are ignored, so the clock keeps ticking from the SystemDate of the first
		// item bound.
		final CheckInfoE checkInfo = getItem(position);

		// 设置系统时间
		setStartTime(checkInfo.SystemDate);
		// Must run after the clock is seeded, because it compares systemTime with each entry's
		// WorkTimeEnd.
		setNowCheckPosInList();

		// 监听控件事件
		ListenWeight(holder, checkInfo);

		// With rules present, the local location type and result are recomputed on every bind
		// (each second while the clock runs). They are stored on the entry for the renderers and
		// for getIsShowUpdate.
		if (!checkE.isEmpty) {

			checkInfo.LocationTypeLocal = setCheckTypeLocal(checkInfo);
			checkInfo.CheckResultLocal = setCheckResultLocal(checkInfo);
			// 显示控件
			displayWeight(holder, checkInfo, position);
		} else {
			// Without rules no location matching runs; the entry is just marked as type 2.
			checkInfo.LocationTypeLocal = 2;
			// 显示控件
			displayWeightTemp(holder, checkInfo, position);
		}

		return convertView;
	}

	/**
	 * Caches a row's views. Each renderer below sets every visibility it depends on, because a
	 * cached row may still carry state from another position.
	 */
	private class ViewHolder {
		public TextView txvSlogan1;
		public TextView txvSlogan2;

		// 整个打卡信息布局
		public FrameLayout fmlCheck;
		public View viewTag1;
		public TextView txvTag;
		public View viewTag2;

		// 签到打卡信息布局
		public TextView txvCheckTime;
		public TextView txvWorkTime;

		public ImageView imvCheckAddressOrWifi;
		public TextView txvCheckAddressOrWifi;

		public TextView txvCheckType3WaiQin;

		public TextView txvCheckResult;
		public TextView txvRemark;
		public LinearLayout lnlUpdate;

		// 打卡中的布局
		public RelativeLayout rllCheck;
		public ImageView imvCheck;
		public TextView txvCheck;
		public TextView txvSystemTime;
		// 通知提醒信息（定位、异常提醒）
		public LinearLayout lnlNote;
		public ImageView imvNoticeOrOk;
		public TextView txvNote;
		public TextView txvNoteResolve;
		// 重新定位
		public TextView tvAgainLocation;
	}

	/**
	 * Called once per inflated row; the ids come from basic_list_item_sign_in_info.
	 */
	private void bindWeight(View convertView, ViewHolder holder) {
		holder.txvSlogan1 = (TextView) convertView.findViewById(R.id.txvSlogan1);
		holder.txvSlogan2 = (TextView) convertView.findViewById(R.id.txvSlogan2);

		holder.fmlCheck = (FrameLayout) convertView.findViewById(R.id.fmlCheck);
		holder.txvCheckTime = (TextView) convertView.findViewById(R.id.txvCheckTime);
		holder.txvWorkTime = (TextView) convertView.findViewById(R.id.txvWorkTime);

		holder.imvCheckAddressOrWifi = (ImageView) convertView.findViewById(R.id.imvCheckAddressOrWifi);
		holder.txvCheckAddressOrWifi = (TextView) convertView.findViewById(R.id.txvCheckAddressOrWifi);

		holder.txvCheckType3WaiQin = (TextView) convertView.findViewById(R.id.txvCheckType3WaiQin);

		holder.txvCheckResult = (TextView) convertView.findViewById(R.id.txvCheckResult);
		holder.txvRemark = (TextView) convertView.findViewById(R.id.txvRemark);
		holder.lnlUpdate = (LinearLayout) convertView.findViewById(R.id.lnlUpdate);

		holder.rllCheck = (RelativeLayout) convertView.findViewById(R.id.rllCheck);
		holder.imvCheck = (ImageView) convertView.findViewById(R.id.imvCheck);
		holder.txvCheck = (TextView) convertView.findViewById(R.id.txvCheck);
		holder.txvSystemTime = (TextView) convertView.findViewById(R.id.txvSystemTime);

		holder.lnlNote = (LinearLayout) convertView.findViewById(R.id.lnlNote);
		holder.imvNoticeOrOk = (ImageView) convertView.findViewById(R.id.imvNoticeOrOk);
		holder.txvNote = (TextView) convertView.findViewById(R.id.txvNote);
		holder.txvNoteResolve = (TextView) convertView.findViewById(R.id.txvNoteResolve);
		holder.tvAgainLocation = (TextView) convertView.findViewById(R.id.tv_again_location);
		holder.viewTag1 = convertView.findViewById(R.id.viewTag1);
		holder.viewTag2 = convertView.findViewById(R.id.viewTag2);
		holder.txvTag = (TextView) convertView.findViewById(R.id.txvTag);
	}

	/**
	 * Each handler captures the entry bound now and reads the listener field at click time, so
	 * setOnClickListener must have been called before a row is tapped.
	 */
	private void ListenWeight(ViewHolder holder, final CheckInfoE checkInfo) {
		// 签到打卡
		holder.imvCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onCheckClick(checkInfo);
			}
		});
		// 签到修改
		holder.lnlUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onUpdateClick(checkInfo);
			}
		});

		// 签到备注
		holder.txvRemark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onRemarkClick(checkInfo);
			}
		});

		// 查看当前定位、手机管理
		holder.txvNoteResolve.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onNoteResolveClick(checkInfo);
			}
		});

		// Unlike the other handlers, the relocate link passes no entry.
		holder.tvAgainLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onRefreshClick();
			}
		});

	}

	/**
	 * The slogan shows above the first row and below the last, and the connector views hide at the
	 * list's ends. The row state comes from comparing position with nowCheckPosInList. For
	 * example, with current slot 2, rows 0–1 are past, row 2 is current and rows 3 and later are
	 * upcoming. With -1, neither of the first two tests matches, so every row is past.
	 */
	private void displayWeight(ViewHolder holder, CheckInfoE checkInfo, int position) {
		boolean isBeginWork = getIsBeginWork(checkInfo);
		// 考勤激励信息
		holder.txvSlogan1.setText(checkInfo.Slogan);
		holder.txvSlogan2.setText(checkInfo.Slogan);
		holder.txvSlogan1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		holder.txvSlogan2.setVisibility(position == checkInfoList.size() - 1 ? View.VISIBLE : View.GONE);

		holder.txvTag.setText(isBeginWork ? "上" : "下");

		holder.viewTag1.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		holder.viewTag2.setVisibility(position == checkInfoList.size() - 1 ? View.INVISIBLE : View.VISIBLE);

		holder.lnlNote.setVisibility(View.VISIBLE);

		if (position > nowCheckPosInList && nowCheckPosInList != -1) {
			// 未到打卡时间
			showNextNowCheckItem(holder, checkInfo);
		} else if (position == nowCheckPosInList) {
			// 打卡中
			showNowCheckItem(holder, checkInfo);
		} else {
			// 已过打卡时间
			showPreNowCheckItem(holder, checkInfo);
		}
	}

	/**
	 * Uses the same three-way split as displayWeight, but with a fixed heading and no notice
	 * strip. The result label is hidden before the split, and only the past renderer can turn it
	 * back on.
	 */
	private void displayWeightTemp(ViewHolder holder, CheckInfoE checkInfo, int position) {
		boolean isBeginWork = getIsBeginWork(checkInfo);
		// 考勤激励信息
		holder.txvSlogan1.setText("打卡记录时间和位置");
		holder.txvSlogan2.setText("");
		holder.txvSlogan1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		holder.txvSlogan2.setVisibility(View.GONE);

		holder.txvTag.setText(isBeginWork ? "上" : "下");

		holder.viewTag1.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		holder.viewTag2.setVisibility(position == checkInfoList.size() - 1 ? View.INVISIBLE : View.VISIBLE);

		holder.lnlNote.setVisibility(View.GONE);

		// 共有
		holder.txvCheckTime.setVisibility(View.VISIBLE);
		holder.txvCheckType3WaiQin.setVisibility(View.GONE);
		holder.txvCheckResult.setVisibility(View.GONE);
		if (position > nowCheckPosInList && nowCheckPosInList != -1) {
			// 未到打卡时间
			showNextNowCheckItemTemp(holder, checkInfo);
		} else if (position == nowCheckPosInList) {
			// 打卡中
			showNowCheckItemTemp(holder, checkInfo);
		} else {
			// 已过打卡时间
			showPreNowCheckItemTemp(holder, checkInfo);
		}

	}

	/**
	 * Renders a slot whose time has passed. A CheckResult of 3 (missed) shows only the working
	 * time. Any other result shows the check time and either the WiFi SSID (LocationType 1) or the
	 * address, with a field tag for type 3. CheckResult indexes checkResultStr, so it must be 0 to
	 * 3.
	 */
	private void showPreNowCheckItem(ViewHolder holder, CheckInfoE checkInfo) {
		// 签到打卡信息
		holder.txvTag.setBackgroundResource(R.drawable.signin_icon_gray);

		// 缺卡，无打卡记录
		if (checkInfo.CheckResult == 3) {
			holder.txvCheckTime.setText("");
			holder.txvCheckTime.setVisibility(View.INVISIBLE);
			holder.txvWorkTime.setText(getWorkTimeStr(checkInfo));
			holder.txvCheckType3WaiQin.setVisibility(View.GONE);
			holder.imvCheckAddressOrWifi.setVisibility(View.GONE);
			holder.txvCheckAddressOrWifi.setVisibility(View.GONE);
		} else {
			holder.txvCheckTime.setText("打卡时间" + DataUtils.getDateTimeFormatCustom(checkInfo.CheckTime, "HH:mm"));
			holder.txvCheckTime.setVisibility(View.VISIBLE);
			holder.txvWorkTime.setText(" (" + getWorkTimeStr(checkInfo) + ")");
			holder.imvCheckAddressOrWifi.setImageResource(checkInfo.LocationType == 1 ? R.drawable.signin_wifi_1
					: R.drawable.signin_place_1);
			holder.txvCheckAddressOrWifi.setText(checkInfo.LocationType == 1 ? checkInfo.WifiSsid : checkInfo.CheckAddress);
			// 外勤
			if (checkInfo.LocationType == 3) {
				holder.txvCheckType3WaiQin.setVisibility(View.VISIBLE);
				holder.imvCheckAddressOrWifi.setImageResource(R.drawable.signin_place_1);
				holder.txvCheckAddressOrWifi.setText(checkInfo.CheckAddress);
			} else {
				holder.txvCheckType3WaiQin.setVisibility(View.GONE);
			}
			holder.imvCheckAddressOrWifi.setVisibility(View.VISIBLE);
			holder.txvCheckAddressOrWifi.setVisibility(View.VISIBLE);
		}
		// Only 0 (normal) gets the blue badge; late, early and missed all use orange.
		holder.txvCheckResult.setText(checkResultStr[checkInfo.CheckResult]);
		holder.txvCheckResult
				.setBackgroundResource(checkInfo.CheckResult == 0 ? R.drawable.signin_check_result_back_blue
						: R.drawable.signin_check_result_back_orange);
		holder.txvCheckResult.setVisibility(View.VISIBLE);
		// The remark link appears when there is remark text or a file id above 0.
		holder.txvRemark.setVisibility(!TextUtils.isEmpty(checkInfo.Remark) || checkInfo.CheckFileID > 0 ? View.VISIBLE : View.GONE);
		holder.lnlUpdate.setVisibility(getIsShowUpdate(checkInfo) ? View.VISIBLE : View.GONE);

		// 打卡中
		holder.rllCheck.setVisibility(View.GONE);

		holder.fmlCheck.setBackgroundColor(Color.parseColor(layoutBackColorStr[3]));
	}

	/**
	 * Variant used without rules. For a recorded check, the result badge shows only when the
	 * application reports isPackageMD; otherwise it stays hidden, as displayWeightTemp left it.
	 */
	private void showPreNowCheckItemTemp(ViewHolder holder, CheckInfoE checkInfo) {
		// 签到打卡信息
		holder.txvTag.setBackgroundResource(R.drawable.signin_icon_gray);

		// 缺卡，无打卡记录
		if (checkInfo.CheckResult == 3) {
			holder.txvCheckTime.setText("");
			holder.txvWorkTime.setText((getIsBeginWork(checkInfo) ? "上" : "下") + "班打卡");
			holder.imvCheckAddressOrWifi.setVisibility(View.GONE);
			holder.txvCheckAddressOrWifi.setVisibility(View.GONE);
		} else {
			holder.txvCheckTime.setText((getIsBeginWork(checkInfo) ? "上" : "下") + "班打卡时间"
					+ DataUtils.getDateTimeFormatCustom(checkInfo.CheckTime, "HH:mm"));
			holder.txvWorkTime.setText("");
			holder.imvCheckAddressOrWifi.setImageResource(checkInfo.LocationType == 1 ? R.drawable.signin_wifi_1
					: R.drawable.signin_place_1);
			holder.txvCheckAddressOrWifi.setText(checkInfo.LocationType == 1 ? checkInfo.WifiSsid : checkInfo.CheckAddress);
            holder.imvCheckAddressOrWifi.setVisibility(View.VISIBLE);
            holder.txvCheckAddressOrWifi.setVisibility(View.VISIBLE);

			if (GlobalApplication.getInstance().isPackageMD(context)) {
				holder.txvCheckResult.setText(checkResultStr[checkInfo.CheckResult]);
				holder.txvCheckResult.setBackgroundResource(checkInfo.CheckResult == 0 ? R.drawable.signin_check_result_back_blue
						: R.drawable.signin_check_result_back_orange);
				holder.txvCheckResult.setVisibility(View.VISIBLE);
			}
		}
		holder.txvRemark.setVisibility(!TextUtils.isEmpty(checkInfo.Remark) || checkInfo.CheckFileID > 0 ? View.VISIBLE : View.GONE);
		holder.lnlUpdate.setVisibility(getIsShowUpdate(checkInfo) ? View.VISIBLE : View.GONE);

		// 打卡中
		holder.rllCheck.setVisibility(View.GONE);

		holder.fmlCheck.setBackgroundColor(Color.parseColor(layoutBackColorStr[3]));
	}

	/**
	 * Renders the open slot with the check button, the live clock and the notice strip. Colours
	 * and button text come from LocationTypeLocal and CheckResultLocal. The device check at the
	 * end then overrides the colours and the notice, so that block must stay last.
	 */
	private void showNowCheckItem(ViewHolder holder, CheckInfoE checkInfo) {
		holder.txvSlogan2.setVisibility(View.GONE);

		// 签到打卡信息
		holder.txvTag.setBackgroundResource(R.drawable.signin_icon_blue);
		holder.txvCheckTime.setText("");
		holder.txvCheckTime.setVisibility(View.INVISIBLE);
		holder.txvWorkTime.setText(getWorkTimeStr(checkInfo));
		holder.txvCheckType3WaiQin.setVisibility(View.GONE);

		holder.imvCheckAddressOrWifi.setVisibility(View.GONE);
		holder.txvCheckAddressOrWifi.setVisibility(View.GONE);
		holder.txvCheckResult.setVisibility(View.GONE);
		holder.txvRemark.setVisibility(View.GONE);
		holder.lnlUpdate.setVisibility(View.GONE);

		// 打卡中
		holder.rllCheck.setVisibility(View.VISIBLE);
		// systemTime is passed to DataUtils as a string of milliseconds for formatting.
		holder.txvSystemTime.setText(DataUtils.getDateTimeFormatCustom(systemTime + "", "HH:mm:ss"));
		holder.txvNoteResolve.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		holder.txvNoteResolve.getPaint().setAntiAlias(true); // 抗锯齿

		// Field case: a local result of -1 (too early, or past the end) counts as abnormal. When
		// field checks are forbidden, the button always takes the blocked style. Otherwise an
		// abnormal result uses background 2 with button 1, and any other result uses background 0
		// with button 3.
		if (checkInfo.LocationTypeLocal == 3) {
			// 打卡异常
			boolean isAbnormality = checkInfo.CheckResultLocal == -1 ? true : false;
			// 设置UI背景
			if (checkE.IsForbiddenOut == 1) {
				holder.fmlCheck.setBackgroundColor(Color.parseColor(layoutBackColorStr[2]));
				holder.imvCheck.setBackgroundResource(checkBtnBackColorStr[1]);
				holder.imvCheck.setImageResource(checkBtnFrontColorStr[1]);
			}
			else {
				holder.fmlCheck.setBackgroundColor(Color.parseColor(layoutBackColorStr[isAbnormality ? 2 : 0]));
				holder.imvCheck.setBackgroundResource(checkBtnBackColorStr[isAbnormality ? 1 : 3]);
				holder.imvCheck.setImageResource(checkBtnFrontColorStr[isAbnormality ? 1 : 3]);
			}

			holder.txvCheck.setText("外勤打卡");

			holder.imvNoticeOrOk.setImageResource(R.drawable.signin_notice);
			// isLocating starts true and changes only through setIsLocating.
			holder.txvNote.setText(isLocating ? "正在获取定位信息..." : "当前不在考勤范围内");
			holder.txvNoteResolve.setText("查看当前定位");
			holder.txvNoteResolve.setVisibility(View.VISIBLE);
			holder.tvAgainLocation.setVisibility(View.VISIBLE);
		} else {
			// Results 0 (normal) and 2 (early leave) share the normal style, 1 (late) gets its
			// own, and -1 and 3 fall through to the blocked style.
			if (checkInfo.CheckResultLocal == 0 || checkInfo.CheckResultLocal == 2) {
				holder.fmlCheck.setBackgroundColor(Color.parseColor(layoutBackColorStr[2]));
				holder.imvCheck.setBackgroundResource(checkBtnBackColorStr[0]);
				holder.imvCheck.setImageResource(checkBtnFrontColorStr[0]);
				holder.txvCheck.setText(getIsBeginWork(checkInfo) ? "上班打卡" : "下班打卡");
			}
			// 如果是迟到，执行迟到UI，其余情况为灰色UI
			else if (checkInfo.CheckResultLocal == 1) {
				holder.fmlCheck.setBackgroundColor(Color.parseColor(layoutBackColorStr[1]));
				holder.imvCheck.setBackgroundResource(checkBtnBackColorStr[2]);
				holder.imvCheck.setImageResource(checkBtnFrontColorStr[2]);

				holder.txvCheck.setText("迟到打卡");
			} else {
				holder.fmlCheck.setBackgroundColor(Color.parseColor(layoutBackColorStr[2]));
				holder.imvCheck.setBackgroundResource(checkBtnBackColorStr[1]);
				holder.imvCheck.setImageResource(checkBtnFrontColorStr[1]);

				holder.txvCheck.setText(getIsBeginWork(checkInfo) ? "上班打卡" : "下班打卡");
			}

			// 已进入Wi-Fi或场地考勤范围
			if (checkInfo.LocationTypeLocal == 1) {
				holder.imvNoticeOrOk.setImageResource(R.drawable.signin_ok);
				holder.txvNote.setText("已进入Wi-Fi考勤范围：" + checkInfo.CheckWIFILocal);
				holder.tvAgainLocation.setVisibility(View.GONE);
			} else if (checkInfo.LocationTypeLocal == 2) {
				holder.imvNoticeOrOk.setImageResource(R.drawable.signin_ok);
				holder.txvNote.setText("已进入考勤范围：" + checkInfo.CheckPlaceLocal);
				holder.tvAgainLocation.setVisibility(View.GONE);
			}
			// In this branch the type is 1 or 2, so exactly one of the notes above was set; the
			// resolve link is hidden.
			holder.txvNoteResolve.setVisibility(View.GONE);
		}

		// 打卡异常
		if (getIsDeviceAbnormal()) {
			// Runs after the location styling and replaces its colours, icon and note. The resolve
			// link then becomes a change request, which is sent through onNoteResolveClick.
			holder.fmlCheck.setBackgroundColor(Color.parseColor(layoutBackColorStr[2]));
			holder.imvCheck.setBackgroundResource(checkBtnBackColorStr[1]);
			holder.imvCheck.setImageResource(checkBtnFrontColorStr[1]);

			holder.imvNoticeOrOk.setImageResource(R.drawable.signin_notice);
			holder.txvNote.setText("当前手机不是绑定的打卡手机");
			holder.txvNoteResolve.setText("申请更换");
			holder.txvNoteResolve.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Open slot without rules: no location or result is computed, so it always uses the normal
	 * button style.
	 */
	private void showNowCheckItemTemp(ViewHolder holder, CheckInfoE checkInfo) {
		// 签到打卡信息
		holder.txvTag.setBackgroundResource(R.drawable.signin_icon_blue);
		holder.txvCheckTime.setText("");
		holder.txvWorkTime.setText((getIsBeginWork(checkInfo) ? "上" : "下") + "班打卡");
		holder.imvCheckAddressOrWifi.setVisibility(View.GONE);
		holder.txvCheckAddressOrWifi.setVisibility(View.GONE);
		holder.txvRemark.setVisibility(View.GONE);
		holder.lnlUpdate.setVisibility(View.GONE);

		// 打卡中
		holder.rllCheck.setVisibility(View.VISIBLE);
		holder.txvSystemTime.setText(DataUtils.getDateTimeFormatCustom(systemTime + "", "HH:mm:ss"));

		holder.fmlCheck.setBackgroundColor(Color.parseColor(layoutBackColorStr[2]));
		holder.imvCheck.setBackgroundResource(checkBtnBackColorStr[0]);
		holder.imvCheck.setImageResource(checkBtnFrontColorStr[0]);
		holder.txvCheck.setText(getIsBeginWork(checkInfo) ? "上班打卡" : "下班打卡");
	}

	/**
	 * Upcoming slot: only the working time shows. The badge text and background are cleared so
	 * that a recycled row shows no old badge.
	 */
	private void showNextNowCheckItem(ViewHolder holder, CheckInfoE checkInfo) {
		holder.txvSlogan2.setVisibility(View.GONE);

		// 签到打卡信息
		holder.txvTag.setBackgroundResource(R.drawable.signin_icon_gray);
		holder.txvCheckTime.setText("");
		holder.txvCheckTime.setVisibility(View.INVISIBLE);
		holder.txvWorkTime.setText(getWorkTimeStr(checkInfo));
		holder.txvCheckType3WaiQin.setVisibility(View.GONE);

		holder.imvCheckAddressOrWifi.setVisibility(View.GONE);
		holder.txvCheckAddressOrWifi.setVisibility(View.GONE);
		holder.txvCheckResult.setText("");
		holder.txvCheckResult.setBackgroundResource(0);
		holder.txvCheckResult.setVisibility(View.GONE);
		holder.txvRemark.setVisibility(View.GONE);
		holder.lnlUpdate.setVisibility(View.GONE);

		// 打卡中
		holder.rllCheck.setVisibility(View.GONE);

		holder.fmlCheck.setBackgroundColor(Color.parseColor(layoutBackColorStr[3]));
	}

	/**
	 * Upcoming slot without rules; the result label stays hidden, as displayWeightTemp set it.
	 */
	private void showNextNowCheckItemTemp(ViewHolder holder, CheckInfoE checkInfo) {
		// 签到打卡信息
		holder.txvTag.setBackgroundResource(R.drawable.signin_icon_gray);
		holder.txvCheckTime.setText("");
		holder.txvWorkTime.setText((getIsBeginWork(checkInfo) ? "上" : "下") + "班打卡");
		holder.imvCheckAddressOrWifi.setVisibility(View.GONE);
		holder.txvCheckAddressOrWifi.setVisibility(View.GONE);
		holder.txvRemark.setVisibility(View.GONE);
		holder.lnlUpdate.setVisibility(View.GONE);

		// 打卡中
		holder.rllCheck.setVisibility(View.GONE);

		holder.fmlCheck.setBackgroundColor(Color.parseColor(layoutBackColorStr[3]));
	}

	// 设置当前签到列表的位置：待打卡第一个
	private void setNowCheckPosInList() {
		// Reset first, so a null list or no match leaves -1.
		nowCheckPosInList = -1;

		if (checkInfoList == null)
			return;

		// 第一个未打卡的数据
		for (int i = 0; i < checkInfoList.size(); i++) {
			// An entry is current if it is still missed (3) and systemTime has not passed its
			// WorkTimeEnd. For example, an entry ending at 10:00 with the time now 09:30 is
			// current.
			boolean checkResultCondition1 = checkInfoList.get(i).CheckResult == 3 && systemTime <= getTimestamp(checkInfoList.get(i).WorkTimeEnd);
			// Without rules, a missed entry is also current when its CheckDate is on the same day
			// as systemTime.
			boolean checkResultCondition2 = checkInfoList.get(i).CheckResult == 3 && checkE.isEmpty && DataUtils.getDateTimeFormatShort(systemTime + "").equals(DataUtils.getDateTimeFormatShort(checkInfoList.get(i).CheckDate));
			if (checkResultCondition1 || checkResultCondition2) {
				nowCheckPosInList = i;
				break;
			}
		}
	}

	/**
	 * An InOff of 1 is an on-duty check; any other value is treated as off-duty.
	 */
	private boolean getIsBeginWork(CheckInfoE checkInfo) {
		return checkInfo.InOff == 1;
	}

	/**
	 * Builds the label with a {0} placeholder for the day word. For example, InOff 0, WorkTime
	 * "18:00" and WorkTimeType 1 give 下班时间次日18:00, while type 0 simply drops the placeholder.
	 */
	private String getWorkTimeStr(CheckInfoE checkInfo) {
		String workTimeStr = (getIsBeginWork(checkInfo) ? "上" : "下") + "班时间" + "{0}" + checkInfo.WorkTime;

		// 任务时间类型：1-第二天；0-当天，-1-前一天
		if (checkInfo.WorkTimeType == 1) {
			workTimeStr = workTimeStr.replace("{0}", "次日");
		} else if (checkInfo.WorkTimeType == 0) {
			workTimeStr = workTimeStr.replace("{0}", "");
		} else if (checkInfo.WorkTimeType == -1) {
			workTimeStr = workTimeStr.replace("{0}", "昨日");
		}
		return workTimeStr;
	}
	
	// 获取签到列表一条数据的本地签到结果
	private int setCheckResultLocal(CheckInfoE item) {
		boolean isBeginWork = getIsBeginWork(item);
		// The work time is rebuilt from CheckDate's day plus WorkTime, shifted by WorkTimeType.
		// On-duty: before WorkTimeBegin gives -1, up to one minute after the work time gives 0, up
		// to WorkTimeEnd gives 1, and later gives 3. For example, with work at 09:00, 09:00:59
		// gives 0 and 09:01:01 gives 1. Off-duty: before the work time gives 2, up to WorkTimeEnd
		// gives 0, and later gives -1, so off-duty entries never reach 3.
		long workDateTime = formatWorkTime(item.WorkTime, item.CheckDate, item.WorkTimeType).getTime();

		// 如果早于打卡开始时间并且是上班打卡，不可打卡
		if (systemTime < getTimestamp(item.WorkTimeBegin) && isBeginWork) {
			return -1;
		}
		// 如果不早于打卡开始时间并且不晚于上班时间后一分钟，并且是上班打卡，正常
		if (systemTime >= getTimestamp(item.WorkTimeBegin) && systemTime <= workDateTime + 60 * 1000 && isBeginWork) {
			return 0;
		}
		// 如果晚于上班时间后一分钟并且不晚于打卡截止时间，并且是上班打卡，迟到
		if (systemTime > workDateTime + 60 * 1000 && systemTime <= getTimestamp(item.WorkTimeEnd) && isBeginWork) {
			return 1;
		}
		// 如果早于下班时间并且是下班打卡，早退
		if (systemTime < workDateTime && !isBeginWork) {
			return 2;
		}
		// 如果不早于下班时间并且不晚于打卡截止时间，并且是下班打卡，正常
		if (systemTime >= workDateTime && systemTime <= getTimestamp(item.WorkTimeEnd) && !isBeginWork) {
			return 0;
		}
		// 缺卡
		if (systemTime <= getTimestamp(item.WorkTimeEnd) || isBeginWork) {
			return 3;
		}

		// 下班打卡已过打卡截止时间
		return -1;
	}

	// 返回签到列表一条数据的本地考勤规则
	private int setCheckTypeLocal(CheckInfoE item) {
		// Wifi匹配
		if (!TextUtils.isEmpty(item.CheckWIFIIPLocal)) {
			// WiFi is tried first. CheckWIFIIPLocal is compared case-insensitively with each
			// WifiMacAddress, and the first match records its SSID and returns 1.
			for (WifiE wifi : checkE.WifiList) {
				// AppID is filled from the first list entry while it is still 0;
				// getIsDeviceAbnormal needs it to be non-zero.
				if(checkE.AppID == 0) {
					checkE.AppID = wifi.AppID;
				}
				if (wifi.WifiMacAddress != null && item.CheckWIFIIPLocal.toLowerCase().equals(wifi.WifiMacAddress.toLowerCase())) {
					item.CheckWIFILocal = wifi.WifiSsid;
					return 1;
				}
			}
		}

		// 域场匹配
		if (!TextUtils.isEmpty(item.CheckAddressLocal)) {
			// Place matching runs only when a local address string exists, and it uses the entry's
			// local coordinates.
			LatLng Location = new LatLng(item.LatitudeLocal, item.LongitudeLocal);
			for (PlaceE place : checkE.LocationList) {
				if(checkE.AppID == 0) {
					checkE.AppID = place.AppID;
				}
			
				// Place coordinates are stored as strings and parsed on each call; a non-numeric
				// one throws NumberFormatException.
				LatLng targetLocation = new LatLng(Double.parseDouble(place.CheckLat), Double.parseDouble(place.CheckLng));
				double distance = DistanceUtil.getDistance(Location, targetLocation);
				// A distance within Offset counts as inside. For example, a distance of 150 with
				// an Offset of 200 matches and returns 2.
				if (distance <= place.Offset) {
					item.CheckPlaceLocal = place.CheckPlace;
					return 2;
				}
			}
		}

		// 外勤
		return 3;
	}

	/**
	 * Hides the edit link for on-duty normal non-field records, for missed records and for entries
	 * whose local result is negative. Otherwise the link shows only on the row just before the
	 * current slot, or on the last row when there is no current slot. For example, with current
	 * slot 2, it shows on row 1.
	 */
	private boolean getIsShowUpdate(CheckInfoE checkInfo) {
		// 定位到信息并且已打卡，非外勤，不能修改
		if ((checkInfo.CheckResult == 0 && checkInfo.InOff == 1 && checkInfo.LocationType != 3) || checkInfo.CheckResult == 3 || checkInfo.CheckResultLocal < 0) {
			return false;
		}
		boolean isbool = (checkInfoList.indexOf(checkInfo) == nowCheckPosInList - 1)
				|| (checkInfoList.indexOf(checkInfo) == checkInfoList.size() - 1 && nowCheckPosInList == -1);
		return isbool;
	}

	/**
	 * Takes the date part of dateTime, appends workTime and parses the result as yyyy-MM-dd HH:mm.
	 * The Date and offset are then passed to DataUtils.getDateAfter.
	 */
	public static Date formatWorkTime(String workTime, String dateTime, int offset) {
		String targetStr = DataUtils.getDateTimeFormatCustom(dateTime, "yyyy-MM-dd") + " " + workTime;
		Date date = DataUtils.getDate(targetStr, "yyyy-MM-dd HH:mm");
		return DataUtils.getDateAfter(date, offset);
	}

	/**
	 * Millisecond value of the given date string; null or empty gives 0.
	 */
	public long getTimestamp(String strJapanDate) {
		return getDate(strJapanDate).getTime();
	}

	// 日期格式转为Date格式，传入格式如：/Date(1263124353000+0800)/
	public static Date getDate(String strJapanDate) {
		// Null or empty input maps to epoch 0 instead of failing.
		if (strJapanDate == null || strJapanDate.equals("")) {
			return new Date(0); // 1970-1-1 8:00:00
		}
		String newTime = getTimes(strJapanDate);
		return new Date(Long.parseLong(newTime));
	}

	// 截取 /Date(...)/ 中的毫秒数，其余格式原样返回
	public static String getTimes(String strJapanDate) {
		// Drops the six-character "/Date(" prefix and the last seven characters. For
		// /Date(1263124353000+0800)/ those are "+0800)/", which leaves 1263124353000. The zone
		// suffix must therefore be exactly that long.
		return strJapanDate.startsWith("/Date(") ? strJapanDate.substring(6, strJapanDate.length() - 7) : strJapanDate;
	}

	// 系统时间开始计时
	private void setStartTime(String strJapanDate) {
		// Because of this guard, only the first bind after construction or stopTime seeds the
		// clock.
		if (handler == null) {
			systemTime = getDate(strJapanDate).getTime();

			handler = new Handler();
			runnable = new Runnable() {
				public void run() {
					// Time is counted locally, not re-read. Each tick redraws the whole list,
					// which re-runs getView and so recomputes the current slot and the local
					// results.
					systemTime += 1000;
					notifyDataSetChanged();
					handler.postDelayed(this, 1000);// 1000ms one time
				}
			};
			// The first tick fires one second after seeding, and the runnable reposts itself until
			// it is removed.
			handler.postDelayed(runnable, 1000);
		}
	}

	// -----------------------------------------------------------
	// 签到定位
	private boolean isLocating = true;

	// 设置是否正在定位
	public void setIsLocating(boolean isLocating) {
		this.isLocating = isLocating;
	}

	// 打卡手机不一致
	public boolean getIsDeviceAbnormal() {
		// 判断是否在绑定手机上
		boolean conditionDevice = checkE.IsLimitDevice == 1 && !TextUtils.isEmpty(checkE.UserDeviceID)
				&& !checkE.UserDeviceID.equals(Utils.getDeviceId(GlobalApplication.getInstance()))
				&& checkE.AppID != 0;
		// True only when device binding is on, a bound device ID exists and differs from this
		// device's ID, and AppID has already been filled by setCheckTypeLocal.
		return conditionDevice;
	}

	/**
	 * Removes the pending tick and clears handler, so the next getView seeds systemTime again from
	 * its item's SystemDate. Until then systemTime keeps its last value.
	 */
	public void stopTime() {
		if (handler != null && runnable != null) {
			handler.removeCallbacks(runnable);
			handler = null;
		}
	}

	/**
	 * The ticking time in milliseconds, as used by every window check above.
	 */
	public long getSystemTime() {
		return systemTime;
	}

	// ------------------------------------------------- 通知数据修改
	public void notifyDataSetChanged(CheckE checkE) {
		// Stops the clock before the rules are swapped, so the redraw below restarts it from the
		// bound item's SystemDate.
		stopTime();
		this.checkE = checkE;
		// 更新
		super.notifyDataSetChanged();
	}

	// -------------------------------------------------
	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}
}

package com.brirador.wygljava.fragment.Service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceChooseUser;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.activity.service.ServicePayActivity;
import com.brirador.wygljava.activity.service.ServiceUpgradePopWindow;
import com.brirador.wygljava.activity.service.StaffHoursActivity;
import com.brirador.wygljava.agent.data.entity.service.DataDicE;
import com.brirador.wygljava.agent.data.entity.service.ServiceDetailE;
import com.brirador.wygljava.agent.data.entity.service.ServiceStepNowE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.fragment.BaseFragmentUpload;
import com.xkw.saoma.MipcaActivityCapture;
import java.util.Date;
import java.util.List;

public class ServiceDetailFragment extends BaseFragmentUpload implements
		ServiceUpgradePopWindow.UpgradeImplements {

	private long ServiceID;
	private ServiceDetail activity;
	private RadioButton rb_satisfaction, rb_common, rb_discontent;
	private RadioGroup rg_satisfaction;
	public ServiceDetailE sdE = null;
	private ServiceStepNowE ssnE;
	private List<ServiceStepNowE> lstSsnE;
	private boolean isOnLine, isYJL, isHd; // 是否在线
	private LinearLayout lnlThird, lnlTakePhoto;
	private EditText edtWorkHour, edtMaterialsAmount;
	private TextView txvOrderUserName, txvArriveDate, txvAccomplishTime, txvFeedBackUserName,
			txvEquipID, txvSiteDateTime, txvSiteReservationDateTime,
			txvBaseFinishTime, txvDelayDays_mode1,
			txvDelayDays_mode2, txvBuildReason, txvPay;
	private ToggleButton tgbThirdUnit, tgbSiteSurvey, tglAcceptanceResult,
			tglTimeliness;
	private ImageView imvPhotoAnnex, imvDealPhoto, imvConfirmationForm,
			imvAcceptancePhoto, imvThirdUnitPhoto;
	/**
	 * The order here defines the IsBuildReason codes 1 to 3 on the isHd path.
	 */
	public static final String[] arrBuildReason = { "物业", "第三方", "业主" };
	private RatingBar rtbAttitude, rtbSatisfaction;
	private RelativeLayout rlStaffHours;
	private List<DataDicE> mResponsibilityList;

	/**
	 * Wires every input on the detail form. Apart from the amount watcher, each listener writes
	 * straight into sdE, so sdE must be set before any of them can fire.
	 */
	private void listenerDoStep() {
		rg_satisfaction
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Only the codes 1, 4 and 5 are used here. 2 and 3 can come only from the
						// rating bar.
						if (checkedId == R.id.rb_satisfaction)
							sdE.Satisfaction = 1;
						if (checkedId == R.id.rb_common)
							sdE.Satisfaction = 4;
						if (checkedId == R.id.rb_discontent)
							sdE.Satisfaction = 5;
					}
				});

		txvOrderUserName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isOnLine) {
					toastShow("当前处于离线状态", 0);
					return;
				}
				Intent i = new Intent(activity, ServiceChooseUser.class);
				i.putExtra("title", "选择处理人");
				i.putExtra("FlowID", sdE.FlowID);
				i.putExtra("CurrStepID", ssnE.StepID);
				i.putExtra("HouseID", Long.valueOf(sdE.CustomerRoomID));
				i.putExtra("IsGetCurrStepUser", 0);
				// Request codes 10, 11, 100 and 23 each tell one picker's result apart, so they
				// must stay distinct.
				startActivityForResult(i, 10);
			}
		});

		rlStaffHours.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isOnLine) {
					toastShow("当前处于离线状态", 0);
					return;
				}
				Intent i = new Intent(activity, StaffHoursActivity.class);
				i.putExtra("SERVICE_ID", ServiceID);
				// lstSsnE must hold at least one step before this tap.
				i.putExtra("PREINTERFACE_ID", lstSsnE.get(0).PreInterfaceID);
				startActivityForResult(i, 100);
			}
		});

		txvBaseFinishTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long curTime = new Date().getTime();
				// The current time goes where the other pickers pass their start bound.
				selectDateTime(sdE.BaseFinishTime, curTime, 0, new OnDateSetListener() {
					@Override
					public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
						// Formatting to "yyyy-MM-dd HH:mm" before storing drops seconds, so the
						// field holds whole minutes.
						String realTime = DataUtils.getDateStrFormat(new Date(millseconds), "yyyy-MM-dd HH:mm");
						txvBaseFinishTime.setText(realTime);
						sdE.BaseFinishTime = DataUtils.getDateTimeStr(realTime);
					}
				});
			}
		});

		TextWatcher watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty or unparsable input counts as 0. The amount is pushed to sdE and setAction
				// runs on every keystroke.
				float MaterialsAmount = 0;
				try {
					MaterialsAmount = Float.parseFloat(edtMaterialsAmount
							.getText().toString().trim());
				} catch (Exception e) {
					MaterialsAmount = 0;
				}
				// sdE may still be null when text is first set, so the write is skipped then.
				if (sdE != null) {
					sdE.MaterialsAmount = MaterialsAmount;
					setAction();
				}
			}
		};
		edtMaterialsAmount.addTextChangedListener(watcher);
		edtMaterialsAmount
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							float MaterialsAmount = 0;
							try {
								MaterialsAmount = Float
										.parseFloat(edtMaterialsAmount
												.getText().toString().trim());
							} catch (Exception e) {
								MaterialsAmount = 0;
							}
							// setText here fires the watcher again, so sdE.MaterialsAmount also
							// receives the rounded value.
							edtMaterialsAmount.setText(Utils.getRound(
									MaterialsAmount, 2));
						}
					}
				});

		// 回访人
		txvFeedBackUserName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isOnLine) {
					toastShow("当前处于离线状态", 0);
					return;
				}
				Intent i = new Intent(activity, ServiceChooseUser.class);
				i.putExtra("title", "选择回访人");
				i.putExtra("FlowID", sdE.FlowID);
				i.putExtra("CurrStepID", ssnE.StepID);
				i.putExtra("PrecinctID", sdE.PrecinctID);
				i.putExtra("HouseID", Long.valueOf(sdE.CustomerRoomID));
				i.putExtra("IsGetCurrStepUser", 0);
				startActivityForResult(i, 11);
			}
		});

		// 第三方施工单位
		tgbThirdUnit
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						// Stored as 1 or 0. The third-unit section is passed the inverse of the
						// toggle state.
						sdE.ThirdUnit = isChecked ? 1 : 0;
						stepOnClick(lnlThird, null, !isChecked);
					}
				});

		// 现场查看
		tgbSiteSurvey
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						sdE.SiteSurvey = isChecked ? 1 : 0;
					}
				});

		// 预约现场时间
		txvSiteReservationDateTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long endTime = 0;
				// The site time serves as a bound only when its label shows text. Otherwise 0 is
				// passed.
				if (!txvSiteDateTime.getText().toString().trim().isEmpty()) {
					endTime = DataUtils.getDate(sdE.SiteDateTime).getTime();
				}
				selectDateTime(sdE.SiteReservationDateTime, endTime, 0, new OnDateSetListener() {
					@Override
					public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
						String realTime = DataUtils.getDateStrFormat(new Date(millseconds), "yyyy-MM-dd HH:mm");
						txvSiteReservationDateTime.setText(realTime);
						sdE.SiteReservationDateTime = DataUtils.getDateTimeStr(realTime);
					}
				});
			}
		});

		// 到达时间
		txvArriveDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When app setting 27 equals 2, or isYJL is set, tapping does nothing.
				if (LocalStoreSingleton.getInstance().getAppSettingByIndex(27) != 2 && !isYJL) {
					// The arrival pick is bounded by the distribution date and the current time.
					long startTime = DataUtils.getDate(sdE.DistributeDate).getTime();
					long endTime = new Date().getTime();
					selectDateTime(sdE.ArriveDate, startTime, endTime,
							new OnDateSetListener() {
								@Override
								public void onDateSet(TimePickerDialog timePickerView,
													  long millseconds) {
									String realTime = DataUtils.getDateStrFormat(new Date(
											millseconds), "yyyy-MM-dd HH:mm");
									txvArriveDate.setText(realTime);
									sdE.ArriveDate = DataUtils.getDateTimeStr(realTime);

									//有效工时可编辑时
									if(!isStaffHoursDisableEdit()) {
										//重新计算有效工时

										sdE.WorkHour = getWorkHour(txvArriveDate.getText().toString(), txvAccomplishTime.getText().toString());

										edtWorkHour.setText(Utils.getRound(sdE.WorkHour, 2));
									}
								}
							});
				}
			}
		});

		// 完工时间
		txvAccomplishTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same gate as the arrival picker. Completion can only be picked after an arrival
				// time is shown, and it is bounded by that arrival and now.
				if (LocalStoreSingleton.getInstance().getAppSettingByIndex(27) != 2 && !isYJL) {
					if (txvArriveDate.getText().toString().trim().isEmpty()) {
						toastShow("请选择到达时间", 0);
					} else {
						long startTime = 0;
						if (!txvArriveDate.getText().toString().trim()
								.isEmpty()) {
							startTime = DataUtils.getDate(sdE.ArriveDate).getTime();
						}
						long endTime = new Date().getTime();
						selectDateTime(sdE.AccomplishTime, startTime, endTime,
								new OnDateSetListener() {
									@Override
									public void onDateSet(
											TimePickerDialog timePickerView,
											long millseconds) {
										String realTime = DataUtils.getDateStrFormat(
												new Date(millseconds),
												"yyyy-MM-dd HH:mm");
										setAccomplishTime(realTime);
									}
								});
					}
				}
			}

		});

		// 有效工时  焦点监听
		edtWorkHour.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					float workTime = 0;
					try {
						workTime = Float.parseFloat(edtWorkHour.getText()
								.toString().trim());
					}
					catch (Exception e) {
						workTime = 0;
					}
					// Only the text is rounded. sdE.WorkHour is not assigned in this listener.
					edtWorkHour.setText(Utils.getRound(workTime, 2));
				}
			}
		});

		txvEquipID.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent cameraIntent = new Intent(
						activity,
						MipcaActivityCapture.class);
				startActivityForResult(cameraIntent, 23);
			}
		});

		txvDelayDays_mode1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoDelayDaysDetail();
			}
		});

		txvDelayDays_mode2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoDelayDaysDetail();
			}
		});

		txvBuildReason.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectResponsibility();
			}
		});

		txvPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, ServicePayActivity.class);
				i.putExtra("CustomerID", sdE.CustomerID);
				i.putExtra("HouseID", Long.valueOf(sdE.CustomerRoomID));
				i.putExtra("PrecinctID", sdE.PrecinctID);
				i.putExtra("ServicesID", ServiceID);
				startActivity(i);
			}
		});

		lnlTakePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes to the same PhotoAnnexList as imvPhotoAnnex. Only the numeric arguments
				// differ.
				takePhoto(sdE.PhotoAnnexList, "1", "1", 151, 181, 0, 12, 0);
			}
		});

		imvPhotoAnnex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhoto(sdE.PhotoAnnexList, "1", "1", 15, 18, 0, 12, 0);
			}
		});

		imvDealPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhoto(sdE.DealPhotoList, "1", "3", 16, 19, 0, 13, 0);
			}
		});

		imvConfirmationForm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhoto(sdE.ConfirmationFormList, "1", "5", 25, 26, 0, 24, 32);
			}
		});

		imvAcceptancePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhoto(sdE.AcceptancePhotoList, "22", "4", 21, 21, 0, 20, 0);
			}
		});

		imvThirdUnitPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhoto(sdE.ThirdUnitPhotoList, "25", "6", 29, 30, 31, 28, 0);
			}
		});

		tglAcceptanceResult
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							sdE.AcceptanceResult = 1;
						} else {
							sdE.AcceptanceResult = 0;
						}
					}
				});

		tglTimeliness
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							sdE.Timeliness = 1;
						}
						else {
							// Off stores 3, not 0, unlike AcceptanceResult.
							sdE.Timeliness = 3;
						}
					}
				});

		rtbAttitude.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Stars are stored in reverse, as 6 minus the whole-star count: 5 stars gives 1, 1
				// star gives 5, and 3.5 truncates to 3. This matches the radio codes above, where
				// 1 is the best score.
				sdE.Attitude = 6 - ((Float) rating).intValue();
			}
		});

		rtbSatisfaction.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Same inverted scale as Attitude. This listener and the radio group both write
				// sdE.Satisfaction, so whichever changed last wins.
				sdE.Satisfaction = 6 - ((Float) rating).intValue();
			}
		});
	}

	/**
	 * Uses the fixed three-item list when isHd is set. Otherwise it uses mResponsibilityList,
	 * which must not be null.
	 */
	private void selectResponsibility() {
		if(isHd){
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle("请选择");
			builder
					.setItems(arrBuildReason, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
											int which) {
							// The stored code is the list position plus one, so the order of
							// arrBuildReason fixes the codes: index 0 gives 1, index 2 gives 3.
							sdE.IsBuildReason = which + 1;
							txvBuildReason
									.setText(arrBuildReason[which]);
						}
					});
			builder.show();
		}else {
			// With an empty list, this tap only calls runRunnableParamType and shows no dialog.
			if (mResponsibilityList.isEmpty()) {
				runRunnableParamType("620078");
			} else {
				String[] arrResponsibilityNames = new String[mResponsibilityList
						.size()];
				for (int i = 0; i < mResponsibilityList.size(); i++) {
					arrResponsibilityNames[i] = mResponsibilityList
							.get(i).ParamValueName;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
				builder.setTitle("请选择");
				builder
						.setItems(arrResponsibilityNames, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								sdE.IsBuildReason = Integer
										.valueOf(mResponsibilityList.get(which).ParamValue);
								// A ParamValue of 0 is stored as -1. ParamValue must be numeric,
								// or Integer.valueOf throws here.
								sdE.IsBuildReason = sdE.IsBuildReason == 0 ? -1 : sdE.IsBuildReason;
								txvBuildReason
										.setText(mResponsibilityList.get(which).ParamValueName);
							}
						});
				builder.show();
			}
		}

	}

}

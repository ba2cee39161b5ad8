package com.brirador.wygljava.fragment.Service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceBack;
import com.brirador.wygljava.activity.service.ServiceCancel;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.activity.service.ServiceDetailPopWindow;
import com.brirador.wygljava.activity.service.ServiceEditActivity;
import com.brirador.wygljava.activity.service.ServiceTurn;
import com.brirador.wygljava.activity.service.ServiceUpgradePopWindow;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.DataDicE;
import com.brirador.wygljava.agent.data.entity.service.ServiceDetailE;
import com.brirador.wygljava.agent.data.entity.service.ServiceEditE;
import com.brirador.wygljava.agent.data.entity.service.ServiceStepNowE;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.fragment.BaseFragmentUpload;
import com.brirador.wygljava.views.basic_views.WebViewActivity;
import java.util.Date;
import java.util.List;

/**
 * Detail view of one service order. Each workflow step has a header TextView and a body ViewGroup.
 * The matching isDisplayStep flag records whether that body is currently expanded.
 */
public class ServiceDetailFragment extends BaseFragmentUpload implements
		ServiceUpgradePopWindow.UpgradeImplements {
	private ServiceStepNowE ssnE;

	public ServiceDetailE sdE;

	private List<DataDicE> lstDdE;

	private ServiceDetailPopWindow serviceDetailPopWindow;

	private TranslateAnimation mShowAction;
	private TranslateAnimation mHiddenAction;
	private int animDuration;

	/**
	 * Each flag must be written back from stepOnClick's return value, or the next tap will toggle
	 * the body the wrong way.
	 */
	private boolean isDisplayStep18;
	private boolean isDisplayStep25;
	private boolean isDisplayStep26;
	private boolean isDisplayStep21;
	private boolean isDisplayStep23;
	private boolean isDisplayStep1;
	private boolean isDisplayStep15;
	private boolean isDisplayStep1617;
	private boolean isDisplayStep22;
	private boolean isDisplayStep20;
	private boolean isDisplayStep9;
	private boolean isDisplayStep10;

	private TextView txvStep18;
	private ViewGroup lnlStep18;

	private TextView txvStep25;
	private ViewGroup lnlStep25;

	private TextView txvStep26;
	private ViewGroup lnlStep26;

	private TextView txvStep21;
	private ViewGroup lnlStep21;

	private TextView txvStep23;
	private ViewGroup lnlStep23;

	private TextView txvStep1;
	private ViewGroup lnlStep1;

	private TextView txvStep15;
	private ViewGroup lnlStep15;

	private TextView txvStep1617;
	private ViewGroup lnlStep1617;

	private TextView txvStep22;
	private ViewGroup lnlStep22;

	private TextView txvStep20;
	private ViewGroup lnlStep20;

	private TextView txvStep9;
	private ViewGroup lnlStep9;

	private TextView txvStep10;
	private ViewGroup lnlStep10;

	private ServiceDetail activity;

	private ImageView imvAcceptancePhoto;
	private ImageView imvCall;
	private ImageView imvConfirmationForm;
	private ImageView imvDealPhoto;
	private ImageView imvPhotoAnnex;
	private ImageView imvThirdUnitPhoto;
	private ImageView ivDealOrderAttachment;

	private TextView txvContactDetail;
	private TextView txvDelayDays_mode1;
	private TextView txvDelayDays_mode2;
	private TextView txvMore;
	private TextView txvPay;

	private LinearLayout lnlReceiveOrder;
	private LinearLayout lnlLocalStore;
	private LinearLayout lnlTurn;
	private LinearLayout lnlBack;
	private LinearLayout lnlCancel;

	private TextView txvAction;
	private TextView txvStore;

	private static Handler handler = new Handler();

	private long ServiceID;

	private int IsCanTransfer;
	private int IsCanBackTo;
	private int IsCanCancel;

	private ReturnCodeE rc;

	private LinearLayout lnlUpgradeTimes;

	/**
	 * Hides both header and body of all twelve step pairs. Step 1617 is a single pair shared by
	 * steps 16 and 17.
	 */
	private void initStep() {
		txvStep18.setVisibility(View.GONE);
		lnlStep18.setVisibility(View.GONE);

		txvStep25.setVisibility(View.GONE);
		lnlStep25.setVisibility(View.GONE);

		txvStep26.setVisibility(View.GONE);
		lnlStep26.setVisibility(View.GONE);

		txvStep1.setVisibility(View.GONE);
		lnlStep1.setVisibility(View.GONE);

		txvStep21.setVisibility(View.GONE);
		lnlStep21.setVisibility(View.GONE);

		txvStep23.setVisibility(View.GONE);
		lnlStep23.setVisibility(View.GONE);

		txvStep15.setVisibility(View.GONE);
		lnlStep15.setVisibility(View.GONE);

		txvStep1617.setVisibility(View.GONE);
		lnlStep1617.setVisibility(View.GONE);

		txvStep22.setVisibility(View.GONE);
		lnlStep22.setVisibility(View.GONE);

		txvStep20.setVisibility(View.GONE);
		lnlStep20.setVisibility(View.GONE);

		txvStep9.setVisibility(View.GONE);
		lnlStep9.setVisibility(View.GONE);

		txvStep10.setVisibility(View.GONE);
		lnlStep10.setVisibility(View.GONE);
	}

	/**
	 * A past step shows its header only and locks its body read-only. The body's visibility is
	 * left as it was.
	 */
	private void preStep(TextView txvStep, ViewGroup lnlStep) {
		txvStep.setVisibility(View.VISIBLE);

		traversalView(lnlStep, false);

	}

	/**
	 * Recurses depth-first and passes only leaf views to doView, so nested ViewGroups are never
	 * enabled or disabled themselves.
	 */
	private void traversalView(ViewGroup lnl, boolean canEdit) {
		int n = lnl.getChildCount();

		for (int i = 0; i < n; i++) {
			View childView = lnl.getChildAt(i);

			if (childView instanceof ViewGroup) {
				traversalView((ViewGroup) childView, canEdit);
			} else {
				doView(childView, canEdit);
			}
		}
	}

	// Photo, delay-day and pay views keep their enabled state regardless of the step
	private void doView(View v, boolean canEdit) {
		// A RatingBar is locked through indicator mode rather than setEnabled.
		// ivDealOrderAttachment can be null, so it is null-checked before its id is compared. The
		// other excluded views are dereferenced directly.
		if (v instanceof RatingBar) {
			((RatingBar) v).setIsIndicator(!canEdit);
		} else if (v.getId() != imvPhotoAnnex.getId()
				&& v.getId() != imvDealPhoto.getId()
				&& v.getId() != imvConfirmationForm.getId()
				&& v.getId() != imvAcceptancePhoto.getId()
				&& v.getId() != imvThirdUnitPhoto.getId()
				&& v.getId() != txvDelayDays_mode1.getId()
				&& v.getId() != txvDelayDays_mode2.getId()
				&& v.getId() != txvPay.getId()
				&& (ivDealOrderAttachment == null || v.getId()!=ivDealOrderAttachment.getId())) {
			v.setEnabled(canEdit);
		}
	}

	/**
	 * The current step is shown expanded, with the selected icon, and made editable. Nothing
	 * happens while the fragment is detached, since getResources needs an attached activity. The
	 * step's isDisplayStep flag is not changed here.
	 */
	private void nowStep(TextView txvStep, ViewGroup lnlStep) {
		if (getActivity() != null) {
			txvStep.setVisibility(View.VISIBLE);
			txvStep.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(
							R.drawable.drop_down_selected_icon2), null);

			lnlStep.setVisibility(View.VISIBLE);

			traversalView(lnlStep, true);
		}
	}

	/**
	 * Returns the fractional hours between two "yyyy-MM-dd HH:mm" strings. For example, 08:00 to
	 * 10:30 gives 2.5. A null or empty argument gives 0, and an end before the start is clamped to
	 * 0.
	 */
	private float getWorkHour(String startDate, String endDate) {
		if (startDate == null || startDate.isEmpty() || endDate == null
				|| endDate.isEmpty()) {
			return 0;
		}

		Date sDate = DataUtils.getDate(startDate, "yyyy-MM-dd HH:mm");
		Date eDate = DataUtils.getDate(endDate, "yyyy-MM-dd HH:mm");

		float workHour = (float) (eDate.getTime() - sDate.getTime())
				/ (float) (60 * 60 * 1000);

		if (workHour < 0) {
			return 0;
		} else {
			return workHour;
		}
	}

	/**
	 * Toggles a step body and returns the new expanded state. txvStep may be null, in which case
	 * only the body changes.
	 */
	private boolean stepOnClick(final ViewGroup lnlStep, TextView txvStep,
			boolean isDisplayStep) {
		if (!isDisplayStep) {
			if (txvStep != null) {
				txvStep.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(
								R.drawable.drop_down_selected_icon2), null);
			}

			// The slide-in animation is started on the body before it is made visible.
			lnlStep.startAnimation(mShowAction);
			lnlStep.setVisibility(View.VISIBLE);
		} else {
			if (txvStep != null) {
				txvStep.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(
								R.drawable.drop_down_unselected_icon), null);
			}

			// Closes the keyboard before hiding, so a focused field inside the collapsing body
			// does not leave it open.
			PublicFunction.closeKeyBoard(activity);

			lnlStep.startAnimation(mHiddenAction);

			// GONE is delayed by animDuration so the slide-out animation can play on a
			// still-visible view.
			handler.postDelayed(new Runnable() {
				public void run() {
					lnlStep.setVisibility(View.GONE);
				}
			}, animDuration);
		}

		return !isDisplayStep;
	}

	private void listenerLay() {
		txvContactDetail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = MenuUtils
						.GetAccessUrl("Mobile/PropertyManagement/Tenement/OwnerInfo.html?ID="
								+ sdE.CustomerID
								+ "&PrecinctID="
								+ sdE.PrecinctID);
				Intent intent = new Intent(activity, WebViewActivity.class);
				intent.putExtra("matterUrl", url);
				intent.putExtra("matterTitle", "业主信息");
				startActivity(intent);
			}
		});

		imvCall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.callPhone(activity, sdE.ContactPhone);
			}
		});

		lnlUpgradeTimes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ServiceDetail.class);
				// Opens a second ServiceDetail for the record whose ID is sdE.LastID.
				intent.putExtra("ServiceID", sdE.LastID);
				startActivity(intent);
			}
		});

		txvMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isFinish = false;

				// isFinish is true only when ssnE is loaded, IsCanAccept is not 1,
				// CanNotAcceptReason is -103, and either the current step is 18, 1, 15, 16 or 17
				// or InterfaceID equals "0".
				if (ssnE != null
						&& ssnE.IsCanAccept != 1
						&& (ssnE.CanNotAcceptReason == -103)
						&& (isNowStep("18") || isNowStep("1")
								|| isNowStep("15") || isNowStep("16")
								|| isNowStep("17") || (ssnE.InterfaceID != null && ssnE.InterfaceID
								.equals("0")))) {
					isFinish = true;
				}

				serviceDetailPopWindow.showPopupWindow(txvMore, sdE, lstDdE,
						isFinish);
			}
		});

		serviceDetailPopWindow
				.setOnActionListener(new ServiceDetailPopWindow.OnActionListener() {

					@Override
					public void OnEdit() {
						Intent intent = new Intent(activity,
								ServiceEditActivity.class);

						Bundle bundle = new Bundle();

						ServiceEditE sed = new ServiceEditE();
						sed.BusinessID = sdE.BusinessID;
						sed.StyleID = sdE.StyleID;
						sed.Content = sdE.Content;
						sed.ServiceTypeID = sdE.ServiceTypeID;
						sed.ServiceTypeName = sdE.ServiceTypeName;
						sed.Site = sdE.Site;
						sed.IsChargePay = sdE.IsChargePay;

						bundle.putSerializable("ServiceEdit", sed);

						intent.putExtras(bundle);

						// Request code 33 marks the edit screen. Turn, back and cancel all share
						// code 14.
						startActivityForResult(intent, 33);
					}
				});

		txvStep18.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep18 = stepOnClick(lnlStep18, txvStep18,
						isDisplayStep18);
			}
		});

		txvStep25.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep25 = stepOnClick(lnlStep25, txvStep25,
						isDisplayStep25);
			}
		});

		txvStep26.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep26 = stepOnClick(lnlStep26, txvStep26,
						isDisplayStep26);
			}
		});

		txvStep21.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep21 = stepOnClick(lnlStep21, txvStep21,
						isDisplayStep21);
			}
		});

		txvStep23.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep23 = stepOnClick(lnlStep23, txvStep23,
						isDisplayStep23);
			}
		});

		txvStep1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep1 = stepOnClick(lnlStep1, txvStep1, isDisplayStep1);
			}
		});

		txvStep15.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep15 = stepOnClick(lnlStep15, txvStep15,
						isDisplayStep15);
			}
		});

		txvStep1617.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep1617 = stepOnClick(lnlStep1617, txvStep1617,
						isDisplayStep1617);
			}
		});

		txvStep22.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep22 = stepOnClick(lnlStep22, txvStep22,
						isDisplayStep22);
			}
		});

		txvStep20.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep20 = stepOnClick(lnlStep20, txvStep20,
						isDisplayStep20);
			}
		});

		txvStep9.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep9 = stepOnClick(lnlStep9, txvStep9, isDisplayStep9);
			}
		});

		txvStep10.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDisplayStep10 = stepOnClick(lnlStep10, txvStep10,
						isDisplayStep10);
			}
		});
	}

	private void listenerToolBar() {
		lnlReceiveOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				runRunnableAccept();
			}
		});

		lnlLocalStore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				rc = localStore();
				// A negative rc.Code means the local save failed. Any other value counts as saved.
				if (rc.Code < 0) {
					toastShow("暂存失败", Toast.LENGTH_SHORT);
				} else {
					showConfirmDialog("您当前处于离线模式", "数据已暂存至本机，请联网后及时上传至服务器！",
							"确定", null, true, null);
				}
			}
		});

		lnlTurn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Permission flags use 0 for "not allowed". Any other value lets the screen open.
				if (IsCanTransfer == 0) {
					showConfirmDialog("提醒", "您没有转单权限", "确定", null, true,
							null);
				} else {
					Intent intent = new Intent(activity, ServiceTurn.class);
					intent.putExtra("ServiceID", ServiceID);
					// Passes the current step, flow and room so the transfer screen can work on
					// this order.
					intent.putExtra("CurrStepID", ssnE.StepID);
					intent.putExtra("FlowID", sdE.FlowID);
					intent.putExtra("HouseID", sdE.CustomerRoomID);
					startActivityForResult(intent, 14);
				}
			}
		});

		lnlBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (IsCanBackTo == 0) {
					showConfirmDialog("提醒", "您没有退单权限", "确定", null, true,
							null);
				} else {
					Intent intent = new Intent(activity, ServiceBack.class);
					intent.putExtra("ServiceID", ServiceID);
					intent.putExtra("CurrStepID", ssnE.StepID);
					startActivityForResult(intent, 14);
				}
			}
		});

		lnlCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (IsCanCancel == 0) {
					showConfirmDialog("提醒", "您没有作废权限", "确定", null, true,
							null);
				} else {
					Intent intent = new Intent(activity, ServiceCancel.class);
					intent.putExtra("ServiceID", ServiceID);
					startActivityForResult(intent, 14);
				}
			}
		});

		txvAction.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When getDataFromView(true) returns false, the click ends here and the action
				// button stays enabled.
				if (!getDataFromView(true)) {
					return;
				}

				// Disabled before the follow-up request starts, so a repeated tap cannot start a
				// second submission.
				setActionEnable(false);

				runRunnableIsDoneFollow(ServiceID);
			}
		});

		txvStore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				rc = localStore();

				if (rc.Code < 0) {
					toastShow("暂存失败", Toast.LENGTH_SHORT);
				} else {
					showConfirmDialog("提醒", "数据已暂存至本机，请在处理完后及时上传至服务器！",
							"确定", null, true, null);
				}
			}
		});
	}

}

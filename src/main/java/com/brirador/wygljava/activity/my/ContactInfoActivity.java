/*
 * Shows one user's profile and contact details, fetched over HTTP, and lets the viewer send a text
 * to or dial the listed numbers. onCreate reads the target UserId and the optional BusinessName
 * and AncestorName overrides from the launching Intent, then binds the views. Every onResume and
 * every pull-to-refresh sends a fresh request through runRunnable. onHttpSuccess fills the header,
 * stores the record in aInfo and calls setData. setData picks one of two layouts based on
 * isPackageMD and reuses the same row views for different fields, so what each action icon in
 * onClick sends depends on the layout last applied.
 */
package com.brirador.wygljava.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.userInfo.BAccountInfo;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.ColorHeadPhotoUtils;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.CircleImageView;

import java.util.Date;

public class ContactInfoActivity extends BaseActivity implements View.OnClickListener{
	// placeholder text shown when a value is missing
	private static final String NULL = "无";
	/**
	 * The names match the rows of the non-MD layout. In the MD layout setData writes other fields
	 * into these rows; for example, txvBusinessName then holds the mobile phone number.
	 */
	private ImageView imgSms_MP,imgCall_MP,imgSms_MC,imgCall_MC,imgSms_CP,imgCall_CP,imgSms_OF,imgCall_OF,imgSms_EM,imgCall_EM,imgSms_position,imgCall_position,
	imgSms_department,imgCall_department,imgSms_account,imgCall_account,imgSms_staff,imgCall_level,imgSms_level,imgCall_staff;
	private TextView txvMobilePhone, txvMobilePhoneDefault, txvMobileCutty, txvMobileCuttyDefault, txvCompanyPhone, txvCompanyPhoneDefault,
	txvOfficePhone, txvOfficePhoneDefault, txvEmail, txvEmailDefault, txvBusinessName, txvBusinessNameDefault,
	txvAncestorName, txvAncestorNameDefault, txvAccount, txvAccountDefault, txvCertificateName, txvCertificateNameDefault;
	private TextView tvPositionDefault,tvPosition;
	private CircleImageView imvPhoto;
	private TextView txvPhoto, txvUserName, txvSexName, txvLastLoginTime;
	private LinearLayout toChat_LL, toCall_LL, changeRelation_LL,back_LL,lnlCertificateName;
	private LinearLayout bottom_LL;
	private LinearLayout llLayout;
	private PullToRefreshScrollView scrollview;
	/**
	 * Replaced by each successful response and read by setData afterwards.
	 */
	private BAccountInfo aInfo = new BAccountInfo();
	/**
	 * Taken from the Intent. When non-null, these values take precedence over the matching fields
	 * of the response in both layouts.
	 */
	private String BusinessName, AncestorName;
	/**
	 * Holds 0 when the Intent carries no "UserId" extra, and 0 selects the no-argument request in
	 * runRunnable.
	 */
	private int UserId;
	
	private ColorHeadPhotoUtils colorHeadPhotoUtils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_my_contact_info);
		
		Intent intent = this.getIntent();
		UserId = intent.getIntExtra("UserId", 0);
		BusinessName = intent.getStringExtra("BusinessName");
		AncestorName = intent.getStringExtra("AncestorName");
		
		// initView must finish before onResume runs, because onResume, initData and setData all
		// use the view fields it assigns.
		initView();
		
	}
	private void initView() {
		scrollview = (PullToRefreshScrollView) findViewById(R.id.my_pull_refresh_scrollview);
		imvPhoto = (CircleImageView) findViewById(R.id.imvPhoto);
		txvPhoto = (TextView) findViewById(R.id.txvPhoto);
		txvUserName = (TextView) findViewById(R.id.txvUserName);
		txvSexName = (TextView) findViewById(R.id.txvSexName);
		txvLastLoginTime = (TextView) findViewById(R.id.txvLastLoginTime);

		txvMobilePhone = (TextView) findViewById(R.id.txvMobilePhone);
		txvMobilePhoneDefault = (TextView) findViewById(R.id.txvMobilePhone_default);
		imgSms_MP= (ImageView) findViewById(R.id.imgSms_MP);
		imgCall_MP = (ImageView) findViewById(R.id.imgCall_MP);
		txvMobileCutty = (TextView) findViewById(R.id.txvMobileCutty);
		txvMobileCuttyDefault = (TextView) findViewById(R.id.txvMobileCutty_default);
		imgSms_MC = (ImageView) findViewById(R.id.imgSms_MC);
		imgCall_MC = (ImageView) findViewById(R.id.imgCall_MC);
		txvCompanyPhone = (TextView) findViewById(R.id.txvCompanyPhone);
		txvCompanyPhoneDefault = (TextView) findViewById(R.id.txvCompanyPhone_default);
		imgSms_CP = (ImageView) findViewById(R.id.imgSms_CP);
		imgCall_CP = (ImageView) findViewById(R.id.imgCall_CP);
		txvOfficePhone = (TextView) findViewById(R.id.txvOfficePhone);
		txvOfficePhoneDefault = (TextView) findViewById(R.id.txvOfficePhone_default);
		imgSms_OF = (ImageView) findViewById(R.id.imgSms_OF);
		imgCall_OF = (ImageView) findViewById(R.id.imgCall_OF);
		txvEmail = (TextView) findViewById(R.id.txvEmail);
		txvEmailDefault = (TextView) findViewById(R.id.txvEmail_default);
		imgSms_EM = (ImageView) findViewById(R.id.imgSms_EM);
		imgCall_EM = (ImageView) findViewById(R.id.imgCall_EM);
		txvBusinessName = (TextView) findViewById(R.id.txvBusinessName);
		txvBusinessNameDefault = (TextView) findViewById(R.id.txvBusinessName_default);
		imgSms_position = (ImageView) findViewById(R.id.imgSms_position);
		imgCall_position = (ImageView) findViewById(R.id.imgCall_position);
		txvAncestorName = (TextView) findViewById(R.id.txvAncestorName);
		txvAncestorNameDefault = (TextView) findViewById(R.id.txvAncestorName_default);
		imgSms_department =(ImageView) findViewById(R.id.imgSms_department);
		imgCall_department = (ImageView) findViewById(R.id.imgCall_department);
		txvAccount = (TextView) findViewById(R.id.txvAccount);
		txvAccountDefault = (TextView) findViewById(R.id.txvAccount_default);
		imgSms_account = (ImageView) findViewById(R.id.imgSms_account);
		imgCall_account = (ImageView) findViewById(R.id.imgCall_account);
		txvCertificateName = (TextView) findViewById(R.id.txvCertificateName);
		txvCertificateNameDefault = (TextView) findViewById(R.id.txvCertificateName_default);
		imgSms_staff = (ImageView) findViewById(R.id.imgSms_staff);
		imgCall_staff = (ImageView) findViewById(R.id.imgCall_staff);

		tvPosition = (TextView) findViewById(R.id.tv_position);
		tvPositionDefault = (TextView) findViewById(R.id.tv_position_default);
		imgSms_level = (ImageView) findViewById(R.id.imgSms_level);
		imgCall_level = (ImageView) findViewById(R.id.imgCall_level);

		lnlCertificateName = (LinearLayout)findViewById(R.id.lnlCertificateName);//员工编号布局
		llLayout = (LinearLayout) findViewById(R.id.ll_layout);
		
		toChat_LL = (LinearLayout)findViewById(R.id.toChat_LL);
		toCall_LL = (LinearLayout)findViewById(R.id.toCall_LL);
		changeRelation_LL = (LinearLayout) findViewById(R.id.changeRelation_LL);
		back_LL =(LinearLayout)findViewById(R.id.back_LL);
		bottom_LL = (LinearLayout) findViewById(R.id.bottom_LL);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the record is requested again each time the activity returns to
		// the foreground, not only after creation.
		initData();
		// setOnClickListener replaces any earlier listener, so registering again on each resume
		// does not stack handlers.
		imgSms_MP.setOnClickListener(this);
		imgCall_MP.setOnClickListener(this);
		imgSms_MC.setOnClickListener(this);
		imgCall_MC.setOnClickListener(this);
		imgSms_CP.setOnClickListener(this);
		imgCall_CP.setOnClickListener(this);
		imgCall_OF.setOnClickListener(this);
		imgSms_position.setOnClickListener(this);
		imgCall_position.setOnClickListener(this);
		imgSms_department.setOnClickListener(this);
		imgCall_department.setOnClickListener(this);
		imgSms_account.setOnClickListener(this);
		imgCall_account.setOnClickListener(this);
		imgCall_level.setOnClickListener(this);
		//底部
		toChat_LL.setOnClickListener(this);
		toCall_LL.setOnClickListener(this);
		back_LL.setOnClickListener(this);
		changeRelation_LL.setOnClickListener(this);

		scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            	// A pull starts the same request as a resume. onHttpFinish later ends the refresh
            	// indicator.
            	runRunnable();
            }
        });
		
	}
	
	@Override
	public void onClick(View v) {
		// Each case reads the row's current text, so the number used is whatever setData last
		// wrote there. In the MD layout imgCall_position therefore dials the mobile number held in
		// txvBusinessName.
		switch(v.getId()){
		case R.id.imgSms_MP:
			sendMsg(txvMobilePhone.getText().toString());//手机
			break;
		case R.id.imgCall_MP:
			call(txvMobilePhone.getText().toString());
			break;
		case R.id.imgSms_MC:
			sendMsg(txvMobileCutty.getText().toString());
			break;
		case R.id.imgCall_MC:
			call(txvMobileCutty.getText().toString());
			break;
		case R.id.imgSms_CP:
			sendMsg(txvCompanyPhone.getText().toString());
			break;
		case R.id.imgCall_CP:
			call(txvCompanyPhone.getText().toString());
			break;
		case R.id.imgCall_OF:
			call(txvOfficePhone.getText().toString());
			break;
		case R.id.imgSms_position:
			sendMsg(txvBusinessName.getText().toString());
			break;
		case R.id.imgCall_position:
			call(txvBusinessName.getText().toString());
			break;
		case R.id.imgSms_department:
			sendMsg(txvAncestorName.getText().toString());
			break;
		case R.id.imgCall_department:
			call(txvAncestorName.getText().toString());
			break;
		case R.id.imgSms_account:
			sendMsg(txvAccount.getText().toString());
			break;
		case R.id.imgCall_account:
			call(txvAccount.getText().toString());
			break;
		case R.id.imgCall_level:
			call(tvPosition.getText().toString());
			break;
		case R.id.toChat_LL:
			Toast.makeText(this, "该功能暂时未开放", Toast.LENGTH_SHORT).show();
			break;
		case R.id.toCall_LL:
			// Follows setData: the mobile number sits in txvBusinessName in the MD layout and in
			// txvMobilePhone otherwise.
			call((GlobalApplication.getInstance().isPackageMD(this) ? txvBusinessName : txvMobilePhone).getText().toString());
			break;
		case R.id.back_LL:
			finish();
			break;
		case R.id.changeRelation_LL:
			Toast.makeText(this, "该功能暂时未开放", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	
	private void initData() {
		// Created again on every resume, before the request goes out, so it exists by the time
		// onHttpSuccess uses it.
		colorHeadPhotoUtils = new ColorHeadPhotoUtils();
		
		String appSetting = LocalStoreSingleton.getInstance().getAppSetting();
		// Hides the bottom bar when the stored setting is empty or its second character is '0'.
		// For example, "10" hides it, while "11" leaves the visibility set by the layout.
		if(appSetting.equals("") || appSetting.charAt(1)== '0'){
			bottom_LL.setVisibility(View.GONE);
		}
		
		runRunnable();
	}
	
	private void sendMsg(String msg){
	  	String phone = msg;
	  	// The placeholder means no number was received, so a dialog is shown instead of opening
	  	// the messaging app with the placeholder as recipient.
	  	if(phone.equals(NULL)){
	  		showConfirmDialog(null,"非有效电话","确定",null,false,null);
	  		return;
	  	}
	    Uri smsToUri = Uri.parse("smsto:" + phone);
	    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);

	    startActivity(intent);
	}
	private void call(String msg){
		// Unlike sendMsg, this does no placeholder check; the row's raw text goes straight to
		// Utils.callPhone.
		Utils.callPhone(this, msg);
	}
	
	/**
	 * Shows the loading message that onHttpFinish dismisses. The request goes through mHttpTask
	 * from BaseActivity, and the reply arrives in onHttpSuccess.
	 */
	private void runRunnable() {
		showLoadingMessage();
		BaseRequestBean tReqData = new BaseRequestBean<>();
		BAccountInfo t = new BAccountInfo();
		tReqData.t = t;
		// With no UserId, the no-argument getReqData builds the payload; otherwise the overload
		// that takes the id builds it.
		tReqData.Data = (UserId == 0 ? t.getReqData() : t.getReqData(UserId));
		mHttpTask.doRequest(tReqData, false);
	}
	
	@Override
	public void onHttpSuccess(BaseResponseData result, String functionCode) {
		super.onHttpSuccess(result, functionCode);
		
		// Only responses with this function code update the screen; any other code is handled only
		// by the superclass call.
		if (functionCode.equals("9007")) {
			aInfo = (BAccountInfo) result.record;
			if (aInfo != null) {

				// An empty PhotoUrl, or the literal text "null", passes a null URL. Any other
				// value goes through MenuUtils.GetAccessUrl first.
				colorHeadPhotoUtils.setPhoto(
						aInfo.UserID,
						aInfo.UserName,
						TextUtils.isEmpty(aInfo.PhotoUrl) || aInfo.PhotoUrl.equals("null") ? null : MenuUtils.GetAccessUrl(aInfo.PhotoUrl),
								txvPhoto,
								imvPhoto,
								aInfo.UserID
						);
				txvUserName.setText(aInfo.UserName == null ? NULL : aInfo.UserName);
				// equals is called on the literal, so a null SexName is safe. Any value other than
				// the literal, including null, gets the man drawable.
				if("女".equals(aInfo.SexName)){
					txvSexName.setBackgroundResource(R.drawable.female);
				}else{
					txvSexName.setBackgroundResource(R.drawable.man);
				}
				Date lastTime = DataUtils.getDate(aInfo.LastLoginTime);
				// getYear returns years since 1900, so adding 1900 yields the calendar year, and
				// the test catches dates before 1900. For example, year 1 gives -1899 + 1900 = 1,
				// which is below 1900, so the placeholder is shown.
				if (lastTime.getYear() + 1900 < 1900) {
					txvLastLoginTime.setText("上次登录：" + NULL);
				} else {
					txvLastLoginTime.setText("上次登录：" + DataUtils.getDateTimeFormatNormal(aInfo.LastLoginTime));
				}
				
				setData();
			}
		}
	}
	private void setData() {
		 // The two branches assign different fields to the same rows and set icon visibility to
		 // match. Any row edit must be made in both branches, and onClick must agree with them.
		 boolean isMD = GlobalApplication.getInstance().isPackageMD(this);
		if (!isMD) {
			txvMobilePhone.setText(aInfo.MobilePhone == null ? NULL : aInfo.MobilePhone);
			txvMobilePhoneDefault.setText("手机");
			imgSms_MP.setVisibility(View.VISIBLE);
			imgCall_MP.setVisibility(View.VISIBLE);
			txvMobileCutty.setText(aInfo.MobileCutty== null ? NULL : aInfo.MobileCutty);
			txvMobileCuttyDefault.setText("虚拟网短号");
			imgSms_MC.setVisibility(View.VISIBLE);
			imgCall_MC.setVisibility(View.VISIBLE);
			txvCompanyPhone.setText(aInfo.CompanyPhone == null ? NULL : aInfo.CompanyPhone);
			txvCompanyPhoneDefault.setText("公司配备手机");
			imgSms_CP.setVisibility(View.VISIBLE);
			imgCall_CP.setVisibility(View.VISIBLE);
			txvOfficePhone.setText(aInfo.OfficePhone == null ? NULL : aInfo.OfficePhone);
			txvOfficePhoneDefault.setText("办公室电话");
			imgSms_OF.setVisibility(android.view.View.GONE);
			imgCall_OF.setVisibility(View.VISIBLE);
			txvEmail.setText(aInfo.Email == null ? NULL : aInfo.Email);
			txvEmailDefault.setText("E-Mail");
			imgSms_EM.setVisibility(android.view.View.GONE);
			imgCall_EM.setVisibility(android.view.View.GONE);
			// A null extra falls back to the response value. Unlike most rows, no placeholder is
			// put in when both are null.
			txvBusinessName.setText(BusinessName == null ? aInfo.BusinessName :BusinessName);
			txvBusinessNameDefault.setText("职位");
			imgSms_position.setVisibility(android.view.View.GONE);
			imgCall_position.setVisibility(android.view.View.GONE);
			txvAncestorName.setText(AncestorName == null ? aInfo.AncestorName :AncestorName);
			txvAncestorNameDefault.setText("部门");
			imgSms_department.setVisibility(android.view.View.GONE);
			imgCall_department.setVisibility(android.view.View.GONE);
			txvAccount.setText(aInfo.Account== null ? NULL : aInfo.Account);
			txvAccountDefault.setText("账号");
			imgSms_account.setVisibility(android.view.View.GONE);
			imgCall_account.setVisibility(android.view.View.GONE);
			txvCertificateName.setText(aInfo.CertificateName == null ? NULL : aInfo.CertificateName);
			//员工编号布局是否显示
			boolean ParamValue = TextUtils.isEmpty(aInfo.ParamValue) ? false : aInfo.ParamValue.equals("0") ? true : false;
			lnlCertificateName.setVisibility(ParamValue ? View.GONE : View.VISIBLE);
			txvCertificateNameDefault.setText("员工编号");
			imgSms_staff.setVisibility(android.view.View.GONE);
			imgCall_staff.setVisibility(android.view.View.GONE);
			tvPosition.setText(aInfo.BusinessLevelName == null ? NULL : aInfo.BusinessLevelName);
			tvPositionDefault.setText("职层");
			imgSms_level.setVisibility(android.view.View.GONE);
			imgCall_level.setVisibility(android.view.View.GONE);
			
		}else {
			// In the MD layout the upper rows carry department, post, position, level and employee
			// number with their icons hidden. The phone numbers move to the lower rows, whose
			// icons are shown.
			txvMobilePhone.setText(AncestorName == null ? aInfo.AncestorName :AncestorName);
			txvMobilePhoneDefault.setText("部门");
			imgSms_MP.setVisibility(View.GONE);
			imgCall_MP.setVisibility(View.GONE);
			txvMobileCutty.setText(aInfo.PostName == null ? NULL : aInfo.PostName);
			txvMobileCuttyDefault.setText("岗位");
			imgSms_MC.setVisibility(android.view.View.GONE);
			imgCall_MC.setVisibility(android.view.View.GONE);
			txvCompanyPhone.setText(BusinessName == null ? aInfo.BusinessName :BusinessName);
			txvCompanyPhoneDefault.setText("职位");
			imgSms_CP.setVisibility(android.view.View.GONE);
			imgCall_CP.setVisibility(android.view.View.GONE);
			txvOfficePhone.setText(aInfo.BusinessLevelName == null ? NULL : aInfo.BusinessLevelName);
			txvOfficePhoneDefault.setText("职层");
			imgSms_OF.setVisibility(android.view.View.GONE);
			imgCall_OF.setVisibility(android.view.View.GONE);
			txvEmail.setText(aInfo.CertificateName == null ? NULL : aInfo.CertificateName);
			boolean ParamValue = TextUtils.isEmpty(aInfo.ParamValue) ? false : aInfo.ParamValue.equals("0") ? true : false;
			// Here the employee number sits in the txvEmail row, so the same "0" rule toggles
			// llLayout rather than lnlCertificateName.
			llLayout.setVisibility(ParamValue ? View.GONE : View.VISIBLE);
			txvEmailDefault.setText("员工编号");
			imgSms_EM.setVisibility(android.view.View.GONE);
			imgCall_EM.setVisibility(android.view.View.GONE);
			txvBusinessName.setText(aInfo.MobilePhone == null ? NULL : aInfo.MobilePhone);
			txvBusinessNameDefault.setText("手机");
			imgSms_position.setVisibility(View.VISIBLE);
			imgCall_position.setVisibility(View.VISIBLE);
			txvAncestorName.setText(aInfo.MobileCutty== null ? NULL : aInfo.MobileCutty);
			txvAncestorNameDefault.setText("虚拟网短号");
			imgSms_department.setVisibility(View.VISIBLE);
			imgCall_department.setVisibility(View.VISIBLE);
			txvAccount.setText(aInfo.CompanyPhone == null ? NULL : aInfo.CompanyPhone);
			txvAccountDefault.setText("公司配备手机");
			imgSms_account.setVisibility(View.VISIBLE);
			imgCall_account.setVisibility(View.VISIBLE);			
			// Always hidden in this layout, since the certificate value is already shown in the
			// txvEmail row above.
			lnlCertificateName.setVisibility(View.GONE);		
			// The office phone goes in the level row. Its call icon is shown below, matching the
			// imgCall_level case in onClick.
			tvPosition.setText(aInfo.OfficePhone != null ? aInfo.OfficePhone:NULL);
			tvPositionDefault.setText("办公室电话");
			imgSms_level.setVisibility(android.view.View.GONE);
			imgCall_level.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onHttpFinish() {
		// The null check lets the dismissal below run even if the refresh view was never bound.
		if (scrollview != null) {
			// Delayed by 500 ms through mHandler from BaseActivity, so the refresh indicator
			// closes after the new data has been laid out.
			mHandler.postDelayed(new Runnable() {
				public void run() {
					scrollview.onRefreshComplete();
				}
			}, 500);
		}
		// Pairs with showLoadingMessage in runRunnable and runs after every request, with the same
		// 500 ms delay as the refresh completion.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				dialogDismiss();
			}
		}, 500);
	}
	
}

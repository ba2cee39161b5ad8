/*
 * Builds the about screen. It sets the title bar, then changes the name texts or shows an info
 * image depending on which app package check passes, and it shows the version string from
 * Utils.getVersion. Two intent extras can hide sections: IsHideItem defaults to false and
 * IsHideVersionInfo defaults to true, so the version-info block stays hidden unless the caller
 * passes false. Tapping the welcome row opens GuideActivity and closes this screen. Tapping the
 * version row opens UserVersionActivity on top of it.
 */
package com.brirador.wygljava.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.GuideActivity;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

public class UserAboutActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout lnlItem;
	private LinearLayout lnlVersionInfo;
	public TextView m_aTC_version;
	public RelativeLayout m_aTC_version_detail;
	public RelativeLayout m_aTC_welcome;

	public TextView tv_name, tv_name2;

	public ImageView imvInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_user_about);
		initView();
	}

	private void initView() {
		mTitleBar = (HomeTitleBar) findViewById(R.id.a_user_about_title);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle("关于");

		imvInfo = findViewById(R.id.imvInfo);
		tv_name = findViewById(R.id.tv_name);
		tv_name2 = findViewById(R.id.tv_name2);
		// The three package checks are separate ifs, not else-ifs, so if more than one passes, the
		// later ones win; for example, isPackageMD's texts replace the text set by
		// isPackageYaZhuShou.
		if (GlobalApplication.getInstance().isPackageYaZhuShou(this)) {
			tv_name.setText("示例企业甲");
		}

		// Only this branch shows imvInfo and hides both name texts; any texts set later by
		// isPackageMD stay invisible.
		if(GlobalApplication.getInstance().isPackageHengDa(this)) {
			imvInfo.setVisibility(View.VISIBLE);
			tv_name.setVisibility(View.GONE);
			tv_name2.setVisibility(View.GONE);
		}

		if(GlobalApplication.getInstance().isPackageMD(this)) {
			tv_name.setText("示例企业乙");
			tv_name2.setText("版权所有©2004-2019");
		}

		m_aTC_version = (TextView) findViewById(R.id.device_vers_text);
		m_aTC_welcome = (RelativeLayout) findViewById(R.id.my_setting_menu_welcome);
		m_aTC_version.setText("版本号：" + Utils.getVersion(this));
		m_aTC_welcome.setOnClickListener(this);

		m_aTC_version_detail = (RelativeLayout) findViewById(R.id.my_setting_menu_version);
		m_aTC_version_detail.setOnClickListener(this);

		// 是否隐藏条目
		lnlItem = (LinearLayout) findViewById(R.id.lnlItem);
		// Defaults to false, so the item list shows unless the caller asks to hide it.
		if(getIntent().getBooleanExtra("IsHideItem", false)){
			lnlItem.setVisibility(View.GONE);
		}
		// 是否隐藏版本信息
		lnlVersionInfo = (LinearLayout) findViewById(R.id.lnlVersionInfo);
		// The default here is true, unlike IsHideItem, so a caller that sets nothing gets no
		// version block.
		if(getIntent().getBooleanExtra("IsHideVersionInfo", true)){
			lnlVersionInfo.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_setting_menu_welcome:
			// 介绍
			Intent g_intent = new Intent(this, GuideActivity.class);
			// The GuideActivity is told it was opened from the about screen.
			g_intent.putExtra("2aboutus_flag", true);
			startActivity(g_intent);
			// Finishing after the start means leaving the guide does not return here, unlike the
			// version row below.
			finish();
			break;
		case R.id.my_setting_menu_version:
			// 版本详情
			Intent v_intent = new Intent(this,
					UserVersionActivity.class);
			startActivity(v_intent);
			break;
		default:
			break;
		}
	}

}

/*
 * Hosts two tabbed prepayment fragments, collect and turn, which share a ChargeQueryE built from a
 * customer and a house. initData builds the fragments at once if the intent carries a query or the
 * package check passes. Otherwise it opens the house search for a result, builds the fragments
 * only after a successful result, and finishes on cancel. The title bar's right button opens the
 * payment record list with the current query. Every activity result also goes to the collect
 * fragment's payUtils.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryE;
import com.brirador.wygljava.agent.helper.FragmentHelper;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.fragment.charge.ChargePrePayCollectFragment;
import com.brirador.wygljava.fragment.charge.ChargePrePayTurnFragment;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ChargePrePayActivity extends ChargeBaseActivity {

	private TabLayout tabLayout;

	private FrameLayout content;

	private HomeTitleBar titleBar;

	private ChargePrePayCollectFragment chargePrePayCollectFragment;

	private ChargePrePayTurnFragment chargePrePayTurnFragment;

	private List<Fragment> lstFragment;

	private FragmentHelper fragmentHelper;

	private int pageIndex;

	private ChargeQueryE chargeQuery;

	/**
	 * Request code that marks results coming back from the house search screen.
	 */
	private final int GOTO_SEARCH = 1;

	@Override
	protected int getContentView() {
		return R.layout.a_charge_pre_pay;
	}

	@Override
	protected void initView() {
		titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
		titleBar.setCenterTitle("预收款");
		titleBar.setLeftBtnVisibleFH(View.VISIBLE);
		titleBar.setRightBtnBCText("缴款记录");
		titleBar.setRightBtnVisibleBC(View.VISIBLE);

		tabLayout = (TabLayout) findViewById(R.id.tabLayout);

		content = (FrameLayout) findViewById(R.id.content);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// Picks the starting tab and fragment. It must be a valid index into the two-entry
		// fragment list and a valid tab position.
		pageIndex = intent.getIntExtra("PageIndex", 0);
		chargeQuery = (ChargeQueryE) intent.getSerializableExtra("ChargeQuery");
		if (chargeQuery != null) {
			initFragment();
		} else if (GlobalApplication.getInstance().isPackageChargeEasyYS(mActivity)) {
			// 如果是易收版则不轻易跳到手动查询房屋
			initFragment();
		} else {
			// No fragments exist until onActivityResult receives this request code.
			startActivityForResult(new Intent(mActivity, ChargeSearchByHouseTreeActivity.class), GOTO_SEARCH);
		}
	}

	private void initFragment() {
		chargePrePayCollectFragment = new ChargePrePayCollectFragment();
		chargePrePayCollectFragment.initActivity(this);

		chargePrePayTurnFragment = new ChargePrePayTurnFragment();
		chargePrePayTurnFragment.initActivity(this);

		lstFragment = new ArrayList<>();
		lstFragment.add(chargePrePayCollectFragment);
		lstFragment.add(chargePrePayTurnFragment);
		// The cast requires mActivity to be a FragmentActivity. The helper starts on pageIndex.
		fragmentHelper = new FragmentHelper((FragmentActivity) mActivity, content, lstFragment, pageIndex);
		// Selected once fragmentHelper exists, since the tab listener uses it.
		tabLayout.getTabAt(pageIndex).select();
	}

	@Override
	protected void initListener() {
		titleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {
			@Override
			public void onAction() {
				onBackPressed();
			}
		});
		titleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
			@Override
			public void onAction() {
				Intent intent = new Intent(mActivity, ChargeQueryListPrePayActivity.class);
				Bundle bundle = new Bundle();
				// The query can be null here if the screen opened without one through the
				// package-check branch.
				bundle.putSerializable("ChargeQuery", chargeQuery);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// The tab position indexes lstFragment: 0 is collect and 1 is turn, the order they
				// were added.
				fragmentHelper.changeFragment(tabLayout.getSelectedTabPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
	}


	/**
	 * Back is handed entirely to the collect fragment and super is not called, so leaving the
	 * screen is up to that fragment.
	 */
	@Override
	public void onBackPressed() {
		chargePrePayCollectFragment.onBackPressed();
	}

	public ChargeQueryE getChargeQuery() {
		return chargeQuery;
	}

	/**
	 * Replaces the shared query, so later record-list launches use the new value.
	 */
	public void setChargeQuery(ChargeQueryE chargeQuery) {
		this.chargeQuery = chargeQuery;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded for every request code before the search check. The null checks cover results
		// that arrive before initFragment has run.
		if (chargePrePayCollectFragment != null && chargePrePayCollectFragment.payUtils != null) {
			chargePrePayCollectFragment.payUtils.onActivityResult(requestCode, resultCode, data);
		}
		if (requestCode == GOTO_SEARCH) {
			if (resultCode == Activity.RESULT_OK) {
				// Missing extras default the IDs to 0.
				long customerID = data.getLongExtra("CustomerID", 0);
				String customerName = data.getStringExtra("CustomerName");
				long houseID = data.getLongExtra("HouseID", 0);
				String houseName = data.getStringExtra("HouseName");
				chargeQuery = new ChargeQueryE(customerID, customerName, houseID, houseName);
				initFragment();
			} else {
				// A cancelled search leaves no house to show, so the screen closes.
				finish();
			}
		}
	}
}

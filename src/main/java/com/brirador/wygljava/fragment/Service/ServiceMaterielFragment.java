/*
 * Shows the material-consumption records for the host ServiceDetail's service order in a
 * pull-to-refresh list that ends with an add row. initData builds the list and starts the first
 * load. Later loads come from a pull, a new warehouse choice, or a return from the add or detail
 * screens. Each load either stops at once, when offline or when no warehouse is stored, or sends
 * one of two requests chosen by the application's package check. onHttpSuccess then rebuilds the
 * list from the reply.
 */
package com.brirador.wygljava.fragment.Service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.activity.warehouse.GoodsApplyAddActivity;
import com.brirador.wygljava.activity.warehouse.WarehouseOutAddAndChangeActivity;
import com.brirador.wygljava.activity.warehouse.WarehouseSelectAvtivity;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.bean.warehouse.BWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.service.ServiceMaterielE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.weex.Weex;

import java.util.ArrayList;
import java.util.List;

public class ServiceMaterielFragment extends BaseFragment {
	private ServiceDetail activity;

	private TextView txvWarehouseName;
	private PullToRefreshListView lsvRecord;
	private TextView txvEmpty;

	/**
	 * Sentinel entry with ID -1, kept as the last list element; the adapter draws it as the add
	 * row instead of a record.
	 */
	private ServiceMaterielE btnAdd; // 添加物料领用
	private ServiceChargeAdapter adp;
	/**
	 * Backing list shared with adp, so edits here appear after notifyDataSetChanged; after
	 * initData and after each successful load its last element is btnAdd.
	 */
	private List<ServiceMaterielE> lstRecord;

	private long serviceID;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; they must
	 * stay distinct from one another.
	 */
	private final int ADD = 10;
	private final int SELECT_WAREHOUSE = 11;
	private final int REQUEST_CODE_DETAIL = 12;

	/**
	 * Sent unchanged with the out-store bill query and to GoodsApplyAddActivity; nothing in this
	 * class assigns it a value other than 0.
	 */
	private long serviceType = 0;

	/**
	 * 是否添加新的消耗记录
	 */
	private boolean isAddNew = false;

	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.basic_viewpager_service_detail_5, container, false);
		// The fragment only works inside ServiceDetail, whose ServiceID and isOnLine it reads.
		activity = (ServiceDetail) getActivity();

		initView(rootView);
		// initView must run first because initData writes to the views it looks up.
		initData();

		return rootView;
	}

	private void initView(View rootView) {
		txvWarehouseName = (TextView) rootView
				.findViewById(R.id.txvWarehouseName);
		lsvRecord = (PullToRefreshListView) rootView.findViewById(R.id.lsvRecord);
		txvEmpty = (TextView) rootView.findViewById(R.id.txvEmpty);
	}

	private void initData() {
		// Shows the stored warehouse name, or a prompt when none is stored, and hides the list in
		// that case.
		setWareHouse();
		serviceID = activity.ServiceID;

		lstRecord = new ArrayList<ServiceMaterielE>();
		btnAdd = new ServiceMaterielE();
		btnAdd.ID = -1;
		// The sentinel goes in before the adapter is built, so the add row is visible even before
		// any reply arrives.
		lstRecord.add(btnAdd);
		adp = new ServiceChargeAdapter(getActivity(), lstRecord);
		lsvRecord.setAdapter(adp);

		// With only the sentinel present the size is 1, so the loading text stays visible until
		// the first reply replaces it.
		setEmptyView("正在加载...");

		runRunnableGetRecord();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onResume() {
		super.onResume();

		// Listeners are set on every resume; each call replaces the listener set by the previous
		// one.
		txvWarehouseName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						WarehouseSelectAvtivity.class);
				startActivityForResult(intent, SELECT_WAREHOUSE);
			}
		});

		lsvRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				runRunnableGetRecord();
			}
		});
	}

	/**
	 * 获取记录
	 *
	 */
	private void runRunnableGetRecord() {
		// With no connection or no stored warehouse ID above 0, no request is sent. onHttpFinish
		// still runs so a pull-to-refresh in progress ends, and the list keeps its current items.
		if (!activity.isOnLine
				|| LocalStoreSingleton.getInstance().getWarehouseID() <= 0) {
			onHttpFinish();
			setEmptyView(null);
			return;
		}
		showLoadingMessage();
		// The package check picks the query. One is the out-store bill list filtered by serviceID
		// and serviceType; the other is the service's materiel list. Replies return through
		// onHttpSuccess or onHttpFailure.
		if (GlobalApplication.getInstance().isPackageHengDaLvYou(getActivity())) {
			// 获取当前服务消耗
			BaseRequestBean requestBean = new BaseRequestBean();
			BWarehouseAbout warehouseAbout = new BWarehouseAbout();
			requestBean.t = warehouseAbout;
			requestBean.Data = warehouseAbout.getOutStoreBillList(
					"", 0, serviceID, serviceType, "0,2", "", "", "", 0,1,1, 999, 0);
			mHttpTask.doRequest(requestBean);
		} else {
			BaseRequestBean requestBean = new BaseRequestBean();
			B_Service bll = new B_Service();
			requestBean.t = bll;
			requestBean.Data = bll.getMaterielList(serviceID);
			mHttpTask.doRequest(requestBean);
		}
	}

	/**
	 * 添加消耗
	 *
	 */
	private void addRecord() {
		// Both branches pass serviceID and use request code ADD, so a successful add triggers a
		// reload in onActivityResult.
		if (GlobalApplication.getInstance().isPackageHengDaLvYou(getActivity())) {
			Intent intent = new Intent(activity, GoodsApplyAddActivity.class);
			intent.putExtra("ServiceID", serviceID);
			intent.putExtra("serviceType", serviceType);
			startActivityForResult(intent, ADD);
		} else {
			Intent intent = new Intent(activity,
					WarehouseOutAddAndChangeActivity.class);
			intent.putExtra("ServiceID", serviceID);
			intent.putExtra("TYPE", 0);
			startActivityForResult(intent, ADD);
		}
	}

	@Override
	public void onHttpSuccess(BaseResponseData respData, String fieldName) {
		super.onHttpSuccess(respData, fieldName);

		// Only replies for these two field names touch the list; other replies are left to the
		// base class.
		if (fieldName.equals("6000325") || fieldName.equals("6000330")) {
			List<Object> ObjectList = respData.Record;
			// Clearing also drops btnAdd; it is appended again below so it stays last, even when
			// the reply holds no records.
			lstRecord.clear();

			// Records are parsed only when both Record and records are non-null; otherwise the
			// list ends up holding just btnAdd and the empty text shows.
			if (ObjectList != null && respData.records != null) {
				List<ServiceMaterielE> tempLst =
						JSON.parseArray(ObjectList.toString(),ServiceMaterielE.class);
				lstRecord.addAll(tempLst);

			}
			lstRecord.add(btnAdd);
			adp.notifyDataSetChanged();
			setEmptyView(null);
			if(isAddNew)
			{
				isAddNew = false;

			}
		}
	}

	@Override
	public void onHttpFailure(BaseResponseData respData, String fieldName) {
		super.onHttpFailure(respData, fieldName);
		// A failed load leaves the list as it was and only refreshes the empty text from the
		// online state.
		if (fieldName.equals("6000325") || fieldName.equals("6000330")) {
			setEmptyView(null);
		}
	}

	@Override
	public void onHttpFinish() {
		// 延迟结束刷新并关闭加载框
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				lsvRecord.onRefreshComplete();
				dialogDismiss();
			}
		}, 500);
	}

	private void setEmptyView(String reason) {
		// A size of 1 means only btnAdd is present, so the text shows whenever there are no real
		// records.
		txvEmpty.setVisibility(lstRecord.size() == 1 ? TextView.VISIBLE
				: TextView.GONE);
		if (reason == null) {
			// A null reason picks the text from the host's current online state.
			txvEmpty.setText(activity.isOnLine ? "没有记录" : "当前处于离线状态");
		} else {
			txvEmpty.setText(reason);
		}
	}

	private void setWareHouse() {
		long warehouseID = LocalStoreSingleton.getInstance().getWarehouseID();
		String warehouseName = LocalStoreSingleton.getInstance()
				.getWarehouseName();
		txvWarehouseName.setText(warehouseID > 0 ? warehouseName : "请点击选择仓库");
		// Hiding the list also hides the add row, so nothing can be added until a warehouse is
		// chosen.
		lsvRecord.setVisibility(warehouseID > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ADD) {
			if (resultCode == Activity.RESULT_OK) {

				// Marks the reload as following an add; onHttpSuccess resets the flag when the
				// reply arrives.
				isAddNew = true;
				runRunnableGetRecord();
			}
		} else if (requestCode == SELECT_WAREHOUSE) {
			if (resultCode == Activity.RESULT_OK) {
				// setWareHouse reads the choice back from LocalStoreSingleton, so the new
				// warehouse appears only if it was stored there before returning.
				setWareHouse();
				runRunnableGetRecord();
			}
		} else if (requestCode == REQUEST_CODE_DETAIL) {
			// The detail screen may change or delete the record, so the list is reloaded on return.
			runRunnableGetRecord();
		}
	}

	/**
	 * Renders records and the trailing add row from the fragment's shared list, calling back into
	 * addRecord and the fragment's request codes.
	 */
	public class ServiceChargeAdapter extends ArrayAdapter<ServiceMaterielE> {
		private LayoutInflater INFLATER;

		private Context context;
		private List<ServiceMaterielE> list;

		public ServiceChargeAdapter(Context context, List<ServiceMaterielE> list) {
			// Resource 0 is passed because getView inflates its own layout.
			super(context, 0, list);
			INFLATER = LayoutInflater.from(context);

			this.context = context;
			this.list = list;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ServiceMaterielE item = this.getItem(position);
			ViewHolder viewHolder;
			// A new row view is inflated only when none is recycled; its ViewHolder caches the
			// child views in the tag for later reuse.
			if (convertView == null) {
				convertView = INFLATER.inflate(
						R.layout.basic_list_item_service_materiel, parent,
						false);

				viewHolder = new ViewHolder();
				convertView.setTag(viewHolder);

				viewHolder.lnlItem = (LinearLayout) convertView
						.findViewById(R.id.lnlItem);
				viewHolder.dividerBottom = convertView
						.findViewById(R.id.dividerBottom);
				viewHolder.lnlAdd = (LinearLayout) convertView
						.findViewById(R.id.lnlAdd);
				viewHolder.txvBillNo = (TextView) convertView
						.findViewById(R.id.txvBillNo);
				viewHolder.txvIsCheck = (TextView) convertView
						.findViewById(R.id.txvIsCheck);
				viewHolder.txvInOutOpdate = (TextView) convertView
						.findViewById(R.id.txvInOutOpdate);

				viewHolder.txvBusinessFlagName = (TextView) convertView.findViewById(R.id.txvBusinessFlagName);
				viewHolder.txvTotalBalance = (TextView) convertView
						.findViewById(R.id.txvTotalBalance);
				viewHolder.txvFistMaterialName = (TextView) convertView
						.findViewById(R.id.txvFistMaterialName);
				viewHolder.txvInOutUserName = (TextView) convertView
						.findViewById(R.id.txvInOutUserName);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The sentinel is recognized by both last position and negative ID, so a negative-ID
			// record elsewhere is still drawn as a record.
			if (position == list.size() - 1 && item.ID < 0) {

				viewHolder.lnlItem.setVisibility(View.GONE);
				viewHolder.dividerBottom.setVisibility(View.GONE);
				viewHolder.lnlAdd.setVisibility(View.VISIBLE);

				viewHolder.lnlAdd.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						addRecord();
					}
				});

			} else {
				viewHolder.lnlItem.setVisibility(View.VISIBLE);
				viewHolder.dividerBottom.setVisibility(View.VISIBLE);
				viewHolder.lnlAdd.setVisibility(View.GONE);

				viewHolder.txvBillNo.setText(item.BillNo);
				// Only IsCheck equal to 1 counts as reviewed; every other value shows the
				// unreviewed badge.
				if (item.IsCheck == 1) {
					viewHolder.txvIsCheck.setText("已审核");
					viewHolder.txvIsCheck.setTextColor(Color
							.parseColor("#666666"));
					viewHolder.txvIsCheck
							.setBackgroundResource(R.drawable.quality_check_list_item_type_bg3);
				} else {
					viewHolder.txvIsCheck.setText("未审核");
					viewHolder.txvIsCheck.setTextColor(context.getResources().getColor(R.color.white));
					viewHolder.txvIsCheck
							.setBackgroundResource(R.drawable.quality_check_list_item_type_bg5);
				}
				viewHolder.txvInOutOpdate.setText(DataUtils
						.getDateTimeFormatShort(item.InOutOpdate));


				// The two backends fill different fields, so the label and user name come from
				// MaterialApplyClassifyName and DrawUName in one case and from BusinessFlagName
				// and DrawUserName in the other.
				if (GlobalApplication.getInstance().isPackageHengDaLvYou(getActivity())) {
					viewHolder.txvBusinessFlagName.setText(item.MaterialApplyClassifyName);
					viewHolder.txvInOutUserName.setText("领用人：" + item.DrawUName);
				} else {
					viewHolder.txvInOutUserName.setText("领用人：" + item.DrawUserName);
					viewHolder.txvBusinessFlagName.setText(item.BusinessFlagName);
				}
				// An authority control ID of "1" masks the amount; any other value shows
				// TotalBalance passed through Utils.getRound with 2.
				if (LocalStoreSingleton.getInstance().getAuthorityControlID().equals("1")) {
					viewHolder.txvTotalBalance.setText("￥***");
				}else {
					viewHolder.txvTotalBalance.setText("¥" + Utils.getRound(item.TotalBalance, 2));
				}
				// For a first material named A with TotalMaterialNum 3, this shows "A等3项"; for a
				// count of 1 or less, only the name appears.
				if (item.TotalMaterialNum > 1) {
					viewHolder.txvFistMaterialName.setText(item.FistMaterialName
							+ "等" + item.TotalMaterialNum + "项");
				} else {
					viewHolder.txvFistMaterialName
							.setText(item.FistMaterialName);
				}

				// A tap opens the detail page only under the package check. The URL fills
				// Weex.getPath(27) with the record ID and the authority control ID.
				// REQUEST_CODE_DETAIL then leads back to onActivityResult for a reload.
				viewHolder.lnlItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					if (GlobalApplication.getInstance().isPackageHengDaLvYou(getActivity())) {
									String url = String.format(Weex.getPath(27),item.ID,LocalStoreSingleton.getInstance().getAuthorityControlID());
							Weex.startActivityForResult(getActivity(),url,true,REQUEST_CODE_DETAIL);

							}
							}
				});

			}
			return convertView;
		}

		private class ViewHolder {
			public LinearLayout lnlItem;
			public View dividerBottom;

			public LinearLayout lnlAdd;

			public TextView txvBillNo;
			public TextView txvIsCheck;
			public TextView txvInOutOpdate;
			public TextView txvBusinessFlagName;
			public TextView txvTotalBalance;
			public TextView txvFistMaterialName;
			public TextView txvInOutUserName;

		}
	}
}

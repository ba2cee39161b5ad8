/*
 * Lists the charge items of one service, taken from the hosting ServiceDetail activity, and lets
 * the user add or delete them. Loading and deleting go through mHttpTask, whose responses arrive
 * in onHttpSuccess keyed by request id. A delete response triggers a reload, and a load response
 * rebuilds lstRecord. lstRecord always ends with the btnAdd sentinel (ID -1), which the adapter
 * draws as an add row that opens ServicePayActivity; a successful return from that screen reloads
 * the list. When offline, no request is sent and the empty text reports the offline state.
 */
package com.brirador.wygljava.fragment.Service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.brirador.delegate.dialog.AlertDialog;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.activity.service.ServicePayActivity;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.entity.service.ServiceChargeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.OnNoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceChargeFragment extends BaseFragment {
	/**
	 * Host activity. The cast requires this fragment to be attached to a ServiceDetail, which
	 * supplies the service ID, the online flag and the customer details.
	 */
	private ServiceDetail activity;

	private long serviceID;
	
	private List<ServiceChargeE> lstRecord;
	private ServiceChargeAdapter adp;
	/**
	 * Sentinel entry with ID -1, appended after the real records so the adapter renders the add
	 * row last.
	 */
	private ServiceChargeE btnAdd;
	/**
	 * Request code for the add screen, matched in onActivityResult.
	 */
	private final int ADD = 10;
	private TextView txvEmpty;
	private PullToRefreshListView lsvRecord;
	/**
	 * Set on a successful return from the add screen and reset on the next successful load.
	 */
	private boolean isAddNew = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.basic_viewpager_service_detail_4,
				container, false);
		activity = (ServiceDetail) getActivity();
		initView(view);
		initData();

		return view;
	}

	private void initView(View view) {
		lsvRecord = (PullToRefreshListView) view.findViewById(R.id.lsvRecord);
		txvEmpty = (TextView) view.findViewById(R.id.txvEmpty);
	}

	private void initData() {
		// serviceID must be read before the first request below.
		serviceID = activity.ServiceID;
		
		lstRecord = new ArrayList<ServiceChargeE>();
		btnAdd = new ServiceChargeE();
		btnAdd.ID = -1;
		// The list starts with just the sentinel, so the add row shows while loading.
		lstRecord.add(btnAdd);
		adp = new ServiceChargeAdapter(getActivity(), lstRecord);
		lsvRecord.setAdapter(adp);
		
		setEmptyView("正在加载...");
		// Calls onHiddenChanged(false) directly to trigger the first load.
		onHiddenChanged(false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if (!hidden) {
			runRunnableGetRecord();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pull-to-refresh reloads through the same path; the listener is set again on every
		// resume.
		lsvRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				onHiddenChanged(false);
			}
		});
	}

	/**
	 * 获取收费项目
	 */
	private void runRunnableGetRecord() {
		// Offline: skip the request, close the refresh and loading indicators through
		// onHttpFinish, and show the offline text.
		if (activity.isOnLine) {
			showLoadingMessage();
			
			BaseRequestBean request = new BaseRequestBean();
			B_Service b = new B_Service();
			request.t = b;
			request.Data = b.getChargeList(serviceID);
			mHttpTask.doRequest(request);
		} else {
			onHttpFinish();
			setEmptyView(null);
		}
	}
	
	/**
	 * 删除收费项目
	 */
	private void runRunnableDeleteCharge(long orderID, long workOrderID) {
		showLoadingMessage();

		BaseRequestBean request = new BaseRequestBean();
		B_Service b = new B_Service();
		request.t = b;
		// Both IDs are sent as decimal strings.
		request.Data = b.deleteCharge(orderID + "", workOrderID + "");
		mHttpTask.doRequest(request);
	}
	
	private void addRecord() {
		Intent it = new Intent(activity, ServicePayActivity.class);
		it.putExtra("ServicesID", serviceID);
		it.putExtra("CustomerID", activity.getServiceDetail().CustomerID);
		String customerRoomID = activity.getServiceDetail().CustomerRoomID;
		
		// An empty CustomerRoomID sends HouseID 0; otherwise the string is parsed as a long.
		it.putExtra("HouseID", Long.valueOf(TextUtils.isEmpty(customerRoomID) ? "0"
						: customerRoomID));
		it.putExtra("PrecinctID", activity.getServiceDetail().PrecinctID);
		it.putExtra("IsNeedPay", false);
		startActivityForResult(it, ADD);
	}

	@Override
	public void onHttpSuccess(BaseResponseData response, String id) {
		super.onHttpSuccess(response, id);
		// Records are parsed only when both Record and records are non-null. Either way the list
		// is cleared and btnAdd is re-added last, so an empty response leaves just the add row and
		// shows the empty text.
		if (id.equals("5130")) {
			List list = response.Record;
			lstRecord.clear();
			if (list != null && response.records != null) {
				List<ServiceChargeE> lst = JSON.parseArray(
						list.toString(), ServiceChargeE.class);
				lstRecord.addAll(lst);
			}
			lstRecord.add(btnAdd);
			adp.notifyDataSetChanged();
			setEmptyView(null);
			if (isAddNew) {
				isAddNew = false;
			}
		} else if (id.equals("5112")) {
			// After a delete the list is reloaded from the server rather than having the row
			// removed locally.
			runRunnableGetRecord();
		}
	}

	@Override
	public void onHttpFailure(BaseResponseData response, String id) {
		super.onHttpFailure(response, id);
		// On a load failure the list keeps its previous content and only the empty text is
		// updated.
		if (id.equals("5130")) {
			setEmptyView(null);
		}
	}

	@SuppressWarnings("unused")
	@Override
	public void onHttpFinish() {
		// Hides the refresh header and the loading dialog 500 ms after the request finishes.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lsvRecord.onRefreshComplete();
				dialogDismiss();
			}
		}, 500);
	}

	/**
	 * @param msg
	 *            null:显示默认提示文字
	 */
	private void setEmptyView(String msg) {
		// Size 1 means only the sentinel is present, so there are no real records.
		txvEmpty.setVisibility(lstRecord.size() == 1 ? View.VISIBLE
				: View.GONE);
		if (msg == null) {
			txvEmpty.setText(activity.isOnLine ? "没有记录" : "当前处于离线状态");
		} else {
			txvEmpty.setText(msg);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the add screen reloads the list.
		if (requestCode == ADD && resultCode == activity.RESULT_OK) {
			isAddNew = true;
			onHiddenChanged(false);
		}
	}

	/**
	 * 适配器
	 */
	public class ServiceChargeAdapter extends ArrayAdapter<ServiceChargeE> {
		@SuppressWarnings("unused")
		private List<ServiceChargeE> list;
		@SuppressWarnings("unused")
		private Context context;
		private LayoutInflater INFLATER;

		public ServiceChargeAdapter(Context context,
				List<ServiceChargeE> list) {
			super(context, 0, list);
			INFLATER = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		@SuppressWarnings("unused")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ServiceChargeE item = getItem(position);

			// Row views are looked up only on first inflation; recycled views reuse the holder
			// stored in the tag.
			if (convertView == null) {
				convertView = INFLATER.inflate(R.layout.basic_list_item_service_charge,
						parent, false);
				ViewHolder holder = new ViewHolder();
				convertView.setTag(holder);

				holder.lnlItem = (LinearLayout) convertView.findViewById(R.id.lnlItem);
				holder.dividerBottom = convertView.findViewById(R.id.dividerBottom);
				holder.lnlAdd = (LinearLayout) convertView.findViewById(R.id.lnlAdd);
				holder.txvCustomerName = (TextView) convertView.findViewById(R.id.txvCustomerName);
				holder.txvRealDoDate = (TextView) convertView.findViewById(R.id.txvRealDoDate);
				holder.txvStatus = (TextView) convertView.findViewById(R.id.txvStatus);
				holder.txvHouseName = (TextView) convertView.findViewById(R.id.txvHouseName);
				holder.txvAmount = (TextView) convertView.findViewById(R.id.txvAmount);
				holder.txvChargeItemNameAndChargeCycle = (TextView) convertView.findViewById(R.id.txvChargeItemNameAndChargeCycle);
				holder.txvDelete = (TextView) convertView.findViewById(R.id.txvDelete);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();
			// The add row is the last position holding a negative ID. Both branches set every
			// visibility, so a recycled row never keeps the other kind's state.
			if (position == list.size() - 1 && item.ID < 0) {
				holder.lnlItem.setVisibility(View.GONE);
				holder.dividerBottom.setVisibility(View.GONE);
				holder.lnlAdd.setVisibility(View.VISIBLE);
				holder.lnlAdd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						addRecord();
					}
				});
			} else {
				holder.lnlItem.setVisibility(View.VISIBLE);
				holder.dividerBottom.setVisibility(View.VISIBLE);
				holder.lnlAdd.setVisibility(View.GONE);
				
				holder.txvCustomerName.setText(item.CustomerName);
				holder.txvRealDoDate.setText(DataUtils.getDateTimeFormatLong(item.CreateDate));
				// IsPaid 2 shows as paid and 1 as partly paid, and both hide delete; any other
				// value shows as unpaid with delete visible.
				if(item.IsPaid == 2){
					holder.txvStatus.setText("已支付");
					holder.txvStatus.setTextColor(Color.parseColor("#36b96e"));
					holder.txvDelete.setVisibility(View.INVISIBLE);
				}else if(item.IsPaid == 1){
					holder.txvStatus.setText("部分支付");
					holder.txvStatus.setTextColor(Color.parseColor("#FFA500"));
					holder.txvDelete.setVisibility(View.INVISIBLE);
				}else{
					holder.txvStatus.setText("未支付");
					holder.txvStatus.setTextColor(Color.RED);
					holder.txvDelete.setVisibility(View.VISIBLE);
				}				
				holder.txvHouseName.setText(item.HouseName);
				holder.txvAmount.setText("¥" + Utils.getRound(item.ActualChargeSum, 2));
				// Item name and charge period are joined with no separator.
				holder.txvChargeItemNameAndChargeCycle.setText(item.ChargeItemName + item.CalcDateStr);
			}
			
			// After confirmation this sends the delete with the row's ID and the service ID; the
			// matching response then reloads the list.
			holder.txvDelete.setOnClickListener(new OnNoDoubleClickListener() {
				@Override
				public void onNoDoubleClick(View view) {
					DialogManager.getInstance().showConfirmTitleDialog(
							ServiceChargeAdapter.this.getContext(), "提醒", "确定要删除此收费项？", "确认", "取消", new OnDialogClickListener() {
								@Override
								public void onClick(AlertDialog dialog, View v) {
									dialog.dismiss();
									runRunnableDeleteCharge(item.ID, serviceID);
								}
							});
				}
			});

			return convertView;
		}

		private class ViewHolder {
			public LinearLayout lnlItem, lnlAdd;
			public TextView txvCustomerName, txvRealDoDate, txvStatus, txvHouseName, txvAmount, txvChargeItemNameAndChargeCycle, txvDelete;
			public View dividerBottom;
		}
	}
}

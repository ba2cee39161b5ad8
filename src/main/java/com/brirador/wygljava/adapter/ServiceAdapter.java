/*
 * Lists work orders with ID, state, content, room and creation date. A ViewHolder kept in each
 * row's tag saves repeated lookups. When isOpenDetail is set, a tap starts the detail screen by
 * class name for a result with REQUEST_DETAIL. It passes the order's BusinessID and whether the
 * order may be operated on. The context must be an Activity for that call, and subclasses reuse
 * all of this through the protected fields.
 */
package com.brirador.wygljava.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.service.ServiceE;

import java.util.List;

/**
 * 工单列表适配器：一行一张工单，点开工单详情（请求码 11，列表在 RESULT_OK 时重载）
 */
public class ServiceAdapter extends BaseAdapter {
	/** 工单详情 ServiceDetail */
	static final String DETAIL_CLASS = "com.brirador.wygljava.activity.service.ServiceDetail";
	/** 打开详情的请求码 */
	public static final int REQUEST_DETAIL = 11;

	protected final Context context;
	protected final List<ServiceE> lst;
	private final LayoutInflater INFLATER;
	/** 点击一行时打开详情 */
	private final boolean isOpenDetail;
	/** 我的报修：详情只看不操作 */
	private final boolean isMyServices;

	public ServiceAdapter(Context context, List<ServiceE> lst, boolean isOpenDetail, boolean isMyServices) {
		this.context = context;
		this.lst = lst;
		this.isOpenDetail = isOpenDetail;
		this.isMyServices = isMyServices;
		INFLATER = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lst.size();
	}

	@Override
	public ServiceE getItem(int position) {
		return lst.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = INFLATER.inflate(R.layout.basic_list_item_service, parent, false);
			holder = new ViewHolder();
			holder.txvServicesID = (TextView) convertView.findViewById(R.id.txvServicesID);
			holder.txvStateName = (TextView) convertView.findViewById(R.id.txvStateName);
			holder.txvContent = (TextView) convertView.findViewById(R.id.txvContent);
			holder.txvRoomName = (TextView) convertView.findViewById(R.id.txvRoomName);
			holder.txvCreateDate = (TextView) convertView.findViewById(R.id.txvCreateDate);
			// The else branch depends on this tag. Without it, a recycled row would give a null
			// holder.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ServiceE item = getItem(position);
		holder.txvServicesID.setText(item.ServicesID);
		holder.txvStateName.setText(item.ServiceStateName);
		holder.txvContent.setText(item.Content);
		holder.txvRoomName.setText(item.CustomerRoomName);
		holder.txvCreateDate.setText(item.CreateDate);

		// Attached on each bind so the handler holds the order shown now. With isOpenDetail false
		// the tap does nothing here.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isOpenDetail) {
					return;
				}
				// 详情页按类名打开：列表不依赖详情页各分页（物料、收费）所需的模块
				Intent intent = new Intent().setClassName(context, DETAIL_CLASS);
				intent.putExtra("ServiceID", item.BusinessID);
				// True unless the list holds the user's own reports, which open read-only.
				intent.putExtra("extra_can_operate", !isMyServices);
				((Activity) context).startActivityForResult(intent, REQUEST_DETAIL);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView txvServicesID, txvStateName, txvContent, txvRoomName, txvCreateDate;
	}
}

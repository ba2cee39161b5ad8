/*
 * Builds the rows of a list of asset-warehouse bills, one row per bill. Each row shows a 1-based
 * index, the bill number, a check-status label whose text, text colour and border come from
 * CheckStatus, and the submit date reduced to year-month-day. It also shows the repair number, the
 * applicant, the house and the storehouse. When type is 1, the same row shows the house name and
 * the returned item names instead, and the storehouse field is hidden. Every getView call inflates
 * a new row instead of reusing convertView.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseInUseToDoAndBackBillE;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.List;

public class AssetsWareHouseUseToDoListAdapter extends BaseAdapter {
	private List<AssetsWarehouseInUseToDoAndBackBillE> assetsWarehouseInUseToDoBillEs;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * A value of 1 makes getView switch to the returned-items layout; any other value keeps the
	 * default fields.
	 */
	private int type = 0;

	public AssetsWareHouseUseToDoListAdapter(Context context,
			List<AssetsWarehouseInUseToDoAndBackBillE> assetsWarehouseInUseToDoBillEs,int type) {
		this.assetsWarehouseInUseToDoBillEs = assetsWarehouseInUseToDoBillEs;
		this.context = context;
		this.type = type;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return assetsWarehouseInUseToDoBillEs.size();
	}

	public Object getItem(int position) {
		return assetsWarehouseInUseToDoBillEs.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder and view are made on every call, so nothing set on an earlier row, such as
		// the GONE visibility in the type 1 branch, carries over to another row.
		ViewHolder holder = new ViewHolder();
		View view = inflater.inflate(
				R.layout.a_list_item_assetswarehouse_usetodo, null);
		holder.iv_status = (ImageView) view.findViewById(R.id.iv_status);
		holder.tv_Idx = (TextView) view.findViewById(R.id.tv_Idx);
		holder.tv_left1 = (TextView) view.findViewById(R.id.tv_left1);
		holder.tv_mid1 = (TextView) view.findViewById(R.id.tv_mid1);
		holder.tv_right1 = (TextView) view.findViewById(R.id.tv_right1);
		holder.tv_left2 = (TextView) view.findViewById(R.id.tv_left2);
		holder.tv_right2 = (TextView) view.findViewById(R.id.tv_right2);
		holder.tv_left3 = (TextView) view.findViewById(R.id.tv_left3);
		holder.tv_right3 = (TextView) view.findViewById(R.id.tv_right3);

		view.setTag(holder);

		AssetsWarehouseInUseToDoAndBackBillE bean = assetsWarehouseInUseToDoBillEs
				.get(position);
		// The index is 1-based, so the first bill shows "1".
		holder.tv_Idx.setText((position + 1) + "");
		holder.tv_left1.setText(bean.BillNo);

		//审核状态:0未审核 1已审核 2审核中 3已退回 4已拒绝
		String str1= "未审核";
		// These defaults apply unless a case overrides them: label 未审核, red text and a grey
		// border. Case 0 only swaps in the red border. Status 4 keeps the grey border and uses
		// light grey text. An unknown value such as 5 keeps the 未审核 label and grey border but uses
		// the common text colour.
		int color = R.color.red;
		int bgId = R.drawable.bg_grey_hollow_rectangle;
		switch (bean.CheckStatus) {
		case 0:
			bgId=R.drawable.bg_red_hollow_rectangle_no_corner;//红色
			break;
		case 1://审核--绿色
			bgId = R.drawable.bg_green_hollow_rectangle_no_corner;
			color = R.color.green;
			str1= "已审核";
			break;
		case 2://审核中--红色
			str1= "审核中";
			bgId = R.drawable.bg_red_hollow_rectangle_no_corner;
			break;
		case 3://退回--红色
			str1= "已退回";
			bgId = R.drawable.bg_red_hollow_rectangle_no_corner;
			break;
		case 4://拒绝--灰色
			color = R.color.light_gray_bg;
			str1= "已拒绝";
			break;
		default:
			color = R.color.text_common_common_color;
			break;
		}
		holder.tv_mid1.setText(str1);
		holder.tv_mid1.setBackgroundResource(bgId);
		// getColor turns the colour resource id into an actual colour value, because setTextColor
		// expects a colour, not a resource id.
		holder.tv_mid1.setTextColor(context.getResources().getColor(color));
		
		// A SubmitDate in "yyyy/MM/dd HH:mm:ss" form is shown as "yyyy-MM-dd" only. If parsing or
		// formatting throws, the raw string is shown unchanged.
		try {
			if (bean.SubmitDate == null) {
				holder.tv_right1.setText("");
			} else {
				holder.tv_right1.setText(DataUtils.getDateStrFormat(
						DataUtils.getDate(bean.SubmitDate,
								"yyyy/MM/dd HH:mm:ss"), "yyyy-MM-dd"));
			}
		} catch (Exception e) {
			holder.tv_right1.setText(bean.SubmitDate);
		}
		holder.tv_left2.setText("工单号：" + bean.RepairNo);
		holder.tv_right2.setText("申请人：" + bean.ApplyUserName);

		holder.tv_left3.setText(bean.HouseName);
		holder.tv_right3.setText(bean.StoreHouseName);
		// The type 1 rows replace the repair number with the house name and show the returned item
		// names on the third line. The applicant stays in tv_right2.
		if (type==1) {
			holder.tv_left2.setText(bean.HouseName);
			holder.tv_right3.setVisibility(View.GONE);
			holder.tv_left3.setText("归还资产明细：" + bean.DetailMaterialNames);
		}
		return view;
	}

	private static class ViewHolder {
		public ImageView iv_status;
		public TextView tv_Idx;
		public TextView tv_left1;
		public TextView tv_mid1;
		public TextView tv_right1;
		public TextView tv_left2;
		public TextView tv_right2;
		public TextView tv_left3;
		public TextView tv_right3;
	}
}

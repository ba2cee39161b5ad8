/*
 * Shows the material lines of an asset warehouse issue in a ListView. Each row has the material
 * name and code on the left, and the balance with a yuan sign and the amount with an x on the
 * right. updateGoodslistActivity can swap the list later and redraw the rows.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseMaterialE;

import java.util.List;

/**
 * 资产出库单的物料行：名称、编码，数量和金额
 */
public class AssetsWareHouseUseToDoGoodsListAdapter extends BaseAdapter {
	private List<AssetsWarehouseMaterialE> materials;
	private LayoutInflater inflater;
	private int type;

	public AssetsWareHouseUseToDoGoodsListAdapter(Context context, List<AssetsWarehouseMaterialE> materials, int type) {
		this.materials = materials;
		this.type = type;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list by reference and asks the view to rebind. Passing null shows no rows,
	 * because getCount treats null as empty.
	 */
	public void updateGoodslistActivity(List<AssetsWarehouseMaterialE> materials) {
		this.materials = materials;
		notifyDataSetChanged();
	}

	public int getCount() {
		// A null list counts as zero rows, so the view then requests no positions from getItem or
		// getView.
		return materials == null ? 0 : materials.size();
	}

	public Object getItem(int position) {
		return materials.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled row is offered. A reused row keeps its layout, and
			// only its four texts are overwritten below.
			convertView = inflater.inflate(R.layout.a_list_item_assetswarehouse_usetodo_goods, parent, false);
		}
		AssetsWarehouseMaterialE item = materials.get(position);
		((TextView) convertView.findViewById(R.id.tv_left1)).setText(item.MaterialName);
		((TextView) convertView.findViewById(R.id.tv_left2)).setText(item.MaterialCode);
		((TextView) convertView.findViewById(R.id.tv_right1)).setText("￥" + item.Balance);
		((TextView) convertView.findViewById(R.id.tv_right2)).setText("x" + item.Amount);
		return convertView;
	}
}

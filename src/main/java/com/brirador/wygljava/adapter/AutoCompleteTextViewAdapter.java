/*
 * Feeds an AutoCompleteTextView from a customer list that the caller fills. The filter passes that
 * list through unchanged and only triggers a redraw. Each row joins name, phone and house with two
 * spaces and skips missing parts. Picking a suggestion puts only the customer name into the text
 * box. isGetLocation lets the caller tell the location placeholder row from real customers.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.brirador.wygljava.agent.data.entity.service.CustomerE;

import java.util.List;

/**
 * 客户联想适配器：列出服务器按关键字查到的客户（姓名、手机、房号），不再在本地过滤。
 * 列表可以以一条“获取定位信息”的占位项开头，它没有客户和房号。
 */
public class AutoCompleteTextViewAdapter extends BaseAdapter implements Filterable {

	/**
	 * Kept by reference: the caller edits this list, and the filter's redraw makes the edits
	 * visible.
	 */
	private final List<CustomerE> lstCustomer;
	private final LayoutInflater inflater;

	public AutoCompleteTextViewAdapter(List<CustomerE> lstCustomer, Context context) {
		this.lstCustomer = lstCustomer;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lstCustomer.size();
	}

	@Override
	public Object getItem(int position) {
		return lstCustomer.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 是否点的是“获取定位信息”占位项（没有客户也没有房号）
	 */
	public boolean isGetLocation(int position, CustomerE cE) {
		// Compares identity, not equality: cE must be the very element at that position, and both
		// IDs must be 0. A separate customer object with zero IDs returns false.
		return cE != null && cE == lstCustomer.get(position) && cE.CustomerID == 0 && cE.HouseID == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
		}
		CustomerE cE = lstCustomer.get(position);
		// A missing name becomes an empty start. For example, name "Li", phone null and house
		// "A-101" give "Li  A-101".
		StringBuilder text = new StringBuilder(cE.CustomerName == null ? "" : cE.CustomerName);
		if (cE.MobilePhone != null) {
			text.append("  ").append(cE.MobilePhone);
		}
		if (cE.HouseName != null) {
			text.append("  ").append(cE.HouseName);
		}
		((TextView) convertView).setText(text);
		return convertView;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Returns the list as it stands, whatever the typed constraint, so no local
				// filtering happens. The count is the current size.
				FilterResults results = new FilterResults();
				results.values = lstCustomer;
				results.count = lstCustomer.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Redraws with whatever the list holds now and ignores the results object.
				notifyDataSetChanged();
			}

			@Override
			public CharSequence convertResultToString(Object resultValue) {
				// This text is written into the field after a pick. A null name gives an empty
				// string, not the word null.
				String name = ((CustomerE) resultValue).CustomerName;
				return name == null ? "" : name;
			}
		};
	}
}

/*
 * Lists customer search results. In each row, the text currently in the search box is highlighted
 * inside the customer name and the mobile phone. Taps on a row are passed to an optional listener.
 * The keyword is read from the EditText each time a row is bound, so a row's highlight matches the
 * text at the moment it was last bound. Recycled rows keep their holder in the view tag.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargeSearchE;
import com.brirador.wygljava.agent.util.Utils;

import java.util.List;

/**
 * 搜索关键字搜索的结果的适配器
 */
public class ChargeTempSearchResultAdapter extends BaseAdapter {
	private Context context;
	private List<ChargeSearchE> list;
	private LayoutInflater inflater;
	private OnActionListener listener;
	/**
	 * The EditText is held rather than a fixed keyword so that each bind reads the current search
	 * text.
	 */
	private EditText edtSearch;

	public ChargeTempSearchResultAdapter(Context context, List<ChargeSearchE> list, EditText edtSearch) {
		this.context = context;
		this.list = list;
		this.edtSearch = edtSearch;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ChargeSearchE item = list.get(position);
		ViewHolder viewHolder;
		// A new row is inflated only when there is no recycled view. Otherwise the holder saved in
		// the tag is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.basic_list_item_charge_search_keyword_result, null);
			viewHolder = new ViewHolder();
			viewHolder.lnlContent = (LinearLayout) convertView.findViewById(R.id.lnlContent);
			viewHolder.txvCustomerName = (TextView) convertView.findViewById(R.id.txvCustomerName);
			viewHolder.txvHouseName = (TextView) convertView.findViewById(R.id.txvHouseName);
			viewHolder.txvHelpInput = (TextView) convertView.findViewById(R.id.txvHelpInput);
			viewHolder.txvCustomerTypeName = (TextView) convertView.findViewById(R.id.txvCustomerTypeName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		int color = context.getResources().getColor(R.color.text_action_bar_color);
		String keyword = edtSearch.getText().toString().trim();
		
		viewHolder.txvCustomerName.setText(Utils.highLightKeyText(color, item.CustomerName, keyword));
		// The field named for the house shows the mobile phone here.
		viewHolder.txvHouseName.setText(Utils.highLightKeyText(color, item.MobilePhone, keyword));
		
		// The phone line is hidden when MobilePhone is null or empty. Visibility is set on every
		// bind so that a recycled row does not keep the state of its previous item.
		viewHolder.txvHouseName.setVisibility(TextUtils.isEmpty(item.MobilePhone) ? View.GONE : View.VISIBLE);
		viewHolder.txvHelpInput.setVisibility(View.GONE);
		viewHolder.txvCustomerTypeName.setVisibility(View.GONE);
		
		// A new click handler is attached on each bind and captures this row's item, so a recycled
		// view reports the item it currently shows. The listener field is read at click time, so
		// it can be set after rows are already bound.
		viewHolder.lnlContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null){
					listener.onContentClick(item);
				}
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder{
		public LinearLayout lnlContent;
		public TextView txvCustomerName;
		public TextView txvHouseName;
		public TextView txvHelpInput;
		public TextView txvCustomerTypeName;
	}
	
	/**
	 * Pass null to stop click reports; onClick checks for null before calling.
	 */
	public void setOnActionListener(OnActionListener listener){
		this.listener = listener;
	}
	
	public interface OnActionListener{
		public void onContentClick(ChargeSearchE item);
	}

}

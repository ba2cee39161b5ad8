/*
 * Lists invoice type dictionary entries, one row per ParamDicE showing its ParamValueName. Rows
 * are recycled and only the name text is rebound. getItem returns the entry at a position, so a
 * click handler can read the chosen type.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.common.ParamDicE;

import java.util.List;

/**
 * 开票类型列表
 */
public class ChargePayBillTypeAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Held by reference. After the caller changes it, the caller must call notifyDataSetChanged
     * for the rows to follow.
     */
    private final List<ParamDicE> list;

    public ChargePayBillTypeAdapter(Context context, List<ParamDicE> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.basic_list_item_charge_pay_bill_type, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txvName)).setText(list.get(position).ParamValueName);
        return convertView;
    }
}

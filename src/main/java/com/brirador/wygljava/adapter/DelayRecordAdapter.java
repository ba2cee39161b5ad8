/*
 * Shows arrears items, each row with the charge item, the calculation period as start ~ end, and
 * the receivable and outstanding amounts rounded to 2 places. There is no data constructor.
 * setDelayRecordAdapter must be called before the adapter is attached, because getCount and
 * getView use its context and list.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.arrears.ArrearsDelayItemE;
import com.brirador.wygljava.agent.util.Utils;

import java.util.List;

/**
 * 欠费记录: each unpaid charge with its period and amounts.
 */
public class DelayRecordAdapter extends BaseAdapter {
    private Context context;
    private List<ArrearsDelayItemE> list;

    /**
     * Sets the context and list and returns this for chaining, as in new
     * DelayRecordAdapter().setDelayRecordAdapter(ctx, items). Calling it again on an attached
     * adapter swaps the list without notifying the view.
     */
    public DelayRecordAdapter setDelayRecordAdapter(Context context, List<ArrearsDelayItemE> list) {
        this.context = context;
        this.list = list;
        return this;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_arrears_delay, parent, false);
        }
        ArrearsDelayItemE item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_charge_item)).setText(item.ChargeItemName);
        ((TextView) convertView.findViewById(R.id.tv_charge_date)).setText(
                (item.CalcStartDate == null ? "" : item.CalcStartDate) + " ~ " + (item.CalcEndDate == null ? "" : item.CalcEndDate));
        ((TextView) convertView.findViewById(R.id.tv_charge_sum)).setText("应收：" + Utils.getRound(item.ChargeSum, 2)
                + "  欠费：" + Utils.getRound(item.LackChargeSum, 2));
        return convertView;
    }
}

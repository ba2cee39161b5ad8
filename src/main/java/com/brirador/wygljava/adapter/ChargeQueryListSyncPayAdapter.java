/*
 * Lists charged-to-account records. Each row shows the customer, the formatted house name and the
 * balance rounded to 2 places, plus a receipt button. A button press goes to the single
 * OnReceiptListener together with that row's record. With no listener set, presses do nothing.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.charge.ChargeBaseActivity;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQuerySyncPayE;
import com.brirador.wygljava.agent.util.Utils;

import java.util.List;

/**
 * 挂账记录列表，每行可收款
 */
public class ChargeQueryListSyncPayAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<ChargeQuerySyncPayE> list;
    /**
     * Read when a button is clicked, not when the row is bound. Setting it after rows are drawn
     * still works for those rows.
     */
    private OnReceiptListener listener;

    public ChargeQueryListSyncPayAdapter(Context context, List<ChargeQuerySyncPayE> list) {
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
            convertView = inflater.inflate(R.layout.basic_list_item_charge_sync_pay, parent, false);
        }
        // Final so the click handler captures the record of this row.
        final ChargeQuerySyncPayE item = list.get(position);
        ((TextView) convertView.findViewById(R.id.txvCustomerName)).setText(item.CustomerName);
        ((TextView) convertView.findViewById(R.id.txvHouseName)).setText(ChargeBaseActivity.getHouseNameFormatStr(item.HouseName));
        ((TextView) convertView.findViewById(R.id.txvBalance)).setText("¥" + Utils.getRound(item.Balance, 2));
        // A new handler replaces the old one on each bind. A recycled row's button therefore
        // reports the record it shows now, not the one it first held.
        convertView.findViewById(R.id.btnReceipt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, item);
                }
            }
        });
        return convertView;
    }

    public void setOnReceiptListener(OnReceiptListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the receipt button. It gets the clicked button and the record of its row.
     */
    public interface OnReceiptListener {
        void onClick(View view, ChargeQuerySyncPayE selectE);
    }
}

/*
 * Shows an alert dialog with two date fields pre-filled from the given filter. Confirming writes
 * the trimmed text back into that same filter object and passes it to the listener. Cancel leaves
 * the filter unchanged and calls nothing. Only the dates are edited here; the charge-item map and
 * house list pass through untouched.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeTempPayChargeIDE;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 收费明细筛选：计费起止日期（yyyy-MM-dd）
 */
public class ChargeQueryDetailFilterDialog {

    private final Activity activity;
    private final ChargeQueryDetailFilterE filter;
    private final OnFilterListener listener;

    public ChargeQueryDetailFilterDialog(Activity activity, ChargeQueryDetailFilterE filter, OnFilterListener listener) {
        this.activity = activity;
        // A null filter is replaced with an empty one so show can read its fields. A non-null
        // filter is changed in place.
        this.filter = filter == null ? new ChargeQueryDetailFilterE() : filter;
        this.listener = listener;
    }

    public void show() {
        final View view = View.inflate(activity, R.layout.basic_dialog_charge_query_detail_filter, null);
        final EditText edtStartDate = (EditText) view.findViewById(R.id.edtStartDate);
        final EditText edtEndDate = (EditText) view.findViewById(R.id.edtEndDate);
        edtStartDate.setText(filter.CalcStartDate);
        edtEndDate.setText(filter.CalcEndDate);
        new AlertDialog.Builder(activity)
                .setTitle("筛选")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed but not checked against any date format. A blank
                        // field is stored as an empty string, not null.
                        filter.CalcStartDate = edtStartDate.getText().toString().trim();
                        filter.CalcEndDate = edtEndDate.getText().toString().trim();
                        listener.onFilter(filter);
                    }
                })
                .show();
    }

    public interface OnFilterListener {
        void onFilter(ChargeQueryDetailFilterE filter);
    }

    /**
     * 筛选条件：收费项目、计费起止日期、房屋
     */
    public static class ChargeQueryDetailFilterE {
        /**
         * Starts as an empty map so it is never null by default, while LstHouse starts null.
         */
        public Map<Long, ChargeTempPayChargeIDE> MapChargeItem = new LinkedHashMap<>();
        public String CalcStartDate;
        public String CalcEndDate;
        public List<ChargeQueryE> LstHouse;
    }
}

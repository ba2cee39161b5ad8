/*
 * A filter panel with two date fields, start and end, each opening a date picker set to today and
 * writing the picked day as year-month-day text. getData reads both fields into a DataBean and
 * turns an empty field into null. ISAllPickDate rejects the case where only one field is filled
 * and shows a toast. clearData empties both fields so both read as null again.
 */
package com.brirador.wygljava.views.basic_views.PopFilterView;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 经办流程筛选的自定义发起时间：开始与结束日期，要么都选，要么都不选。
 */
public class PopMatterTodoView extends BasePopFilterView {

    private TextView tvStartDate;
    private TextView tvEndDate;

    public PopMatterTodoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pop_matter_todo_view, this, true);
        tvStartDate = (TextView) findViewById(R.id.tv_start_date);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);
        // Each field gets its own listener bound to it, so a pick lands only in the field that was
        // tapped.
        tvStartDate.setOnClickListener(new DateClick(tvStartDate));
        tvEndDate.setOnClickListener(new DateClick(tvEndDate));
    }

    private class DateClick implements View.OnClickListener {
        private final TextView target;

        DateClick(TextView target) {
            this.target = target;
        }

        @Override
        public void onClick(View v) {
            Calendar c = Calendar.getInstance();
            new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months count from 0, hence the +1; month index 2 and day 5, for
                    // example, are written as 03 and 05, zero-padded.
                    target.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    @Override
    public void clearData() {
        tvStartDate.setText("");
        tvEndDate.setText("");
    }

    @Override
    public Object getData() {
        DataBean bean = new DataBean();
        bean.startDate = text(tvStartDate);
        bean.endDate = text(tvEndDate);
        return bean;
    }

    @Override
    public boolean ISAllPickDate() {
        // The two null tests differ only when exactly one field is empty. Both filled or both
        // empty pass; one alone shows the toast and returns false.
        if ((text(tvStartDate) == null) != (text(tvEndDate) == null)) {
            Toast.makeText(getContext(), "请选择开始和结束日期", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private static String text(TextView tv) {
        // Trimming first means a field holding only spaces counts as unpicked.
        String s = tv.getText().toString().trim();
        return s.isEmpty() ? null : s;
    }

    public static class DataBean {
        public String startDate;
        public String endDate;
    }
}

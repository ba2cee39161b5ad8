/*
 * Inflates the maintenance-plan filter layout and binds its views with ButterKnife. onViewClicked
 * opens a date picker set to today and writes the chosen date, as year-month-day, into the
 * TextView that was clicked.
 */
package com.brirador.wygljava.activity.equip;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.brirador.wygljava.R;

import java.util.Calendar;
import java.util.Locale;

import butterknife.ButterKnife;

/**
 * 设备保养计划筛选: a date range; a date field picks its date.
 */
public class EquipMaintainPlanFilterFragment extends Fragment {

    TextView tvBeginDate;
    TextView tvEndDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equip_maintain_plan_filter, container, false);
        // Binding targets the inflated view, because the fragment's own root view does not exist
        // until onCreateView returns.
        ButterKnife.bind(this, view);
        return view;
    }

    public void onViewClicked(View view) {
        final TextView dateView = (TextView) view;
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                // DatePicker months are zero-based, hence month + 1, and %02d pads to two digits:
                // month 0 with day 5 gives -01-05 after the year.
                dateView.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day));
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }
}

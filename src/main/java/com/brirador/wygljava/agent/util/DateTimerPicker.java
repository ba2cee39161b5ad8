package com.brirador.wygljava.agent.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Picks a date starting at the calendar's, between the earliest and latest times given (-1 for no
 * bound); the listener gets the calendar set to it.
 */
public class DateTimerPicker {

    public interface OnSelectedDateListener {
        void onSelected(Calendar calendar);
    }

    public void pickDate(Context context, final Calendar cal, long minDate, long maxDate, final OnSelectedDateListener listener) {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                cal.set(year, month, dayOfMonth);
                listener.onSelected(cal);
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        if (minDate != -1) {
            dialog.getDatePicker().setMinDate(minDate);
        }
        if (maxDate != -1) {
            dialog.getDatePicker().setMaxDate(maxDate);
        }
        dialog.show();
    }
}

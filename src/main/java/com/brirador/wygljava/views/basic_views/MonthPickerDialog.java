package com.brirador.wygljava.views.basic_views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * A date picker dialog that asks for a year and a month only: the day field is hidden (the day
 * picked stays the one it opened on).
 */
public class MonthPickerDialog extends DatePickerDialog {

    public MonthPickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, android.R.style.Theme_Holo_Light_Dialog, listener, year, month, dayOfMonth);
        getDatePicker().setCalendarViewShown(false);
        View day = getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
        if (day != null) {
            day.setVisibility(View.GONE);
        }
    }
}

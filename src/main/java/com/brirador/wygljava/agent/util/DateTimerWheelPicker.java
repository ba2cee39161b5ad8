/*
 * Shows a wheel-style date or time picker dialog on a FragmentActivity, in one of four modes with
 * shared styling. The four public methods differ only in the mode index they pass to showPicker.
 * Index 0 gives full date and time, 1 gives year-month-day, 2 gives hours and minutes, and 3 gives
 * year-month. The picked value is returned through the caller's OnDateSetListener.
 */
package com.brirador.wygljava.agent.util;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.brirador.wygljava.R;

public class DateTimerWheelPicker {

    /**
     * The dialog shown under the tag "all" is closed before the next call opens one. This keeps one
     * picker on screen across all four kinds.
     */
    public static void showDateTimePicker(FragmentActivity activity, String title, long currentMillseconds, long minMillseconds, long maxMillseconds, OnDateSetListener listener){
        showPicker(activity, title, currentMillseconds, minMillseconds, maxMillseconds, 0, listener);
    }

    public static void showDatePicker(FragmentActivity activity, String title, long currentMillseconds, long minMillseconds, long maxMillseconds, OnDateSetListener listener){
        showPicker(activity, title, currentMillseconds, minMillseconds, maxMillseconds, 1, listener);
    }

    public static void showTimePicker(FragmentActivity activity, String title, long currentMillseconds, long minMillseconds, long maxMillseconds, OnDateSetListener listener){
        showPicker(activity, title, currentMillseconds, minMillseconds, maxMillseconds, 2, listener);
    }

    public static void showMonthPicker(FragmentActivity activity, String title, long currentMillseconds, long minMillseconds, long maxMillseconds, OnDateSetListener listener){
        showPicker(activity, title, currentMillseconds, minMillseconds, maxMillseconds, 3, listener);
    }

    private static void showPicker(FragmentActivity activity, String title, long currentMillseconds, long minMillseconds, long maxMillseconds, int type, OnDateSetListener listener){
        // Only a dialog still attached to this activity is dismissed. One the user already closed
        // is left alone.
        Fragment previous = activity.getSupportFragmentManager().findFragmentByTag("all");
        if (previous instanceof TimePickerDialog) {
            ((TimePickerDialog) previous).dismiss();
        }

        // Button labels and wheel unit texts are passed as literal strings rather than resource
        // IDs. Cyclic scrolling is off, so each wheel stops at its first and last value instead of
        // wrapping.
        TimePickerDialog.Builder builder = new TimePickerDialog.Builder()
                .setCancelStringId("取消")
                .setSureStringId("确定")

                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")

                .setCyclic(false)

                .setThemeColor(activity.getResources().getColor(R.color.MainColor))

                .setWheelItemTextNormalColor(Color.parseColor("#666666"))
                .setWheelItemTextSelectorColor(Color.BLACK)
                .setWheelItemTextSize(14);

        // The array order must match the indices the public methods pass. For example,
        // showTimePicker passes 2, which selects Type.HOURS_MINS. An index outside 0..3 would
        // throw ArrayIndexOutOfBoundsException.
        Type[] types = new Type[4];
        types[0] = Type.ALL;
        types[1] = Type.YEAR_MONTH_DAY;
        types[2] = Type.HOURS_MINS;
        types[3] = Type.YEAR_MONTH;

        builder
                .setTitleStringId(title)
                .setType(types[type])
                .setCallBack(listener);


        // Zero or negative means "not given", so the builder keeps its own default. For example,
        // passing 0 for maxMillseconds sets no upper bound here. The epoch instant itself
        // therefore cannot be used as a bound.
        if(currentMillseconds > 0) {
            builder.setCurrentMillseconds(currentMillseconds);
        }

        if(minMillseconds > 0) {
            builder.setMinMillseconds(minMillseconds);
        }

        if(maxMillseconds > 0) {
            builder.setMaxMillseconds(maxMillseconds);
        }

        // Registering under the fixed tag "all" is what lets the next showPicker call find this
        // dialog through findFragmentByTag.
        builder.build().show(activity.getSupportFragmentManager(), "all");
    }
}

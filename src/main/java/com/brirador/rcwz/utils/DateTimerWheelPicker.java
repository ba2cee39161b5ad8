/*
 * Opens a date and time wheel dialog in one of three layouts, with shared styling and Chinese
 * labels, and reports the chosen time to the caller's OnDateSetListener. The three public methods
 * differ only in the index they pass, and that index picks the layout from a fixed array. Every
 * dialog is shown under the same fragment tag, which is how a new call finds and dismisses the one
 * already open.
 */
package com.brirador.rcwz.utils;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.brirador.rcwz.R;

/**
 * A new picker closes the previous one shown in the same activity before it opens.
 */
public class DateTimerWheelPicker {

    /**
     * Holds the dialog only while showPicker runs; it is cleared right after showNow, so between
     * calls the static field keeps no reference.
     */
    private static TimePickerDialog timePickerDialog;

    public static void showDateTimePicker(FragmentActivity context, String pickerTitle, final long currrentMillseconds, final long minMillseconds, final long maxMillseconds, OnDateSetListener listener) {
        showPicker(context, pickerTitle, currrentMillseconds, minMillseconds, maxMillseconds, 0, listener);
    }

    public static void showDatePicker(FragmentActivity context, String pickerTitle, final long currrentMillseconds, final long minMillseconds, final long maxMillseconds, OnDateSetListener listener) {
        showPicker(context, pickerTitle, currrentMillseconds, minMillseconds, maxMillseconds, 1, listener);
    }

    public static void showTimePicker(FragmentActivity context, String pickerTitle, final long currrentMillseconds, final long minMillseconds, final long maxMillseconds, OnDateSetListener listener) {
        showPicker(context, pickerTitle, currrentMillseconds, minMillseconds, maxMillseconds, 2, listener);
    }


    private static void showPicker(FragmentActivity context, String pickerTitle, final long currrentMillseconds, final long minMillseconds, final long maxMillseconds, int pickerType, OnDateSetListener listener) {
        // The tag looked up here must match the one passed to showNow below.
        Fragment previous = context.getSupportFragmentManager().findFragmentByTag("all");
        if (previous instanceof TimePickerDialog) {
            ((TimePickerDialog) previous).dismiss();
        }
        TimePickerDialog.Builder builder = new TimePickerDialog.Builder()
                .setCancelStringId("取消")
                .setSureStringId("提交")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setToolBarTextColor(context.getResources().getColor(R.color.wz_main_color))
                .setThemeColor(context.getResources().getColor(R.color.wz_color_gray_E3))
                .setWheelItemTextNormalColor(Color.parseColor("#999999"))
                .setWheelItemTextSelectorColor(Color.BLACK)
                .setWheelItemTextSize(16);
        // Index 0 is used by showDateTimePicker, 1 by showDatePicker and 2 by showTimePicker; any
        // other value would throw ArrayIndexOutOfBoundsException here.
        Type[] pickerElements = new Type[]{Type.ALL, Type.YEAR_MONTH_DAY, Type.HOURS_MINS};
        builder.setTitleStringId("请选择" + pickerTitle)
                .setType(pickerElements[pickerType])
                .setCallBack(listener);

        // Values of 0 or less leave the builder's own current time and range in place.
        if (currrentMillseconds > 0)
            builder.setCurrentMillseconds(currrentMillseconds);
        if (minMillseconds > 0)
            builder.setMinMillseconds(minMillseconds);//minDateTime
        if (maxMillseconds > 0)
            builder.setMaxMillseconds(maxMillseconds);//maxDateTime
        timePickerDialog = builder.build();


        // showNow commits the fragment transaction at once, so the dialog can be found by its tag
        // as soon as this returns, even when another call follows straight away.
        timePickerDialog.showNow(context.getSupportFragmentManager(), "all");
        timePickerDialog = null;
    }
}

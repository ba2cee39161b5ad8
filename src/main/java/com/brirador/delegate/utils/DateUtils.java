package com.brirador.delegate.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * A work-order time (epoch milliseconds or "yyyy-MM-dd HH:mm:ss" / ISO text) as "yyyy-MM-dd HH:mm".
     */
    public static String convertWOTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        if (time.matches("\\d+")) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time)));
        }
        String text = time.replace('T', ' ');
        return text.length() > 16 ? text.substring(0, 16) : text;
    }
}

package com.brirador.rcwz.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.brirador.rcwz.global.AppContext;

/**
 * Short messages at the bottom of the screen.
 */
public class ToastUtil {

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /** {@code duration} is a Toast length, or a time in ms (more than 2 s shows it long). */
    public static void show(String msg, int duration) {
        if (TextUtils.isEmpty(msg) || AppContext.get() == null) {
            return;
        }
        int length = duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(AppContext.get(), msg, length).show();
    }
}

package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Stand-in for xUtils' log helper.
 */
public class LogUtils {
    public static void d(String message) {
        Log.d("xUtils", String.valueOf(message));
    }
}

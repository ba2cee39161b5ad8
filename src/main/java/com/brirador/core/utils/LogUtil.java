/*
 * Thin wrappers over android.util.Log, with a fixed tag when none is given.
 */
package com.brirador.core.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        // String.valueOf makes a null message print as the text null instead of being passed on as
        // null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

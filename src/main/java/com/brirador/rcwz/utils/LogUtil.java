/*
 * Thin wrappers over android.util.Log that tag every message WZ. String.valueOf turns a null
 * message into the text "null".
 */
package com.brirador.rcwz.utils;

import android.util.Log;

/**
 * The module's log, under one tag.
 */
public class LogUtil {

    private static final String TAG = "WZ";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

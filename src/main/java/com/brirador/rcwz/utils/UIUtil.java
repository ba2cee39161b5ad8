/*
 * Turns a color resource id into a color int, resolved against the context AppContext.get()
 * returns.
 */
package com.brirador.rcwz.utils;

import android.support.v4.content.ContextCompat;

import com.brirador.rcwz.global.AppContext;

/**
 * Resource values for views.
 */
public class UIUtil {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(AppContext.get(), colorRes);
    }
}

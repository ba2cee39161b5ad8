package com.brirador.core.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Resources of the application, for code that holds no context.
 */
public class UIUtil {

    private static Context sContext;

    /**
     * Set once by the application at start.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(sContext, colorId);
    }
}

package com.brirador.rcwz.global;

import android.content.Context;

/**
 * The application context for the module's helpers that are given none (toasts, colours).
 */
public class AppContext {

    private static Context sContext;

    public static void set(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context get() {
        return sContext;
    }
}

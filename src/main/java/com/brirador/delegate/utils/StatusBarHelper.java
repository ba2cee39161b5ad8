package com.brirador.delegate.utils;

import android.app.Activity;

public class StatusBarHelper {

    /**
     * Dark text and icons on the status bar.
     */
    public static void setStatusBarDarkMode(Activity activity) {
        StatusUtil.setStatusTextColor(true, activity);
    }

    /**
     * Light text and icons on the status bar.
     */
    public static void setStatusBarLightMode(Activity activity) {
        StatusUtil.setStatusTextColor(false, activity);
    }
}

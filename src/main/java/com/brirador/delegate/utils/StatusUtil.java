/*
 * Sets the status bar text colour through the decor view's UI flags, and reads the status bar
 * height from the platform's dimension resource.
 */
package com.brirador.delegate.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

public class StatusUtil {

    /**
     * Dark status bar text (icons) on a light bar, or light text.
     */
    public static void setStatusTextColor(boolean dark, Activity activity) {
        // The light-status-bar flag exists only from API 23 (M); on older versions the call does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, so the height then falls back to
        // 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}

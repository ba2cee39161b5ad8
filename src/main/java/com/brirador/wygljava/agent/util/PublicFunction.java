/*
 * Stateless Android helpers for the current screen or device: hiding the soft keyboard, checking
 * for a connected network, and switching the status bar's text between dark and light.
 */
package com.brirador.wygljava.agent.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * Small screen and device helpers.
 */
public class PublicFunction {

    public static void closeKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so the call
        // does nothing.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean IsNetworkEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When there is no active network the info is null, and the method returns false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Dark status-bar text on a light bar, or light text. */
    public static void setStatusBarTextColor(Window window, boolean dark) {
        // The light-status-bar flag exists only from API 23 (M) on; on older versions the call
        // changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit is set or cleared; all other system UI flags are kept.
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}

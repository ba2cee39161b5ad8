// Stand-in for the StatusBarUtil library (com.jaeger.library), which no reachable registry serves:
// colours or clears the window's status bar with the members the app calls.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /** Default darkening (0-255) laid over the colour, as the library does when none is given. */
    public static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    public static void setColor(Activity activity, int color) {
        setColor(activity, color, DEFAULT_STATUS_BAR_ALPHA);
    }

    /** Sets the status bar to {@code color} darkened by {@code statusBarAlpha} (0 keeps it). */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, statusBarAlpha));
    }

    /** Content goes under a half-dark status bar. */
    public static void setTranslucent(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.argb(DEFAULT_STATUS_BAR_ALPHA, 0, 0, 0));
    }

    /** A fragment's page draws under a transparent status bar; {@code offsetView} moves down by its height. */
    public static void setTranslucentForImageViewInFragment(Activity activity, View offsetView) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (offsetView != null && offsetView.getTag(TAG_OFFSET) == null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int h = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            offsetView.setPadding(offsetView.getPaddingLeft(), offsetView.getPaddingTop() + h,
                    offsetView.getPaddingRight(), offsetView.getPaddingBottom());
            offsetView.setTag(TAG_OFFSET, Boolean.TRUE);
        }
    }

    private static final int TAG_OFFSET = -123;

    private static int darken(int color, int alpha) {
        if (alpha == 0) return color;
        float a = 1 - alpha / 255f;
        return Color.rgb((int) (Color.red(color) * a + .5), (int) (Color.green(color) * a + .5), (int) (Color.blue(color) * a + .5));
    }
}

package com.brirador.wygljava.views.basic_views;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow whose match-parent drop-down stays under its anchor on Android 7 and later, where
 * it would otherwise cover the whole screen: its height becomes the room below the anchor.
 */
public class Solve7PopupWindow extends PopupWindow {

    public Solve7PopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int below = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            if (below > 0) {
                setHeight(below);
            }
        }
        super.showAsDropDown(anchor);
    }

    /** Drop-down that fills the room below its anchor whatever its height, on every version. */
    public void showAsDropDownNew(View anchor) {
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        int below = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
        if (below > 0) {
            setHeight(below);
        }
        super.showAsDropDown(anchor);
    }
}

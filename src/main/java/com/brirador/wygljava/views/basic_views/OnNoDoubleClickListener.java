package com.brirador.wygljava.views.basic_views;

import android.view.View;

/**
 * A click listener that lets through one click in a second: a quick second click does nothing.
 */
public abstract class OnNoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}

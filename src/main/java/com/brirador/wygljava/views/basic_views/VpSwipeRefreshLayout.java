/*
 * Watches each gesture from its down point. Once the gesture proves mostly sideways, the refresh
 * layout stops claiming it for the rest of that gesture; vertical gestures go to
 * SwipeRefreshLayout as before.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 下拉刷新：横向滑动（如内嵌的 ViewPager）不触发刷新
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean isDragHorizontal;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform's minimum distance for a move to count as a drag, scaled for the screen.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                isDragHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged horizontal it stays so until the finger lifts, even if
                // it later drifts downward.
                if (isDragHorizontal) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Both tests must pass. With a slop below 20 px, a move of 20 px sideways and 5 px
                // down counts as horizontal, while 20 px sideways and 30 px down does not.
                if (dx > touchSlop && dx > dy) {
                    isDragHorizontal = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset on lift or cancel so the next gesture starts unjudged; DOWN resets the
                // flag as well.
                isDragHorizontal = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

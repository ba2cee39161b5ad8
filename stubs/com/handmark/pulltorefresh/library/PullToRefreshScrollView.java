// Stand-in for the pull-to-refresh library's scroll view (see PullToRefreshBase): a ScrollView
// inside; children given in a layout go into it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView == null || child == mRefreshableView) {
            super.addView(child, index, params);
        } else {
            mRefreshableView.addView(child, params);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View child = mRefreshableView.getChildAt(0);
        return child == null || mRefreshableView.getScrollY() + mRefreshableView.getHeight() >= child.getHeight();
    }
}

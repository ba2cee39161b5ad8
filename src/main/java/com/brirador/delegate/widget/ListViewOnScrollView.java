/*
 * Makes a ListView report the height of all its rows, so that an outer scroll container does the
 * scrolling.
 */
package com.brirador.delegate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView inside a ScrollView: it measures to the full height of its rows.
 */
public class ListViewOnScrollView extends ListView {

    public ListViewOnScrollView(Context context) {
        super(context);
    }

    public ListViewOnScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewOnScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is a very large size that still fits the MeasureSpec's size bits.
        // With AT_MOST, ListView adds up the heights of all its children instead of measuring a
        // single row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

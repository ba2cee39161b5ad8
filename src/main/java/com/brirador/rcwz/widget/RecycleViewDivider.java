/*
 * Item decoration that draws a divider after each child. getItemOffsets reserves mHeight px below
 * each child for LinearLayoutManager.VERTICAL, or to the right for any other orientation value.
 * onDraw paints that gap with mPaint. Both methods use the same orientation test, so the painted
 * strip always falls inside the reserved gap.
 */
package com.brirador.rcwz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of {@code height} px and {@code color} between the rows (orientation 1: vertical list).
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mOrientation;
    private final int mHeight;

    public RecycleViewDivider(Context context, int orientation, int height, int color) {
        mOrientation = orientation;
        mHeight = height;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Every child gets the gap, the last row included.
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, mHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Spans the parent's width inside its padding, from the child's bottom down
                // mHeight px. With a bottom of 120 and a height of 2, it fills y 120 to 122.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + mHeight, mPaint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + mHeight, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}

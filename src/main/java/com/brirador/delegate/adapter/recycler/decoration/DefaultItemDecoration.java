/*
 * Draws a divider after each visible RecyclerView item and reserves the same space so the divider
 * never covers item content. getItemOffsets adds mSize pixels to the bottom edge of each item in
 * vertical mode, or to the right edge in horizontal mode. onDraw then paints mDivider as a strip
 * of exactly mSize pixels inside that reserved edge. When mIgnoreHead is set, the item at layout
 * position 0 gets neither the offset nor the strip.
 */
package com.brirador.delegate.adapter.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 默认的recyclerview分割线
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "DividerItem";
    /**
     * Scratch rectangle refilled for each child inside the draw loops, so no Rect is allocated per
     * frame; its contents are only meaningful within one loop iteration.
     */
    private final Rect mBounds = new Rect();

    /**
     * Starts as a ColorDrawable of the constructor colour and can be swapped with setDrawable; its
     * intrinsic size is ignored because its bounds are always set from mSize.
     */
    private Drawable mDivider;

    /**
     * 分割线宽度(垂直方向为高度,水平方向为宽度)
     */
    private int mSize;

    /**
     * Holds HORIZONTAL or VERTICAL only, because setOrientation rejects anything else; it picks
     * both the offset edge and the draw routine.
     */
    private int mOrientation;

    /**
     * When true, layout position 0 is skipped in both getItemOffsets and the draw loops, so the
     * two stay consistent.
     */
    private boolean mIgnoreHead;

    /**
     * 水平方向
     */
    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;

    /**
     * 垂直方向
     */
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    /**
     * mIgnoreHead keeps its default of false here; orientation is validated last, so a bad value
     * throws after the colour and size are stored.
     */
    public DefaultItemDecoration(Context context, int orientation, int color, int size) {
        mDivider = new ColorDrawable(color);
        this.mSize = size;
        setOrientation(orientation);
    }

    public DefaultItemDecoration(Context context, int orientation, int color, int size, boolean ignoreHead) {
        mDivider = new ColorDrawable(color);
        this.mSize = size;
        this.mIgnoreHead = ignoreHead;
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // HORIZONTAL and VERTICAL mirror LinearLayoutManager's constants, so any other int fails
        // here.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDivider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager there are no laid-out children to measure, so nothing is drawn.
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // The save is paired with the restore at the end, so the clipRect below does not leak into
        // later drawing on the same canvas.
        canvas.save();

        final int left;
        final int right;
        // With clipToPadding, the strips span only the content width and the canvas is clipped, so
        // strips under the padding stay hidden; otherwise they span the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            //排除第一个item
            if (mIgnoreHead && ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition() == 0)
                continue;
            // The decorated bounds include the offset from getItemOffsets, so for an item ending
            // at y=200 with mSize 2, mBounds.bottom is 202.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Adding the translation makes the strip follow an item during animations; in the
            // example above it is 202 at rest.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            // With bottom 202 and mSize 2, the strip covers y 200 to 202, the exact gap reserved
            // below the item.
            final int top = bottom - mSize;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            //排除第一个item
            if (mIgnoreHead && ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition() == 0)
                continue;
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            // For an item ending at x=300 with mSize 4, the decorated right edge is 304 and the
            // strip covers x 300 to 304.
            final int right = mBounds.right + Math.round(child.getTranslationX());
            final int left = right - mSize;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no drawable, no space is reserved, matching onDraw, which draws nothing in that
        // case.
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Returns without setting any offset, so the first item gets no gap, matching the skipped
        // strip in the draw loops.
        if (mIgnoreHead && ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() == 0)
            return;
        // For example, with mSize 2 in vertical mode, each item is pushed 2 pixels further from
        // the next one below it.
        if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }
}

package com.brirador.delegate.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class HeightLimitRecyclerView extends RecyclerView {

    private int mMaxHeight = 0;

    public HeightLimitRecyclerView(Context context) {
        super(context);
    }

    public HeightLimitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightLimitRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The size is capped at the max and the parent's mode is kept. AT_MOST 800 with a max of
        // 500 becomes AT_MOST 500, EXACTLY 300 stays EXACTLY 300, and an unbounded spec becomes
        // AT_MOST 500. A max of 0 or less leaves the spec unchanged.
        int mode = MeasureSpec.getMode(heightSpec);
        int size = mode == MeasureSpec.UNSPECIFIED ? mMaxHeight : Math.min(mMaxHeight, MeasureSpec.getSize(heightSpec));
        super.onMeasure(widthSpec, mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(size, mode == MeasureSpec.UNSPECIFIED ? MeasureSpec.AT_MOST : mode) : heightSpec);
    }

    public void setMaxHeight(int height) {
        mMaxHeight = height;
        requestLayout();
    }
}

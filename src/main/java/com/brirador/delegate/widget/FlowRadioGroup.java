/*
 * Lays radio buttons out in rows that wrap, instead of RadioGroup's single line. onMeasure lets
 * the superclass measure the children, keeps its width and recomputes the height by summing row
 * heights. onLayout places the children with the same wrapping rule, so its rows match the
 * measured height. GONE children are skipped in both passes.
 */
package com.brirador.delegate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * class description：流动radiogroup
 */
public class FlowRadioGroup extends RadioGroup {
    //宽高
    private int mWidth, mHeight;

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass pass fills each child's measured size, which both loops below read.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取孩子个数
        final int count = getChildCount();

        //获取最大宽度
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

        int height = getPaddingBottom() + getPaddingTop();

        int lineWidth = 0; //每一行的宽度
        int lineHeight = 0; //每一行的高度
        //遍历
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            //如果为GONE则跳过
            if (child.getVisibility() == GONE)
                continue;

            RadioGroup.LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();

            int childHeight = child.getMeasuredHeight() + layoutParams.topMargin
                    + layoutParams.bottomMargin;//孩子的高度
            int childWidth = child.getMeasuredWidth() + layoutParams.leftMargin
                    + layoutParams.rightMargin;//孩子的宽度
            lineWidth += childWidth;//叠加每一行的宽度

            //一行已经排不下，是新起一行
            if (lineWidth > width) {
                // Example with 300 px of inner width and three children 120 px wide and 40 px
                // tall: the third brings the row to 360, so 40 is added for the first row. A child
                // wider than the row on an empty line adds a zero-height row, so no blank line
                // appears.
                height += lineHeight; //叠加高度
                lineWidth = childWidth; //重置行宽为孩子的宽度
                lineHeight = 0;//重置行高为0
            }

            //每次取最大值
            if (lineHeight <= childHeight) {
                lineHeight = childHeight;
            }

            //到最后一个孩子，那么也叠加行高
            if (i == count - 1) {
                // The row in progress is added only when the loop reaches index count - 1; in the
                // example this adds the second 40, for 80 plus padding.
                height += lineHeight;
            }
        }

        setMeasuredDimension(getMeasuredWidth(), height);

    }


    //用来获取宽高信息
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //可视化宽高
        mWidth = w;
        mHeight = h;

    }

    /**
     * super.onLayout is not called, so RadioGroup's own placement is replaced completely.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //获取孩子个数
        final int count = getChildCount();

        //获取左边和顶部距离
        int left = getPaddingLeft();
        int top = getPaddingTop();

        //获取最大宽度
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

        int lineHeight = 0; //每一行的高度

        //遍历
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            //如果为GONE则跳过
            if (child.getVisibility() == GONE)
                continue;

            RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + layoutParams.leftMargin
                    + layoutParams.rightMargin;
            //一行已经排不下，新起一行
            if (left + childWidth > width + getPaddingLeft()) {
                left = getPaddingLeft();//重置为最左边
                top += lineHeight;//新起一行，叠加高度,行高属于之前的了，所以为0
                lineHeight = 0;//重置为0
            }
            int childHeight = child.getMeasuredHeight() + layoutParams.bottomMargin
                    + layoutParams.topMargin;
            //每次取最大值
            if (lineHeight <= childHeight) {
                lineHeight = childHeight;
            }

            //调整位置
            child.layout(left + layoutParams.leftMargin, top + layoutParams.topMargin,
                    left + layoutParams.leftMargin + child.getMeasuredWidth(),
                    top + layoutParams.topMargin + child.getMeasuredHeight());
            //行的左边叠加一次
            left = left + layoutParams.leftMargin + child.getMeasuredWidth() + layoutParams.rightMargin;
        }

    }
}

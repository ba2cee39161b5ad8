/*
 * TextView that paints extras over its normal text: a tag string at the left, a 1dp rounded border
 * and a 1dp bottom line. Each extra is drawn only when set, and a color of 0 means off. setTagText
 * makes room for the tag by widening the left padding. onDraw then paints the tag in that freed
 * space on the text's baseline.
 */
package com.brirador.rcwz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text with an optional label before it (the tag), an optional rounded border (a status
 * badge) and an optional line under it.
 */
public class XTextView extends AppCompatTextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mTagText;
    private int mTagTextColor;
    private int mBorderColor;
    private int mLineColor;
    /**
     * -1 means not yet read. The first setTagText stores the view's own left padding here, so
     * later calls add to that value instead of to an already widened padding.
     */
    private int mBasePaddingLeft = -1;

    public XTextView(Context context) {
        this(context, null);
    }

    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Until setTagTextColor is called, the tag uses the text color the view had when it was
        // built.
        mTagTextColor = getCurrentTextColor();
    }

    public void setTagText(String tagText) {
        mTagText = tagText;
        if (mBasePaddingLeft < 0) mBasePaddingLeft = getPaddingLeft();
        mPaint.setTextSize(getTextSize());
        // Two trailing spaces separate the tag from the text. With a base padding of 10 and a 40
        // px tag, the padding becomes 50. A later 20 px tag makes it 30, not 70, and a null tag
        // restores 10.
        int tagWidth = tagText == null ? 0 : (int) mPaint.measureText(tagText + "  ");
        setPadding(mBasePaddingLeft + tagWidth, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    public String getTagText() {
        return mTagText;
    }

    public void setTagTextColor(int color) {
        mTagTextColor = color;
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        // The text takes the border's color too.
        setTextColor(color);
        invalidate();
    }

    public void setLineColor(int color) {
        mLineColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (mTagText != null) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mTagTextColor);
            mPaint.setTextSize(getTextSize());
            canvas.drawText(mTagText, Math.max(mBasePaddingLeft, 0), getBaseline(), mPaint);
        }
        if (mBorderColor != 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(density);
            mPaint.setColor(mBorderColor);
            // Inset by half the 1dp stroke so the whole stroke lies inside the view; the corners
            // are 3dp.
            canvas.drawRoundRect(new RectF(density / 2, density / 2, getWidth() - density / 2, getHeight() - density / 2), 3 * density, 3 * density, mPaint);
        }
        if (mLineColor != 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mLineColor);
            canvas.drawRect(0, getHeight() - density, getWidth(), getHeight(), mPaint);
        }
    }
}

/*
 * Adds up to three optional decorations, drawn after the normal text so they lie on top of it: a
 * rounded border, a bottom line and a right-aligned tag. The border and line colours are nullable
 * Integers so that null means "not set". Each setter stores its value and calls invalidate. onDraw
 * reuses one paint and resets its style and colour before each shape.
 */
package com.brirador.delegate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView that can draw a rounded border (setBorderColor), a line under its text
 * (setLineColor) and a tag at its right end (setTagText, setTagTextColor); none is drawn until set.
 */
public class XTextView extends AppCompatTextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Stays null until setBorderColor is called; after that, any int counts as set, including a
     * transparent one.
     */
    private Integer mBorderColor;
    private Integer mLineColor;
    private String mTagText;
    private int mTagTextColor = 0xFF999999;

    public XTextView(Context context) {
        super(context);
    }

    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        invalidate();
    }

    public void setLineColor(int color) {
        mLineColor = color;
        invalidate();
    }

    public void setTagText(String text) {
        mTagText = text;
        invalidate();
    }

    public String getTagText() {
        return mTagText;
    }

    public void setTagTextColor(int color) {
        mTagTextColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (mBorderColor != null) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(density);
            mPaint.setColor(mBorderColor);
            // The rect is inset by half the stroke width because a stroke is centred on its path.
            // At density 3 the 3 px border starts 1.5 px in, so it lies wholly inside the view.
            mRect.set(density / 2, density / 2, getWidth() - density / 2, getHeight() - density / 2);
            canvas.drawRoundRect(mRect, 3 * density, 3 * density, mPaint);
        }
        if (mLineColor != null) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mLineColor);
            // This is a full-width strip 2 dp tall along the bottom edge.
            canvas.drawRect(0, getHeight() - 2 * density, getWidth(), getHeight(), mPaint);
        }
        if (mTagText != null) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mTagTextColor);
            mPaint.setTextSize(getTextSize());
            mPaint.setTextAlign(Paint.Align.RIGHT);
            // The tag is right-aligned at the inner edge of the right padding and drawn on the
            // text's own baseline at the same text size, so it lines up with the text.
            canvas.drawText(mTagText, getWidth() - getPaddingRight(), getBaseline(), mPaint);
        }
    }
}

/*
 * An EditText that, while empty, draws a search icon followed by its own hint text, centred as a
 * pair inside the view. The sizes come from screen density in InitResource; the paint is built in
 * InitPaint. The icon is loaded on attach and released on detach, and onDraw only draws it while
 * it is loaded.
 */
package com.brirador.rcwz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.brirador.rcwz.R;

public class SearchView extends android.support.v7.widget.AppCompatEditText {

    /**
     * Icon side length in pixels; for example, at density 2 it is 2 * 18 + 0.5 = 36.5.
     */
    float searchSize = 0;
    float textSize = 0;
    int textColor = Color.BLACK;
    /**
     * Drawn by this class itself and kept separate from the TextView hint.
     */
    String hintText = "搜索";

    Drawable mDrawable;
    Paint paint;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitResource(context, attrs);
        InitPaint();
    }

    /**
     * Overload taking a String; it only changes the custom-drawn text and does not call the
     * TextView hint.
     */
    public void setHint(String text) {
        hintText = text;
        InitPaint();
        invalidate();
    }

    private void InitResource(Context context, AttributeSet attrs) {
        float mDentity = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel when the value is later cast to int.
        searchSize = mDentity * 18 + 0.5f;
        textColor = 0xFF8E8E93;
        textSize = mDentity * 14 + 0.5f;
    }

    private void InitPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DrawSearchIcon(canvas);
    }

    private void DrawSearchIcon(Canvas canvas) {
        String text = this.getText().toString();
        if (text.length() == 0) {
            float textwidth = paint.measureText(hintText);
            float textheight = getFontLeading(paint);
            // Centres icon, an 8 px gap and text as one block; for example, width 500, icon 36.5
            // and text 100 give left = 177.75.
            float left = (this.getWidth() - searchSize - textwidth - 8) / 2;
            float top = (this.getHeight() - searchSize) / 2;
            canvas.save();
            canvas.translate(this.getScrollX() + left, this.getScrollY() + top);
            if(mDrawable != null)
            {
                mDrawable.draw(canvas);
            }

            // The text starts one icon width plus the 8 px gap to the right of the icon.
            canvas.drawText(hintText, this.getScrollX() + searchSize + 8, this.getScrollY() + (this.getHeight() - (this.getHeight() - textheight) / 2) - paint.getFontMetrics().bottom - top, paint);
            canvas.restore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if(mDrawable == null)
        {
            try {
                mDrawable = this.getContext().getResources().getDrawable(R.drawable.wz_ic_search);
                // A square of searchSize pixels at the translated origin; any load error is
                // swallowed, leaving mDrawable null so no icon is drawn.
                mDrawable.setBounds(0, 0, (int)searchSize, (int)searchSize);
            }
            catch (Exception err)
            {

            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if(mDrawable != null)
        {
            // Clearing the callback and reference lets a later attach load the icon afresh.
            mDrawable.setCallback(null);
            mDrawable = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returns the full line height, from top to bottom of the font metrics, rather than the
     * leading between lines.
     */
    public float getFontLeading(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.bottom - fontMetrics.top;
    }

}

/*
 * Draws a ring: the finished arc in blue from the starting angle, the rest of the circle in grey,
 * and the percentage in the middle. Every setter changes a paint or a value and asks for a redraw.
 * onDraw derives both arcs from progress alone on each pass.
 */
package com.brirador.wygljava.views.basic_views.circleProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度：灰色底环上从起始角度画出已完成的部分，中间显示百分比
 */
public class DonutProgress extends View {

    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private int startingDegree;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths and text size are given in dp and multiplied by the density to get pixels.
        float density = getResources().getDisplayMetrics().density;
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setColor(Color.parseColor("#008bec"));
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setColor(Color.parseColor("#dddddd"));
        setFinishedStrokeWidth(4 * density);
        setUnfinishedStrokeWidth(4 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    /** 进度，0 到 100 */
    public void setProgress(int progress) {
        // Clamped, so 130 becomes 100 and -5 becomes 0, which keeps the sweep within one full
        // circle.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setStartingDegree(int startingDegree) {
        this.startingDegree = startingDegree;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setFinishedStrokeWidth(float width) {
        finishedPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setUnfinishedStrokeWidth(float width) {
        unfinishedPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is drawn centred on the arc's path, so insetting by half the wider stroke keeps
        // the whole ring inside the view.
        float inset = Math.max(finishedPaint.getStrokeWidth(), unfinishedPaint.getStrokeWidth()) / 2;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Example: progress 25 gives a 90 degree sweep, and the grey arc then starts at
        // startingDegree + 90 and covers the other 270 degrees.
        float sweep = progress * 360f / 100;
        canvas.drawArc(rect, startingDegree + sweep, 360 - sweep, false, unfinishedPaint);
        canvas.drawArc(rect, startingDegree, sweep, false, finishedPaint);
        // ascent is negative and descent positive, so subtracting their half-sum moves the
        // baseline down until the text sits centred vertically.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", getWidth() / 2f, y, textPaint);
    }
}

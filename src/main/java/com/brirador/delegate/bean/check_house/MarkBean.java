package com.brirador.delegate.bean.check_house;

import android.graphics.PointF;

import java.io.Serializable;

public class MarkBean implements Serializable {

    private PointF mPoint;//画点中心点
    private int mMarkColor;//画点颜色

    /**
     * Stores the given PointF itself, not a copy, so later changes to that point move this mark
     * too.
     */
    public MarkBean(PointF point, int markColor) {
        this.mPoint = point;
        this.mMarkColor = markColor;
    }

    /**
     * Builds a fresh PointF, so the mark owns its point and shares it with no caller.
     */
    public static MarkBean createMarkBean(float x, float y, int markColor) {
        PointF point = new PointF(x, y);
        return new MarkBean(point, markColor);
    }

    public PointF getPoint() {
        return mPoint;
    }

    /**
     * Like the constructor, keeps the caller's object rather than a copy.
     */
    public void setPoint(PointF point) {
        this.mPoint = point;
    }

    public int getMarkColor() {
        return mMarkColor;
    }

    public void setMarkColor(int markColor) {
        this.mMarkColor = markColor;
    }


    @Override
    public String toString() {
        return "MarkBean{" +
                "mPoint=" + mPoint +
                ", mMarkColor=" + mMarkColor +
                '}';
    }
}

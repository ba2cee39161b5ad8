/*
 * Stores one drawn mark as a center point and a color; because mPoint is transient, writeObject
 * and readObject carry it by hand so a serialized mark keeps its point.
 */
package com.brirador.delegate.bean.check_house;

import android.graphics.PointF;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MarkBean implements Serializable {

    private transient PointF mPoint;//画点中心点
    private int mMarkColor;//画点颜色

    public MarkBean(PointF point, int markColor) {
        this.mPoint = point;
        this.mMarkColor = markColor;
    }

    /**
     * Builds the PointF from raw coordinates, so callers need not create one themselves.
     */
    public static MarkBean createMarkBean(float x, float y, int markColor) {
        PointF point = new PointF(x, y);
        return new MarkBean(point, markColor);
    }

    public PointF getPoint() {
        return mPoint;
    }

    public void setPoint(PointF point) {
        this.mPoint = point;
    }

    public int getMarkColor() {
        return mMarkColor;
    }

    public void setMarkColor(int markColor) {
        this.mMarkColor = markColor;
    }

    /**
     * After the default fields, writes a presence flag, then x and y only when a point exists.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeBoolean(mPoint != null);
        if (mPoint != null) {
            out.writeFloat(mPoint.x);
            out.writeFloat(mPoint.y);
        }
    }

    /**
     * Reads in writeObject's order; arguments evaluate left to right, so x is read before y, and a
     * false flag leaves mPoint null.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        if (in.readBoolean()) {
            mPoint = new PointF(in.readFloat(), in.readFloat());
        }
    }


    @Override
    public String toString() {
        return "MarkBean{" +
                "mPoint=" + mPoint +
                ", mMarkColor=" + mMarkColor +
                '}';
    }
}

/*
 * Describes one material: codes, name, class, unit, spec, price, packaging and order limits, stock
 * bounds, and the requested amount and usage, all as public mutable fields with a one-line
 * rendering.
 */
package com.brirador.rcwz.bean;

import java.io.Serializable;

public class MaterialDetailBean implements Serializable{

    public long ID;
    public String MaterialCode;
    public String MaterialName;
    public double RefPrice;
    public int Package;
    public int MinOrder;
    public int AmountLow;
    public int AmountHigh;
    /**
     * Stored as a double, so integer codes above 2^53 cannot all be held exactly, and toString
     * switches to scientific notation from 10^7 upward, e.g. 12345678 prints as 1.2345678E7.
     */
    public double MaterialBarCode;
    public int FileID;
    public String Remark;
    public String Spec;
    public int MaterialClassID;
    public String MaterialClassName;
    public String MaterialType;
    public String Unit;
    /**
     * A float, so fractional amounts are allowed, while the packaging and limit fields above are
     * ints.
     */
    public float Amount;
    public int CheckCount;
    public String UsageID;
    public String Usage;

    @Override
    public String toString() {
        return "MaterialDetailBean{" +
                "ID=" + ID +
                ", MaterialCode='" + MaterialCode + '\'' +
                ", MaterialName='" + MaterialName + '\'' +
                ", RefPrice=" + RefPrice +
                ", Package=" + Package +
                ", MinOrder=" + MinOrder +
                ", AmountLow=" + AmountLow +
                ", AmountHigh=" + AmountHigh +
                ", MaterialBarCode=" + MaterialBarCode +
                ", FileID=" + FileID +
                ", Remark='" + Remark + '\'' +
                ", Spec='" + Spec + '\'' +
                ", MaterialClassID=" + MaterialClassID +
                ", MaterialClassName='" + MaterialClassName + '\'' +
                ", MaterialType='" + MaterialType + '\'' +
                ", Unit='" + Unit + '\'' +
                ", Amount=" + Amount +
                ", CheckCount=" + CheckCount +
                ", UsageID='" + UsageID + '\'' +
                ", Usage='" + Usage + '\'' +
                '}';
    }
}

/*
 * Serializable summary of one plan row. The asset name, cycle, schedule and tolerance arrive as
 * ready-to-show strings, alongside item and completed counts, and toString prints every field.
 */
package com.brirador.wygljava.activity.publicHouse.bean;

import java.io.Serializable;

public class PRHPlanBean implements Serializable {

    public long HouseID;//计划ID
    public String HouseName;//资产名称
    public String CycleTypeName;//巡检周期
    public String ScheduleName;//巡检时间
    public String CycErrDaySpanName;//模糊天数
    public int ItemCount;//巡检项数
    public int CompleteCount;//完成项数

    /**
     * Primitive flag that stays false unless a caller sets it; unlike the other fields it has no
     * comment of its own.
     */
    public boolean isFromScan;

    @Override
    public String toString() {
        return "PRHPlanBean{" +
                "HouseID=" + HouseID +
                ", HouseName='" + HouseName + '\'' +
                ", CycleTypeName='" + CycleTypeName + '\'' +
                ", ScheduleName='" + ScheduleName + '\'' +
                ", CycErrDaySpanName='" + CycErrDaySpanName + '\'' +
                ", ItemCount=" + ItemCount +
                ", CompleteCount=" + CompleteCount +
                ", isFromScan=" + isFromScan +
                '}';
    }

}

/*
 * Schedule entry for inspecting one device: links to the device, schedule and task, progress
 * counters, status codes, timing, device display data and cycle settings. Dates and times are
 * strings, and no field is derived from another, so whoever fills the object must keep status
 * names, counts and durations consistent. toString prints all fields.
 */
package com.brirador.wygljava.agent.data.entity.equip;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so the runtime derives one from the fields, and any field
 * change alters it.
 */
public class InspectPlanE implements Serializable{
    public long ID;//巡检计划主键

    /**
     * A numeric device ID, unlike the String EquipID in EquipInfoE; the device's string code is
     * held in EquipCode.
     */
    public long EquipID;//设备ID：T_Equip表   本地表设备ID: B_EquipCode

    public long ScheduleID;//计划ID：T_InspectSchedule表  本地表计划ID: B_InspectSchedule

    public long TaskID;//任务ID：T_InspectTask表  本地表任务ID:   B_InspectTask

    public long BugCount;//故障数量

    public long FileCount;//巡检照片数量

    /**
     * Whole seconds in an int, for example 90 for a minute and a half. Nothing here computes it
     * from OpStartTime and OpEndTime.
     */
    public int Seconds;//巡检用时，以秒为单位

    public short PlanStatus;//巡检状态： 0：未巡检，1：巡检中，2：巡检完毕

    public short EquipStatus;//设备状态： 1：正常：2：故障

    /**
     * Progress is CompleteCount against CheckItemCount, for example 3 of 10; neither is checked
     * against the other.
     */
    public int CompleteCount;//已完成项数

    public int CheckItemCount;//总项数

    public String CycErrBeginDate;//提早开始日期

    public String CycErrEndDate;//推迟日期

    public long OpUserID;//巡检人

    public String OpStartTime;//巡检开始时间

    public String OpEndTime;//巡检结束时间

    public long ClassID;//设备分类ID

    public String EquipName;//设备名称

    public String EquipCode;//设备编码

    public String ImageUrl;//图片URL

    public String Location;//设备位置

    public short IsUpload; //是否已上传

    public int PlanIndex;

    public String PlanDate;

    /**
     * Set independently of PlanStatus, so changing one does not update the other.
     */
    public String PlanStatusName;//巡检状态名称

    public int CycleTypeID;   //点检周期类型ID

    public String CycleTypeName;  //点检周期类型名称

    public String OpUserName;  //巡检人名字

    public String OperationType;

    /**
     * These plan-window strings are held separately from CycErrBeginDate and CycErrEndDate, and
     * nothing here relates them.
     */
    public String DeviationBegin; //巡检计划开始时间

    public String DeviationEnd;  //巡检计划结束时间

    public int Interval;

    public long ParentID;

    public int CycleCount;

    public int CycleValue;

    public String CycleName;


    @Override
    public String toString() {
        return "InspectPlanE{" +
                "ID=" + ID +
                ", EquipID=" + EquipID +
                ", ScheduleID=" + ScheduleID +
                ", TaskID=" + TaskID +
                ", BugCount=" + BugCount +
                ", FileCount=" + FileCount +
                ", Seconds=" + Seconds +
                ", PlanStatus=" + PlanStatus +
                ", EquipStatus=" + EquipStatus +
                ", CompleteCount=" + CompleteCount +
                ", CheckItemCount=" + CheckItemCount +
                ", CycErrBeginDate='" + CycErrBeginDate + '\'' +
                ", CycErrEndDate='" + CycErrEndDate + '\'' +
                ", OpUserID=" + OpUserID +
                ", OpStartTime='" + OpStartTime + '\'' +
                ", OpEndTime='" + OpEndTime + '\'' +
                ", ClassID=" + ClassID +
                ", EquipName='" + EquipName + '\'' +
                ", EquipCode='" + EquipCode + '\'' +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", Location='" + Location + '\'' +
                ", IsUpload=" + IsUpload +
                ", PlanIndex=" + PlanIndex +
                ", PlanDate='" + PlanDate + '\'' +
                ", PlanStatusName='" + PlanStatusName + '\'' +
                ", CycleTypeID=" + CycleTypeID +
                ", CycleTypeName='" + CycleTypeName + '\'' +
                ", OpUserName='" + OpUserName + '\'' +
                ", OperationType='" + OperationType + '\'' +
                ", DeviationBegin='" + DeviationBegin + '\'' +
                ", DeviationEnd='" + DeviationEnd + '\'' +
                ", Interval=" + Interval +
                ", ParentID=" + ParentID +
                ", CycleCount=" + CycleCount +
                ", CycleValue=" + CycleValue +
                ", CycleName='" + CycleName + '\'' +
                '}';
    }
}

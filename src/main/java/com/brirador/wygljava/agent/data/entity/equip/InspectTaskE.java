/*
 * Periodic inspection task for a site: identity, time window, status, responsible users, broadcast
 * and upload flags, device counts and cycle settings, plus local-only display fields. toString
 * prints every field, annotated ones included.
 */
package com.brirador.wygljava.agent.data.entity.equip;

import com.brirador.wygljava.agent.annotation.NoSqlField;

import java.io.Serializable;

public class InspectTaskE implements Serializable {

    public long ID;

    public long PrecinctID;   //小区ID

    public String PrecinctName;   //小区名称

    public String TaskNo;   //周期任务编号

    public String TaskName;   //任务名称

    /**
     * This field and the others marked NoSqlField (EquipID, AncestorName, Receiver, ReceiverName,
     * isChecked, DeviationStr) carry the project annotation that sets them apart from the rest.
     */
    @NoSqlField
    public String EquipName;   //设备名称

    /**
     * A String here, unlike the long EquipID in InspectPlanE.
     */
    @NoSqlField
    public String EquipID;   //设备ID

    @NoSqlField
    public String AncestorName;   //所属区域

    /**
     * Time-of-day text. Nothing here parses it or checks that it comes before EndHour.
     */
    public String BeginHour;   //巡检系统默认开始时间（HH:mm:ss）

    public String EndHour;   //巡检系统默认结束时间（HH:mm:ss）

    public String TaskDate;   //巡检任务日期

    /**
     * A short code, so values outside the listed ones are stored without complaint.
     */
    public short InspectStatus;   //巡检状态：0开始；1完成；2中间

    public String InspectStartDate;   //巡检开始时间

    public String InspectEndDate;   //巡检结束时间

    public long TaskUserID;   //任务责任人

    public String TaskUserName;   //任务责任人姓名

    public long FirstUserID;
    public long SecondUserID;
    /**
     * IsSend and IsUpload are shorts, 0 on a new object, and are not limited to 0 or 1 here.
     */
    public short IsSend;   //是否已播发：0未播发；1已播发

    /**
     * CompCount against EquipCount gives progress, for example 4 of 12; no code here bounds one by
     * the other.
     */
    public int EquipCount;   //设备数量

    public int CompCount;   //完成设备数量

    public short IsUpload;   //是否已上传：0未上传；1已上传 本地字段

    public int CycleCount;  //周期数
    public int CycleTypeID;  //周期类型

    public int CycleValue;
    public String CycleName;

    @NoSqlField
    public long Receiver;   //本地字段，标记当前用户是否已领取
    @NoSqlField
    public String ReceiverName;   //本地，标记当前领取人

    /**
     * A plain boolean mark, false on construction.
     */
    @NoSqlField
    public boolean isChecked;   //本地字段，标记选中

    @NoSqlField
    public String DeviationStr;  //本地字段，标记偏差值

    @Override
    public String toString() {
        return "InspectTaskE{" +
                "ID=" + ID +
                ", PrecinctID=" + PrecinctID +
                ", PrecinctName='" + PrecinctName + '\'' +
                ", TaskNo='" + TaskNo + '\'' +
                ", TaskName='" + TaskName + '\'' +
                ", EquipName='" + EquipName + '\'' +
                ", EquipID='" + EquipID + '\'' +
                ", AncestorName='" + AncestorName + '\'' +
                ", BeginHour='" + BeginHour + '\'' +
                ", EndHour='" + EndHour + '\'' +
                ", TaskDate='" + TaskDate + '\'' +
                ", InspectStatus=" + InspectStatus +
                ", InspectStartDate='" + InspectStartDate + '\'' +
                ", InspectEndDate='" + InspectEndDate + '\'' +
                ", TaskUserID=" + TaskUserID +
                ", TaskUserName='" + TaskUserName + '\'' +
                ", FirstUserID=" + FirstUserID +
                ", SecondUserID=" + SecondUserID +
                ", IsSend=" + IsSend +
                ", EquipCount=" + EquipCount +
                ", CompCount=" + CompCount +
                ", IsUpload=" + IsUpload +
                ", CycleCount=" + CycleCount +
                ", CycleTypeID=" + CycleTypeID +
                ", CycleValue=" + CycleValue +
                ", CycleName='" + CycleName + '\'' +
                ", Receiver=" + Receiver +
                ", ReceiverName='" + ReceiverName + '\'' +
                ", isChecked=" + isChecked +
                ", DeviationStr='" + DeviationStr + '\'' +
                '}';
    }
}

/*
 * Serializable quality-inspection plan record holding plan and check header fields, cycle
 * settings, sign-in location and the plan's detail rows, all in public fields. The details stay as
 * a fastjson JSONArray rather than typed objects, so callers read or convert each element
 * themselves. toString prints every field on one line.
 */
package com.brirador.wygljava.agent.data.entity.quality;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

public class QualityPlanE implements Serializable {
    public int ID;//主键
    public int IsChecked;//是否检查 0：未检查 1：已检查 [无对勾和差号也是布尔类型0]
    public int CheckUserID;//检查人ID
    public String CheckUserName;//检查人姓名
    public int NoPassCount;//不合格项个数 (如该字段值大于0，则整体合格状态必为不合格)
    public int ItemCount;//检查项个数(int)
    public String PlanDate;//计划日期
    public String PlanEndDate;//(string)计划结束日期
    public int PlanUserID;//计划人ID
    public String CheckDate;//检查日期
    /**
     * ItemScore and CheckScore are floats here, while QualityPlanDetailE uses double. Copying a
     * detail value into these fields narrows it and can lose precision.
     */
    public float ItemScore;//标准分(小计)
    public float CheckScore;//检查的实际分数(合计)
    public int ItemID;//检查项ID
    public int PointID;//检查点ID
    public String ItemName;//检查项名称
    public String PointName;//检查点名称
    public int PrecinctID;//所属物业项目ID
    public String HouseName;//所属分期名称[检查小区]
    public int IsImprove;//是否需要整改[该字段取消使用该字段，移动端固定的为否]
    public String CheckRemark;//检查备注
    //详细字段
    public int IsExamin;//检点类型 1.按次数(巡检)  2.按日期(周期)
    public int CycleCount;//巡检次数
    public int CycleType;//1.按周,按月 其它 按日
    public int CycleValue;//周期值 按周(周六日 值为0或 1 2,14代表一月中的第14天)
    public String CycleName;//周期显示 依次显示:周期规则 开始日期(或星期)
    public int ItemStatus;//按周期是否已全部检查 0：否 1：是
    public String CheckStart;//巡检开始时间
    public String CheckEnd;//巡检结束时间
    public int IsUpload;//是否上传 0：否 1：是 本地新增的 默认为0 未上传
    /**
     * Holds the detail rows as raw JSON values. toString renders the array through JSONArray's own
     * toString, which fastjson emits as JSON text, or prints null when unset.
     */
    public JSONArray PlanDetailList;//(json)计划单详情列表
    public String SchduleRule;//（string）周期描述s
    public String Pointlat;//（string）签到位置纬度
    public String Pointlng;//（string）签到位置经度
    public String UserIDMac;//（string）MAC地址
    public String AddrStr;//（string）当前地址
    /**
     * LocationID is a long here and in the save payload, while the task report class declares it
     * as an int.
     */
    public long LocationID;//位置ID  long

    @Override
    public String toString() {
        // Quoted string fields show 'null' when unset, and numeric fields show their defaults of 0
        // or 0.0.
        return "QualityPlanE{" +
                "ID=" + ID +
                ", IsChecked=" + IsChecked +
                ", CheckUserID=" + CheckUserID +
                ", CheckUserName='" + CheckUserName + '\'' +
                ", NoPassCount=" + NoPassCount +
                ", ItemCount=" + ItemCount +
                ", PlanDate='" + PlanDate + '\'' +
                ", PlanEndDate='" + PlanEndDate + '\'' +
                ", PlanUserID=" + PlanUserID +
                ", CheckDate='" + CheckDate + '\'' +
                ", ItemScore=" + ItemScore +
                ", CheckScore=" + CheckScore +
                ", ItemID=" + ItemID +
                ", PointID=" + PointID +
                ", ItemName='" + ItemName + '\'' +
                ", PointName='" + PointName + '\'' +
                ", PrecinctID=" + PrecinctID +
                ", HouseName='" + HouseName + '\'' +
                ", IsImprove=" + IsImprove +
                ", CheckRemark='" + CheckRemark + '\'' +
                ", IsExamin=" + IsExamin +
                ", CycleCount=" + CycleCount +
                ", CycleType=" + CycleType +
                ", CycleValue=" + CycleValue +
                ", CycleName='" + CycleName + '\'' +
                ", ItemStatus=" + ItemStatus +
                ", CheckStart='" + CheckStart + '\'' +
                ", CheckEnd='" + CheckEnd + '\'' +
                ", IsUpload=" + IsUpload +
                ", PlanDetailList=" + PlanDetailList +
                ", SchduleRule='" + SchduleRule + '\'' +
                ", Pointlat='" + Pointlat + '\'' +
                ", Pointlng='" + Pointlng + '\'' +
                ", UserIDMac='" + UserIDMac + '\'' +
                ", AddrStr='" + AddrStr + '\'' +
                ", LocationID=" + LocationID +
                '}';
    }
}

/*
 * Payload for saving a checked quality plan: a subset of QualityPlanE's header and location fields
 * plus a typed list of detail save rows. Unlike QualityPlanE, it is not Serializable and keeps the
 * details in an ArrayList instead of a JSONArray.
 */
package com.brirador.wygljava.agent.data.entity.quality;

import java.util.ArrayList;

public class QualityPlanE_Save {
    public int ID;//主键
    public String CheckDate;//检查日期
    public String CheckEnd;//巡检结束时间
    public String CheckStart;//巡检开始时间
    public String CheckRemark;//检查备注
    public float CheckScore;//总实际得分(固定填写)
    public int CheckUserID;//检查人ID
    public int IsChecked;//是否检查 0：未检查 1：已检查
    public int ItemCount;//检查项个数(固定填写)
    public float ItemScore;//总的标准分(固定填写)
    public int NoPassCount;//不合格项个数 (不填写)
    /**
     * Stays null until assigned, and toString then prints PlanDetailList=null. Once set, it prints
     * through ArrayList's toString, which calls each row's toString.
     */
    public ArrayList<QualityPlanDetailE_Save> PlanDetailList;//计划单详情列表(固定填写)
    public String Pointlat;//（string）签到位置纬度
    public String Pointlng;//（string）签到位置经度
    public String UserIDMac;//（string）MAC地址
    public String AddrStr;//（string）当前地址
    public long LocationID;//位置ID  long

    @Override
    public String toString() {
        // The same one-line field dump as QualityPlanE, with unset strings shown as 'null'.
        return "QualityPlanE_Save{" +
                "ID=" + ID +
                ", CheckDate='" + CheckDate + '\'' +
                ", CheckEnd='" + CheckEnd + '\'' +
                ", CheckStart='" + CheckStart + '\'' +
                ", CheckRemark='" + CheckRemark + '\'' +
                ", CheckScore=" + CheckScore +
                ", CheckUserID=" + CheckUserID +
                ", IsChecked=" + IsChecked +
                ", ItemCount=" + ItemCount +
                ", ItemScore=" + ItemScore +
                ", NoPassCount=" + NoPassCount +
                ", PlanDetailList=" + PlanDetailList +
                ", Pointlat='" + Pointlat + '\'' +
                ", Pointlng='" + Pointlng + '\'' +
                ", UserIDMac='" + UserIDMac + '\'' +
                ", AddrStr='" + AddrStr + '\'' +
                ", LocationID=" + LocationID +
                '}';
    }
}

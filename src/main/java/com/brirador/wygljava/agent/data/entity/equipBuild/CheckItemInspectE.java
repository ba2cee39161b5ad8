package com.brirador.wygljava.agent.data.entity.equipBuild;

/**
 * The recheck of one abnormal check item of a building inspection, as saved on the phone.
 */
public class CheckItemInspectE {
    public long ID;
    public long ClientID;           //本地行ID
    public long InspectPlanID;      //巡检计划ID
    public int RecheckStatus;       //复检状态：2已复检
    public long RecheckUserID;      //复检人
    public String RecheckRemark;    //复检结果
    public String EquipName;        //设备
    public String ItemName;         //巡检项
    public String OpDate;           //巡检时间
    public String OpUserName;       //巡检人
    public String ItemRemark;       //异常描述
}

package com.brirador.wygljava.agent.data.entity.equip;

import java.io.Serializable;

/**
 * One maintenance plan of a device. Status is text: "2" means done.
 */
public class MaintainPlanE implements Serializable {
    public long ID;
    public String BeginDate;        //计划开始日期
    public String Status;           //状态
    public String StatusName;       //状态名称
    public String ChargeUserName;   //负责人
    public String CycClassName;     //周期
}

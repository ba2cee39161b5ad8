package com.brirador.wygljava.agent.data.entity.equip;

import java.io.Serializable;

/**
 * One repair record of a device, as listed on its repair page.
 */
public class MaintainFaultE implements Serializable {
    public long ID;
    public String FaultDate;            //故障日期
    public String FaultUserName;        //报修人
    public String FaultContent;         //故障内容
    public String CompletedDate;        //完成日期
    public String MaintainCompanyName;  //维修单位
}

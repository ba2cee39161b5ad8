package com.brirador.wygljava.agent.data.entity.maintenanceVisaSheet;

import java.io.Serializable;

/**
 * One row of the maintenance visa sheet list (604002).
 */
public class MaintenanceVisaSheetListData implements Serializable {
    public long ID;
    public String VisaNo;           //签证单号
    public String RoomName;         //客户房产
    public String Content;          //维修内容
    public String ServiceStateName; //事务状态
    public String CreateDate;       //创建时间
}

package com.brirador.wygljava.agent.data.entity.equip;

/**
 * The file-group ids of a saved work order, one group for each kind of photo.
 */
public class ServicesE_Return {
    public long ID;
    public long ReportPhoto;        //上报照片
    public long DealPhoto;          //处理照片
    public long ConfirmationForm;   //闭合单据
    public long AcceptancePhoto;    //验收照片
    public long ThirdUnitPhoto;     //第三单位
    public long PhotoAnnexID;       //文件
}

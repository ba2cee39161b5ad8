/*
 * Holds the last record of a matter type, as MatterDetailE.LastRecord.
 */
package com.brirador.wygljava.agent.data.entity.matter.matterList;

public class MatterDetailRecordE {
    public long ID;
    public String Content;//内容（计划总结为 年|月|周|...）
    public String Title;//标题
    public String CreateUserName;//发送人
    public String CreateDateTimeDisplayStr;//显示的时间
}

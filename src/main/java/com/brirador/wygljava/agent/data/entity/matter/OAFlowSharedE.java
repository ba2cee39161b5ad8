/*
 * Field-only holder for a shared OA flow item; with no constructor or methods, each field stays
 * zero or null until assigned.
 */
package com.brirador.wygljava.agent.data.entity.matter;

public class OAFlowSharedE {
    public String Title;
    public String Content;
    public String CreateDateTimeDisplayStr;
    public String CreateUserName;
    public int Flag;
    public long ID;
    public String SerialNum;
    public String CreateDepartment;
    public int IsShare;
    public int IsNewMobile;
    public String NewMobileUrl;
}

/*
 * Plain holder for one staff member's work hours on a service order. Its fields are public and
 * mutable, and toString prints all six of them on one line for logging; Strings are quoted there,
 * so a null UserName shows as UserName='null'.
 */
package com.brirador.wygljava.agent.data.entity.service;

/**
 * 描述：服务提交的员工工时结构
 */

public class PostStaffHoursBean {
    /**
     * ServiceID : 348719
     * UserID : 524
     * UserName :
     * WorkHours : 0
     * Remark :
     * CotorsId : 0
     */

    public long ServiceID;
    public int UserID;
    public String UserName;
    /**
     * A double, so a value left at its default prints as WorkHours=0.0 in toString.
     */
    public double WorkHours;
    public String Remark;
    public int CotorsId;

    @Override
    public String toString() {
        return "PostStaffHoursBean{" +
                "ServiceID=" + ServiceID +
                ", UserID=" + UserID +
                ", UserName='" + UserName + '\'' +
                ", WorkHours=" + WorkHours +
                ", Remark='" + Remark + '\'' +
                ", CotorsId=" + CotorsId +
                '}';
    }
}

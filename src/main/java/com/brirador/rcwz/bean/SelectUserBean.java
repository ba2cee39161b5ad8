/*
 * Describes one selectable user: id, name, phone, department, account, photo address, and area id,
 * level and name, as public mutable fields. UserId is a long, while AreaID and AreaLevel are ints.
 */
package com.brirador.rcwz.bean;

import java.io.Serializable;

public class SelectUserBean implements Serializable {

    public long UserId;
    public String UserName;
    public String MobilePhone;
    public String DepartmentID;
    public String DepartmentName;
    public String Account;
    public String PhotoUrl;
    /**
     * An int flag kept beside MobilePhone; nothing here reads it, and toString prints MobilePhone
     * whatever its value.
     */
    public int IsHidePhone;
    public int AreaID;
    public int AreaLevel;
    public String AreaName;

    @Override
    public String toString() {
        return "SelectUserBean{" +
                "UserId=" + UserId +
                ", UserName='" + UserName + '\'' +
                ", MobilePhone='" + MobilePhone + '\'' +
                ", DepartmentID='" + DepartmentID + '\'' +
                ", DepartmentName='" + DepartmentName + '\'' +
                ", Account='" + Account + '\'' +
                ", PhotoUrl='" + PhotoUrl + '\'' +
                ", IsHidePhone=" + IsHidePhone +
                ", AreaID=" + AreaID +
                ", AreaLevel=" + AreaLevel +
                ", AreaName='" + AreaName + '\'' +
                '}';
    }
}

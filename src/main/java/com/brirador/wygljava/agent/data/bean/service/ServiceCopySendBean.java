/*
 * Carries one copy-send record of a service item: the copied user, reason, remark, and creation
 * and update audit fields. It has no behaviour beyond a debug string and is Serializable, so
 * instances can be serialized whole.
 */
package com.brirador.wygljava.agent.data.bean.service;

import java.io.Serializable;

public class ServiceCopySendBean implements Serializable {

    public long ServicesID;
    /**
     * MessageUserName 管理员名称
     * UserName 被抄送人名称
     * UserId 被抄送人员id
     * ServicesID 服务Id
     * Reason	   描述
     * Remark	  备注
     */


    public String UserId;

    public String Reason;

    public String MessageUserName;
    public String UserName;

    public String CreateTime;
    /**
     * ID is an int while ServicesID is a long, so the two cannot be swapped without a cast.
     */
    public int ID;
    public String Remark;
    public int CreateUserID;
    public String CreateUserName;
    public int UpdateUserID;
    public String UpdateUserName;
    public String UpdateDateTime;
    public String CreateDateTime;

    @Override
    public String toString() {
        // Prints every field in declaration order and wraps string values in single quotes, so a
        // null string shows as 'null'.
        return "ServiceCopySendBean{" +
                "ServicesID=" + ServicesID +
                ", UserId='" + UserId + '\'' +
                ", Reason='" + Reason + '\'' +
                ", MessageUserName='" + MessageUserName + '\'' +
                ", UserName='" + UserName + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", ID=" + ID +
                ", Remark='" + Remark + '\'' +
                ", CreateUserID=" + CreateUserID +
                ", CreateUserName='" + CreateUserName + '\'' +
                ", UpdateUserID=" + UpdateUserID +
                ", UpdateUserName='" + UpdateUserName + '\'' +
                ", UpdateDateTime='" + UpdateDateTime + '\'' +
                ", CreateDateTime='" + CreateDateTime + '\'' +
                '}';
    }
}

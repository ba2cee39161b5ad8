/*
 * Holds the parameters sent when a service order is submitted, as one Serializable object with
 * public mutable fields. Only the dispatching user's name and id get a value when an instance is
 * built, read from LocalStoreSingleton, and a caller may overwrite them. Every other field starts
 * at its Java default (0 for primitives, null for Strings, Date and boxed types) until a caller
 * sets it. The last group of fields carries the NoSqlField annotation, which sets it apart from
 * the rest. toString lists every field on one line for logging.
 */
package com.brirador.wygljava.agent.data.entity.service;

import com.brirador.wygljava.agent.annotation.NoSqlField;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.io.Serializable;
import java.util.Date;

/**
 * 描述：提交服务单时所需要的参数
 */

public class ServiceCommitE implements Serializable {
    /**
     * ServiceID ： 一个“0”就行
     * ActionId ： 动作id(流程)
     * CurrStepID ： 下一步操作人，从动作里取
     * ContactAddress : 联系地址
     * ContactPhone : 联系电话
     * Content : 服务内容
     * ContactName : 联系人姓名（报修人）
     * CustomerName : 客户名称
     * DispatchingUserName ： 分单人名称，取当前登录用户name
     * CustomerID：  客户id
     * DispatchingUserID : 分单人id 取当前登录用户id
     * CustomerRoomID : 客户的房间id
     * PrecinctID : 小区id
     * PrecinctName : 小区名称
     * ReceptionDate : 接单时间
     * ReceptionUserID : 接单人id
     * Site : 服务地点 0：公区 1：户内（默认，必须）
     * SiteName : 服务地点对应的公区和户内的名称 （入列表）
     * AppointDate : 预约服务日期
     * AppointBeginTime ： 预约开始时间
     * AppointEndTime : 预约结束时间
     * ExpectedDate : 预计完成时间
     * StyleID : 外呼方式（默认：电话 tel）
     * FlowID :
     * ServiceKind :(默认：0（公共设备）)
     * IsNightService : 该字段没用
     * IsNightServiceName : 该字段没用
     * CustomerClass : 用户类型id
     * CustomerClassName : 用户类型name
     * ServiceTypeID : 服务类型id
     * ServiceTypeName : 服务类型name
     * ServiceLevel : 服务级别id
     * ServiceLevelName : 服务级别name
     * Sources :（默认：5：IOS)
     * SourcesName :（默认：currentAgentSource.getKey())
     * IsChargePay : 是否收费（默认，必须）0：否 1：是
     * FileName :
     * BindUsers : 指定人
     * Advice :
     * IsDirectReply : 是否需要客户回复（0：否 1：是）
     * SpotCircs ： 现场情况描述
     * WyglEquipID : 设备id
     * Title：（入列表）
     * SaveDate ：报修日期
     * CustomerUserID :
     * CustomerDepartmentID : 用户归属部门名称，部门id（从用户中取）
     * CustomerDepartmentName ： 用户归属部门名称（从用户中取）
     * MaintainEquipID : 需要维护的设备ID
     * MaintainEquipName : 需要维护的设备名称
     * MaintainBuildID : 维护设备所属楼宇ID
     * MaintainBuildName : 维护设备所属楼宇名称
     * StyleSoures :（默认：640）
     * IsWarranty : 是否保修中（默认0：否）
     * PublicRoomEquipID : 维护设备ID
     * PublicRoomFaultID : 故障类型ID
     * MultiServiceTypeID：服务类型ID，多个以逗号分隔
     */
    public int ServiceID;
    public int CurrStepID;
    public int ActionId;
    public String ContactAddress;
    public String ContactPhone;
    public String Content;
    public String ContactName;
    /**
     * Kept as a String rather than a Date, so its format is whatever the caller writes; toString
     * prints it after Title, not in declaration order.
     */
    public String SaveDate;
    /**
     * 恢复报修客户type参数
     */
    public String CustomerName;
    /**
     * This initializer runs in every constructor, so the value is the user name stored in
     * LocalStoreSingleton when the object is created, and a later change in the store does not
     * update an existing instance. Java deserialization of this Serializable class does not rerun
     * the initializer; the value comes from the stream instead.
     */
    public String DispatchingUserName = LocalStoreSingleton.getInstance().getUserName();
    public long CustomerID;
    /**
     * Read from LocalStoreSingleton in the same construction pass as DispatchingUserName above, so
     * both describe the same stored user unless one of them is reassigned afterwards.
     */
    public long DispatchingUserID = LocalStoreSingleton.getInstance().getUserId();
    public long CustomerRoomID;
    public long PrecinctID;
    public String PrecinctName;
    /**
     * The only Date-typed field here, while ServiceDetailE keeps ReceptionDate as a String.
     * toString prints it through Date.toString in the JVM's default time zone, or as null if it
     * was never set.
     */
    public Date ReceptionDate; //报修或者创建服务单时间
    public long ReceptionUserID;  //当前登录用户ID
    /**
     * A primitive int, so a new instance holds 0 until a caller sets it; the same holds for
     * ServiceKind, IsChargePay and the other int flags below.
     */
    public int Site; //SiteSoures【0:公区 1：户内】
    public String SiteName;
    public String AppointDate;
    public String AppointBeginTime;
    public String AppointEndTime;
    public String ExpectedDate;
    public String StyleID;
    public long FlowID;
    public int ServiceKind;//ServiceKind【0：公共报修;1：入户报修】
    public int IsNightService; // 0：否 1：是？？？？？？还是一个任务类型
    public String IsNightServiceName;
    public String CustomerClass;
    public String CustomerClassName;//业主
    public long ServiceTypeID;
    public String ServiceTypeName;
    public int ServiceLevel;//（报修发起人级别）
    public String ServiceLevelName;
    /**
     * A String even though its listed values are numbers, so toString quotes it, for example
     * Sources='5'.
     */
    public String Sources;//(5：IOS；6：AND；640：微信)
    public String SourcesName;
    public int IsChargePay;//【0：收费 1：免费】
    public String FileName;//语音文件名称，微信特有，录音文件名称
    public String BindUsers;
    public String Advice;
    public int IsDirectReply;
    public String SpotCircs;
    public long WyglEquipID;
    public String Title;
    public long CustomerUserID;
    /**
     * A String while most other ids here are longs, so toString quotes it and any numeric use
     * needs parsing by the caller.
     */
    public String CustomerDepartmentID;//取自预约的用户信息
    public String CustomerDepartmentName;
    /**
     * This field and every field below it carry NoSqlField. Here they are still ordinary public
     * fields, and they still appear in toString.
     */
    @NoSqlField
    public long MaintainEquipID;
    @NoSqlField
    public String MaintainEquipName;
    @NoSqlField
    public long MaintainBuildID;
    @NoSqlField
    public String MaintainBuildName;
    @NoSqlField
    public int StyleSoures;//(5：IOS；6：AND；640：微信) 谁添加的就是哪个
    /**
     * A boxed Integer, so it stays null rather than 0 until set, and toString then prints
     * IsWarranty=null. Unboxing it into an int while it is null throws NullPointerException.
     */
    @NoSqlField
    public Integer IsWarranty;
    /**
     * A boxed Long, like PublicRoomFaultID below, with the same null-until-set behavior as
     * IsWarranty.
     */
    @NoSqlField
    public Long PublicRoomEquipID; //维护设备ID
    @NoSqlField
    public Long PublicRoomFaultID;//故障类型ID
    /**
     * 多个维护项目，以“，”隔开
     */
    @NoSqlField
    public String MultiServiceTypeID;//服务类型ID  入户报修保修页时有保修（多个以逗号分隔）


    /**
     * Builds one line naming every field with its value and wraps Strings in single quotes, so a
     * null String shows as 'null' and a fresh instance shows ServiceID=0. ReceptionDate and the
     * boxed fields print without quotes.
     */
    @Override
    public String toString() {
        return "ServiceCommitE{" +
                "ServiceID=" + ServiceID +
                ", CurrStepID=" + CurrStepID +
                ", ActionId=" + ActionId +
                ", ContactAddress='" + ContactAddress + '\'' +
                ", ContactPhone='" + ContactPhone + '\'' +
                ", Content='" + Content + '\'' +
                ", ContactName='" + ContactName + '\'' +
                ", CustomerName='" + CustomerName + '\'' +
                ", DispatchingUserName='" + DispatchingUserName + '\'' +
                ", CustomerID=" + CustomerID +
                ", DispatchingUserID=" + DispatchingUserID +
                ", CustomerRoomID=" + CustomerRoomID +
                ", PrecinctID=" + PrecinctID +
                ", PrecinctName='" + PrecinctName + '\'' +
                ", ReceptionDate=" + ReceptionDate +
                ", ReceptionUserID=" + ReceptionUserID +
                ", Site=" + Site +
                ", SiteName='" + SiteName + '\'' +
                ", AppointDate='" + AppointDate + '\'' +
                ", AppointBeginTime='" + AppointBeginTime + '\'' +
                ", AppointEndTime='" + AppointEndTime + '\'' +
                ", ExpectedDate='" + ExpectedDate + '\'' +
                ", StyleID='" + StyleID + '\'' +
                ", FlowID=" + FlowID +
                ", ServiceKind=" + ServiceKind +
                ", IsNightService=" + IsNightService +
                ", IsNightServiceName='" + IsNightServiceName + '\'' +
                ", CustomerClass='" + CustomerClass + '\'' +
                ", CustomerClassName='" + CustomerClassName + '\'' +
                ", ServiceTypeID=" + ServiceTypeID +
                ", ServiceTypeName='" + ServiceTypeName + '\'' +
                ", ServiceLevel=" + ServiceLevel +
                ", ServiceLevelName='" + ServiceLevelName + '\'' +
                ", Sources='" + Sources + '\'' +
                ", SourcesName='" + SourcesName + '\'' +
                ", IsChargePay=" + IsChargePay +
                ", FileName='" + FileName + '\'' +
                ", BindUsers='" + BindUsers + '\'' +
                ", Advice='" + Advice + '\'' +
                ", IsDirectReply=" + IsDirectReply +
                ", SpotCircs='" + SpotCircs + '\'' +
                ", WyglEquipID=" + WyglEquipID +
                ", Title='" + Title + '\'' +
                ", SaveDate='" + SaveDate + '\'' +
                ", CustomerUserID=" + CustomerUserID +
                ", CustomerDepartmentID='" + CustomerDepartmentID + '\'' +
                ", CustomerDepartmentName='" + CustomerDepartmentName + '\'' +
                ", MaintainEquipID=" + MaintainEquipID +
                ", MaintainEquipName='" + MaintainEquipName + '\'' +
                ", MaintainBuildID=" + MaintainBuildID +
                ", MaintainBuildName='" + MaintainBuildName + '\'' +
                ", StyleSoures=" + StyleSoures +
                ", IsWarranty=" + IsWarranty +
                ", PublicRoomEquipID=" + PublicRoomEquipID +
                ", PublicRoomFaultID=" + PublicRoomFaultID +
                ", MultiServiceTypeID='" + MultiServiceTypeID + '\'' +
                '}';
    }
}

/*
 * Holds one work order: identity, style, contact, location, timing, status and attached files.
 * Dates, limits and remaining days are kept as plain strings, not parsed types. Attachments are
 * WOFileBean objects, one for the sound file and a list for the rest. toString prints every field,
 * including the nested file beans through their own toString.
 */
package com.brirador.delegate.bean.work_order;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * id : 2
 * serviceStyleId : 1
 * serviceStyleName : 保修
 * address :
 * stypeId : 0
 * receptionDate :
 * expireDate :
 * servicesNo : 1
 * contactName : xxx
 * contactPhone :
 * title :
 * content : xxxxx
 * precinctName :
 * precinctId : 1
 * houseName :
 * isOvertime : 1
 * isOvertimeStr : 已超时
 * receptionUsername : 超级管理员
 * serviceTypeName :
 * serviceTypeId : 0
 * serviceStatusName :
 * fileUrl :
 * accomplishLimitTime :
 * soundFile : null
 * fileList : null
 * remainDays :
 * approveId : 1
 */
public class WorkOrderBean implements Serializable {

    public long id;
    /**
     * Style id; WOStyleType.getStyleById maps it to a name and icon, falling back to repair for
     * ids outside 1 to 5.
     */
    public int serviceStyleId;
    public String serviceStyleName;
    public String address;
    public int stypeId;
    /**
     * Dates are strings in whatever form the source sends; nothing here parses or checks them.
     */
    public String receptionDate;
    public String expireDate;
    public String servicesNo;
    public String contactName;
    public String contactPhone;
    public String title;
    public String content;
    public String precinctName;
    public long precinctId;
    public String houseName;
    /**
     * isOvertime is an int flag and isOvertimeStr carries text for it; nothing here keeps the two
     * in step.
     */
    public int isOvertime;
    public String isOvertimeStr;
    public String receptionUsername;
    public String serviceTypeName;
    public long serviceTypeId;
    public String serviceStatusName;
    public String fileUrl;
    public String accomplishLimitTime;
    /**
     * A single file bean for the sound recording, separate from fileList; it may be null, as in
     * the sample above.
     */
    public WOFileBean soundFile;
    public List<WOFileBean> fileList;
    /**
     * Remaining days as a string, so any arithmetic needs parsing first.
     */
    public String remainDays;
    public int approveId;


    @Override
    public String toString() {
        return "WorkOrderBean{" +
                "id=" + id +
                ", serviceStyleId=" + serviceStyleId +
                ", serviceStyleName='" + serviceStyleName + '\'' +
                ", address='" + address + '\'' +
                ", stypeId=" + stypeId +
                ", receptionDate='" + receptionDate + '\'' +
                ", expireDate='" + expireDate + '\'' +
                ", servicesNo='" + servicesNo + '\'' +
                ", contactName='" + contactName + '\'' +
                ", contactPhone='" + contactPhone + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", precinctName='" + precinctName + '\'' +
                ", precinctId=" + precinctId +
                ", houseName='" + houseName + '\'' +
                ", isOvertime=" + isOvertime +
                ", isOvertimeStr='" + isOvertimeStr + '\'' +
                ", receptionUsername='" + receptionUsername + '\'' +
                ", serviceTypeName='" + serviceTypeName + '\'' +
                ", serviceTypeId=" + serviceTypeId +
                ", serviceStatusName='" + serviceStatusName + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", accomplishLimitTime='" + accomplishLimitTime + '\'' +
                ", soundFile=" + soundFile +
                ", fileList=" + fileList +
                ", remainDays='" + remainDays + '\'' +
                ", approveId=" + approveId +
                '}';
    }
}

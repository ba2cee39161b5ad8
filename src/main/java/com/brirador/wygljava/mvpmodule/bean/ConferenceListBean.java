/*
 * Serializable read-only holder: it has no setters and no constructor that takes values, so its
 * fields keep their defaults unless a reflective parser such as a JSON mapper fills them.
 */
package com.brirador.wygljava.mvpmodule.bean;

import java.io.Serializable;

/**
 * 会议：列表与详情共用。receipt 为我的签到状态：0 未参加，1 已签到，2 请假。
 */
public class ConferenceListBean implements Serializable {
    private int id;
    private String topic;
    private String chargeUserName;
    private String videoRoomNumber;
    private String videoRoomPassword;
    private String createTime;
    /**
     * The time fields arrive already formatted as strings; nothing here parses or orders them.
     */
    private String meetingTimeStr;
    private String startTimeStr;
    private String endTimeStr;
    /**
     * The receipt is held as text, so a check must compare it with "0", "1" or "2" as strings, not
     * as ints.
     */
    private String receipt;
    private String signInTime;

    public int getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public String getChargeUserName() {
        return chargeUserName;
    }

    public String getVideoRoomNumber() {
        return videoRoomNumber;
    }

    public String getVideoRoomPassword() {
        return videoRoomPassword;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMeetingTimeStr() {
        return meetingTimeStr;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getSignInTime() {
        return signInTime;
    }
}

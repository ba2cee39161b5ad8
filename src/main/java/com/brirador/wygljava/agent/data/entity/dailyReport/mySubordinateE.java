/*
 * One subordinate in the daily report: user ID, name and avatar file ID.
 */
package com.brirador.wygljava.agent.data.entity.dailyReport;

import java.io.Serializable;

/**
 * 日报：我的下属
 */
public class mySubordinateE implements Serializable {
    public int UserID;
    public String UserName;
    /** 头像的文件ID（0：无头像） */
    public long PhotoID;
}

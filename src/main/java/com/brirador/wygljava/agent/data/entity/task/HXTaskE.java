/*
 * Plain holder of a new task sent to the server: who sends and follows it, its house and
 * department, its text, dates, coordinates and address, and its file ID and count.
 */
package com.brirador.wygljava.agent.data.entity.task;

/**
 * 新增任务：提交到服务端的任务
 */
public class HXTaskE {
    public long ID;
    public long SendUserID;
    public long FollowUserID;
    public long HouseID;
    public long DepartmentID;
    public String DepartmentName;
    public String ClassType;
    public int TaskTag;
    public int TaskLayer;
    public String TaskContent;
    public String StartDate;
    public String EndDate;
    public String Latitude;
    public String Longitude;
    public String AddrStr;
    public String UserIDMac;
    public long FileID;
    public int FileCount;
}

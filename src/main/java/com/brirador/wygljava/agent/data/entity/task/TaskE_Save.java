/*
 * Holds a subset of the task fields: user, house and plan IDs, name, content, tag, layer, and
 * start and end dates as strings.
 */
package com.brirador.wygljava.agent.data.entity.task;

import com.brirador.wygljava.agent.annotation.NoSqlField;

/**
 * 任务实体类
 */
public class TaskE_Save {
    public long SendUserID;
    public long FollowUserID;
    @NoSqlField
    public String ClassType;
    public long HouseID;
    public long PlanID;
    public String EndDate;
    public String StartDate;
    public String TaskContent;
    public int TaskTag;
    public byte TaskLayer;
    public String TaskName;
}

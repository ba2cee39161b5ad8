/*
 * Holds a task as public fields, with dates as java.util.Date and status, kind and layer as byte
 * codes beside their names.
 */
package com.brirador.wygljava.agent.data.entity.task;

import com.brirador.wygljava.agent.annotation.NoSqlField;

import java.util.Date;
import java.util.List;

/**
 * 任务实体类
 */
public class TaskE {
    public long SendUserID;
    public long FollowUserID;
    public String FollowUserName;
    /**
     * byte codes can only hold -128 to 127.
     */
    public byte TaskStatus;
    public String TaskStatusName;
    public long ID;
    public byte TaskKind;
    public String TaskKindName;
    public long PlanID;
    public String TaskName;
    public String TaskCode;
    public String SendUserName;
    @NoSqlField
    public String ClassType;
    public long HouseID;
    public String HouseName;
    public Date SendDate;
    public String TaskDeptmentName;
    public Date StartDate;
    public Date UpdateDate;
    public Date EndDate;
    public String TaskContent;
    public int TaskTag;
    public byte TaskLayer;
    public String TaskLayerName;
    public List<FileE> FileList;
    public List<TaskStepE> StepList;


    /**
     * FileE is a non-static inner class, so each instance needs an enclosing TaskE and is created
     * as task.new FileE().
     */
    public class FileE {
        public long ID;
        public String FileName;
        public String URL;
    }


}

/*
 * Holds one task's full detail as public fields with no logic of its own. Dates, coordinates and
 * the address stay strings and IDs are long. Status, delay, class type and layer are int codes
 * kept beside their display names.
 */
package com.brirador.wygljava.agent.data.entity.task;

import com.brirador.wygljava.agent.data.entity.common.PhotoE;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 任务实体类
 */
public class HXTaskDetailE implements Serializable {
    public long CreateUserID;
    public long FollowUserID;
    public String FollowUserName;
    public String UserIDMac;
    public int TaskStatus;
    public String TaskStatusName;
    public int IsDelay;
    public long ID;
    /**
     * Longitude and Latitude are strings, so callers must parse them before using them as numbers.
     */
    public String Longitude;
    public int ClassType;
    public String ClassTypeName;
    public long PlanID;
    public String TaskName;
    public String TaskCode;
    public String SendUserName;
    public long LocationID;
    public long HouseID;
    public String HouseName;
    public String Latitude;
    public String SendDate;
    public String TaskDeptmentName;
    public String StartDate;
    public String AddrStr;
    public String UpdateDate;
    public String EndDate;
    public String CreateUserName;
    public long SendUserID;
    public long FileID;
    public String TaskContent;
    public int TaskTag;
    public String TaskSourceName;
    public int TaskLayer;
    public String TaskLayerName;
    public String CreateDate;
    public String DepartmentName;
    /**
     * Both lists stay null until assigned, so check for null before iterating.
     */
    public ArrayList<PhotoE> FileList;
    public ArrayList<TaskStepE> StepList;


}

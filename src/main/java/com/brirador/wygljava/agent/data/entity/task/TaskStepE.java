/*
 * Serializable holder of one handling step of a task. It is tied to the task by TaskID and records
 * who acted and when.
 */
package com.brirador.wygljava.agent.data.entity.task;

import java.io.Serializable;

/**
 * 任务处理步骤
 */
public class TaskStepE implements Serializable {
    public long ID;
    public long TaskID;
    public String StepName;
    public String StepContent;
    public String OpUserName;
    public String OpDate;
    /** 步骤照片的文件ID（0：无照片） */
    public long FileID;
}

/*
 * Holds one safety incident report as public fields: company, event category, department,
 * reporter, document state name and task id. It is Serializable so instances can be written with
 * Java serialization, and toString lists all six fields, showing unset strings as null.
 */
package com.brirador.wygljava.agent.data.bean;

import java.io.Serializable;

/**
 * 安全事件上报
 */

public class SafetyIncidentReportingBean implements Serializable {

    public String reportcompanyname;//上报公司
    public String eventCategoryName;//事件类别
    public String departmentfullname;//上报部门
    public String reportusername;//上报人
    public String eventStateName;//单据状态
    /**
     * A report built without setting taskid carries 0.
     */
    public long taskid;//ID

    @Override
    public String toString() {
        return "SafetyIncidentReportingBean{" +
                "reportcompanyname='" + reportcompanyname + '\'' +
                ", eventCategoryName='" + eventCategoryName + '\'' +
                ", departmentfullname='" + departmentfullname + '\'' +
                ", reportusername='" + reportusername + '\'' +
                ", eventStateName='" + eventStateName + '\'' +
                ", taskid=" + taskid +
                '}';
    }
}

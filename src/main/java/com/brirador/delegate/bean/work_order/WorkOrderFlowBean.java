/*
 * Records one step in a work order's processing history: who acted and when, the step name and
 * state, remarks, rating and attached files. iscurrentStep marks, as an int flag, whether this is
 * the current step. The list sample in WOWrapperOrderBean's class comment shows these same fields.
 * toString prints every field, with nested files printed through WOFileBean's toString.
 */
package com.brirador.delegate.bean.work_order;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * id : 2
 * enterpriseId : 2
 * organizationId : 2
 * createUsername : 集团领导
 * createDatetime :
 * updateDatetime :
 * serviceId : 2
 * serviceStepid : 2
 * opUserid : 2
 * opUsername : xxx-2-2-user
 * opDate :
 * opRemark : 分派工单
 * opFileGroupid : null
 * opState : 完成
 * opStepname : 分派流程
 * opEvalway : 5
 * isForcus : 0
 * opFileList : null
 * opContentList : null
 * iscurrentStep : 0
 */

public class WorkOrderFlowBean implements Serializable {


    public int id;
    public int enterpriseId;
    public int organizationId;
    public String createUsername;
    public String createDatetime;
    public String updateDatetime;
    public int serviceId;
    public int serviceStepid;
    public int opUserid;
    public String opUsername;
    public String opDate;
    public String opRemark;
    /**
     * opFileGroupid and opContentList are typed Object, so their contents have no fixed shape
     * here, and toString prints them through their own toString.
     */
    public Object opFileGroupid;
    public String opState;
    public String opStepname;
    public int opEvalway;
    public int isForcus;
    /**
     * Step attachments reuse WOFileBean; the list may be null, as the sample above shows.
     */
    public List<WOFileBean> opFileList;
    public Object opContentList;
    /**
     * An int flag, 1 or 0 in the samples, rather than a boolean.
     */
    public int iscurrentStep;

    @Override
    public String toString() {
        return "WorkOrderFlowBean{" +
                "id=" + id +
                ", enterpriseId=" + enterpriseId +
                ", organizationId=" + organizationId +
                ", createUsername='" + createUsername + '\'' +
                ", createDatetime='" + createDatetime + '\'' +
                ", updateDatetime='" + updateDatetime + '\'' +
                ", serviceId=" + serviceId +
                ", serviceStepid=" + serviceStepid +
                ", opUserid=" + opUserid +
                ", opUsername='" + opUsername + '\'' +
                ", opDate='" + opDate + '\'' +
                ", opRemark='" + opRemark + '\'' +
                ", opFileGroupid=" + opFileGroupid +
                ", opState='" + opState + '\'' +
                ", opStepname='" + opStepname + '\'' +
                ", opEvalway=" + opEvalway +
                ", isForcus=" + isForcus +
                ", opFileList=" + opFileList +
                ", opContentList=" + opContentList +
                ", iscurrentStep=" + iscurrentStep +
                '}';
    }

}

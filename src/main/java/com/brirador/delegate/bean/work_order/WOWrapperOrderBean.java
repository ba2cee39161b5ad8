/*
 * Wraps one page of results of any item type T, with hasNextPage telling whether another page
 * follows. toString prints the list through each item's own toString, so items such as
 * WorkOrderFlowBean print all their fields.
 */
package com.brirador.delegate.bean.work_order;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * hasNextPage : false
 * list : [{"id":1,"enterpriseId":1,"organizationId":1,"createUsername":"集团领导","serviceId":1,"serviceStepid":1,"opUserid":1,"opUsername":"超级管理员 ","opRemark":"提交工单","opFileGroupid":null,"opState":"完成","opStepname":"提交流程","opEvalway":5,"isForcus":0,"opFileList":null,"opContentList":null,"iscurrentStep":1}]
 */
public class WOWrapperOrderBean<T> implements Serializable {


    public boolean hasNextPage;
    public List<T> list;


    @Override
    public String toString() {
        return "WOWrapperOrderBean{" +
                "hasNextPage=" + hasNextPage +
                ", list=" + list +
                '}';
    }
}

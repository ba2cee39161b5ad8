/*
 * Holds a flow step's FlowID and FixStepUserWay. Its non-static inner class carries the flow
 * query's conditions.
 */
package com.brirador.wygljava.agent.data.entity.service;

/**
 * 工单流程的步骤
 */
public class ServiceStepListE {
    public long FlowID;
    public int FixStepUserWay;

    /**
     * 流程查询条件
     */
    public class GetStepListE {
        public String FlowStyleID;
        public long PrecinctID;
    }
}

/*
 * Serializable holder of a work order's current step as the server reports it. StepID, ActionId
 * and the accept flags are ints, while the three interface fields stay strings.
 */
package com.brirador.wygljava.agent.data.entity.service;

import java.io.Serializable;

/**
 * 工单当前步骤：当前可做的动作、可否接单及其原因、本步与前一步的界面编号（逗号分隔）
 */
public class ServiceStepNowE implements Serializable {
    public long ServiceID;
    public int StepID;
    public int ActionId;
    public String ActionName;
    public int IsCanAccept;//1：可接单
    public int CanNotAcceptReason;//-103：待接单 -104：已接单 -106：无权限
    public int FixStepUserWay;
    public String InterfaceID;
    public String PreInterfaceID;
    public String JumpInterfaceID;
    public String PrevDealDate;
}

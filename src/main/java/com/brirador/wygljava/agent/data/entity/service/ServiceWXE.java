/*
 * Serializable holder of one customer rating of a work order, with its time kept as a string.
 */
package com.brirador.wygljava.agent.data.entity.service;

import java.io.Serializable;

/**
 * 工单的微信评价
 */
public class ServiceWXE implements Serializable {
    public long ServiceID;
    public int Satisfaction;//1满意 2一般 3不满意
    public String CustomerIdea;
    public String EvaluationTime;
}

/*
 * Plain holder of one charge row of a work order. Unlike several neighbouring beans, it is not
 * Serializable.
 */
package com.brirador.wygljava.agent.data.entity.service;

/**
 * 工单收费记录
 */
public class ServiceChargeE {
    public long ID;
    public String CustomerName;
    public String HouseName;
    public String ChargeItemName;
    public String CalcDateStr;
    public String CreateDate;
    public double ActualChargeSum;
    public int IsPaid;//2已缴 1部分已缴 其余未缴
}

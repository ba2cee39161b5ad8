/*
 * Plain, non-serializable holder of one materiel bill drawn for a work order: its number, the
 * people who drew it, its totals and its check flag.
 */
package com.brirador.wygljava.agent.data.entity.service;

/**
 * 工单领用的物料单
 */
public class ServiceMaterielE {
    public long ID;
    public String BillNo;
    public String BusinessFlagName;
    public String MaterialApplyClassifyName;
    public String DrawUName;
    public String DrawUserName;
    public String FistMaterialName;
    public int TotalMaterialNum;
    public double TotalBalance;
    public String InOutOpdate;
    public int IsCheck;
}

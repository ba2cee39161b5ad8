/*
 * Summarizes one material inventory plan: bill and plan numbers, the storehouse by id and name,
 * the manager, type and grade names, plan dates and scheme status. Coded values travel beside
 * their display names, and nothing here keeps each pair consistent.
 */
package com.brirador.rcwz.bean;

import java.io.Serializable;

public class MaterialInventoryListBean implements Serializable {

    public int ID;
    public String BillNo;
    public String PlanName;
    public String PlanNo;
    public int StoreHouseID;
    public String StoreHouseName;
    public String ManagerUserName;
    public String InventoryTypeName;
    public String InventoryGradeName;
    public String PlanBeginDate;
    public String PlanEndDate;
    /**
     * Numeric status code; SchemeStatusName holds the matching text as given, so changing one
     * field does not update the other.
     */
    public int SchemeStatus;
    public String SchemeStatusName;

    @Override
    public String toString() {
        return "MaterialInventoryListBean{" +
                "ID=" + ID +
                ", BillNo='" + BillNo + '\'' +
                ", PlanName='" + PlanName + '\'' +
                ", PlanNo='" + PlanNo + '\'' +
                ", StoreHouseID=" + StoreHouseID +
                ", StoreHouseName='" + StoreHouseName + '\'' +
                ", ManagerUserName='" + ManagerUserName + '\'' +
                ", InventoryTypeName='" + InventoryTypeName + '\'' +
                ", InventoryGradeName='" + InventoryGradeName + '\'' +
                ", PlanBeginDate='" + PlanBeginDate + '\'' +
                ", PlanEndDate='" + PlanEndDate + '\'' +
                ", SchemeStatus=" + SchemeStatus +
                ", SchemeStatusName='" + SchemeStatusName + '\'' +
                '}';
    }
}

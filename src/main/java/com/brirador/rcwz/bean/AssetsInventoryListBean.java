/*
 * Describes one asset inventory plan, with its dates, department, admin user, type and status, as
 * public mutable string fields with a one-line text rendering.
 */
package com.brirador.rcwz.bean;

import java.io.Serializable;

public class AssetsInventoryListBean implements Serializable {

    public int ID;
    public String PlanName;
    public String SchemeStatus;
    public String InventoryType;
    public String Department;
    /**
     * Starts as an empty string rather than null, so string methods can be called on a fresh
     * instance's value without a null check, and toString prints DepartmentID=''.
     */
    public String DepartmentID="";
    public String AdminUser;
    public String AssetsType;
    public String PlanBeginDate;
    public String PlanEndDate;

    @Override
    public String toString() {
        return "AssetsInventoryListBean{" +
                "ID=" + ID +
                ", PlanName='" + PlanName + '\'' +
                ", SchemeStatus='" + SchemeStatus + '\'' +
                ", InventoryType='" + InventoryType + '\'' +
                ", Department='" + Department + '\'' +
                ", DepartmentID='" + DepartmentID + '\'' +
                ", AdminUser='" + AdminUser + '\'' +
                ", AssetsType='" + AssetsType + '\'' +
                ", PlanBeginDate='" + PlanBeginDate + '\'' +
                ", PlanEndDate='" + PlanEndDate + '\'' +
                '}';
    }
}

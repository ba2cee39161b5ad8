/*
 * Holds one material receipt bill: storehouse, drawer and departments, check status, material
 * totals, the first material's name, usage, and paging numbers, all as public mutable fields.
 * toString prints every field in declaration order on one line.
 */
package com.brirador.rcwz.bean;

import java.io.Serializable;

public class MaterialReceiveBean implements Serializable{

    /**
     * Typed Object, so toString prints it through the runtime value's own toString, and
     * serializing the bean fails unless that value is serializable.
     */
    public Object MaterialDetail;
    public int ID;
    public String BillNo;
    public int StoreHouseID;
    public String StoreHouseName;
    public String KeyWord;
    public String InOutOpdate;
    public int DrawUserID;
    public String DrawUName;
    public String DrawDepartmentID;
    public String DrawDepartmentName;
    public String CostDepartmentID;
    public String CostDepartmentName;
    public String TaskCheckStatus;
    public String IsCheck;
    public String MaterialApplyClassifyName;
    public int TotalMaterialNum;
    public int TotalBalance;
    public String FistMaterialName;
    /**
     * TotalRecordCount, PageSize and PageIndex sit on each bill rather than on a list wrapper and
     * are 0 when unset; no paging arithmetic happens here.
     */
    public int TotalRecordCount;
    public int PageSize;
    public int PageIndex;
    public String UsageName;
    public String UsageId;

    @Override
    public String toString() {
        // UsageName and UsageId are printed without quotes, unlike the other string fields in this
        // method, so an empty value shows nothing after the equals sign.
        return "MaterialReceiveBean{" +
                "MaterialDetail=" + MaterialDetail +
                ", ID=" + ID +
                ", BillNo='" + BillNo + '\'' +
                ", StoreHouseID=" + StoreHouseID +
                ", StoreHouseName='" + StoreHouseName + '\'' +
                ", KeyWord='" + KeyWord + '\'' +
                ", InOutOpdate='" + InOutOpdate + '\'' +
                ", DrawUserID=" + DrawUserID +
                ", DrawUName='" + DrawUName + '\'' +
                ", DrawDepartmentID='" + DrawDepartmentID + '\'' +
                ", DrawDepartmentName='" + DrawDepartmentName + '\'' +
                ", CostDepartmentID='" + CostDepartmentID + '\'' +
                ", CostDepartmentName='" + CostDepartmentName + '\'' +
                ", TaskCheckStatus='" + TaskCheckStatus + '\'' +
                ", IsCheck='" + IsCheck + '\'' +
                ", MaterialApplyClassifyName='" + MaterialApplyClassifyName + '\'' +
                ", TotalMaterialNum=" + TotalMaterialNum +
                ", TotalBalance=" + TotalBalance +
                ", FistMaterialName='" + FistMaterialName + '\'' +
                ", TotalRecordCount=" + TotalRecordCount +
                ", PageSize=" + PageSize +
                ", PageIndex=" + PageIndex +
                ", UsageName=" + UsageName +
                ", UsageId=" + UsageId +
                '}';
    }
}

/*
 * Holds the header fields of a warehouse bill, without its material lines, as public fields.
 */
package com.brirador.wygljava.agent.data.entity.warehouse;

public class WarehouseBillDataWithoutMaterialE {

    /**
     * The boxed Long IDs default to null rather than 0, so unboxing an unset one throws
     * NullPointerException.
     */
    public Long ID;
    public String BillNo;
    public Long ParamvalueID;
    public String Remark;
    public String MaterialUsageName;
    public String MaterialApllyBillID;
    public String InOutOpdate;
    public String DrawDepartmentID;
    public Long PurveyID;
    public String InvoiceNo;
    /**
     * BillSource starts at -1, so an unset source can be told apart from a source of 0.
     */
    public int BillSource = -1;
    public String ApllyBillNo;
    public String DrawDepartmentName;
    public Long InOutUserID;
    public int MaterialUsage;
    public String CostDepartmentName;
    public String StoreHouseName;
    public String InOutUserName;
    public int CheckType;
    public int BusinessFlag;
    public long ApllyBillID;
    public int StoreHouseId;
    public String PurveyCompanyName;
    public int IsEstimated;
    public String BusinessFlagName;
    public String CostDepartmentID;
    public String DrawUserName;
    public Long DrawUserID;
    public int IsCheck;
    public int Evaluation;
}

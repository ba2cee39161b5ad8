/*
 * Holds one goods apply bill as public fields: the drawing and cost departments and users, the
 * storehouse, check state and totals, plus paging and keyword fields for list requests.
 */
package com.brirador.wygljava.agent.data.entity.warehouse;

public class GoodsApplyBean {
    public String DrawDepartmentID;
    public String DrawUName;
    public String DrawDepartmentName;
    public int DrawUserID;
    public String DrawUserName;

    public String CostDepartmentID;
    public String CostDepartmentName;
    public String Usage;
    public int MaterialApplyClassify;
    public String MaterialApplyClassifyName;


    public int ID;
    public String BillNo;
    public String MaterialDetail;
    public int StoreHouseID;
    public String StoreHouseName;

    public int CheckBtn;
    public int UnCheckBtn;
    public String MaterialIDs;
    public int ServiceType;
    public int ServiceID;
    public int BusinessFlag;
    public String BusinessFlagName;

    public String TaskCheckStatus;
    public int CheckStatus;
    public long CheckUserID;
    public String CheckUserName;
    public String FistMaterialName;

    public String InOutUserName;
    public int TotalBalance;
    public String InOutOpdate;
    public String IsCheck;
    /**
     * isSelect starts false and is the only field with an initial value.
     */
    public boolean isSelect = false;
    public int TotalMaterialNum;
    //添加分页信息
    public int PageIndex;
    public int PageSize;
    /**
     * KeyWord is typed Object, so a value of any type can be placed in it.
     */
    public Object KeyWord;

}

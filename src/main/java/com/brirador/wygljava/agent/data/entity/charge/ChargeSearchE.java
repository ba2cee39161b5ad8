/*
 * One search hit with both customer and house IDs and names, plus HelpInput and MobilePhone.
 */
package com.brirador.wygljava.agent.data.entity.charge;

/**
 * 业主或房产搜索结果
 */
public class ChargeSearchE {
    public long CustomerID;
    public String CustomerName;
    public String CustomerTypeName;
    public long HouseID;
    public String HouseName;
    public String HelpInput;
    public String MobilePhone;
}

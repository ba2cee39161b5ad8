/*
 * One deposit record of a customer's house and charge item; Serializable, with the same fields as
 * ChargeQueryPrePayAddE.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.io.Serializable;

/**
 * 押金明细
 */
public class ChargeQueryDepositPayAddE implements Serializable {
    public long ChargeID;
    public long CustomerID;
    public String CustomerName;
    public long HouseID;
    public String HouseName;
    public long ChargeItemID;
    public String ChargeItemName;
    public double Balance;
    public String Remark;
}

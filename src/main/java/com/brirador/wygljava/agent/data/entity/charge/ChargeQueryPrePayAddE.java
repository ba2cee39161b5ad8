/*
 * One prepayment record of a customer's house and charge item, with its balance and remark;
 * Serializable.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.io.Serializable;

/**
 * 预收款明细
 */
public class ChargeQueryPrePayAddE implements Serializable {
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

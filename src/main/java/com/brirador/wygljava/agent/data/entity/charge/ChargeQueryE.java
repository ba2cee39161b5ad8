/*
 * Names the customer and house that a charge query is for.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.io.Serializable;

/**
 * 收费查询条件：客户与房屋
 */
public class ChargeQueryE implements Serializable {
    public long CustomerID;
    public String CustomerName;
    public long HouseID;
    public String HouseName;

    public ChargeQueryE() {
    }

    /**
     * Sets all four fields in the order customer ID, customer name, house ID, house name.
     */
    public ChargeQueryE(long customerID, String customerName, long houseID, String houseName) {
        this.CustomerID = customerID;
        this.CustomerName = customerName;
        this.HouseID = houseID;
        this.HouseName = houseName;
    }
}

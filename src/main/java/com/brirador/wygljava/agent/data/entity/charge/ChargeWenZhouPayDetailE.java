/*
 * Holds the transaction id of an order query result, reached only through its getter and setter.
 */
package com.brirador.wygljava.agent.data.entity.charge;

/**
 * 温州银联订单查询结果
 */
public class ChargeWenZhouPayDetailE {
    private String trxid;

    public String getTrxid() {
        return trxid;
    }

    public void setTrxid(String trxid) {
        this.trxid = trxid;
    }
}

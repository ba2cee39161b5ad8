/*
 * One invoice with its bill image fields and the order details it covers.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.util.ArrayList;
import java.util.List;

/**
 * 一张发票及其包含的订单明细
 */
public class ChargePayOrderBillE {
    public String BillNum;
    public long DzID;
    public String BillJPG;
    public String BillJPGUrl;
    /**
     * Starts as an empty list, not null.
     */
    public List<ChargePayOrderDetailE> lstOrder = new ArrayList<>();
}

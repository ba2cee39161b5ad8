/*
 * Groups one shift handover summary: its detail and two amount lists, one by pay type and one by
 * charge item.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.util.ArrayList;
import java.util.List;

/**
 * 交班详单汇总：交班信息、按支付方式与按收费项目的金额
 */
public class ChargeChangingItemSumE {
    /**
     * Starts non-null, as do both lists.
     */
    public ChargeChangingDetailE detail = new ChargeChangingDetailE();
    public List<ChargeChangingItemE> lstPayType = new ArrayList<>();
    public List<ChargeChangingItemE> lstChargeItem = new ArrayList<>();

    public static class ChargeChangingDetailE {
        public String ChangingDate;
        public double ChangingAmount;
        public int ChangingTimes;
    }
}

/*
 * One house's receivables, grouped by charge item and year, with each group holding its unpaid
 * entries.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.util.ArrayList;
import java.util.List;

/**
 * 收费明细：一户的应收款，按费用类型与年份分组
 */
public class ChargeQueryDetailHouseE {
    public String HouseName;
    /**
     * Starts empty, not null.
     */
    public List<ChargeQueryDetailHouseChargeTypeAndYearE> lstChargeTypeAndYear = new ArrayList<>();

    /**
     * 同一收费项目、同一年份的应收款
     */
    public static class ChargeQueryDetailHouseChargeTypeAndYearE {
        public long ChargeItemID;
        public int ChargeItemTypeID;
        public String ChargeItemName;
        public String Year;
        public String CalcStartDate;
        public String CalcEndDate;
        public boolean IsNew;
        public double GroupAmount;
        /**
         * The unpaid entries of this group; starts empty.
         */
        public List<ChargeQueryUnpayE> lstChargeUnpay = new ArrayList<>();
    }
}

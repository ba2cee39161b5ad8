/*
 * Packages one discount for submission: a charge's detail IDs, contract number, discount mode,
 * discount item ID and final amount.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.io.Serializable;

public class ChargeDiscountSubmitE implements Serializable {

    public String ChargeDetailID;
    public String ContractNo;
    public long DiscountMode;
    public long DiscountTypeID;
    public double DiscountAmount;

    public ChargeDiscountSubmitE(String chargeDetailID, String contractNo, long discountMode, long discountTypeID, double discountAmount) {
        ChargeDetailID = chargeDetailID;
        ContractNo = contractNo;
        DiscountMode = discountMode;
        DiscountTypeID = discountTypeID;
        DiscountAmount = discountAmount;
    }

    /**
     * Returns null unless the item and its DiscountSetting exist and finalAmount is above zero, so
     * callers must skip null results. For example, finalAmount 0 gives null. A finalAmount of 12.5
     * yields an entry whose DiscountTypeID is the setting's DiscountItemID and whose
     * ChargeDetailID is the item's ChargeDetailIDList.
     */
    public static ChargeDiscountSubmitE newItem(ChargeQueryUnpayE item) {
        if (item != null) {
            if (item.DiscountSetting != null) {
                if (item.DiscountSetting.finalAmount > 0) {
                    return new ChargeDiscountSubmitE(item.ChargeDetailIDList, item.ContractNo, item.DiscountSetting.DiscountMode
                            , item.DiscountSetting.DiscountItemID, item.DiscountSetting.finalAmount);
                }
            }
        }
        return null;
    }
}

/*
 * Reuses the pre-payment entry form for deposits and converts an unpaid bill into a deposit entry.
 */
package com.brirador.wygljava.fragment.charge;

import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryDepositPayAddE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;

/**
 * 押金录入：与预收款录入相同的表单，收费类型为押金
 */
public class ChargeDepositAddFragment extends ChargePreAddFragment {

    /**
     * Set in the constructor so that the inherited picker dialog is already filtered by the
     * deposit charge type when the view is used.
     */
    public ChargeDepositAddFragment() {
        typeID = ChargeQueryUnpayE.DEPOSIT_CHARGE_TYPE;
    }

    // 待缴账单 -> 押金明细
    public static ChargeQueryDepositPayAddE unpayToDeposit(ChargeQueryUnpayE unpay) {
        ChargeQueryDepositPayAddE deposit = new ChargeQueryDepositPayAddE();
        deposit.ChargeID = unpay.ChargeID;
        deposit.ChargeItemID = unpay.ChargeItemID;
        deposit.ChargeItemName = unpay.ChargeItemName;
        // The bill amount becomes the deposit balance; the other fields are copied by name.
        deposit.Balance = unpay.BillAmount;
        deposit.CustomerID = unpay.CustomerID;
        deposit.CustomerName = unpay.CustomerName;
        deposit.HouseID = unpay.HouseID;
        deposit.HouseName = unpay.HouseName;
        deposit.Remark = unpay.Remark;
        return deposit;
    }
}

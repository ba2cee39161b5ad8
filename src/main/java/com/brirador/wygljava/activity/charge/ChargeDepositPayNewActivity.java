/*
 * Supplies the deposit title and makes the add button prompt for an amount, which becomes one
 * charge of the deposit type.
 */
package com.brirador.wygljava.activity.charge;

import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;

/**
 * 新版押金
 */
public class ChargeDepositPayNewActivity extends ChargePayNewBaseActivity {
    @Override
    protected String getTitleText() {
        return "押金";
    }

    @Override
    protected void addItem() {
        inputAmount("押金", ChargeQueryUnpayE.DEPOSIT_CHARGE_TYPE);
    }
}

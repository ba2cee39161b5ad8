/*
 * Advance-payment screen that reuses the shared new-style pay page and supplies only its own title
 * and an amount entry tagged with the pre-charge type.
 */
package com.brirador.wygljava.activity.charge;

import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;

/**
 * 新版预收款
 */
public class ChargePrePayNewActivity extends ChargePayNewBaseActivity {
    @Override
    protected String getTitleText() {
        return "预收款";
    }

    @Override
    protected void addItem() {
        inputAmount("预收款", ChargeQueryUnpayE.PRE_CHARGE_TYPE);
    }
}

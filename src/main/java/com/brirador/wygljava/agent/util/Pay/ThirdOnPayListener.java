/*
 * Callback contract through which a third-party payment plugin reports a trade's outcome: success,
 * uncertain result, cancellation or refund.
 */
package com.brirador.wygljava.agent.util.Pay;

import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSyncE;

/**
 * 第三方支付插件交易结果回调
 */
public interface ThirdOnPayListener {
    void onPaySuccess(ChargePayOrderSyncE orderSync);

    // 支付结果不确定，交由订单详情查询
    void onPayUnstable(ChargePayOrderSyncE orderSync);

    void onActionCanceled();

    void onOrderCancelSuccess();

    void onOrderRefundsSuccess();
}

package com.brirador.wygljava.agent.util.Pay;

import android.app.Activity;
import android.content.Intent;

import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;

import java.util.List;

/**
 * Common part of the stand-ins for the payment terminal integrations (Third*PayUtils): the
 * terminals and their cashier apps are devices that can't be had here, so every payment is
 * answered as not paid (the listener hears a cancel), and refunds, cancels and prints are not done.
 */
public abstract class TerminalStandIn extends ThirdPayUtils {

    private final String terminal;

    protected TerminalStandIn(Activity context, String terminal) {
        super(context);
        this.terminal = terminal;
    }

    @Override
    public void setThirdOnPayListener(ThirdOnPayListener listener) {
        this.mListener = listener;
    }

    @Override
    public void setOnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void pay(ChargePayOrderSubmitE submitParam, int payType) {
        toastShow("未连接" + terminal + "收款终端，未支付");
        if (mListener != null) {
            mListener.onActionCanceled();
        }
    }

    @Override
    public void refundsOrder(ChargePayOrderDetailE data) {
        toastShow("未连接" + terminal + "收款终端，未退款");
    }

    @Override
    public void cancelOrder(ChargePayOrderDetailE data) {
        toastShow("未连接" + terminal + "收款终端，未撤销");
    }

    @Override
    public void print(List<ChargePayOrderDetailE> ordersDetail) {
        toastShow("未连接打印机，未打印");
    }
}

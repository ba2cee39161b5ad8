package com.brirador.wygljava.agent.util.Pay;

import android.app.Activity;
import android.content.Intent;
import java.util.HashMap;

import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;

import java.util.List;

/**
 * Stand-in for the 益升 payment terminal integration: the terminal and its cashier app are devices
 * that can't be had here, so every payment is answered as not paid (the listener hears a cancel),
 * and refunds, cancels and prints are not done.
 */
public class ThirdYiShengPayUtils extends ThirdPayUtils {

    public ThirdYiShengPayUtils(Activity context) {
        super(context);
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
        toastShow("未连接益升收款终端，未支付");
        if (mListener != null) {
            mListener.onActionCanceled();
        }
    }

    @Override
    public void refundsOrder(ChargePayOrderDetailE data) {
        toastShow("未连接益升收款终端，未退款");
    }

    @Override
    public void cancelOrder(ChargePayOrderDetailE data) {
        toastShow("未连接益升收款终端，未撤销");
    }

    @Override
    public void print(List<ChargePayOrderDetailE> ordersDetail) {
        toastShow("未连接打印机，未打印");
    }

    public void queryYiShengOrderStatus(Activity activity, String orderNo) {
        toastShow("未连接益升收款终端，订单未支付");
    }

    // 补打小票
    public void reprintTicket(Activity activity, List<ChargePayOrderDetailE> lstOrder, boolean isQRCodeCenterTicket) {
        toastShow("未连接打印机，未打印");
    }

    // 调起益升收银程序：不可用
    public static void startYiShengActivity(Activity activity, HashMap<String, String> msgMap, int requestCode) {
        toastShow("未安装益升收银程序");
    }
}

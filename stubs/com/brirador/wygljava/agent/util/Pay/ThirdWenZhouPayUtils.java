package com.brirador.wygljava.agent.util.Pay;

import android.app.Activity;
import android.content.Intent;
import com.brirador.wygljava.agent.data.entity.charge.ChargeWenZhouPayDetailE;

import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;

import java.util.List;

/**
 * Stand-in for the 温州银联 payment terminal integration: the terminal and its cashier app are devices
 * that can't be had here, so every payment is answered as not paid (the listener hears a cancel),
 * and refunds, cancels and prints are not done.
 */
public class ThirdWenZhouPayUtils extends ThirdPayUtils {

    public ThirdWenZhouPayUtils(Activity context) {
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
        toastShow("未连接温州银联收款终端，未支付");
        if (mListener != null) {
            mListener.onActionCanceled();
        }
    }

    @Override
    public void refundsOrder(ChargePayOrderDetailE data) {
        toastShow("未连接温州银联收款终端，未退款");
    }

    @Override
    public void cancelOrder(ChargePayOrderDetailE data) {
        toastShow("未连接温州银联收款终端，未撤销");
    }

    @Override
    public void print(List<ChargePayOrderDetailE> ordersDetail) {
        toastShow("未连接打印机，未打印");
    }

    // 查询订单：终端不可用，不回调成功
    public static void queryOrderStatus(Activity activity, String orderNo, OnQueryOrderStatusListener listener) {
        toastShow("未连接温州银联收款终端，订单未支付");
    }

    public static String getSquareTypeID(ChargeWenZhouPayDetailE item) {
        return null;
    }

    public interface OnQueryOrderStatusListener {
        void onSuccess(ChargeWenZhouPayDetailE item);
    }
}

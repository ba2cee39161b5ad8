package com.brirador.wygljava.agent.util.Pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;

import java.util.List;

/**
 * Stand-in for the 银联 payment terminal integration: the terminal and its cashier app are devices
 * that can't be had here, so every payment is answered as not paid (the listener hears a cancel),
 * and refunds, cancels and prints are not done.
 */
public class ThirdYinLianPayUtils extends ThirdPayUtils {

    public ThirdYinLianPayUtils(Activity context) {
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
        toastShow("未连接银联收款终端，未支付");
        if (mListener != null) {
            mListener.onActionCanceled();
        }
    }

    @Override
    public void refundsOrder(ChargePayOrderDetailE data) {
        toastShow("未连接银联收款终端，未退款");
    }

    @Override
    public void cancelOrder(ChargePayOrderDetailE data) {
        toastShow("未连接银联收款终端，未撤销");
    }

    @Override
    public void print(List<ChargePayOrderDetailE> ordersDetail) {
        toastShow("未连接打印机，未打印");
    }

    // 查询订单状态：终端不可用，订单保持未支付
    public void queryYinLianHDOrderStatus(Activity activity, String orderNo) {
        toastShow("未连接银联收款终端，订单未支付");
    }

    // 打印图片：没有打印机
    public static void customPrint(Activity activity, Bitmap bitmap) {
        toastShow("未连接打印机，未打印");
    }
}

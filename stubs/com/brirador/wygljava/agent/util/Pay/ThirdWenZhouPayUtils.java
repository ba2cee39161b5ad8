package com.brirador.wygljava.agent.util.Pay;

import android.app.Activity;
import com.brirador.wygljava.agent.data.entity.charge.ChargeWenZhouPayDetailE;

/**
 * Stand-in for the 温州银联 payment terminal integration: the terminal and its cashier app are devices
 * that can't be had here (see TerminalStandIn).
 */
public class ThirdWenZhouPayUtils extends TerminalStandIn {

    public ThirdWenZhouPayUtils(Activity context) {
        super(context, "温州银联");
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

package com.brirador.wygljava.agent.util.Pay;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Stand-in for the 银联 payment terminal integration: the terminal and its cashier app are devices
 * that can't be had here (see TerminalStandIn).
 */
public class ThirdYinLianPayUtils extends TerminalStandIn {

    public ThirdYinLianPayUtils(Activity context) {
        super(context, "银联");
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

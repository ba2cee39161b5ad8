package com.brirador.wygljava.agent.util.Pay;

import android.app.Activity;
import java.util.HashMap;

import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;

import java.util.List;

/**
 * Stand-in for the 益升 payment terminal integration: the terminal and its cashier app are devices
 * that can't be had here (see TerminalStandIn).
 */
public class ThirdYiShengPayUtils extends TerminalStandIn {

    public ThirdYiShengPayUtils(Activity context) {
        super(context, "益升");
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

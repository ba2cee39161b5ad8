package com.brirador.wygljava.agent.util.Pay;

import android.app.Activity;

import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;

import java.util.List;

/**
 * Stand-in for the 青咚 payment terminal integration: the terminal and its cashier app are devices
 * that can't be had here (see TerminalStandIn).
 */
public class ThirdQingDongPayUtils extends TerminalStandIn {

    public ThirdQingDongPayUtils(Activity context) {
        super(context, "青咚");
    }

    // 签名补录：终端不可用
    public void patchSignature(Activity activity, List<ChargePayOrderDetailE> lstOrder) {
        toastShow("未连接青咚收款终端，未补签");
    }

    public static void queryOrderStatus(Activity activity, String orderNo, OnQueryOrderStatusListener listener) {
        toastShow("未连接青咚收款终端，订单未支付");
    }

    public static void printBill(Activity activity, ChargePayOrderDetailE order) {
        toastShow("未连接打印机，未打印");
    }

    public static void customPrint(Activity activity, CustomPrintDataE data) {
        toastShow("未连接打印机，未打印");
    }

    public interface OnQueryOrderStatusListener {
        void onSuccess(QingDongOrderStatusE.BusiTransOrderListE item);
    }

    public static class QingDongOrderStatusE {
        public static class BusiTransOrderListE {
            public String transId;

            public String getSquareTypeID() {
                return null;
            }
        }
    }

    // 自定义打印内容
    public static class CustomPrintDataE {
        public String PrintMsg;
        public String QrCodeStr;
    }
}

/*
 * Builds plain text with one line per order detail and shows it in an alert that has a single OK
 * button. Deposit lines leave out the billing period. Every amount is rounded to two decimals
 * through Utils.getRound.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.app.AlertDialog;

import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderDetailE;
import com.brirador.wygljava.agent.util.Utils;

import java.util.List;

/**
 * 开票金额明细：逐项列出订单中的收费项目、计费周期与实缴金额
 */
public class ChargePayBillPrintInfoAlertDialog {
    private final Activity activity;

    public ChargePayBillPrintInfoAlertDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(List<ChargePayOrderDetailE> lstOrder) {
        StringBuilder builder = new StringBuilder();
        for (ChargePayOrderDetailE order : lstOrder) {
            builder.append(order.ChargeItemName);
            if (!order.isDeposit()) {
                builder.append("  ").append(order.CalcStartDate).append("-").append(order.CalcEndDate);
            }
            // Each line ends with a newline; trimming the whole text drops only the last one.
            builder.append("  ¥").append(Utils.getRound(order.PaidChargeSum, 2)).append('\n');
        }
        new AlertDialog.Builder(activity)
                .setTitle("开票明细")
                .setMessage(builder.toString().trim())
                .setPositiveButton("确定", null)
                .show();
    }
}

/*
 * Checks the text sent for printing while a package named for the bank cashier app is installed:
 * two receipt copies of paid order 88, and the digital bill of order 99's invoice. setUp registers
 * the package with Robolectric's package manager, and each print job then shows up as an activity
 * started for a result, which printed() unpacks. The receipt test also checks the print count kept
 * on the server, and it advances the main looper five seconds to get the second copy.
 */
package com.brirador.wygljava.activity.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.server.StandInServer;

/** A paid order's receipts and its invoice's digital bill printed on the bank cashier terminal: the text PrinterTemplate lays out from the order. */
@RunWith(RobolectricTestRunner.class)
public class ChargePrintTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ChargeTestEnv.start("000000001");
        // Only a package name is given; the print intents below are asserted to target this
        // package.
        PackageInfo cashier = new PackageInfo();
        cashier.packageName = "com.echase.cashier";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(cashier);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ChargePayOrderDetailActivity openOrder(String orderNo) {
        // The order data behind each screen comes from the server rows for this OrderNo.
        Intent toOrder = new Intent(RuntimeEnvironment.getApplication(), ChargePayOrderDetailActivity.class).putExtra("OrderNo", orderNo);
        return Robolectric.buildActivity(ChargePayOrderDetailActivity.class, toOrder).setup().get();
    }

    /** The data of the next print job sent to the terminal. */
    private static com.alibaba.fastjson.JSONObject printed(ShadowActivity shadow) throws Exception {
        // Each call takes one recorded start off the queue, so two calls in a row return the two
        // copies in order.
        CoreServer.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent print = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.echase.cashier", print.getComponent().getPackageName());
        assertEquals("printString", print.getStringExtra("requestType"));
        // requestData is a JSON string; its "string" field holds the printable text, and for a
        // digital bill "qrCode" holds the code's content.
        return JSON.parseObject(print.getStringExtra("requestData"));
    }

    @Test
    public void receiptsHoldTheOrdersHouseItemsTotalAndPrintCount() throws Exception {
        ChargePayOrderDetailActivity order = openOrder("88");
        final TextView confirm = (TextView) order.findViewById(R.id.btnConfirm);
        // The button takes the print-receipt label only once the paid order has loaded, so
        // clicking earlier would act on an empty screen.
        CoreServer.waitFor(() -> "打印小票".contentEquals(confirm.getText()));
        confirm.performClick();

        ShadowActivity shadow = shadowOf(order);
        String text = printed(shadow).getString("string");
        assertTrue(text, text.contains("商户留存\n\n房号: 示例花园->1幢->103室\n"));
        assertTrue(text, text.contains("物业费  ￥80.00\n20231201-20231231\n"));
        assertTrue(text, text.contains("合计: ￥80.00\n"));
        assertTrue(text, text.contains("收费员: 张三\n支付方式: 现金支付\n支付时间: 2024-01-05 10:00\n"));
        assertTrue(text, text.contains("交款人签名"));
        assertTrue(text, text.contains("第2次打印"));
        // The server's PrintCount agrees with the footer's count: 2 after this print.
        assertEquals(2, ChargeTestEnv.row(server, "ChargeOrder", "OrderNo", "88").getIntValue("PrintCount"));

        // five seconds later the second copy, the customer's: its own footer and no signature line
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        text = printed(shadow).getString("string");
        assertTrue(text, text.contains("客户留存\n\n房号: 示例花园->1幢->103室\n"));
        assertTrue(text, text.contains("此联可在1个月内换取发票\n超出作废"));
        assertFalse(text, text.contains("交款人签名"));
        assertTrue(text, text.contains("第2次打印"));
    }

    @Test
    public void digitalBillOfAnInvoiceSumsItsItemsByChargeAndYear() throws Exception {
        ChargePayOrderDetailActivity order = openOrder("99");
        final ViewGroup bills = (ViewGroup) order.findViewById(R.id.lsvBill);
        // The invoice list fills from the server; the test waits for its single entry before
        // tapping it.
        CoreServer.waitFor(() -> bills.getChildCount() == 1);
        bills.getChildAt(0).findViewById(R.id.lnlItem).performClick();
        // The tap opens ChargePayBillShowAlertDialog; confirming in that dialog is what sends the
        // print job.
        CoreServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChargePayBillShowAlertDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();

        com.alibaba.fastjson.JSONObject data = printed(shadowOf(order));
        assertEquals("https://bill.invalid/FP99", data.getString("qrCode"));
        String text = data.getString("string");
        assertTrue(text, text.contains("电子票据\n\n房号: 示例花园->1幢->104室\n"));
        // Items are summed per charge and year, and each line is followed by its date range;
        // 200.00 + 150.00 gives the 350.00 total checked next.
        assertTrue(text, text.contains("物业费  ￥200.00\n20240101-20240229\n停车费  ￥150.00\n20240301-20240331\n"));
        assertTrue(text, text.contains("合计: ￥350.00\n商户名称: 示例物业\n开票员: 张三\n支付方式: 现金支付\n"));
        // endsWith shows that the serial-number line comes last, with no trailing newline.
        assertTrue(text, text.endsWith("支付时间: 2024-03-01 09:30\n流水号: T99"));
    }
}

package com.brirador.wygljava.activity.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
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

import standin.server.StandInServer;

/** A paid order's receipt printed on the bank cashier terminal: the text PrinterTemplate lays out from the order. */
@RunWith(RobolectricTestRunner.class)
public class ChargePrintTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ChargeTestEnv.start("000000001");
        PackageInfo cashier = new PackageInfo();
        cashier.packageName = "com.echase.cashier";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(cashier);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void receiptHoldsTheOrdersHouseItemsTotalAndPrintCount() throws Exception {
        Intent toOrder = new Intent(RuntimeEnvironment.getApplication(), ChargePayOrderDetailActivity.class).putExtra("OrderNo", "88");
        ChargePayOrderDetailActivity order = Robolectric.buildActivity(ChargePayOrderDetailActivity.class, toOrder).setup().get();
        final TextView confirm = (TextView) order.findViewById(R.id.btnConfirm);
        CoreServer.waitFor(() -> "打印小票".contentEquals(confirm.getText()));
        confirm.performClick();

        final ShadowActivity shadow = shadowOf(order);
        CoreServer.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent print = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.echase.cashier", print.getComponent().getPackageName());
        assertEquals("printString", print.getStringExtra("requestType"));
        String text = JSON.parseObject(print.getStringExtra("requestData")).getString("string");
        assertTrue(text, text.contains("商户留存\n\n房号: 示例花园->1幢->103室\n"));
        assertTrue(text, text.contains("物业费  ￥80.00\n20231201-20231231\n"));
        assertTrue(text, text.contains("合计: ￥80.00\n"));
        assertTrue(text, text.contains("收费员: 张三\n支付方式: 现金支付\n支付时间: 2024-01-05 10:00\n"));
        assertTrue(text, text.contains("交款人签名"));
        assertTrue(text, text.contains("第2次打印"));
    }
}

/*
 * Opens unpaid order 77 with a package under the card terminal's cashier name installed, picks the
 * first pay type, and checks that the order stays unpaid. The screen shows a toast saying the
 * terminal is not connected, and the server's order and bill rows keep their unpaid values.
 */
package com.brirador.wygljava.activity.charge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** An unpaid order paid on a bank card terminal: its cashier app is chosen, the stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ChargeTerminalTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ChargeTestEnv.start("000000001");
        PackageInfo cashier = new PackageInfo();
        // Only the package name is registered with Robolectric's package manager; no cashier
        // activity is run.
        cashier.packageName = "com.dorsaza.tss.mastercontrol";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(cashier);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cardPaymentOnTheTerminalStandInLeavesTheOrderUnpaid() throws Exception {
        Intent toOrder = new Intent(RuntimeEnvironment.getApplication(), ChargePayOrderDetailActivity.class).putExtra("OrderNo", "77");
        final ChargePayOrderDetailActivity order = Robolectric.buildActivity(ChargePayOrderDetailActivity.class, toOrder).setup().get();
        final TextView status = (TextView) order.findViewById(R.id.txvOrderStatus);
        // Waiting on the unpaid status text makes sure the order has loaded before confirm is
        // pressed.
        CoreServer.waitFor(() -> "未支付".equals(status.getText().toString()));
        order.findViewById(R.id.btnConfirm).performClick();

        PopupWindow payTypes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) payTypes.getContentView().findViewById(R.id.lsvPayType);
        // The chooser lists three pay types; position 0 is the one taken for the card payment.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The failure shows only as a toast, and it comes after an asynchronous step, so the test
        // waits on the toast text.
        CoreServer.waitFor(() -> "未连接银联收款终端，未支付".equals(ShadowToast.getTextOfLatestToast()));

        // OrderStatus and IsPaid stay "0" on the server, so the failed card payment changed no
        // rows.
        assertEquals("0", ChargeTestEnv.row(server, "ChargeOrder", "OrderNo", "77").getString("OrderStatus"));
        assertEquals("0", ChargeTestEnv.row(server, "ChargeBill", "OrderNo", "77").getString("IsPaid"));
    }
}

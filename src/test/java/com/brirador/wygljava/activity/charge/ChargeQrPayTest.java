/*
 * Pays the same customer's bills with the two non-cash choices of the chooser under settings
 * "000001001", which lists three pay types. payBy opens the charge detail, selects every bill,
 * picks a pay type by its list position, and returns once the detail has started its next
 * activity. Position 1 leads to the scanner, whose result the test feeds back by hand; position 0
 * leads to the QR code screen, built from the recorded intent.
 */
package com.brirador.wygljava.activity.charge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;
import com.xkw.saoma.MipcaActivityCapture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandInServer;

/** A QR pay order: the owner's wallet scan type chosen, the server makes the order and its code. */
@RunWith(RobolectricTestRunner.class)
public class ChargeQrPayTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ChargeTestEnv.start("000001001"); // alipay and cash
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The customer's unpaid bills all chosen on the charge detail, paid by the pay type at the position. */
    private static ChargeQueryDetailActivity payBy(int position) throws Exception {
        // The header name is not asserted here, so only the ids are passed.
        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), ChargeQueryDetailActivity.class)
                .putExtra("CustomerID", 501L).putExtra("HouseID", 101L);
        final ChargeQueryDetailActivity detail = Robolectric.buildActivity(ChargeQueryDetailActivity.class, toDetail).setup().get();
        final RecyclerView houses = (RecyclerView) detail.findViewById(R.id.lsvDetail);
        CoreServer.waitFor(() -> houses.getAdapter().getItemCount() == 1);
        detail.findViewById(R.id.chkAll).performClick();
        detail.findViewById(R.id.btnPay).performClick();

        PopupWindow payTypes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) payTypes.getContentView().findViewById(R.id.lsvPayType);
        // The count is checked first, so a change in the chooser fails here instead of tapping the
        // wrong position.
        assertEquals(3, list.getAdapter().getCount());
        // performItemClick needs a row view, so one is made from the adapter for the same
        // position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        final ShadowActivity shadow = shadowOf(detail);
        // The next start follows a server call, so the test waits for it before returning the
        // detail.
        CoreServer.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        return detail;
    }

    @Test
    public void payCodeScannedByTheCollectorPaysTheOrder() throws Exception {
        ChargeQueryDetailActivity detail = payBy(1);
        ShadowActivity shadow = shadowOf(detail);
        Intent toScan = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MipcaActivityCapture.class.getName(), toScan.getComponent().getClassName());
        // Robolectric does not run the scanner, so receiveResult hands the detail a scan result
        // carrying the code in the "result" extra.
        shadow.receiveResult(toScan, Activity.RESULT_OK, new Intent().putExtra("result", "280000000000000001"));

        // Once the scanned code has gone to the server, the detail starts the order detail; the
        // wait covers that round trip.
        CoreServer.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent toOrder = shadow.getNextStartedActivityForResult().intent;
        final ChargePayOrderDetailActivity order = Robolectric.buildActivity(ChargePayOrderDetailActivity.class, toOrder).setup().get();
        final TextView status = (TextView) order.findViewById(R.id.txvOrderStatus);
        CoreServer.waitFor(() -> "已支付".contentEquals(status.getText()));
        assertEquals("支付宝", ((TextView) order.findViewById(R.id.txvPayTypeName)).getText().toString());
        assertEquals("张三", ((TextView) order.findViewById(R.id.txvUserName)).getText().toString());
        // The server marks bill C9002 paid, so the scan payment reaches the bills and not only the
        // screen.
        assertEquals("1", ChargeTestEnv.row(server, "ChargeBill", "ContractNo", "C9002").getString("IsPaid"));
    }

    @Test
    public void qrPayOrderShowsTheCodeForTheAmount() throws Exception {
        ChargeQueryDetailActivity detail = payBy(0);
        Intent toQr = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ChargePayQrCodeActivity.class.getName(), toQr.getComponent().getClassName());
        ChargePayQrCodeActivity qr = Robolectric.buildActivity(ChargePayQrCodeActivity.class, toQr).setup().get();
        // All selected bills again total 230.00, the same as in the cash test.
        assertEquals("¥230.00", ((TextView) qr.findViewById(R.id.txvPayAmount)).getText().toString());

        String orderNo = ChargeTestEnv.row(server, "ChargeBill", "ContractNo", "C9001").getString("OrderNo");
        // The first row of the server's QR table carries the bills' OrderNo, so the code is made
        // for this order.
        assertEquals(orderNo, server.table("ChargePayQr").getJSONObject(0).getString("OrderNo"));
    }
}

/*
 * Drives a full cash payment across three screens: the charge detail for customer 501 and house
 * 101, the cash screen, and the order detail, checking both on-screen text and the rows the server
 * holds. Robolectric records activities started for a result without running them, so each one is
 * built by hand from its recorded intent, and its result is fed back with receiveResult.
 * CoreServer.waitFor covers the app's asynchronous server calls. A second test adds a fine row
 * before the detail opens and checks that it joins the fee's order.
 */
package com.brirador.wygljava.activity.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Pays a customer's unpaid bills in cash from the charge detail, as the house search opens it. */
@RunWith(RobolectricTestRunner.class)
public class ChargePayTest {

    /**
     * setUp starts a new server for each test and tearDown stops it, so rows changed by one
     * payment never carry into the next test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // setting 8: cash is the one pay type
        server = ChargeTestEnv.start("000000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A view with this id that is not a TextView fails here with ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cashPaysTheChosenBillsAndTheServerRecordsTheOrder() throws Exception {
        // CustomerName feeds the header, as the assertion below confirms; the house name extra
        // rides along but is not checked.
        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), ChargeQueryDetailActivity.class)
                .putExtra("CustomerID", 501L).putExtra("CustomerName", "李四")
                .putExtra("HouseID", 101L).putExtra("HouseName", "示例花园->1幢->101室");
        final ChargeQueryDetailActivity detail = Robolectric.buildActivity(ChargeQueryDetailActivity.class, toDetail).setup().get();
        final RecyclerView houses = (RecyclerView) detail.findViewById(R.id.lsvDetail);
        // The house list fills after a server reply, so nothing is clicked until exactly one house
        // item is present.
        CoreServer.waitFor(() -> houses.getAdapter().getItemCount() == 1);
        assertEquals("李四", text(detail, R.id.txvCustomerName));

        detail.findViewById(R.id.chkAll).performClick();
        // Selecting all bills sums this customer's unpaid amounts, which come to 230.00 in the
        // test data.
        assertEquals("¥230.00", text(detail, R.id.txvPayAmount));
        detail.findViewById(R.id.btnPay).performClick();

        final ShadowActivity shadowDetail = shadowOf(detail);
        // With cash as the one pay type, pay leads straight to the cash screen with no chooser;
        // the wait covers the server call that makes the order first.
        CoreServer.waitFor(() -> shadowDetail.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toCash = shadowDetail.getNextStartedActivityForResult();
        assertEquals(ChargePayCashActivity.class.getName(), toCash.intent.getComponent().getClassName());
        // After pay, bills C9001 and C9002 carry the same OrderNo, so a single order covers both
        // selected bills.
        String orderNo = ChargeTestEnv.row(server, "ChargeBill", "ContractNo", "C9001").getString("OrderNo");
        assertEquals(orderNo, ChargeTestEnv.row(server, "ChargeBill", "ContractNo", "C9002").getString("OrderNo"));

        final ChargePayCashActivity cash = Robolectric.buildActivity(ChargePayCashActivity.class, toCash.intent).setup().get();
        assertEquals("230.00", text(cash, R.id.txvPayAmount));
        ((TextView) cash.findViewById(R.id.edtGetAmount)).setText("300");
        // Change is received minus due: 300 − 230.00 = 70.00, shown with two decimals.
        assertEquals("70.00", text(cash, R.id.txvPayChange));
        cash.findViewById(R.id.btnSuccess).performClick();
        // Confirming the dialog sends the payment; the cash screen finishes only after the server
        // answers, hence the wait below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CoreServer.waitFor(cash::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cash).getResultCode());

        // Handing the cash result back to the detail makes it start the order detail, which is
        // then built from the recorded intent.
        shadowDetail.receiveResult(toCash.intent, Activity.RESULT_OK, shadowOf(cash).getResultIntent());
        ShadowActivity.IntentForResult toOrder = shadowDetail.getNextStartedActivityForResult();
        assertEquals(ChargePayOrderDetailActivity.class.getName(), toOrder.intent.getComponent().getClassName());
        final ChargePayOrderDetailActivity order = Robolectric.buildActivity(ChargePayOrderDetailActivity.class, toOrder.intent).setup().get();
        // The order detail loads asynchronously, so waiting on the status text keeps the
        // assertions below from reading an empty screen.
        CoreServer.waitFor(() -> "已支付".equals(text(order, R.id.txvOrderStatus)));
        assertEquals("¥230.00", text(order, R.id.txvPaidChargeSum2));
        // a paid cash order: the revoke shows in the action card; the bill, print and re-sign actions are hidden
        assertTrue(order.findViewById(R.id.btnCancel).isShown());
        assertEquals("撤销", text(order, R.id.btnCancel));
        assertFalse(order.findViewById(R.id.btnCenter).isShown());
        assertFalse(order.findViewById(R.id.btnConfirm).isShown());
        assertFalse(order.findViewById(R.id.btnPatch).isShown());
        assertEquals("现金", text(order, R.id.txvPayTypeName));
        // 张三 is the user name that ChargeTestEnv stores, so the order shows the signed-in
        // collector.
        assertEquals("张三", text(order, R.id.txvUserName));
        // the receipt goes to the printer stand-in, which has no printer
        assertEquals("请先选择打印机", ShadowToast.getTextOfLatestToast());

        // Order status and the paid flags are read back from the server's rows through getString,
        // so they are compared as strings.
        assertEquals("1", ChargeTestEnv.row(server, "ChargeOrder", "OrderNo", orderNo).getString("OrderStatus"));
        assertEquals("1", ChargeTestEnv.row(server, "ChargeBill", "ContractNo", "C9001").getString("IsPaid"));
        assertEquals("1", ChargeTestEnv.row(server, "ChargeBill", "ContractNo", "C9002").getString("IsPaid"));
    }

    @Test
    public void aFineWhoseContractNoIsPartOfTheFeesIsPaidWithIt() throws Exception {
        // the fine of bill 9001, under contract C900 (a part of the fee's C9001)
        JSONObject fine = ChargeTestEnv.row(server, "ChargeBill", "ContractNo", "C9001").clone();
        // The clone keeps every other column of bill 9001, including customer and house, so the
        // fine appears under the same house; only contract, fine flag and amounts change.
        fine.put("ContractNo", "C900");
        fine.put("IsFines", true);
        fine.put("BillAmount", 5.0);
        fine.put("PaidChargeSum", 5.0);
        // The row is added to the live table before the detail opens, so it is listed among the
        // unpaid bills.
        server.table("ChargeBill").add(fine);

        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), ChargeQueryDetailActivity.class)
                .putExtra("CustomerID", 501L).putExtra("CustomerName", "李四")
                .putExtra("HouseID", 101L).putExtra("HouseName", "示例花园->1幢->101室");
        final ChargeQueryDetailActivity detail = Robolectric.buildActivity(ChargeQueryDetailActivity.class, toDetail).setup().get();
        final RecyclerView houses = (RecyclerView) detail.findViewById(R.id.lsvDetail);
        CoreServer.waitFor(() -> houses.getAdapter().getItemCount() == 1);
        detail.findViewById(R.id.chkAll).performClick();
        // The 230.00 of fees plus the 5.00 fine gives 235.00 selected.
        assertEquals("¥235.00", text(detail, R.id.txvPayAmount));
        detail.findViewById(R.id.btnPay).performClick();

        final ShadowActivity shadowDetail = shadowOf(detail);
        CoreServer.waitFor(() -> shadowDetail.peekNextStartedActivityForResult() != null);
        String orderNo = ChargeTestEnv.row(server, "ChargeBill", "ContractNo", "C9001").getString("OrderNo");
        // Without this check, two null OrderNo values would still pass the equality below.
        assertNotNull(orderNo);
        assertEquals(orderNo, ChargeTestEnv.row(server, "ChargeBill", "ContractNo", "C900").getString("OrderNo"));
    }
}

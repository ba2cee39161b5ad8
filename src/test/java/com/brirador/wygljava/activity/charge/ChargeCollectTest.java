/*
 * Covers four charge screens, prepayment, deposit, temporary charge and on-account receipt, each
 * of which first asks for a house through a search screen and is then paid in cash. The helpers
 * stand in for the screens a charge screen starts for result: pickHouse answers the house search,
 * and cash and payInCash build the cash screen from the queued intent. payInCash also confirms the
 * payment, feeds the result back and opens the order detail. Each helper pops the intent it uses
 * from the screen's for-result queue, so the calls must follow the order in which the screen makes
 * those starts.
 */
package com.brirador.wygljava.activity.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** Prepayment, temporary charges and on-account items, each opened from the charge menu and paid in cash. */
@RunWith(RobolectricTestRunner.class)
public class ChargeCollectTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Only the nine-character settings prefix is passed here, unlike the 80-character string
        // in ChargeBillTest.
        server = ChargeTestEnv.start("000000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Answers the house search the screen opens first with the customer 李四 of house 101. */
    private static void pickHouse(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        // The house search must be the next for-result start; popping it here leaves the queue
        // free for the payment starts that follow.
        ShadowActivity.IntentForResult search = shadow.getNextStartedActivityForResult();
        assertEquals(ChargeSearchByHouseTreeActivity.class.getName(), search.intent.getComponent().getClassName());
        // The result carries customer 501, house 101 and a house name with -> separators, which
        // the screens then show without them as 示例花园1幢101室.
        shadow.receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("CustomerID", 501L)
                .putExtra("CustomerName", "李四").putExtra("HouseID", 101L).putExtra("HouseName", "示例花园->1幢->101室"));
    }

    /**
     * Waits for the screen to queue its next for-result start, checks that it targets the cash
     * screen and builds that screen from the same intent, leaving the payment itself to the
     * caller.
     */
    private static Activity cash(Activity screen) throws Exception {
        final ShadowActivity shadow = shadowOf(screen);
        CoreServer.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent toCash = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ChargePayCashActivity.class.getName(), toCash.getComponent().getClassName());
        return Robolectric.buildActivity(ChargePayCashActivity.class, toCash).setup().get();
    }

    /**
     * The cash screen shows its amount without the ¥ sign, for example 35.00 for a 35 charge.
     */
    private static String amount(Activity cash) {
        return text(cash, R.id.txvPayAmount);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Takes the cash on the cash screen that the screen opened, and opens the order detail it goes on to. */
    /** The order screen of 李四's house, paid, with one line (a deposit or prepayment: no calc dates) and its total. */
    private static void assertOneLineWithoutDates(ChargePayOrderDetailActivity order, String item, String amount) {
        // Customer and house come from the result pickHouse returned, and the pay time is filled
        // in once the order is paid.
        assertEquals("李四", text(order, R.id.txvCustomerName));
        assertEquals("示例花园1幢101室", text(order, R.id.txvHouseName));
        assertFalse(text(order, R.id.txvOrderPayTime).isEmpty());
        ListView lines = (ListView) order.findViewById(R.id.lsvOrder);
        // A deposit or prepayment order holds exactly one line. Its calc date view is GONE, and
        // the paid sum repeats the line's amount.
        assertEquals(1, lines.getAdapter().getCount());
        View line = lines.getAdapter().getView(0, null, lines);
        assertEquals(item, ((TextView) line.findViewById(R.id.txvChargeItemName)).getText().toString());
        assertEquals(amount, ((TextView) line.findViewById(R.id.txvOrderAmount)).getText().toString());
        assertEquals(View.GONE, line.findViewById(R.id.txvCalcDate).getVisibility());
        assertEquals(amount, text(order, R.id.txvPaidChargeSum2));
    }

    /**
     * Unlike cash, this helper completes the payment. It confirms on the cash screen, waits for
     * that screen to finish, hands its result back to the calling screen, and follows the order
     * detail start that the calling screen queues next.
     */
    private static ChargePayOrderDetailActivity payInCash(Activity screen) throws Exception {
        final ShadowActivity shadow = shadowOf(screen);
        CoreServer.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toCash = shadow.getNextStartedActivityForResult();
        Activity cash = Robolectric.buildActivity(ChargePayCashActivity.class, toCash.intent).setup().get();
        cash.findViewById(R.id.btnSuccess).performClick();
        // button1 is the positive button of the confirmation dialog that btnSuccess opens.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        CoreServer.waitFor(cash::isFinishing);
        // The cash screen's result is passed to the calling screen by hand through receiveResult,
        // against the intent the cash screen was started with.
        shadow.receiveResult(toCash.intent, Activity.RESULT_OK, shadowOf(cash).getResultIntent());
        // The calling screen answers that result by starting the order detail for result, which is
        // then the next entry in its queue.
        Intent toOrder = shadow.getNextStartedActivityForResult().intent;
        final ChargePayOrderDetailActivity order = Robolectric.buildActivity(ChargePayOrderDetailActivity.class, toOrder).setup().get();
        final TextView status = (TextView) order.findViewById(R.id.txvOrderStatus);
        // The order is returned only once its status reads 已支付 (paid).
        CoreServer.waitFor(() -> "已支付".contentEquals(status.getText()));
        return order;
    }

    @Test
    public void prepaymentIsOrderedWithItsDetail() throws Exception {
        final ChargePrePayActivity prePay = Robolectric.buildActivity(ChargePrePayActivity.class).setup().get();
        pickHouse(prePay);
        // The house name view is read only once it exists and shows the picked house.
        CoreServer.waitFor(() -> prePay.findViewById(R.id.txvHouseName) != null
                && "示例花园1幢101室".equals(((TextView) prePay.findViewById(R.id.txvHouseName)).getText().toString()));
        ((EditText) prePay.findViewById(R.id.edtBalance)).setText("500");
        // The pay value follows the balance field at once, with ¥ and two decimals.
        assertEquals("¥500.00", ((TextView) prePay.findViewById(R.id.txvPayValue)).getText().toString());
        prePay.findViewById(R.id.btnPay).performClick();

        ChargePayOrderDetailActivity order = payInCash(prePay);
        assertEquals("¥500.00", text(order, R.id.txvPaidChargeSum));
        assertEquals("现金", text(order, R.id.txvPayTypeName));
        // the prepayment is the order's one paid line, of the customer's house
        assertEquals("张三", text(order, R.id.txvUserName));
        assertOneLineWithoutDates(order, "预收款", "¥500.00");
        // The newest ChargeOrder row, the last in the table, keeps the prepayment in PreDetail
        // with a balance of 500.
        assertEquals(500.0, server.table("ChargeOrder").getJSONObject(server.table("ChargeOrder").size() - 1).getJSONArray("PreDetail").getJSONObject(0).getDoubleValue("Balance"), 0.001);

        // the paid prepayment is among the customer's records beside the one in the data
        prePay.findViewById(R.id.txvTitleBarRightBC).performClick();
        // The title bar's right button opens the customer's prepayment records.
        Intent toRecords = shadowOf(prePay).getNextStartedActivity();
        ChargeQueryListPrePayActivity records = Robolectric.buildActivity(ChargeQueryListPrePayActivity.class, toRecords).setup().get();
        final ListView rows = (ListView) records.findViewById(R.id.lsvPre);
        // Two rows are expected: the one already in the server's data, and at index 1 the
        // prepayment just paid, as one string of house, item and amount separated by two spaces.
        CoreServer.waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("示例花园1幢101室  预收款  ¥500.00", rows.getAdapter().getItem(1));
    }

    @Test
    public void prepaymentAskedForItsSecondTabOpensOnItOnceTheHouseIsPicked() throws Exception {
        // PageIndex 1 asks for the second tab, and that tab should be selected once pickHouse has
        // answered the search.
        ChargePrePayActivity prePay = Robolectric.buildActivity(ChargePrePayActivity.class, new Intent().putExtra("PageIndex", 1)).setup().get();
        pickHouse(prePay);
        assertEquals(1, ((TabLayout) prePay.findViewById(R.id.tabLayout)).getSelectedTabPosition());
    }

    @Test
    public void depositFromTheHomeAddMenuIsPaidAndItsOrderShowsTheDepositLine() throws Exception {
        ChargeMainActivity main = Robolectric.buildActivity(ChargeMainActivity.class).setup().get();
        main.findViewById(R.id.imvMore).performClick();
        // The more button opens the add menu as a popup window, taken as the latest one the
        // application has shown.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.rllAddDeposit).performClick();
        // the for-result queue holds this start too (latest first): take it there, so the cash screen is the next one
        Intent toDeposit = shadowOf(main).getNextStartedActivityForResult().intent;
        final Activity deposit = Robolectric.buildActivity(ChargeDepositPayActivity.class, toDeposit).setup().get();
        pickHouse(deposit);
        // The right title button asks for the amount in an alert dialog whose view is an EditText;
        // 800 entered and confirmed shows on the screen as ¥800.00.
        deposit.findViewById(R.id.txvTitleBarRightBC).performClick();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("800");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CoreServer.waitFor(() -> "¥800.00".equals(text(deposit, R.id.tv_pay_value)));
        deposit.findViewById(R.id.btnPay).performClick();

        ChargePayOrderDetailActivity order = payInCash(deposit);
        assertOneLineWithoutDates(order, "押金", "¥800.00");
    }

    @Test
    public void temporaryChargeOfAnItemChosenInTheTreeIsSavedAndPaidOnTheServer() throws Exception {
        final ChargeTempPayNewActivity temp = Robolectric.buildActivity(ChargeTempPayNewActivity.class).setup().get();
        pickHouse(temp);
        temp.findViewById(R.id.txvTitleBarRightBC).performClick();
        ShadowActivity.IntentForResult toAdd = shadowOf(temp).getNextStartedActivityForResult();
        final ChargeTempAddActivity add = Robolectric.buildActivity(ChargeTempAddActivity.class, toAdd.intent).setup().get();

        // Clicking the item field opens the charge item tree as a dialog, and the loop keeps the
        // last shown dialog that holds rv_charge_id.
        add.findViewById(R.id.txvChargeItem).performClick();
        Dialog tree = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.rv_charge_id) != null) tree = shown;
        }
        final RecyclerView items = (RecyclerView) tree.findViewById(R.id.rv_charge_id);
        // The tree loads two items, and typing 垃圾 in the search box narrows the search list to
        // one.
        CoreServer.waitFor(() -> items.getAdapter().getItemCount() == 2);
        ((EditText) tree.findViewById(R.id.edtSearch)).setText("垃圾");
        final RecyclerView found = (RecyclerView) tree.findViewById(R.id.rvChargeSearch);
        CoreServer.waitFor(() -> found.getAdapter().getItemCount() == 1);
        // A RecyclerView creates its child views only when it is laid out, so the search list is
        // measured and laid out at 480 by 800 before its first child is clicked.
        found.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 480, 800);
        found.getChildAt(0).performClick();
        assertEquals("垃圾清运费", ((TextView) add.findViewById(R.id.txvChargeItem)).getText().toString());

        ((EditText) add.findViewById(R.id.edtBalance)).setText("35");
        add.findViewById(R.id.btnCommit).performClick();
        // Committing saves the temporary charge to the server before any payment, so customer
        // 501's ChargeTempPay row already names the chosen item.
        CoreServer.waitFor(add::isFinishing);
        assertEquals("垃圾清运费", ChargeTestEnv.row(server, "ChargeTempPay", "CustomerID", 501).getString("ChargeName"));

        // The add screen's result is handed back by hand, and the temp screen's pay value then
        // shows the 35 entered.
        shadowOf(temp).receiveResult(toAdd.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals("¥35.00", ((TextView) temp.findViewById(R.id.tv_pay_value)).getText().toString());
        temp.findViewById(R.id.btnPay).performClick();
        Activity cash = cash(temp);
        assertEquals("35.00", amount(cash));
        // cash only builds the cash screen, so the success click, the confirmation and the wait
        // for finishing are done here, and no order detail is opened.
        cash.findViewById(R.id.btnSuccess).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        CoreServer.waitFor(cash::isFinishing);
        // Paying marks the same ChargeTempPay row as paid, with IsPaid "1".
        assertEquals("1", ChargeTestEnv.row(server, "ChargeTempPay", "CustomerID", 501).getString("IsPaid"));
    }

    @Test
    public void onAccountItemIsReceivedAndItsOrderShown() throws Exception {
        final ChargeSyncPayActivity sync = Robolectric.buildActivity(ChargeSyncPayActivity.class).setup().get();
        pickHouse(sync);
        // The pull-to-refresh widget wraps a plain ListView, whose adapter also counts header and
        // footer views.
        final ListView list = ((PullToRefreshListView) sync.findViewById(R.id.lsvSyncPay)).getRefreshableView();
        // The wait ends once there is at least one data row besides those headers and footers.
        CoreServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The first data row comes just after the headers; it shows a 300 balance, and its
        // btnReceipt starts the payment.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("¥300.00", ((TextView) row.findViewById(R.id.txvBalance)).getText().toString());
        row.findViewById(R.id.btnReceipt).performClick();

        ChargePayOrderDetailActivity order = payInCash(sync);
        assertEquals("李四", text(order, R.id.txvCustomerName));
        assertEquals("张三", text(order, R.id.txvUserName));
        assertEquals("¥300.00", text(order, R.id.txvPaidChargeSum));
        assertEquals("¥300.00", text(order, R.id.txvPaidChargeSum2));
        assertFalse(text(order, R.id.txvOrderPayTime).isEmpty());
        // Receiving marks on-account row 12 as paid and links it to an order number.
        assertEquals("1", ChargeTestEnv.row(server, "ChargeSyncPay", "ID", 12).getString("IsPaid"));
        assertNotNull(ChargeTestEnv.row(server, "ChargeSyncPay", "ID", 12).getString("OrderNo"));
    }
}

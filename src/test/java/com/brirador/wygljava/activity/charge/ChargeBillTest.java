/*
 * Checks issuing an invoice for an order that is already paid, starting from the order detail
 * screen. setUp builds an 80-character settings string with three positions switched on and starts
 * the charge server with it. The test waits for the order to load as paid, opens the invoice type
 * list, picks the second type and enters a title. It then checks both the invoice number shown
 * back and the ChargeInvoice row kept by the server. Each dialog is found through shown, by a view
 * it holds.
 */
package com.brirador.wygljava.activity.charge;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** A paid order's invoice: type chosen (the types listed by name), title entered, the server keeps it and the order shows its number. */
@RunWith(RobolectricTestRunner.class)
public class ChargeBillTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The string is zero-padded to 80 characters so the setCharAt calls below have positions
        // to write to; on a shorter string they would throw StringIndexOutOfBoundsException. Its
        // first nine characters match the string ChargeCollectTest passes on its own.
        StringBuilder settings = new StringBuilder("000000001");
        while (settings.length() < 80) settings.append('0');
        settings.setCharAt(21, '1'); // invoices on
        settings.setCharAt(47, '1'); // invoice types from the dictionary
        settings.setCharAt(70, '1'); // no receipt printed on its own
        server = ChargeTestEnv.start(settings.toString());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the last dialog in getShownDialogs that is still showing and contains a view with
     * the given id, or null when none does; a dialog from an earlier step that has since closed is
     * skipped.
     */
    private static Dialog shown(int id) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) found = dialog;
        }
        return found;
    }

    @Test
    public void invoiceOfAPaidOrderIsSavedAndShown() throws Exception {
        Intent toOrder = new Intent(RuntimeEnvironment.getApplication(), ChargePayOrderDetailActivity.class).putExtra("OrderNo", "88");
        final ChargePayOrderDetailActivity order = Robolectric.buildActivity(ChargePayOrderDetailActivity.class, toOrder).setup().get();
        // The invoice button is only asserted visible once the status text reads 已支付 (paid).
        CoreServer.waitFor(() -> "已支付".contentEquals(((TextView) order.findViewById(R.id.txvOrderStatus)).getText()));
        assertEquals(View.VISIBLE, order.findViewById(R.id.btnCenter).getVisibility());
        order.findViewById(R.id.btnCenter).performClick();

        CoreServer.waitFor(() -> shown(R.id.lsvBillType) != null);
        ListView types = (ListView) shown(R.id.lsvBillType).findViewById(R.id.lsvBillType);
        // Two invoice types are listed. Item 0 shows the name 电子发票, and the click on position 1
        // picks the type that the server later stores as 增值税普通发票.
        assertEquals(2, types.getAdapter().getCount());
        assertEquals("电子发票", ((TextView) types.getAdapter().getView(0, null, types).findViewById(R.id.txvName)).getText().toString());
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);

        CoreServer.waitFor(() -> shown(R.id.edtBillTitle) != null);
        Dialog print = shown(R.id.edtBillTitle);
        ((EditText) print.findViewById(R.id.edtBillTitle)).setText("赵六");
        // txvClose on the title dialog sends the invoice; the dialog that follows shows the number
        // the server gave, 1 here.
        print.findViewById(R.id.txvClose).performClick();

        CoreServer.waitFor(() -> shown(R.id.txvInfo) != null);
        assertEquals("发票号码：1", ((TextView) shown(R.id.txvInfo).findViewById(R.id.txvInfo)).getText().toString());
        assertEquals("赵六", ChargeTestEnv.row(server, "ChargeInvoice", "OrderNo", "88").getString("BillTitle"));
        assertEquals("增值税普通发票", ChargeTestEnv.row(server, "ChargeInvoice", "OrderNo", "88").getString("BillType"));
    }
}

/*
 * Checks the charge entry screen for order 101 against the per-test server: it waits for the
 * house's default charge standard to load, then checks that paying without an amount is refused
 * and that paying with one stores a ChargeTempPay row and finishes with RESULT_OK. The order and
 * house ids passed as extras are compared with the stored row to show they reach the server.
 */
package com.brirador.wygljava.activity.service;

import static com.brirador.wygljava.activity.service.ServiceTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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

@RunWith(RobolectricTestRunner.class)
public class ServicePayActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServiceTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A charge added to an order (the charges tab's add row): the house's standard comes first, an amount is required, the charge reaches the server. */
    @Test
    public void chargeNeedsAmountAndIsAdded() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServicePayActivity.class).putExtra("ServicesID", 101L)
                .putExtra("CustomerID", 9L).putExtra("HouseID", 501L).putExtra("PrecinctID", 3L).putExtra("IsNeedPay", false);
        ServicePayActivity activity = Robolectric.buildActivity(ServicePayActivity.class, intent).setup().get();
        TextView standard = activity.findViewById(R.id.txvChargeID);
        // The standard is filled in asynchronously from the server, so its label is polled before
        // any click.
        await(() -> "维修费".equals(standard.getText().toString()));
        assertEquals("维修费", standard.getText().toString());

        activity.findViewById(R.id.btnPay).performClick();
        // An empty amount is refused with a toast before any request is made.
        assertEquals("请输入缴款金额", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.edtBalance)).setText("80");
        // Waiting just over one second keeps this click outside the window opened by the refused
        // click above, so it is not ignored.
        Thread.sleep(1001); // one click a second
        activity.findViewById(R.id.btnPay).performClick();
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject charge = server.table("ChargeTempPay").getJSONObject(0);
        // Both ids were put as longs (101 and 501) and come back as text through fastjson's
        // getString.
        assertEquals("101", charge.getString("ServicesID"));
        assertEquals("501", charge.getString("HouseID"));
    }
}

/*
 * Robolectric test of the order-transfer screen ServiceTurn, run against the server and the user-7
 * login that ServiceTestEnv.start sets up. setUp builds a new server from service/data.json for
 * each test, and tearDown stops it. The test drives the screen the way a user would. It waits for
 * the reason list, shows that a missing reason blocks the transfer, picks a reason, then returns a
 * handler from the picker. Finally it checks the activity result and the first Service row the
 * server holds.
 */
package com.brirador.wygljava.activity.service;

import static com.brirador.wygljava.activity.service.ServiceTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceTurnTest {
    /**
     * Kept so the test can read the Service table back after the transfer and tearDown can stop
     * the server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServiceTestEnv.start();
    }

    @After
    public void tearDown() {
        // Each test's server is started on port 0 in start, so stopping it here releases that port
        // and its tables before the next test.
        server.stop();
    }

    /** Transfer from the detail: a reason is required (picked from the server's list), then the handler picked takes the order. */
    @Test
    public void transferNeedsReasonAndHandsOrderOn() throws Exception {
        // Order 101 is the order whose stored row the last asserts read as row 0 of the Service
        // table, so the asserts check exactly this transfer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceTurn.class).putExtra("ServiceID", 101L)
                .putExtra("CurrStepID", 2).putExtra("FlowID", 11L).putExtra("HouseID", "501");
        ServiceTurn activity = Robolectric.buildActivity(ServiceTurn.class, intent).setup().get();
        // A progress dialog stays up while the reasons load. Waiting for it to close means the
        // reason list is in place before any click.
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the reasons loaded
        activity.findViewById(R.id.btnTopMore).performClick();
        // Without a reason, the top button only shows this toast, so no picker is started yet.
        assertEquals("请输入原因说明", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.txvExplain).performClick();
        // The explanation field opens the reasons as an AlertDialog, and its first item must be
        // the first reason in the server data.
        ShadowAlertDialog reasons = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals("人员不足", reasons.getItems()[0].toString());
        reasons.clickOnItem(0);
        activity.findViewById(R.id.btnTopMore).performClick();
        // With a reason chosen, the same button now starts ServiceChooseUser, whose result
        // supplies the new handler.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceChooseUser.class.getName(), pick.getComponent().getClassName());
        // The handler comes back as the string "8" under Users. The stored order's HandleUserID
        // must later equal it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("Users", "8"));
        // The success dialog appears only after the server replies, so the test polls for its
        // message instead of asserting at once.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "转单成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals("转单成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Confirming the success dialog is what finishes the screen with RESULT_OK.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject order = server.table("Service").getJSONObject(0);
        assertEquals("8", order.getString("HandleUserID"));
        assertEquals("人员不足", order.getString("TurnExplain"));
    }
}

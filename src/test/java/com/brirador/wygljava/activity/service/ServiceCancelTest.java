/*
 * Voids a service order through the ServiceCancel screen against a server from ServiceTestEnv. The
 * test first submits with an empty reason, then fills it and waits for the success dialog. After
 * confirming the dialog it reads the order back from the server's Service table.
 */
package com.brirador.wygljava.activity.service;

import static com.brirador.wygljava.activity.service.ServiceTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceCancelTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServiceTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Voiding an order from its detail: a reason is required, then the server holds the void. */
    @Test
    public void voidNeedsReasonAndVoidsOrder() throws Exception {
        // ServiceID 101 is the order at row 0 of the Service table, read back at the end.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceCancel.class).putExtra("ServiceID", 101L);
        ServiceCancel activity = Robolectric.buildActivity(ServiceCancel.class, intent).setup().get();

        // btnTopMore submits; with the explanation empty the screen answers only with the reason
        // toast.
        activity.findViewById(R.id.btnTopMore).performClick();
        assertEquals("请输入原因说明", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edtExplain)).setText("业主重复报修");
        activity.findViewById(R.id.btnTopMore).performClick();
        await(() -> "作废成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("作废成功", shadowOf(dialog).getMessage().toString());
        // Pressing the dialog's positive button leads to the finish; the wait covers that finish
        // arriving after the click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Row 0 is order 101. Its state name and cancel remark are what the void wrote.
        JSONObject order = server.table("Service").getJSONObject(0);
        assertEquals("已作废", order.getString("ServiceStateName"));
        assertEquals("业主重复报修", order.getString("CancelRemark"));
    }
}

/*
 * Tests ServicePendingActivity, one screen used for several order actions chosen by EXTRA_TYPE and
 * confirmed from the title bar's right-hand text. The start helper builds it for order 101, and
 * each test first confirms with missing input to check the refusal toast, then supplies the input,
 * waits for the activity to finish and reads the server table it wrote. The hold test uses the
 * activity's default type, the copy test type 3, which needs a recipient from ServiceChooseUser.
 */
package com.brirador.wygljava.activity.service;

import static com.brirador.wygljava.activity.service.ServiceTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirador.delegate.widget.CommonTitleView;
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
public class ServicePendingActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServiceTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A type of 0 or less leaves EXTRA_TYPE off the intent so the activity falls back to its own
     * default; start(0) gives the hold form and start(3) the copy form used below.
     */
    private ServicePendingActivity start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServicePendingActivity.class)
                .putExtra(ServicePendingActivity.EXTRA_SERVICE_ID, 101L);
        if (type > 0) {
            intent.putExtra(ServicePendingActivity.EXTRA_TYPE, type);
        }
        return Robolectric.buildActivity(ServicePendingActivity.class, intent).setup().get();
    }

    private static void confirm(ServicePendingActivity activity) {
        // The confirm control lives inside the CommonTitleView, so it is looked up within the
        // title view.
        CommonTitleView title = activity.findViewById(R.id.title_view);
        title.findViewById(R.id.tv_page_right).performClick();
    }

    /** Hold from the detail's menu: refused without a reason, then the server holds the order. */
    @Test
    public void holdNeedsReasonAndHoldsOrder() throws Exception {
        final ServicePendingActivity activity = start(0);
        confirm(activity);
        // The refusal happens during the click, so the toast is read without waiting.
        assertEquals("请输入暂挂原因", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_reason)).setText("等待配件");
        confirm(activity);
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject order = server.table("Service").getJSONObject(0);
        // IsHold is stored as the number 1 and read back as "1" through getString.
        assertEquals("1", order.getString("IsHold"));
        assertEquals("等待配件", order.getString("HoldReason"));
    }

    /** Copy to users: the recipients come from the user picker and reach the server. */
    @Test
    public void copySendNeedsUserAndSavesCopy() throws Exception {
        final ServicePendingActivity activity = start(3);
        ((EditText) activity.findViewById(R.id.et_reason)).setText("请协助");
        confirm(activity);
        // A reason alone is not enough here; the recipient is checked separately, so this toast
        // differs from the hold form's.
        assertEquals("请选择被抄送人", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_check_user).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceChooseUser.class.getName(), pick.getComponent().getClassName());
        // The picker's result is delivered by hand: the Users value "8" becomes the saved
        // MessageUserId and names only fills the label.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("Users", "8").putExtra("names", "王五"));
        confirm(activity);
        await(activity::isFinishing);

        JSONArray copies = server.table("ServiceCopySend");
        // One recipient yields exactly one ServiceCopySend row carrying both the recipient and the
        // typed reason.
        assertEquals(1, copies.size());
        assertEquals("8", copies.getJSONObject(0).getString("MessageUserId"));
        assertEquals("请协助", copies.getJSONObject(0).getString("Reason"));
        assertTrue(activity.isFinishing());
    }
}

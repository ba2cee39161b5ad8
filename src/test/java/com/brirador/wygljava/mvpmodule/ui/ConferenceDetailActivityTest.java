/*
 * Opens the meeting detail screen for meeting 5 with receipt "0" against the MatterTestEnv server
 * and checks the fetched topic, initiator, end time and unsigned status. It then follows the
 * sign-in path: the scan control starts MipcaActivityCapture for a result, and the test hands back
 * a scanned text. The detail screen reacts by starting ConferenceCenterActivity with the meeting's
 * name and ID.
 */
package com.brirador.wygljava.mvpmodule.ui;

import static com.brirador.wygljava.activity.matter.MatterTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.matter.MatterTestEnv;
import com.xkw.saoma.MipcaActivityCapture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ConferenceDetailActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = MatterTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the text of a view found by ID in the activity's current layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A meeting opened from the list: its detail, then the scanned sign-in code opens the sign-in screen. */
    @Test
    public void showsTheMeetingAndScansToSignIn() throws Exception {
        ConferenceDetailActivity activity = Robolectric.buildActivity(ConferenceDetailActivity.class, new Intent()
                .putExtra(ConferenceDetailActivity.EXTRA_MEETING_ID, 5).putExtra(ConferenceDetailActivity.EXTRA_RECEIPT, "0")).setup().get();
        // The status is filled once the detail request returns; contentEquals compares the
        // CharSequence without converting it first.
        await(() -> "未签到".contentEquals(((TextView) activity.findViewById(R.id.tv_status)).getText()));
        assertEquals("周五例会", text(activity, R.id.tv_topic));
        assertEquals("会议发起人：王经理", text(activity, R.id.tv_charge_user_name));
        assertEquals("会议结束时间：2099-01-01 10:00", text(activity, R.id.tv_end_time));
        // The scan control is shown for this unsigned meeting.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_scan_sign).getVisibility());

        activity.findViewById(R.id.tv_scan_sign).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(MipcaActivityCapture.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner's result comes back under the "result" extra, and the detail screen reads
        // the meeting name and ID from it.
        shadow.receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "m@6∝5∝周五例会∝2000-01-01 09:00:00∝2099-01-01 10:00:00"));
        // The sign-in screen is started plainly, not for a result, so it is taken from the
        // ordinary started queue.
        Intent sign = shadow.getNextStartedActivity();
        assertEquals(ConferenceCenterActivity.class.getName(), sign.getComponent().getClassName());
        // The name and the ID 5 carried in the scanned text must reach the sign-in screen's
        // extras.
        assertEquals("周五例会", sign.getStringExtra(ConferenceCenterActivity.EXTRA_CONFERENCE_NAME));
        assertEquals(5, sign.getIntExtra(ConferenceCenterActivity.EXTRA_CONFERENCE_ID, 0));
    }
}

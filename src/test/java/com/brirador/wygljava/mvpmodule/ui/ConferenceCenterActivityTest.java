/*
 * Covers the meeting sign-in screen, opened with a meeting name and ID 5 as extras, against the
 * server from MatterTestEnv.start. Signing in with a remark writes one MeetingAttendance record
 * and sets the meeting's receipt, and the screen stays open. When the table already holds an
 * attendance for meeting 5 and userId 7, the screen closes itself. Each test gets a fresh server
 * in setUp, and tearDown stops it.
 */
package com.brirador.wygljava.mvpmodule.ui;

import static com.brirador.wygljava.activity.matter.MatterTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.matter.MatterTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ConferenceCenterActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // MatterTestEnv.start returns the running server, whose tables the tests seed and read
        // directly.
        server = MatterTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The intent MainActivity.gotoConferenceCenter builds from a meeting's QR code. */
    private static ConferenceCenterActivity open() {
        return Robolectric.buildActivity(ConferenceCenterActivity.class, new Intent()
                .putExtra(ConferenceCenterActivity.EXTRA_CONFERENCE_NAME, "周五例会")
                .putExtra(ConferenceCenterActivity.EXTRA_CONFERENCE_ID, 5)).setup().get();
    }

    @Test
    public void signsInAndTheMeetingShowsSigned() throws Exception {
        ConferenceCenterActivity activity = open();
        assertEquals("周五例会", ((TextView) activity.findViewById(R.id.tv_conference_title)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_remark)).setText("准时到");
        activity.findViewById(R.id.tv_sign).performClick();
        // The sign-in request runs asynchronously, so the test waits for both the attendance write
        // and the result dialog.
        await(() -> server.table("MeetingAttendance").size() == 1 && ShadowDialog.getLatestDialog() != null);
        JSONObject attendance = server.table("MeetingAttendance").getJSONObject(0);
        // The attendance row records receipt "1" with the typed remark, and the meeting row's
        // receipt also becomes "1".
        assertEquals("1", attendance.getString("receipt"));
        assertEquals("准时到", attendance.getString("remark"));
        assertEquals("1", server.table("Meeting").getJSONObject(0).getString("receipt"));
        // A new sign-in keeps the screen open, unlike the already-signed case below.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void alreadySignedClosesTheScreen() throws Exception {
        JSONObject signed = new JSONObject();
        signed.put("userId", "7");
        signed.put("meetingId", "5");
        // The attendance is seeded before the screen is built, so the screen's check on opening
        // finds it.
        server.table("MeetingAttendance").add(signed);
        ConferenceCenterActivity activity = open();
        // The screen finishes only after the server answers, so the test waits for it.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}

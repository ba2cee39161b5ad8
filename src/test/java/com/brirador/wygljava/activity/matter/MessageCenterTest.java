/*
 * Tests MessageCenter with user 7's messages from the server's Message table. The list first shows
 * three unread messages. Tapping a meeting reminder starts ConferenceDetailActivity and drops that
 * message from the list. The top button then marks the rest read, which leaves the list empty and
 * shows the no-message text. Each step checks both the list and the IsRead flags stored on the
 * server.
 */
package com.brirador.wygljava.activity.matter;

import static com.brirador.wygljava.activity.matter.MatterTestEnv.await;
import static com.brirador.wygljava.activity.matter.MatterTodoTest.rows;
import static com.brirador.wygljava.activity.matter.MatterTodoTest.tap;
import static com.brirador.wygljava.activity.matter.MatterTodoTest.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.mvpmodule.ui.ConferenceDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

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
     * index is a row of the server's Message table, not a list position.
     */
    private static JSONObject message(StandInServer server, int index) {
        return server.table("Message").getJSONObject(index);
    }

    /** Unread messages; a meeting reminder opens the meeting and is marked read; then all are read. */
    @Test
    public void listsOpensTheMeetingAndMarksRead() throws Exception {
        MessageCenter activity = Robolectric.buildActivity(MessageCenter.class, new Intent()).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lsvMessage)).getRefreshableView();
        await(() -> rows(list) == 3);
        assertEquals("会议提醒", title(list, 0));

        tap(list, 0);
        Intent meeting = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConferenceDetailActivity.class.getName(), meeting.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing meetingId fails the check instead of passing.
        assertEquals(5, meeting.getIntExtra("meetingId", 0));
        // Only unread messages are listed, so the row count drops from 3 to 2 once the message is
        // read.
        await(() -> rows(list) == 2);
        // Only the tapped message is flagged on the server; the one at index 1 stays unread.
        assertEquals(1, message(server, 0).getIntValue("IsRead"));
        assertEquals(0, message(server, 1).getIntValue("IsRead"));

        // The top-bar button marks every listed message as read.
        activity.findViewById(R.id.txvTopOp).performClick();
        await(() -> rows(list) == 0);
        assertEquals(1, message(server, 2).getIntValue("IsRead"));
        assertEquals(0, message(server, 3).getIntValue("IsRead")); // another user's
        // With no rows left, the no-message text is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txvNoMessage).getVisibility());
    }
}

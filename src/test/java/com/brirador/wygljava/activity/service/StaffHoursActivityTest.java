/*
 * Robolectric test of StaffHoursActivity, the screen that lists workers and their hours for order
 * 101, run against the server and login from ServiceTestEnv. The list first holds only the
 * logged-in user. The test adds a colleague through TaskUserSelect and raises that colleague's
 * hours with two clicks. It then saves and checks both the result intent and the StaffHours rows
 * the server stored.
 */
package com.brirador.wygljava.activity.service;

import static com.brirador.wygljava.activity.service.ServiceTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.task.TaskUserSelect;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StaffHoursActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServiceTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Staff hours of an order: the signed-in user leads the list, a colleague is added, hours counted and saved. */
    @Test
    public void colleagueAddedAndHoursSaved() throws Exception {
        // PREINTERFACE_ID is passed empty. With it, the list opens with just the signed-in user's
        // row, as the first assert shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StaffHoursActivity.class)
                .putExtra("SERVICE_ID", 101L).putExtra("PREINTERFACE_ID", "");
        StaffHoursActivity activity = Robolectric.buildActivity(StaffHoursActivity.class, intent).setup().get();
        ListView rows = activity.findViewById(R.id.list_view);
        // Rows arrive from the server asynchronously, so the count is awaited before it is
        // asserted to be exactly 1.
        await(() -> rows.getAdapter().getCount() > 0);
        assertEquals(1, rows.getAdapter().getCount());

        activity.findViewById(R.id.btn_ok).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskUserSelect.class.getName(), pick.getComponent().getClassName());
        // The picker's result carries user id 8 and a name. The screen appends them as row 1, so
        // the count becomes 2 right away.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("UserID", 8).putExtra("UserName", "王五"));
        assertEquals(2, rows.getAdapter().getCount());
        // getView with a null convertView builds a fresh row view bound to row 1, so each click
        // hits that row's add control. Two clicks lift its hours to 2, and with row 0 untouched
        // the total reads 2.00 hours.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_add).performClick();
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_add).performClick();
        TextView total = activity.findViewById(R.id.tv_all_time);
        await(() -> "共计：2.00小时".equals(total.getText().toString()));
        assertEquals("共计：2.00小时", total.getText().toString());

        // The right-hand top button saves. The screen finishes only after the save, so the test
        // waits for isFinishing.
        activity.findViewById(R.id.tv_page_right).performClick();
        await(activity::isFinishing);
        // The STAFF_HOURS_USER extra is split on spaces, and its second part must be the
        // colleague's name.
        assertEquals("王五", shadowOf(activity).getResultIntent().getStringExtra("STAFF_HOURS_USER").split(" ")[1]);
        JSONArray saved = server.table("StaffHours");
        // There is one stored row per worker. Row 1, the colleague, carries WorkHours "2",
        // matching the two clicks.
        assertEquals(2, saved.size());
        assertEquals("2", saved.getJSONObject(1).getString("WorkHours"));
    }
}

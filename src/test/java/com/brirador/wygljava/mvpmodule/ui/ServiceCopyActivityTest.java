/*
 * Checks the screen that lists service orders copied to the current user, using the MatterTestEnv
 * server. The list loads one row with an unread marker. Tapping it starts ServiceDetail with
 * ServiceID 901, and the screen has the server mark that copy read, then hides the marker. Only
 * the tapped record's IsRead changes in the ServiceCopy table.
 */
package com.brirador.wygljava.mvpmodule.ui;

import static com.brirador.wygljava.activity.matter.MatterTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.matter.MatterTestEnv;
import com.brirador.wygljava.activity.service.ServiceDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceCopyActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own running server, which tearDown stops.
        server = MatterTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The orders copied to me (MainActivity's menu entry): open the unread one, the server marks it read. */
    @Test
    public void listsMyCopiesAndOpeningOneMarksItRead() throws Exception {
        ServiceCopyActivity activity = Robolectric.buildActivity(ServiceCopyActivity.class, new Intent()).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // Waits for exactly one row; the ServiceCopy table holds a second record that the list
        // does not show.
        await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("BS202401", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unread).getVisibility());

        // The click goes through the ListView at position 0, so the activity's item click listener
        // handles it.
        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceDetail.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the order's ID as a long extra, 901.
        assertEquals(901L, detail.getLongExtra("ServiceID", 0));
        // The marker changes only after the server call and a list refresh, so it is checked again
        // on a newly inflated row.
        await(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.iv_unread).getVisibility() == View.GONE);
        // The first table record is marked read and the second stays unread, so the update reaches
        // only the opened copy.
        assertEquals(1, server.table("ServiceCopy").getJSONObject(0).getIntValue("IsRead"));
        assertEquals(0, server.table("ServiceCopy").getJSONObject(1).getIntValue("IsRead"));
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.iv_unread).getVisibility());
    }
}

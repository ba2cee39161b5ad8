/*
 * Tests MatterFlowTodo against the server from MatterTestEnv, reusing rows, tap and title from
 * MatterTodoTest. One test filters by type through a popup and checks that opening a flow marks
 * only the matching message as read. The other uses batch mode to agree one ticked flow. Each test
 * first waits until two rows have loaded and the control it uses is ready.
 */
package com.brirador.wygljava.activity.matter;

import static com.brirador.wygljava.activity.matter.MatterTestEnv.await;
import static com.brirador.wygljava.activity.matter.MatterTodoTest.rows;
import static com.brirador.wygljava.activity.matter.MatterTodoTest.tap;
import static com.brirador.wygljava.activity.matter.MatterTodoTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MatterFlowTodoTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = MatterTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Menu 7701: my to-do flows, filtered by type; opening one marks its message read. */
    @Test
    public void filtersByTypeAndOpeningMarksRead() throws Exception {
        MatterFlowTodo activity = Robolectric.buildActivity(MatterFlowTodo.class, new Intent()).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lsvFlowTodo)).getRefreshableView();
        // Waits for both the two rows and the type control's click listener before tapping it.
        await(() -> rows(list) == 2 && activity.findViewById(R.id.ll_type).hasOnClickListeners());

        activity.findViewById(R.id.ll_type).performClick();
        // The popup is found through the application shadow's latest popup window, not through the
        // activity's views.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView groups = pop.findViewById(R.id.listview);
        // The first group's row is built straight from the adapter rather than from laid-out
        // children; the first child inside it is the type chosen.
        View types = groups.getAdapter().getView(0, null, groups);
        ((LinearLayout) types.findViewById(R.id.ll_children)).getChildAt(0).performClick();
        pop.findViewById(R.id.tv_confirm).performClick();
        // After confirming, a single row of the chosen type is expected to remain.
        await(() -> rows(list) == 1);
        assertEquals("请假审批", title(list, 0));

        tap(list, 0);
        // The detail URL the row opens carries the flow's tid 11.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("matterUrl").contains("tid=11"));
        // Message row 2 is the one marked read; it is read as a string here, while the untouched
        // rows below are read as ints.
        await(() -> "1".equals(server.table("Message").getJSONObject(2).getString("IsRead")));
        assertEquals("1", server.table("Message").getJSONObject(2).getString("IsRead"));
        assertEquals(0, server.table("Message").getJSONObject(0).getIntValue("IsRead"));
        // Row 4 stays unread because it belongs to another user.
        assertEquals(0, server.table("Message").getJSONObject(4).getIntValue("IsRead")); // another user's
    }

    /** The batch menu the special power shows: tick one flow and agree, it leaves the list. */
    @Test
    public void agreesTickedFlows() throws Exception {
        MatterFlowTodo activity = Robolectric.buildActivity(MatterFlowTodo.class, new Intent()).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lsvFlowTodo)).getRefreshableView();
        // The batch control is only tapped once it has become visible.
        await(() -> rows(list) == 2 && activity.findViewById(R.id.lnlTopOp).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.lnlTopOp).performClick();
        // In batch mode, tapping row 0 ticks it, and the agree button then sends it.
        tap(list, 0);
        activity.findViewById(R.id.btnAgreeSome).performClick();
        await(() -> rows(list) == 1);
        assertEquals("用印审批", title(list, 0));
        // The agreed flow leaves the list, and the server's first OAFlowTodo row records Agreed as
        // "1".
        assertEquals("1", server.table("OAFlowTodo").getJSONObject(0).getString("Agreed"));
    }
}

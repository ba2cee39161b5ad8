/*
 * Covers the to-do list and starting an approval process for a material bill. The first test
 * launches the main screen with page parameter 5 and follows the screen it opens on its own to the
 * to-do list. It checks a count line and a tap there, then stops the server to check that a failed
 * refresh ends its spinner. The second test seeds a process row and opens a bill's process screen
 * from the material list. It then submits and checks the row the server stored and the dialog
 * shown.
 */
package com.brirador.rcwz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.rcwz.ui.MaterialReceiveActivity;
import com.brirador.rcwz.ui.ProcessActivity;
import com.brirador.rcwz.ui.TodoMattersActivity;
import com.brirador.rcwz.ui.WZMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TodoAndProcessTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = WzServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void toDoListShowsCountsAndOpensItsScreen() throws Exception {
        // Page 5 of the launch opens the to-do list once the menu has come.
        WZMainActivity main = Robolectric.buildActivity(WZMainActivity.class, WzServer.launch(5)).setup().get();
        // The one-slot array lets the lambda keep the intent it found, since a lambda can capture
        // only effectively final locals; getNextStartedActivity removes what it returns, so a
        // second call would not find it again.
        final Intent[] todo = new Intent[1];
        WzServer.waitFor(() -> (todo[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(TodoMattersActivity.class.getName(), todo[0].getComponent().getClassName());

        TodoMattersActivity activity = Robolectric.buildActivity(TodoMattersActivity.class, todo[0]).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits for holder 2 so that both rows read or tapped below are bound.
        WzServer.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2份盘点计划待处理", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        // The second to-do row leads to the material application list.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(MaterialReceiveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A pull-to-refresh that fails ends its spinner, so the list can be pulled again.
        server.stop();
        ((XRecyclerView) list).refresh();
        // With the server stopped, the refresh request fails; the header's first child is the
        // spinner, shown while refreshing.
        View spinner = ((XRecyclerView) list).getDefaultRefreshHeaderView().getChildAt(0);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // The spinner only hides if the failure path ends the refresh; otherwise waitFor gives up
        // after 500 rounds, about 5 seconds, and reports the last toast.
        WzServer.waitFor(() -> spinner.getVisibility() == View.GONE);
    }

    @Test
    public void processStartsForTheBillInTheFirstOrganization() throws Exception {
        // Another bill's process is held already: its number is text too.
        server.table("WZProcess").add(JSONObject.parseObject("{BillNo: 'LL000', Title: '李四发起的物料申领流程', ProjectCode: 'P01'}"));
        // With the seeded row, the table already holds one process, so after the submit there are
        // two and the new one is at index 1.
        WzServer.enter();
        MaterialReceiveActivity list = Robolectric.buildActivity(MaterialReceiveActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MaterialReceiveActivity.class)).setup().get();
        RecyclerView bills = list.findViewById(R.id.recycler_view);
        WzServer.waitFor(() -> bills.findViewHolderForAdapterPosition(1) != null);
        // The process button of the first bill, LL001, starts ProcessActivity.
        bills.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_process).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        ProcessActivity activity = Robolectric.buildActivity(ProcessActivity.class, intent).setup().get();
        TextView organization = activity.findViewById(R.id.tv_organization);
        // Waits until the organization loaded from the server is shown before submitting.
        WzServer.waitFor(() -> "绿城一期".equals(organization.getText().toString()));

        activity.findViewById(R.id.tv_submit).performClick();
        // The dialog appears only after the server has replied, so the table can be read at once.
        WzServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, server.table("WZProcess").size());
        JSONObject row = server.table("WZProcess").getJSONObject(1);
        assertEquals("LL001", row.getString("BillNo"));
        assertEquals("张三发起的物料申领流程", row.getString("Title"));
        assertEquals("P01", row.getString("ProjectCode"));
        // UserID is 7, the id WzServer.launch passes for 张三, stored as text; the Title also
        // carries that user's name.
        assertEquals("7", row.getString("UserID"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        assertEquals("发起成功", message.getText().toString());
    }
}

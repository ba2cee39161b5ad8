package com.brirador.rcwz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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
        final Intent[] todo = new Intent[1];
        WzServer.waitFor(() -> (todo[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(TodoMattersActivity.class.getName(), todo[0].getComponent().getClassName());

        TodoMattersActivity activity = Robolectric.buildActivity(TodoMattersActivity.class, todo[0]).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        WzServer.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2份盘点计划待处理", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(MaterialReceiveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void processStartsForTheBillInTheFirstOrganization() throws Exception {
        WzServer.enter();
        // As the material application list's process button starts it.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProcessActivity.class)
                .putExtra("extra_bill_no", "LL001").putExtra("extra_bpmname", "MaterialApplyApprovalForm");
        ProcessActivity activity = Robolectric.buildActivity(ProcessActivity.class, intent).setup().get();
        TextView organization = activity.findViewById(R.id.tv_organization);
        WzServer.waitFor(() -> "绿城一期".equals(organization.getText().toString()));

        activity.findViewById(R.id.tv_submit).performClick();
        WzServer.waitFor(() -> server.table("WZProcess").size() == 1 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        JSONObject row = server.table("WZProcess").getJSONObject(0);
        assertEquals("LL001", row.getString("BillNo"));
        assertEquals("张三发起的物料申领流程", row.getString("Title"));
        assertEquals("P01", row.getString("ProjectCode"));
        assertEquals("7", row.getString("UserID"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        assertEquals("发起成功", message.getText().toString());
    }
}

/*
 * Exercises the material application list screen against a StandInServer loaded from
 * rcwz/data.json. A new server is started before each test and stopped after it. Each test enters
 * the module through WzServer.enter and builds the list activity. It then calls WzServer.waitFor,
 * which idles the main looper up to 500 times with 10 ms sleeps, until the server's replies reach
 * the views. One test deletes a bill through its confirm dialog and checks the server table and
 * the reloaded list. The other grows the table past one page and triggers load-more.
 */
package com.brirador.rcwz;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.rcwz.ui.MaterialReceiveActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MaterialReceiveTest {

    /**
     * A new server is built from data.json for every test, so rows added or deleted in one test do
     * not carry into the next.
     */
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
    public void applicationsToSubmitAreListedAndOneIsDeleted() throws Exception {
        WzServer.enter();
        MaterialReceiveActivity activity = Robolectric.buildActivity(MaterialReceiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MaterialReceiveActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Holder positions run one past the rows (after the delete, one row is shown at position
        // 1), so position 1 is the first bill and 2 the second; waiting on 2 means both are bound.
        WzServer.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        TextView billNo = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_apply_order_no);
        assertEquals("LL001", billNo.getText().toString());

        // Deleting LL001: nothing is sent until the confirm button in the dialog is pressed, and
        // the success toast is the sign that the reply has arrived.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除?", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        WzServer.waitFor(() -> "删除申领单成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Of the two seeded bills only LL002 is left, so the request removed the row that was
        // tapped.
        assertEquals(1, server.table("WZMaterialApply").size());
        assertEquals("LL002", server.table("WZMaterialApply").getJSONObject(0).getString("BillNo"));
        // The list is loaded again from its first page.
        WzServer.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(1) != null);
        TextView left = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_apply_order_no);
        assertEquals("LL002", left.getText().toString());
    }

    @Test
    public void loadMoreAddsTheNextPageOfApplications() throws Exception {
        // Clones the second seeded row 50 times for i = 3..52, with IDs 1003..1052 and bill
        // numbers LL003..LL052, giving 52 rows in all.
        for (int i = 3; i <= 52; i++) {
            JSONObject row = server.table("WZMaterialApply").getJSONObject(1).clone();
            row.put("ID", 1000 + i);
            row.put("BillNo", String.format("LL%03d", i));
            server.table("WZMaterialApply").add(row);
        }
        WzServer.enter();
        MaterialReceiveActivity activity = Robolectric.buildActivity(MaterialReceiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MaterialReceiveActivity.class)).setup().get();
        XRecyclerView list = activity.findViewById(R.id.recycler_view);
        // The first load stops at 50 of the 52 rows, so load-more has exactly 2 left to fetch.
        WzServer.waitFor(() -> list.getAdapter().getItemCount() == 50);
        list.scrollToPosition(50);
        WzServer.waitFor(() -> list.findViewHolderForAdapterPosition(50) != null);
        // With the last loaded row (holder 50) laid out, reporting the idle scroll state by hand
        // makes XRecyclerView see the bottom and ask for the next page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        WzServer.waitFor(() -> list.getAdapter().getItemCount() == 52);
        list.scrollToPosition(52);
        WzServer.waitFor(() -> list.findViewHolderForAdapterPosition(52) != null);
        // Holder 52 is the 52nd row, LL052, so the second page was appended after the first
        // instead of replacing it.
        TextView last = list.findViewHolderForAdapterPosition(52).itemView.findViewById(R.id.tv_apply_order_no);
        assertEquals("LL052", last.getText().toString());
    }
}

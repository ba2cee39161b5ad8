/*
 * Walks through borrowing a tool. A scan result carrying 2|A001 adds the tool to the list. The
 * user picker supplies the borrower. Submitting stores a borrow in the server's WZAssetsApply
 * table and opens the receive-check list. The scanner is never built: its reply is handed back
 * with receiveResult. The user picker is built and run, and its real result is forwarded.
 */
package com.brirador.rcwz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.rcwz.ui.AssetsReceiveCheckActivity;
import com.brirador.rcwz.ui.SelectUserActivity;
import com.brirador.rcwz.ui.ToolsBorrowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ToolsBorrowTest {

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
    public void scannedToolIsBorrowedByThePickedUser() throws Exception {
        WzServer.enter();
        ToolsBorrowActivity activity = Robolectric.buildActivity(ToolsBorrowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ToolsBorrowActivity.class)).setup().get();
        activity.findViewById(R.id.rl_page_right).performClick();
        // The scanner's reply is given directly, under the same result key the scanner sets.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", "2|A001"));
        RecyclerView tools = activity.findViewById(R.id.recycler_view);
        // Here the single tool sits at holder position 0.
        WzServer.waitFor(() -> tools.getAdapter().getItemCount() == 1 && tools.findViewHolderForAdapterPosition(0) != null);
        assertEquals("电钻", ((TextView) tools.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_assets_name)).getText().toString());

        // The borrower comes from the user picker.
        activity.findViewById(R.id.tv_borrow_user).performClick();
        Intent askUser = shadowOf(activity).getNextStartedActivity();
        SelectUserActivity users = Robolectric.buildActivity(SelectUserActivity.class, askUser).setup().get();
        RecyclerView userList = users.findViewById(R.id.recycler_view);
        WzServer.waitFor(() -> userList.findViewHolderForAdapterPosition(1) != null);
        // Tapping the user at holder 1 sets the picker's result, which is then forwarded to the
        // borrow screen by hand.
        userList.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(activity).receiveResult(askUser, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_borrow_user)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_borrow_describe)).setText("维修水泵");
        activity.findViewById(R.id.tv_submit).performClick();
        // The activity finishes only after the server has saved the borrow, so the table can be
        // read next.
        WzServer.waitFor(() -> activity.isFinishing());
        // The new borrow is read at index 1, after the row the table already holds.
        JSONObject borrow = server.table("WZAssetsApply").getJSONObject(1);
        // AssetsIDs holds the scanned tool's id as text.
        assertEquals("61", borrow.getString("AssetsIDs"));
        assertEquals("维修水泵", borrow.getString("ApplyDescription"));
        assertEquals("8", borrow.getString("CheckStatus"));
        Intent receive = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssetsReceiveCheckActivity.class.getName(), receive.getComponent().getClassName());

        // The receive list opens on its second tab, where the borrow is listed.
        AssetsReceiveCheckActivity list = Robolectric.buildActivity(AssetsReceiveCheckActivity.class, receive).setup().get();
        // WzServer.receiveTab returns the list of the fragment whose status argument is 1, or null
        // if no such fragment is attached.
        RecyclerView toReceive = WzServer.receiveTab(list, 1);
        WzServer.waitFor(() -> toReceive.findViewHolderForAdapterPosition(1) != null);
        assertEquals("维修水泵", ((TextView) toReceive.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_apply_describe)).getText().toString());
    }
}

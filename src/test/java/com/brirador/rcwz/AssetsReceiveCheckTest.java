package com.brirador.rcwz;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.rcwz.ui.AssetsReceiveCheckActivity;
import com.brirador.rcwz.ui.fragment.AssetsReceiveReturnFragment;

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
public class AssetsReceiveCheckTest {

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
    public void applicationIsRefusedWithAReasonAndShowsAsRefused() throws Exception {
        WzServer.enter();
        AssetsReceiveCheckActivity activity = Robolectric.buildActivity(AssetsReceiveCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssetsReceiveCheckActivity.class)).setup().get();
        RecyclerView pending = activity.findViewById(R.id.recycler_view);
        WzServer.waitFor(() -> pending.findViewHolderForAdapterPosition(1) != null);
        View row = pending.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("SL005", ((TextView) row.findViewById(R.id.tv_apply_order_no)).getText().toString());
        assertEquals("2022-04-01", ((TextView) row.findViewById(R.id.tv_date_start)).getText().toString());

        // The audit dialog opens from the row's check action and is the latest dialog right after
        // the tap.
        row.findViewById(R.id.tv_check).performClick();
        Dialog audit = ShadowDialog.getLatestDialog();
        // Confirmed before either pass or refuse is chosen; the record's AuditResult reads 0
        // afterwards.
        audit.findViewById(R.id.tv_confirm).performClick();
        assertEquals(0, server.table("WZAssetsApply").getJSONObject(0).getIntValue("AuditResult"));
        // Refusing takes a typed reason. After confirm, the wait needs the reason stored as Remark
        // and the pending list emptied, and AuditResult then reads 5.
        audit.findViewById(R.id.rb_refuse).performClick();
        ((EditText) audit.findViewById(R.id.et_content)).setText("库存不足");
        audit.findViewById(R.id.tv_confirm).performClick();

        JSONObject applied = server.table("WZAssetsApply").getJSONObject(0);
        WzServer.waitFor(() -> "库存不足".equals(applied.getString("Remark")) && pending.getAdapter().getItemCount() == 0);
        assertEquals(5, applied.getIntValue("AuditResult"));
        // It shows as refused on the next tab.
        RecyclerView audited = WzServer.receiveTab(activity, 1);
        WzServer.waitFor(() -> audited.findViewHolderForAdapterPosition(1) != null);
        assertEquals("已拒绝", ((TextView) audited.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_order_status)).getText().toString());
    }

    @Test
    public void serverRefusalOfAnAuditIsShown() throws Exception {
        WzServer.enter();
        AssetsReceiveCheckActivity activity = Robolectric.buildActivity(AssetsReceiveCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssetsReceiveCheckActivity.class)).setup().get();
        RecyclerView pending = activity.findViewById(R.id.recycler_view);
        WzServer.waitFor(() -> pending.findViewHolderForAdapterPosition(1) != null);
        // Someone else has removed the application meanwhile.
        server.table("WZAssetsApply").clear();
        // The row is still on screen because the list was filled before the table was cleared;
        // only the server has lost the record.
        pending.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_check).performClick();
        Dialog audit = ShadowDialog.getLatestDialog();
        audit.findViewById(R.id.rb_pass).performClick();
        audit.findViewById(R.id.tv_confirm).performClick();
        // The server's error text reaches the user as a toast, so the latest toast is polled until
        // it matches.
        WzServer.waitFor(() -> "申领单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void returnedAssetsLeaveTheReturnTab() throws Exception {
        WzServer.enter();
        AssetsReceiveCheckActivity activity = Robolectric.buildActivity(AssetsReceiveCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssetsReceiveCheckActivity.class)).setup().get();
        // Stays null if no attached fragment is a return fragment, in which case the wait below
        // throws.
        RecyclerView returns = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof AssetsReceiveReturnFragment) returns = page.getView().findViewById(R.id.recycler_view);
        }
        // Copied into a final local because the lambda cannot capture returns, which is reassigned
        // in the loop.
        final RecyclerView list = returns;
        WzServer.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("GH095", ((TextView) row.findViewById(R.id.tv_apply_order_no)).getText().toString());
        // The wait needs the WZAssetsReturn record's CheckStatus text to be set and the list to be
        // empty; ReturnStatus then reads "3".
        row.findViewById(R.id.tv_return).performClick();

        JSONObject returned = server.table("WZAssetsReturn").getJSONObject(0);
        WzServer.waitFor(() -> "已归还".equals(returned.getString("CheckStatus")) && list.getAdapter().getItemCount() == 0);
        assertEquals("3", returned.getString("ReturnStatus"));
    }
}

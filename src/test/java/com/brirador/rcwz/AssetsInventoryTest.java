package com.brirador.rcwz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.brirador.rcwz.ui.AssetsInventoryActivity;
import com.brirador.rcwz.ui.AssetsInventoryDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AssetsInventoryTest {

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
    public void missingAssetIsRecordedWithItsReason() throws Exception {
        WzServer.enter();
        AssetsInventoryActivity plans = Robolectric.buildActivity(AssetsInventoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssetsInventoryActivity.class)).setup().get();
        RecyclerView planList = plans.findViewById(R.id.recycler_view);
        WzServer.waitFor(() -> planList.findViewHolderForAdapterPosition(1) != null);
        planList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_ok).performClick();

        AssetsInventoryDetailActivity detail = Robolectric.buildActivity(AssetsInventoryDetailActivity.class,
                shadowOf(plans).getNextStartedActivity()).setup().get();
        RecyclerView pending = detail.findViewById(R.id.recycler_view);
        WzServer.waitFor(() -> pending.findViewHolderForAdapterPosition(1) != null);
        pending.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_ok).performClick();
        // The reason dialog is already the latest dialog right after the click, so it is fetched
        // without waiting.
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_content)).setText("遗失");
        reason.findViewById(R.id.btn_confirm).performClick();

        // The record is taken once and then polled, so the wait reads this same object as the
        // update arrives.
        JSONObject asset = server.table("WZAssetsInventoryDetail").getJSONObject(0);
        // 0 is View.VISIBLE, so the wait ends only when the stored reason matches and the pending
        // list is no longer visible.
        WzServer.waitFor(() -> "遗失".equals(asset.getString("InventoryDiffentRemark")) && pending.getVisibility() != 0);
        assertEquals(2, asset.getIntValue("InventoryResult"));
    }
}

/*
 * Drives asset distribution across three screens. A row's distribution action on the receive-check
 * list opens the apply screen, the apply screen's right header action opens the asset picker, and
 * the picked asset comes back to the apply screen as an activity result. Robolectric runs no
 * started activity on its own, so each next screen is built from the intent the previous one
 * started, and the picker's result is handed back by hand. Saving must then leave exactly one
 * WZAssetsApply record, holding the picked asset and the application number.
 */
package com.brirador.rcwz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.rcwz.ui.AddAssetsActivity;
import com.brirador.rcwz.ui.AddAssetsApplyActivity;
import com.brirador.rcwz.ui.AssetsReceiveCheckActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AssetsDistributionTest {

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
    public void assetPickedFromTheListIsGivenToTheApplication() throws Exception {
        WzServer.enter();
        AssetsReceiveCheckActivity check = Robolectric.buildActivity(AssetsReceiveCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssetsReceiveCheckActivity.class)).setup().get();
        RecyclerView pending = check.findViewById(R.id.recycler_view);
        // The row at position 1 exists only once the list has been filled, so the test polls until
        // it is bound.
        WzServer.waitFor(() -> pending.findViewHolderForAdapterPosition(1) != null);
        pending.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_distribution).performClick();
        AddAssetsApplyActivity apply = Robolectric.buildActivity(AddAssetsApplyActivity.class,
                shadowOf(check).getNextStartedActivity()).setup().get();

        apply.findViewById(R.id.tv_page_right).performClick();
        Intent askAssets = shadowOf(apply).getNextStartedActivity();
        AddAssetsActivity assets = Robolectric.buildActivity(AddAssetsActivity.class, askAssets).setup().get();
        RecyclerView list = assets.findViewById(R.id.detail_recycler_view);
        WzServer.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // The row's add button marks that asset as picked before the picker's right header action
        // returns it.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_add).performClick();
        assets.findViewById(R.id.tv_page_right).performClick();
        // Robolectric delivers no result between activities by itself, so the picker's result code
        // and intent are passed to the apply screen against the request intent it started.
        shadowOf(apply).receiveResult(askAssets, shadowOf(assets).getResultCode(), shadowOf(assets).getResultIntent());

        apply.findViewById(R.id.tv_save).performClick();
        // The table is read only after the apply screen is finishing, which the test treats as the
        // end of the save.
        WzServer.waitFor(() -> apply.isFinishing());
        assertEquals(1, server.table("WZAssetsApply").size());
        JSONObject application = server.table("WZAssetsApply").getJSONObject(0);
        assertEquals("61", application.getString("AssetsIDs"));
        assertEquals("SL005", application.getString("ApplyUseNo"));
    }
}

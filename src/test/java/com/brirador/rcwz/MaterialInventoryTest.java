/*
 * Counts one material in an inventory plan through a simulated scan. The plan list opens the
 * detail screen, whose right header action starts a scanner, and the scanner's answer is delivered
 * with receiveResult. A count dialog, followed by a reason dialog, records a count two below the
 * value shown. The server's WZMaterialInventoryDetail record must then hold the new amount and the
 * reason. The counted tab is checked for the material's row, and a second delivery of the same
 * scan must end in a message dialog rather than another count.
 */
package com.brirador.rcwz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.rcwz.ui.MaterialInventoryActivity;
import com.brirador.rcwz.ui.MaterialInventoryDetailActivity;
import com.brirador.rcwz.ui.fragment.MaterialInventoryDetailLVFragment;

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
public class MaterialInventoryTest {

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
    public void scannedMaterialShortCountIsSavedWithItsReasonAndListedAsCounted() throws Exception {
        WzServer.enter();
        MaterialInventoryActivity plans = Robolectric.buildActivity(MaterialInventoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MaterialInventoryActivity.class)).setup().get();
        RecyclerView list = plans.findViewById(R.id.recycler_view);
        WzServer.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_ok).performClick();
        Intent detail = shadowOf(plans).getNextStartedActivity();

        MaterialInventoryDetailActivity activity = Robolectric.buildActivity(MaterialInventoryDetailActivity.class, detail).setup().get();
        // The scanner intent is kept so that the same request can be answered a second time at the
        // end.
        activity.findViewById(R.id.rl_page_right).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        // The scanner's answer is a fixed result string, after which the count dialog appears.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "0|M008"));
        // Another dialog can be the latest one first, so the wait also requires the reduce button,
        // which marks the count dialog.
        WzServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_reduce) != null);

        Dialog count = ShadowDialog.getLatestDialog();
        assertEquals("10", ((TextView) count.findViewById(R.id.tv_num)).getText().toString());
        // Starting from 10, two taps on reduce leave 8, the amount the server record must show.
        count.findViewById(R.id.iv_reduce).performClick();
        count.findViewById(R.id.iv_reduce).performClick();
        count.findViewById(R.id.tv_confirm).performClick();
        // Confirming opens the reason dialog, which then becomes the latest dialog.
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_content)).setText("搬运损耗");
        reason.findViewById(R.id.btn_confirm).performClick();

        JSONObject row = server.table("WZMaterialInventoryDetail").getJSONObject(0);
        WzServer.waitFor(() -> "8".equals(row.getString("InventoryAmount")));
        assertEquals("搬运损耗", row.getString("Remark"));

        // The counted tab lists it as short; scanned again, it is no longer among those to count.
        MaterialInventoryDetailLVFragment counted = null;
        // Picks the counted-list fragment among those attached; if none matches, counted stays
        // null and the next line throws.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof MaterialInventoryDetailLVFragment) counted = (MaterialInventoryDetailLVFragment) page;
        }
        // The sdcv_deficit control is tapped before the list is read; the row at position 1 then
        // shows the material and its type label.
        counted.getView().findViewById(R.id.sdcv_deficit).performClick();
        RecyclerView shorts = counted.getView().findViewById(R.id.recycler_view);
        WzServer.waitFor(() -> shorts.findViewHolderForAdapterPosition(1) != null);
        View material = shorts.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("螺丝", ((TextView) material.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("盘亏", ((TextView) material.findViewById(R.id.tv_type)).getText().toString());
        // Answering the same stored intent again reuses the original request. The wait has to skip
        // the reason dialog and any loading dialog before the message text can be read.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "0|M008"));
        // a loading dialog shows first, then the answer
        WzServer.waitFor(() -> ShadowDialog.getLatestDialog() != reason && ShadowDialog.getLatestDialog().isShowing()
                && "此物料已盘点".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString()));
    }
}

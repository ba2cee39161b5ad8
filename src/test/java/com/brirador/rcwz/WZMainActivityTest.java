/*
 * Checks the module's main menu as loaded from the server: four entries, the first of which opens
 * MaterialInventoryActivity, and a failed pull-to-refresh that ends its spinner once the server is
 * stopped.
 */
package com.brirador.rcwz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brirador.rcwz.ui.MaterialInventoryActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.rcwz.ui.TodoMattersActivity;
import com.brirador.rcwz.ui.WZMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WZMainActivityTest {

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
    public void menuFromServerOpensItsScreen() throws Exception {
        final WZMainActivity activity = Robolectric.buildActivity(WZMainActivity.class, WzServer.launch(0)).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Holder 1 is the first menu entry; the wait needs both the count of 4 and that holder to
        // be bound before the row is read.
        WzServer.waitFor(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(1) != null);

        TextView first = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_menu);
        assertEquals("物资盘点", first.getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaterialInventoryActivity.class.getName(), next.getComponent().getClassName());

        // A pull-to-refresh that fails ends its spinner, so the menu can be pulled again.
        server.stop();
        ((XRecyclerView) list).refresh();
        // The refresh header's first child is the spinner, and it shows as soon as the refresh
        // starts.
        View spinner = ((XRecyclerView) list).getDefaultRefreshHeaderView().getChildAt(0);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // It hides only if the failed request ends the refresh; otherwise waitFor gives up after
        // 500 rounds, about 5 seconds, and reports the last toast.
        WzServer.waitFor(() -> spinner.getVisibility() == View.GONE);
    }
}

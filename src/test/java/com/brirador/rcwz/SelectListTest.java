package com.brirador.rcwz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brirador.rcwz.bean.WarehouseBean;
import com.brirador.rcwz.ui.SelectListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SelectListTest {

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
    public void pickedWarehouseIsReturned() throws Exception {
        WzServer.enter();
        // As the web pages' selectWarehouse asks for it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectListActivity.class)
                .putExtra("extra_page_name", "出库仓库").putExtra("extra_select_type", 1);
        SelectListActivity activity = Robolectric.buildActivity(SelectListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        WzServer.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        WarehouseBean picked = (WarehouseBean) shadowOf(activity).getResultIntent().getSerializableExtra("result");
        assertEquals(12, picked.ID);
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("result_type", -1));
    }
}

package com.brirador.wygljava.activity.warehouse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.equip.EquipScreens;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** The warehouse picked (for a work order's materials tab) becomes the current warehouse. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseSelectAvtivityTest {

    /**
     * Started before each test and stopped after it.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = EquipScreens.start("'WZWarehouse': [{'ID': 11, 'StoreHouseName': '一号仓库'}, {'ID': 12, 'StoreHouseName': '二号仓库'}]");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedWarehouseIsStored() throws Exception {
        WarehouseSelectAvtivity screen = Robolectric.buildActivity(WarehouseSelectAvtivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lsvWarehouse);
        // The list fills from the server after setup, so this waits until both warehouses are
        // shown.
        CoreServer.waitFor(() -> list.getCount() == 2);
        // Position 1 is the second seeded warehouse, ID 12, so the stored values must be 12 and
        // its name rather than the first entry's.
        list.performItemClick(list.getChildAt(1), 1, 1);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(12, LocalStoreSingleton.getInstance().getWarehouseID());
        assertEquals("二号仓库", LocalStoreSingleton.getInstance().getWarehouseName());
    }
}

/*
 * Follows one outgoing bill from the warehouse main screen's bill list into its detail screen,
 * then submits it for approval. setUp builds a single AssetsOutBill row whose header and lines are
 * themselves JSON strings, and seeds the server with it; tearDown stops the server. The test
 * checks that the list row carries the bill's BPMIncident into the detail intent. It also checks
 * that the detail screen shows the header and the line, and that submitting finishes the screen
 * and changes the bill's CheckStatus on the server.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.equip.EquipScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.server.StandInServer;

/** An assets outgoing bill from the assets warehouse's to-do list: its header and lines shown, its approval started. */
@RunWith(RobolectricTestRunner.class)
public class AssetsWarehouseUseToDoDetailActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        JSONObject bill = new JSONObject();
        bill.put("ID", 3);
        // BillJson and DetailJson are JSON arrays stored as strings inside the row; the house type
        // and the material name asserted later appear only in these strings.
        bill.put("BillJson", "[{\"BillNo\": \"ZC-003\", \"HouseType\": \"0\", \"StoreHouseName\": \"资产库\", \"TotalBalance\": 120}]");
        bill.put("DetailJson", "[{\"MaterialName\": \"笔记本电脑\", \"MaterialCode\": \"A-01\", \"Amount\": 1, \"Balance\": 120}]");
        bill.put("BillNo", "ZC-003");
        bill.put("CheckStatus", 0);
        bill.put("BPMIncident", "BPM-3");
        // The row list is serialised and its double quotes swapped for single ones, so it matches
        // the single-quoted table fragment that EquipScreens.start takes in the other test.
        server = EquipScreens.start("'AssetsOutBill': " + JSON.toJSONString(Collections.singletonList(bill)).replace('"', '\''));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void billIsShownAndItsApprovalStarted() throws Exception {
        AssetsWarehouseMainActivity main = Robolectric.buildActivity(AssetsWarehouseMainActivity.class).setup().get();
        ListView bills = main.findViewById(R.id.lsvBill);
        // The list holds the one seeded bill once it has loaded.
        CoreServer.waitFor(() -> bills.getCount() == 1);
        bills.performItemClick(bills.getChildAt(0), 0, 0);
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals("BPM-3", start.getStringExtra("BPMIncident"));
        AssetsWarehouseUseToDoDetailActivity screen = Robolectric.buildActivity(AssetsWarehouseUseToDoDetailActivity.class, start).setup().get();
        View root = screen.getWindow().getDecorView();
        CoreServer.waitFor(() -> EquipScreens.find(root, "笔记本电脑") != null);
        assertEquals("ZC-003", ((TextView) screen.findViewById(R.id.tv_BillNo)).getText().toString());
        // The header's HouseType "0" is displayed as the name 本部.
        assertEquals("本部", ((TextView) screen.findViewById(R.id.tv_HouseTypeName)).getText().toString());

        EquipScreens.find(root, "提交").performClick();
        CoreServer.waitFor(screen::isFinishing);
        // Submitting moves CheckStatus from 0 to "2" on the server; the wait above makes sure the
        // screen has finished before the row is read.
        assertEquals("2", server.table("AssetsOutBill").getJSONObject(0).getString("CheckStatus"));
    }
}

package com.brirador.wygljava.activity.warehouse;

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

import standin.server.StandInServer;

/** A return bill: the picked outgoing bill's goods are listed, each row's count is set and the bill saved. */
@RunWith(RobolectricTestRunner.class)
public class ReturnGoodsApplyAddActivityTest {

    /**
     * Fresh for each test; ReturnBill starts empty, so the first saved bill is at index 0.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The lamp line belongs to bill 501, which is not an outgoing bill here, so it must not
        // show once bill 500 is picked.
        server = EquipScreens.start("'StoreBillDetail': ["
                + "{'ID': 31, 'StoreHouseBillID': 500, 'MaterialName': '水管', 'MaterialCode': 'M-01', 'BatchNo': 'B1', 'UnitName': '根', 'Price': 12.5, 'Amount': 4, 'fAmount': 4},"
                + "{'ID': 33, 'StoreHouseBillID': 500, 'MaterialName': '阀门', 'MaterialCode': 'M-03', 'UnitName': '个', 'Price': 8, 'Amount': 5, 'fAmount': 5},"
                + "{'ID': 32, 'StoreHouseBillID': 501, 'MaterialName': '灯泡', 'MaterialCode': 'M-02'}],"
                + "'OutStoreBill': [{'ID': 500, 'BillNo': 'CK-500'}], 'ReturnBill': []");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Picks the one outgoing bill as the source of the return bill on the screen. */
    private static void pickBill(ReturnGoodsApplyAddActivity screen) throws Exception {
        screen.findViewById(R.id.ll_bill).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        WarehousePickRequisitionActivity picker = Robolectric.buildActivity(WarehousePickRequisitionActivity.class, pick).setup().get();
        ListView bills = picker.findViewById(R.id.lsvBill);
        // Waits for exactly one bill, the single seeded outgoing bill.
        CoreServer.waitFor(() -> bills.getCount() == 1);
        bills.performItemClick(bills.getChildAt(0), 0, 0);
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The source's goods load after the result, so the helper returns only once the first of
        // them is on screen.
        CoreServer.waitFor(() -> EquipScreens.find(screen.getWindow().getDecorView(), "水管") != null);
    }

    @Test
    public void pickedBillGoodsAreReturnedAndSaved() throws Exception {
        final ReturnGoodsApplyAddActivity screen = Robolectric.buildActivity(ReturnGoodsApplyAddActivity.class).setup().get();
        final View root = screen.getWindow().getDecorView();
        pickBill(screen);
        // Picking an outgoing bill sets the in/out label to the outgoing-bill return text.
        assertEquals("出库单退货", ((TextView) screen.findViewById(R.id.tv_in_out)).getText().toString());
        assertEquals(null, EquipScreens.find(root, "灯泡"));

        ListView rows = screen.findViewById(R.id.list_view);
        // Rows follow the seeded order of bill 500's lines, so the pipe (ID 31) is row 0 and the
        // valve (ID 33) is row 1.
        View pipe = rows.getChildAt(0), valve = rows.getChildAt(1);
        assertEquals("阀门", ((TextView) valve.findViewById(R.id.tv_name)).getText().toString());
        // Three taps on the valve and two on the pipe give return counts of 3 and 2. The saved
        // detail lines carry these as ReturnenfAmount, pipe first.
        for (int i = 0; i < 3; i++) EquipScreens.find(valve, "＋").performClick();
        EquipScreens.find(pipe, "＋").performClick();
        EquipScreens.find(pipe, "＋").performClick();
        // The title bar's right button saves; the test then waits for the screen to finish.
        screen.findViewById(R.id.tv_page_right).performClick();
        CoreServer.waitFor(screen::isFinishing);

        JSONObject saved = server.table("ReturnBill").getJSONObject(0);
        assertEquals("CK-500", saved.getString("BillNo"));
        JSONObject line = JSON.parseArray(saved.getString("MaterialDetail")).getJSONObject(0);
        assertEquals(31, line.getIntValue("ID"));
        assertEquals(2, line.getIntValue("ReturnenfAmount"));
        assertEquals(3, JSON.parseArray(saved.getString("MaterialDetail")).getJSONObject(1).getIntValue("ReturnenfAmount"));
    }

    @Test
    public void anEditedBillWithItsSourcePickedAgainSavesOverItself() throws Exception {
        // Stores return bill 7 with source bill 500; the screen below loads it through its TYPE
        // and BillID extras.
        server.table("ReturnBill").add(JSON.parseObject("{ID: 7, BillNo: 'CK-500', StoreHouseBillID: 500, BillType: 1, ReturnDate: '/Date(1765000000000)/'}"));
        final ReturnGoodsApplyAddActivity screen = Robolectric.buildActivity(ReturnGoodsApplyAddActivity.class,
                new Intent().putExtra("TYPE", 1).putExtra("BillID", 7)).setup().get();
        // Waits for the loaded source goods before picking the source again.
        CoreServer.waitFor(() -> EquipScreens.find(screen.getWindow().getDecorView(), "水管") != null);
        pickBill(screen);
        screen.findViewById(R.id.tv_page_right).performClick();
        CoreServer.waitFor(screen::isFinishing);
        // Still a single row with ID 7: picking the source again must not turn the edit into a new
        // bill.
        assertEquals(1, server.table("ReturnBill").size());
        assertEquals(7, server.table("ReturnBill").getJSONObject(0).getIntValue("ID"));
    }
}

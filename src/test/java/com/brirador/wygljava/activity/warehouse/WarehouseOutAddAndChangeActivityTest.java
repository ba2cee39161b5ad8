package com.brirador.wygljava.activity.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.equip.EquipScreens;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.weex.Weex;
import com.brirador.wygljava.weex.module.WXOnPageEventModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.StandInServer;

/** Outgoing bills: a new one for a work order (scanned material confirmed, the pickers' choices), and one a page opens to edit. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseOutAddAndChangeActivityTest {

    /**
     * Fresh for each test; the seeded outgoing bill keeps index 0, so a new bill lands at index 1.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = EquipScreens.start("'WZMaterial': [{'ID': 8, 'MaterialCode': 'M008', 'MaterialName': '螺丝', 'StoreHouseID': 11, 'RefPrice': 2.5, 'Amount': 100}],"
                + "'OutStoreBill': [{'ID': 7, 'BillNo': 'CK-7', 'MaterialApllyBillID': '-1', 'InOutUserID': 9, 'InOutUserName': '李四', 'DrawUserID': 7,"
                + " 'BusinessFlag': 1, 'BusinessFlagName': '维修领料', 'MaterialUsage': 4, 'CostDepartmentID': 'D2', 'InOutOpdate': '/Date(1764547200000+0800)/'}],"
                + "'WZMaterialApply': [{'ID': 5, 'BillNo': 'LL5', 'DrawUserID': 9, 'DrawUserName': '李四', 'DrawDepartmentID': 'D1', 'DrawDepartmentName': '工程部'}],"
                + "'WZMaterialApplyDetail': [{'ID': 41, 'ApplyID': 5, 'MaterialID': 8, 'MaterialName': '扳手', 'MaterialCode': 'M009', 'Amount': 5, 'GetAmount': 2, 'Price': 10}],"
                + "'StoreBillDetail': [{'ID': 71, 'StoreHouseBillID': 7, 'MaterialID': 8, 'MaterialName': '螺丝', 'MaterialCode': 'M008', 'Amount': 2, 'Price': 2.5}]");
        // Warehouse 11 matches the seeded material's StoreHouseID.
        LocalStoreSingleton.getInstance().storeWarehouseID(11);
        LocalStoreSingleton.getInstance().storeAuthorityControlID("2"); // amounts shown, not masked
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a faked picker result carrying two string extras, such as an ID and its name.
     */
    private static Intent result(String key, String value, String key2, String value2) {
        return new Intent().putExtra(key, value).putExtra(key2, value2);
    }

    @Test
    public void scannedMaterialIsConfirmedAndTheBillSaved() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WarehouseOutAddAndChangeActivity.class)
                .putExtra("ServiceID", 88L).putExtra("TYPE", 0);
        WarehouseOutAddAndChangeActivity screen = Robolectric.buildActivity(WarehouseOutAddAndChangeActivity.class, start).setup().get();
        View root = screen.getWindow().getDecorView();

        screen.findViewById(R.id.lylt_scan).performClick();
        // The scanner is not run; its faked result carries the seeded material code M008.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", "M008"));
        // The material lookup finishes after the result arrives, so the looper is advanced 200 ms
        // at a time until the confirmation screen is started. Peeking leaves that intent queued
        // for the next line.
        CoreServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        Intent confirm = shadowOf(screen).getNextStartedActivity();
        WarehouseConfirmForOutStoreActivity amount = Robolectric.buildActivity(WarehouseConfirmForOutStoreActivity.class, confirm).setup().get();
        // The stock shown is the seeded Amount of 100, printed as a float.
        assertEquals("100.0", ((TextView) amount.findViewById(R.id.txvStock)).getText().toString());
        ((EditText) amount.findViewById(R.id.edtAmount)).setText("101");
        // 101 is above the stock of 100, so confirming is refused with a toast.
        amount.findViewById(R.id.txvTitleBarRightBC).performClick();
        assertEquals("出库数量不能大于库存", ShadowToast.getTextOfLatestToast());
        ((EditText) amount.findViewById(R.id.edtAmount)).setText("3");
        amount.findViewById(R.id.txvTitleBarRightBC).performClick();
        shadowOf(screen).receiveResult(confirm, shadowOf(amount).getResultCode(), shadowOf(amount).getResultIntent());
        // Lets the screen update its totals: 3 at the seeded price of 2.5 gives the ￥7.50 worth.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("￥7.50", ((TextView) screen.findViewById(R.id.tv_worth)).getText().toString());

        // Saving before a cost department is picked is refused with a toast naming that field.
        screen.findViewById(R.id.txvTitleBarRightBC).performClick();
        assertEquals("请选择费用承担部门", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_partment_take_cost).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, result("DepartmentID", "D2", "DepartmentName", "财务部"));
        screen.findViewById(R.id.tv_businessType).performClick();
        // The parameter pickers answer with result code 1000 rather than RESULT_OK, and the screen
        // takes the value.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 1000, result("ParamValue", "1", "ParamValueName", "维修领料"));
        screen.findViewById(R.id.tv_useforwhat).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 1000, result("ParamValue", "4", "ParamValueName", "公共区域"));
        screen.findViewById(R.id.tv_user_send_from).performClick();
        // The user ID goes as an int extra, unlike the department's string ID.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("UserID", 9).putExtra("UserName", "李四"));

        screen.findViewById(R.id.txvTitleBarRightBC).performClick();
        CoreServer.waitFor(screen::isFinishing);
        JSONObject saved = server.table("OutStoreBill").getJSONObject(1);
        assertEquals(88, saved.getIntValue("ServiceID"));
        assertEquals(7, saved.getIntValue("DrawUserID"));
        assertEquals(9, saved.getIntValue("InOutUserID"));
        assertEquals("D2", saved.getString("CostDepartmentID"));
        assertEquals(4, saved.getIntValue("MaterialUsage"));
        // Detail lines are a JSON string inside the row, so they are parsed again; the confirmed
        // amount of 3 is what was saved.
        assertEquals(3, JSON.parseArray(saved.getString("MaterialDetail")).getJSONObject(0).getIntValue("Amount"));
    }

    @Test
    public void billOpenedByItsPageIsSavedInPlaceAndThePageCalledBack() throws Exception {
        // A one-slot array lets the lambda store what the page callback received.
        final Object[] answer = new Object[1];
        // Registers the page callback; the save is expected to call it with an empty array.
        new WXOnPageEventModule().setPageEventCallback(data -> answer[0] = data);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The page string names the warehouse_outStore_add_or_change screen, with 7 as the seeded
        // bill's ID.
        Weex.startNativeActivity(page, "x&warehouse_outStore_add_or_change&7&1");
        WarehouseOutAddAndChangeActivity screen = Robolectric.buildActivity(WarehouseOutAddAndChangeActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        View root = screen.getWindow().getDecorView();
        // Waits for the bill number and its detail line to load before editing.
        CoreServer.waitFor(() -> EquipScreens.find(root, "CK-7") != null && EquipScreens.find(root, "螺丝") != null);

        ((EditText) screen.findViewById(R.id.edtContent)).setText("补领");
        screen.findViewById(R.id.txvTitleBarRightBC).performClick();
        CoreServer.waitFor(screen::isFinishing);
        // A single row shows the save replaced bill 7 instead of adding another.
        assertEquals(1, server.table("OutStoreBill").size());
        assertEquals("补领", server.table("OutStoreBill").getJSONObject(0).getString("Remark"));
        assertEquals(0, ((Object[]) answer[0]).length);
    }

    @Test
    public void requisitionFillsTheBillWithWhatIsStillToDraw() throws Exception {
        WarehouseOutAddAndChangeActivity screen = Robolectric.buildActivity(WarehouseOutAddAndChangeActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        screen.findViewById(R.id.lylt_bill).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        WarehousePickRequisitionActivity picker = Robolectric.buildActivity(WarehousePickRequisitionActivity.class, pick).setup().get();
        ListView bills = picker.findViewById(R.id.lsvBill);
        // Only the seeded requisition is offered.
        CoreServer.waitFor(() -> bills.getCount() == 1);
        bills.performItemClick(bills.getChildAt(0), 0, 0);
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Picking the requisition fills the draw-to user from its DrawUserName and lists its
        // detail line by name.
        CoreServer.waitFor(() -> EquipScreens.find(root, "扳手") != null);
        assertEquals("李四", ((TextView) screen.findViewById(R.id.tv_user_send_to)).getText().toString());
        assertNotNull(EquipScreens.find(root, "3.0")); // 5 asked, 2 drawn
        // With requisition goods listed, scanning is refused until that list is cleared.
        screen.findViewById(R.id.lylt_scan).performClick();
        assertEquals("请先清空选择的物料列表", ShadowToast.getTextOfLatestToast());
    }
}

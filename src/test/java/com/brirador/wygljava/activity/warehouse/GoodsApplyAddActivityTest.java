package com.brirador.wygljava.activity.warehouse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.equip.EquipScreens;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.ParamTypeSelActivity;
import com.brirador.wygljava.weex.Weex;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** Goods application: a new one from a work order's materials tab, and an existing one opened by its page to edit. */
@RunWith(RobolectricTestRunner.class)
public class GoodsApplyAddActivityTest {

    /**
     * Started fresh before each test and stopped after it; its tables hold what the screens read
     * and what they save.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The application with ID 5 is the one the second test edits, and its detail amount of 2
        // is what that test expects to see saved again.
        server = EquipScreens.start("'WZUser': [{'UserId': 9, 'UserName': '李四', 'DepartmentID': 'D1'}],"
                + "'WZMaterial': [{'ID': 8, 'MaterialCode': 'M008', 'MaterialName': '螺丝', 'StoreHouseID': 11, 'RefPrice': 2.5, 'Amount': 100}],"
                + "'WZDictionary': [{'ID': 1, 'ParamTypeID': 30502023001, 'ParamValueName': '维修领用', 'ParamValue': '3'}],"
                + "'WZMaterialApply': [{'ID': 5, 'BillNo': 'LL5', 'StoreHouseID': 11, 'InOutOpdate': '2026-12-01', 'MaterialApplyClassify': 3,"
                + " 'MaterialApplyClassifyName': '维修领用', 'DrawDepartmentID': 'D1', 'DrawDepartmentName': '工程部', 'CheckUserID': 9, 'CheckUserName': '李四'}],"
                + "'WZMaterialApplyDetail': [{'ID': 41, 'ApplyID': 5, 'MaterialID': 8, 'MaterialName': '螺丝', 'MaterialCode': 'M008', 'Amount': 2, 'Price': 2.5, 'Balance': 5}]");
        // Warehouse 11 matches the StoreHouseID of the seeded material and application, and is set
        // before any screen is built.
        LocalStoreSingleton.getInstance().storeWarehouseID(11);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A click, then the main looper runs (ButterKnife lets the next click through only then). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the picker that the screen started, taps its first row and hands its result back. */
    private static void pickFirst(Activity screen, Class<? extends Activity> picker, int listId) throws Exception {
        // Takes the intent off the started queue, so each call consumes one start; the assertion
        // fails if the screen started a different picker.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(picker.getName(), pick.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(picker, pick).setup().get();
        ListView list = shown.findViewById(listId);
        // The list fills from the server after setup, so this waits until it has rows before
        // tapping the first one.
        CoreServer.waitFor(() -> list.getCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Whatever result code and intent the picker set on the tap are passed on unchanged.
        shadowOf(screen).receiveResult(pick, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
    }

    @Test
    public void newApplicationFromAWorkOrderIsSaved() throws Exception {
        // ServiceID 88 links the new application to a work order; the saved row must carry it
        // back.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GoodsApplyAddActivity.class)
                .putExtra("ServiceID", 88L).putExtra("serviceType", 0L);
        GoodsApplyAddActivity screen = Robolectric.buildActivity(GoodsApplyAddActivity.class, start).setup().get();
        View root = screen.getWindow().getDecorView();

        click(screen.findViewById(R.id.tv_category));
        pickFirst(screen, ParamTypeSelActivity.class, R.id.lsvParam);

        click(screen.findViewById(R.id.tv_department));
        // The department picker is not run; its result is faked with the seeded department D1.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("DepartmentID", "D1").putExtra("DepartmentName", "工程部"));
        click(screen.findViewById(R.id.tv_verify));
        pickFirst(screen, BillVerifyActivity.class, R.id.lsvUser);
        click(screen.findViewById(R.id.ll_add));
        pickFirst(screen, WarehouseSelectGoodsMainActivity.class, R.id.lsvGoods);
        // The goods list fills in after the picker's result, so this waits for the picked material
        // before the text checks.
        CoreServer.waitFor(() -> EquipScreens.find(root, "螺丝") != null);
        assertEquals("李四", ((TextView) screen.findViewById(R.id.tv_verify)).getText().toString());
        assertEquals("维修领用", ((TextView) screen.findViewById(R.id.tv_category)).getText().toString());

        EquipScreens.find(root, "保存").performClick();
        CoreServer.waitFor(screen::isFinishing);
        // The seeded application sits at index 0, so the new one is expected at index 1.
        JSONObject saved = server.table("WZMaterialApply").getJSONObject(1);
        assertEquals(88, saved.getIntValue("ServiceID"));
        assertEquals("3", saved.getString("MaterialApplyClassify"));
        assertEquals(9, saved.getIntValue("CheckUserID"));
        // Detail lines travel as a JSON string inside the row, so they are parsed again; a single
        // pick gives an amount of 1.
        JSONObject line = JSON.parseArray(saved.getString("MaterialDetail")).getJSONObject(0);
        assertEquals(8, line.getIntValue("MaterialID"));
        assertEquals(1, line.getIntValue("Amount"));
    }

    @Test
    public void pageOpensTheApplicationToEditAndSavesItInPlace() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The page string names the warehouse_apply_add_or_change screen, with 5 as the seeded
        // application's ID.
        Weex.startNativeActivity(page, "x&warehouse_apply_add_or_change&5&1");
        Intent start = shadowOf(page).getNextStartedActivity();
        GoodsApplyAddActivity screen = Robolectric.buildActivity(GoodsApplyAddActivity.class, start).setup().get();
        View root = screen.getWindow().getDecorView();
        // Waits until the loaded checker name and detail line are both shown, so the save sends
        // the loaded application.
        CoreServer.waitFor(() -> EquipScreens.find(root, "李四") != null && EquipScreens.find(root, "螺丝") != null);

        EquipScreens.find(root, "保存").performClick();
        CoreServer.waitFor(screen::isFinishing);
        // A table size of 1 shows the save replaced the seeded row instead of adding one.
        assertEquals(1, server.table("WZMaterialApply").size());
        JSONObject saved = server.table("WZMaterialApply").getJSONObject(0);
        assertEquals("D1", saved.getString("DrawDepartmentID"));
        assertEquals(2, JSON.parseArray(saved.getString("MaterialDetail")).getJSONObject(0).getIntValue("Amount"));
    }
}

package com.brirador.wygljava.activity.warehouse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.equip.EquipScreens;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseBillDataWithMaterialE;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseGoodsE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import standin.server.StandInServer;

/** A new outgoing bill for a work order: a scanned material confirmed, the pickers' choices, saved. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseOutAddAndChangeActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = EquipScreens.start("'WZMaterial': [{'ID': 8, 'MaterialCode': 'M008', 'MaterialName': '螺丝', 'StoreHouseID': 11, 'RefPrice': 2.5, 'Amount': 100}],"
                + "'OutStoreBill': []");
        LocalStoreSingleton.getInstance().storeWarehouseID(11);
        LocalStoreSingleton.getInstance().storeAuthorityControlID("2"); // amounts shown, not masked
    }

    @After
    public void tearDown() {
        server.stop();
    }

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
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", "M008"));
        CoreServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        Intent confirm = shadowOf(screen).getNextStartedActivity();
        assertEquals(WarehouseConfirmForOutStoreActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(100f, ((WarehouseGoodsE) confirm.getSerializableExtra("GOODE")).Amount, 0f);
        WarehouseBillDataWithMaterialE line = new WarehouseBillDataWithMaterialE();
        line.MaterialID = 8;
        line.MaterialName = "螺丝";
        line.Amount = line.temporaryAmount = 3;
        line.Price = 2.5f;
        ArrayList<WarehouseBillDataWithMaterialE> lines = new ArrayList<>();
        lines.add(line);
        shadowOf(screen).receiveResult(confirm, Activity.RESULT_OK, new Intent().putExtra("RESULT_LIST", lines));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("￥7.50", ((android.widget.TextView) screen.findViewById(R.id.tv_worth)).getText().toString());

        screen.findViewById(R.id.txvTitleBarRightBC).performClick();
        assertEquals("请选择费用承担部门", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_partment_take_cost).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, result("DepartmentID", "D2", "DepartmentName", "财务部"));
        screen.findViewById(R.id.tv_businessType).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 1000, result("ParamValue", "1", "ParamValueName", "维修领料"));
        screen.findViewById(R.id.tv_useforwhat).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 1000, result("ParamValue", "4", "ParamValueName", "公共区域"));
        screen.findViewById(R.id.tv_user_send_from).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("UserID", 9).putExtra("UserName", "李四"));

        screen.findViewById(R.id.txvTitleBarRightBC).performClick();
        CoreServer.waitFor(screen::isFinishing);
        JSONObject saved = server.table("OutStoreBill").getJSONObject(0);
        assertEquals(88, saved.getIntValue("ServiceID"));
        assertEquals(7, saved.getIntValue("DrawUserID"));
        assertEquals(9, saved.getIntValue("InOutUserID"));
        assertEquals("D2", saved.getString("CostDepartmentID"));
        assertEquals(4, saved.getIntValue("MaterialUsage"));
        assertEquals(3, JSON.parseArray(saved.getString("MaterialDetail")).getJSONObject(0).getIntValue("Amount"));
    }
}

package com.brirador.wygljava.activity.assetsWarehouse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.equip.EquipScreens;
import com.brirador.wygljava.adapter.WaitCountPlanAdapter;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseCheckDataE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.server.StandInServer;

/** Stock-take of an opened plan: a short count asks for the reason, and the count and reason are saved. */
@RunWith(RobolectricTestRunner.class)
public class AssetsWarehouseCheckActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = EquipScreens.start("'AssetsCheckMaterial': [{'ID': 61, 'PlanDetailID': '900', 'MaterialName': '螺丝刀', 'MaterialCode': 'A-01',"
                + " 'MaterialType': 1, 'AccountAmount': 3, 'UseAmount': 0, 'MinUnitName': '把', 'InventoryState': '5'}]");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void shortCountIsSavedWithItsReason() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AssetsWarehouseCheckDataE plan = new AssetsWarehouseCheckDataE();
        plan.PlanDetailID = "900";
        plan.PlanName = "年度盘点";
        plan.SchemeStatus = "已开盘";
        WaitCountPlanAdapter plans = new WaitCountPlanAdapter().setWaitCountPlanAdapter(null, host, Collections.singletonList(plan));
        plans.getView(0, null, new FrameLayout(host)).findViewById(R.id.tv_start_count).performClick();
        Intent start = shadowOf(host).getNextStartedActivity();

        AssetsWarehouseCheckActivity screen = Robolectric.buildActivity(AssetsWarehouseCheckActivity.class, start).setup().get();
        ViewPager pager = screen.findViewById(R.id.vp_pager);
        ListView uncounted = (ListView) pager.getChildAt(0);
        CoreServer.waitFor(() -> uncounted.getCount() == 1);
        uncounted.performItemClick(uncounted.getChildAt(0), 0, 0);

        Dialog count = ShadowDialog.getLatestDialog();
        assertEquals("3.0把", ((TextView) count.findViewById(R.id.tv_account_amount)).getText().toString());
        count.findViewById(R.id.del1).performClick();
        count.findViewById(R.id.del1).performClick();
        count.findViewById(R.id.tv_confirm).performClick();

        Dialog reason = ShadowDialog.getLatestDialog();
        assertEquals("盘亏差异原因", ((TextView) reason.findViewById(R.id.tv_title)).getText().toString());
        reason.findViewById(R.id.btn_save).performClick();
        assertEquals("必填项不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) reason.findViewById(R.id.et_diff_reason)).setText("损坏报废");
        reason.findViewById(R.id.btn_save).performClick();

        ListView counted = (ListView) pager.getChildAt(1);
        CoreServer.waitFor(() -> counted.getCount() == 1 && uncounted.getCount() == 0);
        JSONObject saved = server.table("AssetsCheckMaterial").getJSONObject(0);
        assertEquals(1, saved.getIntValue("ActualAmount"));
        assertEquals("损坏报废", saved.getString("DiffReason"));
    }
}

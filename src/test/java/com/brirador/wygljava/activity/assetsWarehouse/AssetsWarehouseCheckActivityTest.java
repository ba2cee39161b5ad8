/*
 * Drives the stock-take of one plan from the assets warehouse main screen through to the server.
 * setUp seeds one unopened plan and one material with an account amount of 3, and tearDown stops
 * the server so each test starts from fresh tables. The first test opens the plan and counts the
 * material down to 1. It is then made to give a reason for the shortfall, and it reads the saved
 * count and reason back from the server's table. The second test drives the count dialog on its
 * own, over a bare activity, to check how its step buttons treat an empty and a fractional count.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.equip.EquipScreens;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehousePlanDetailwithMaterial;
import com.brirador.wygljava.views.basic_views.assetsWarehouse.AssetsWarehouseMaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.StandInServer;

/** Stock-take of a plan started from the assets warehouse: a short count asks for the reason, and the count and reason are saved. */
@RunWith(RobolectricTestRunner.class)
public class AssetsWarehouseCheckActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Both rows carry PlanDetailID 900, the same id the second test hands straight to the
        // count dialog.
        server = EquipScreens.start("'AssetsCheckPlan': [{'PlanDetailID': '900', 'PlanName': '年度盘点', 'SchemeStatus': '未开盘'}],"
                + "'AssetsCheckMaterial': [{'ID': 61, 'PlanDetailID': '900', 'MaterialName': '螺丝刀', 'MaterialCode': 'A-01',"
                + " 'MaterialType': 1, 'AccountAmount': 3, 'UseAmount': 0, 'MinUnitName': '把', 'InventoryState': '5'}]");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void shortCountIsSavedWithItsReason() throws Exception {
        AssetsWarehouseMainActivity main = Robolectric.buildActivity(AssetsWarehouseMainActivity.class).setup().get();
        // The decor view is the root that EquipScreens.find searches, so views are looked up by
        // their text rather than by id.
        View list = main.getWindow().getDecorView();
        ((TabLayout) main.findViewById(R.id.tl_tab)).getTabAt(1).select();
        CoreServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the list lays out its rows on a frame
            return EquipScreens.find(list, "开始盘点") != null;
        });
        EquipScreens.find(list, "开始盘点").performClick();
        // The plan's status is read only after the check screen's start is queued, so the server
        // has already answered by then.
        CoreServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // By the time the check screen is started, the plan's SchemeStatus on the server must have
        // moved from 未开盘 to 已开盘.
        assertEquals("已开盘", server.table("AssetsCheckPlan").getJSONObject(0).getString("SchemeStatus"));
        // getNextStartedActivity pops the queued intent, which is then replayed as the check
        // screen's own intent.
        Intent start = shadowOf(main).getNextStartedActivity();

        AssetsWarehouseCheckActivity screen = Robolectric.buildActivity(AssetsWarehouseCheckActivity.class, start).setup().get();
        ViewPager pager = screen.findViewById(R.id.vp_pager);
        // Page 0 of the pager lists the materials not yet counted; page 1, read further down,
        // lists the counted ones.
        ListView uncounted = (ListView) pager.getChildAt(0);
        CoreServer.waitFor(() -> uncounted.getCount() == 1);
        uncounted.performItemClick(uncounted.getChildAt(0), 0, 0);

        Dialog count = ShadowDialog.getLatestDialog();
        // The dialog shows the account amount 3 as a decimal followed by the unit 把.
        assertEquals("3.0把", ((TextView) count.findViewById(R.id.tv_account_amount)).getText().toString());
        // Each del1 click lowers the count by one from the account amount, 3.0 to 2.0 to 1.0,
        // which is the ActualAmount asserted at the end.
        count.findViewById(R.id.del1).performClick();
        count.findViewById(R.id.del1).performClick();
        // Confirming a count below the account amount opens a second dialog, titled for the
        // shortage reason, instead of saving at once.
        count.findViewById(R.id.tv_confirm).performClick();

        Dialog reason = ShadowDialog.getLatestDialog();
        assertEquals("盘亏差异原因", ((TextView) reason.findViewById(R.id.tv_title)).getText().toString());
        reason.findViewById(R.id.btn_save).performClick();
        // Saving with an empty reason is refused with a required-field toast, and the dialog stays
        // open, so the same dialog takes the reason below.
        assertEquals("必填项不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) reason.findViewById(R.id.et_diff_reason)).setText("损坏报废");
        reason.findViewById(R.id.btn_save).performClick();

        ListView counted = (ListView) pager.getChildAt(1);
        // Once saved, the material moves from the uncounted page to the counted page, and the
        // server row holds both the count and the reason.
        CoreServer.waitFor(() -> counted.getCount() == 1 && uncounted.getCount() == 0);
        JSONObject saved = server.table("AssetsCheckMaterial").getJSONObject(0);
        assertEquals(1, saved.getIntValue("ActualAmount"));
        assertEquals("损坏报废", saved.getString("DiffReason"));
    }

    @Test
    public void stepButtonsRefuseAnEmptyCountAndStopAtZero() {
        AssetsWarehousePlanDetailwithMaterial material = new AssetsWarehousePlanDetailwithMaterial();
        material.AccountAmount = 3;
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is built directly from a material whose only set field is AccountAmount 3,
        // together with the plan detail id 900.
        AssetsWarehouseMaterialDialog count = new AssetsWarehouseMaterialDialog(screen, material, "900");
        count.show();
        EditText amount = count.findViewById(R.id.tv_actual_amount);
        // With the field emptied, add1 has no number to step from and shows the 实盘数量只能为数字 toast.
        amount.setText("");
        count.findViewById(R.id.add1).performClick();
        assertEquals("实盘数量只能为数字", ShadowToast.getTextOfLatestToast());
        amount.setText("0.5");
        // Starting from 0.5, two del1 clicks end at 0.0 instead of going negative, and add1 then
        // steps up by a whole 1 to 1.0.
        count.findViewById(R.id.del1).performClick();
        count.findViewById(R.id.del1).performClick();
        assertEquals("0.0", amount.getText().toString());
        count.findViewById(R.id.add1).performClick();
        assertEquals("1.0", amount.getText().toString());
    }
}

/*
 * Exercises the charge and material tabs of order 101's detail against a server from
 * ServiceTestEnv. Views are found by their visible text through EquipScreens. The click helper
 * climbs to the nearest parent with a click listener, so the test relies on labels rather than ids
 * for rows built at run time.
 */
package com.brirador.wygljava.activity.service;

import static com.brirador.wygljava.activity.service.ServiceTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.equip.EquipScreens;
import com.brirador.wygljava.activity.warehouse.WarehouseOutAddAndChangeActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceChargeMaterielTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServiceTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Finds the view showing the text, then walks up its parents until one has a click listener,
     * because a label is usually a child of the clickable row.
     */
    private static void click(View screen, String text) {
        View view = EquipScreens.find(screen, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** With charges and materials on (settings 44, 45): an unpaid charge of the order deleted on the server; its material bills listed, a new one opened for the order. */
    @Test
    public void chargeDeletedAndMaterialBillAdded() throws Exception {
        // Forty-four zeros plus "11" give a 46-character string whose characters at index 44 and
        // 45 are the only '1's.
        StringBuilder settings = new StringBuilder("00000000000000000000000000000000000000000000");
        LocalStoreSingleton.getInstance().storeAppSetting(settings.append("11").toString());
        LocalStoreSingleton.getInstance().storeWarehouseID(5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetail.class).putExtra("ServiceID", 101L);
        ServiceDetail detail = Robolectric.buildActivity(ServiceDetail.class, intent).setup().get();
        View screen = detail.getWindow().getDecorView();
        TabLayout tabs = detail.findViewById(R.id.tabLayout);

        // Tab index 3 shows the charges; the wait ends once the unpaid label is on screen, after
        // the charge has loaded.
        tabs.getTabAt(3).select();
        await(() -> EquipScreens.texts(screen).contains("未支付"));
        assertTrue(EquipScreens.texts(screen).contains("¥50.00"));
        click(screen, "删除");
        // The confirm button of the custom dialog sends the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // Both the server table and the screen must lose the charge, so the wait spans the request
        // and the list refresh after it.
        await(() -> server.table("ServiceCharge").isEmpty() && !EquipScreens.texts(screen).contains("未支付"));
        assertTrue(server.table("ServiceCharge").isEmpty());

        // Tab index 4 lists the material bills; CK001 is the bill shown and the two-item text is
        // its summary.
        tabs.getTabAt(4).select();
        await(() -> EquipScreens.texts(screen).contains("CK001"));
        assertTrue(EquipScreens.texts(screen).contains("水管等2项"));
        click(screen, "新增物料");
        Intent add = shadowOf(detail).getNextStartedActivity();
        assertEquals(WarehouseOutAddAndChangeActivity.class.getName(), add.getComponent().getClassName());
        // The new bill is opened for order 101, passed as the ServiceID long extra.
        assertEquals(101L, add.getLongExtra("ServiceID", 0));
    }
}

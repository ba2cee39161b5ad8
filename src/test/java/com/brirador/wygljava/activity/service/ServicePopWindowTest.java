/*
 * Covers two popup surfaces: ServiceList's add menu, whose first entry opens the new-repair flow,
 * and ServiceDetail's "more" panel, which shows the loaded order and opens ServiceEditActivity.
 * Each popup is fetched as the latest popup window Robolectric recorded for the application. The
 * edit test is a round trip: it changes the site and charge, saves to the server, hands RESULT_OK
 * back to the detail so it reloads, and reopens the panel to see the new labels.
 */
package com.brirador.wygljava.activity.service;

import static com.brirador.wygljava.activity.service.ServiceTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.service.ServiceEditE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServicePopWindowTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServiceTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list's add menu: the repair entry opens a new repair. */
    @Test
    public void addMenuOpensNewRepair() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceList.class).putExtra("extra_repair_type", 0);
        ServiceList list = Robolectric.buildActivity(ServiceList.class, intent).setup().get();
        list.findViewById(R.id.txvAdd).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView entries = menu.getContentView().findViewById(R.id.recycler_view);
        // The popup's RecyclerView is never laid out on its own here, so it is measured and laid
        // out by hand; without this findViewByPosition(0) would return null.
        entries.measure(0, 0);
        entries.layout(0, 0, 1000, 2000);
        View repair = entries.getLayoutManager().findViewByPosition(0);
        assertEquals("报修", ((TextView) repair.findViewById(R.id.tv_menu_name)).getText().toString());
        repair.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ServiceAddFlowstyleW.class.getName(), open.getComponent().getClassName());
        // The repair entry starts ServiceAddFlowstyleW with FlowStyleID "w".
        assertEquals("w", open.getStringExtra("FlowStyleID"));
    }

    /**
     * The detail's "more" panel shows the order's details and opens its edit, which reads and saves
     * the site (1 公共, 2 业主) and charge (0 无偿) as the detail shows them.
     */
    @Test
    public void detailPanelShowsOrderAndOpensEdit() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetail.class).putExtra("ServiceID", 101L);
        ServiceDetail detail = Robolectric.buildActivity(ServiceDetail.class, intent).setup().get();
        TextView action = detail.findViewById(R.id.txvAction);
        // The action label is filled once the order has loaded, so waiting for it ensures the
        // panel will show real data.
        await(() -> "派工".equals(action.getText().toString()));
        detail.findViewById(R.id.txvMore).performClick();
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("BX2204001", ((TextView) panel.findViewById(R.id.txvServicesID)).getText().toString());
        panel.findViewById(R.id.txvEdit).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(ServiceEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("厨房水管漏水", ((ServiceEditE) edit.getSerializableExtra("ServiceEdit")).Content);
        ServiceEditActivity editor = Robolectric.buildActivity(ServiceEditActivity.class, edit).setup().get();
        CheckBox free = editor.findViewById(R.id.ckbFree);
        // The stored site 1 selects the public radio button and charge 0 leaves the free box
        // checked, matching the mapping in the test's description.
        assertEquals(R.id.rbSitePublic, ((RadioGroup) editor.findViewById(R.id.rgSite)).getCheckedRadioButtonId());
        assertTrue(free.isChecked());
        // Switching to the owner site and unchecking free, then saving with btnTopMore, should
        // store Site 2 and a paid charge.
        editor.findViewById(R.id.rbSiteIndoor).performClick();
        free.performClick();
        editor.findViewById(R.id.btnTopMore).performClick();
        await(editor::isFinishing);
        assertEquals(2, server.table("Service").getJSONObject(0).getIntValue("Site"));
        // Clearing the label makes the next await pass only after the reload sets it again;
        // otherwise it would pass at once on the old text.
        action.setText(""); // shown again once the detail has reloaded
        // The editor's result is delivered to the detail by hand, keyed by the edit intent it
        // started.
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, null);
        await(() -> "派工".equals(action.getText().toString()));
        detail.findViewById(R.id.txvMore).performClick();
        View shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("业主", ((TextView) shown.findViewById(R.id.txvSite)).getText().toString());
        // With free unchecked the reloaded panel shows the paid label.
        assertEquals("有偿", ((TextView) shown.findViewById(R.id.txvIsChargePay)).getText().toString());
    }
}

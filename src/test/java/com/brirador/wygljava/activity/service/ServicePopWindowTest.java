package com.brirador.wygljava.activity.service;

import static com.brirador.wygljava.activity.service.ServiceTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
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
        entries.measure(0, 0);
        entries.layout(0, 0, 1000, 2000);
        View repair = entries.getLayoutManager().findViewByPosition(0);
        assertEquals("报修", ((TextView) repair.findViewById(R.id.tv_menu_name)).getText().toString());
        repair.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ServiceAddFlowstyleW.class.getName(), open.getComponent().getClassName());
        assertEquals("w", open.getStringExtra("FlowStyleID"));
    }

    /** The detail's "more" panel shows the order's details and opens its edit. */
    @Test
    public void detailPanelShowsOrderAndOpensEdit() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetail.class).putExtra("ServiceID", 101L);
        ServiceDetail detail = Robolectric.buildActivity(ServiceDetail.class, intent).setup().get();
        TextView action = detail.findViewById(R.id.txvAction);
        await(() -> "派工".equals(action.getText().toString()));
        detail.findViewById(R.id.txvMore).performClick();
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("BX2204001", ((TextView) panel.findViewById(R.id.txvServicesID)).getText().toString());
        panel.findViewById(R.id.txvEdit).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(ServiceEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("厨房水管漏水", ((ServiceEditE) edit.getSerializableExtra("ServiceEdit")).Content);
    }
}

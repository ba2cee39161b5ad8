/*
 * Exercises the service order form against a server from ServiceTestEnv. The first test submits a
 * new repair end to end; the second checks that menu 7710E gives the complaint form its flow
 * picker. Each picker the form opens is read with getNextStartedActivity and answered with
 * receiveResult, so the form's result handling carries the project, type, equipment, photo and
 * handler into the submission. The asserts then read the server's tables to see what the form
 * sent.
 */
package com.brirador.wygljava.activity.service;

import static com.brirador.wygljava.activity.service.ServiceTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirador.delegate.bean.EventBean;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.MainActivity;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.agent.data.bean.service.EquipFilterBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.io.File;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceAddFlowstyleWTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServiceTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
        EventBus.getDefault().removeStickyEvent(EventBean.class); // the work tab's menu 7710E outlives the test otherwise
    }

    /** The submit button lets one click a second through. */
    private static void click(TextView button) throws InterruptedException {
        // Sleeps just past one second before each click, so the button's one-click-a-second rule
        // never drops a click the test depends on.
        Thread.sleep(1001);
        button.performClick();
    }

    /** A new repair (the add menu's repair entry): submit waits for a project with a repair flow; an empty required field is refused, then the order is submitted to the handler picked. */
    @Test
    public void newRepairNeedsFieldsAndReachesServer() throws Exception {
        LocalStoreSingleton.getInstance().storeServicePrecinct(4, "城西小区"); // a project with no repair flow
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceAddFlowstyleW.getCls()).putExtra("FlowStyleID", "w");
        ServiceAddFlowstyleW activity = Robolectric.buildActivity(ServiceAddFlowstyleW.class, intent).setup().get();
        TextView next = activity.findViewById(R.id.btnNext);
        // With the stored project lacking a repair flow, an alert shows once the form opens, and
        // the next button stays disabled.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(next.isEnabled());

        activity.findViewById(R.id.txvPrecinct).performClick();
        Intent project = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingPrecinctActivity.class.getName(), project.getComponent().getClassName());
        // The result code here is 1 rather than RESULT_OK (-1), which the other pickers get; the
        // button turning enabled afterwards shows the form accepts it.
        shadowOf(activity).receiveResult(project, 1, new Intent().putExtra("PrecinctID", 3).putExtra("PrecinctName", "绿城小区"));
        // Enabling follows a reload for the new project, hence the wait instead of an immediate
        // check.
        await(next::isEnabled);
        assertTrue(next.isEnabled());

        click(next);
        // With every field still empty, the first refusal names the customer name.
        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.edtContactName)).setText("张三");
        ((TextView) activity.findViewById(R.id.edtContactPhone)).setText("13800000001");
        ((TextView) activity.findViewById(R.id.tv_contact_name)).setText("张三");
        // Both name fields are filled, so validation moves on to the detail description.
        click(next);
        assertEquals("请输入详细情况描述", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.edtDetail)).setText("卫生间漏水");
        activity.findViewById(R.id.txvServiceType).performClick();
        Intent type = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceGetType.class.getName(), type.getComponent().getClassName());
        // ServiceTypeID goes in as a long (21L); the submitted order shows it as "21".
        shadowOf(activity).receiveResult(type, Activity.RESULT_OK, new Intent().putExtra("ServiceTypeID", 21L).putExtra("ServiceTypeName", "水电维修"));
        activity.findViewById(R.id.tv_relation_equip).performClick();
        Intent equip = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectEquipActivity.class.getName(), equip.getComponent().getClassName());
        EquipFilterBean pump = new EquipFilterBean();
        pump.EquipID = 31;
        pump.EquipName = "1号水泵";
        // The equipment bean travels under extra_select_success; its EquipID 31 reappears as
        // MaintainEquipID.
        shadowOf(activity).receiveResult(equip, Activity.RESULT_OK, new Intent().putExtra("extra_select_success", pump));
        GridView photos = activity.findViewById(R.id.gvPhotos);
        // Item 0 of the photo grid opens the source menu, and item 0 of that menu is the camera.
        shadowOf(photos).performItemClick(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 拍照
        Intent camera = shadowOf(activity).getNextStartedActivity();
        // A RESULT_OK with no data intent is how a camera reports a photo saved to the output path
        // it was given; the adapter already lists that path.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // getFileNames().get(0) is the path the form handed the camera.
        String photo = ((GridImageAdapter) photos.getAdapter()).getFileNames().get(0);
        Files.write(new File(photo).toPath(), new byte[]{1, 2, 3}); // what the camera wrote
        // With every field set, this click opens the handler picker; the order is sent only once
        // that picker's result comes back.
        click(next);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceChooseUser.class.getName(), pick.getComponent().getClassName());
        // "8" is the chosen handler id, later stored as BindUsers; the advice travels with it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("Users", "8").putExtra("Advice", "请尽快"));
        // The wait matches the message rather than any dialog, because the alert from opening the
        // form also counts as the latest one until a new dialog replaces it.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "提交成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提交成功", shadowOf(dialog).getMessage().toString());

        JSONArray orders = server.table("Service");
        // The new order is taken from the end of the table, since the table can already hold other
        // orders.
        JSONObject added = orders.getJSONObject(orders.size() - 1);
        assertEquals("卫生间漏水", added.getString("Content"));
        assertEquals("125", added.getString("ServicesID"));
        assertEquals("8", added.getString("BindUsers"));
        assertEquals("3", added.getString("PrecinctID"));
        assertEquals("21", added.getString("ServiceTypeID"));
        assertEquals("31", added.getString("MaintainEquipID"));
        // One row in File means the single photo was uploaded with the order.
        assertEquals(1, server.table("File").size());
    }

    /** With 7710E among the user's menus the work tab leaves it off its grid, and the complaint form shows 流程, whose picker lists the complaint flows. */
    @Test
    public void menu7710EGivesTheComplaintFormItsFlowPicker() throws Exception {
        // User 7 has two menus, 7710 and 7710E; the grid below must show only one tile, so 7710E
        // is kept off it.
        server.table("WorkInfo").add(JSON.parseObject("{UserID: 7, Menus: [{MenuID: '7710', MenuName: '报修', IconIndex: 'repair'}, {MenuID: '7710E', MenuName: '投诉流程', IconIndex: 'complain'}]}"));
        // One flow with FlowStyleID "8" in precinct 3, matching the complaint form's extra below,
        // so the picker should list exactly this flow.
        server.table("ServiceFlow").add(JSON.parseObject("{FlowStyleID: '8', PrecinctID: 3, FlowID: 12, FixStepUserWay: 1, FlowName: '噪音投诉流程'}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switching to the work tab loads the menus; the wait ends once the grid has any tile.
        main.findViewById(R.id.bottombtn_work).performClick();
        GridView grid = main.findViewById(R.id.gridWork);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        assertEquals(1, grid.getAdapter().getCount());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceAddFlowstyleW.getCls()).putExtra("FlowStyleID", "8");
        ServiceAddFlowstyleW complaint = Robolectric.buildActivity(ServiceAddFlowstyleW.class, intent).setup().get();
        TextView flow = complaint.findViewById(R.id.tv_flow);
        assertEquals(View.VISIBLE, flow.getVisibility());
        assertEquals("请选择流程", flow.getHint().toString());
        flow.performClick();
        Intent pick = shadowOf(complaint).getNextStartedActivity();
        assertEquals(SelectServiceFlowListActivity.class.getName(), pick.getComponent().getClassName());
        SelectServiceFlowListActivity picker = Robolectric.buildActivity(SelectServiceFlowListActivity.class, pick).setup().get();
        RecyclerView flows = picker.findViewById(R.id.recycler_view);
        await(() -> flows.getAdapter().getItemCount() == 1);
        // RecyclerView creates its view holders only during layout, so measure and layout are
        // forced; otherwise findViewHolderForLayoutPosition would return null.
        flows.measure(0, 0);
        flows.layout(0, 0, 480, 800);
        // Position 1 holds the flow even though getItemCount reported 1, so position 0 is a row
        // outside that count.
        assertEquals("噪音投诉流程", ((TextView) flows.findViewHolderForLayoutPosition(1).itemView.findViewById(R.id.tv_item_name)).getText().toString());
    }
}

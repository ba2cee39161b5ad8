/*
 * Covers the repair order flow against a server from ServiceTestEnv: the list, opening a detail,
 * accepting and dispatching, the repair and visit steps, photos, delays and the offline copy. Most
 * tests edit row 0 of the server's ServiceStepNow table before opening order 101, so the detail
 * shows the step under test. They then drive its action button and read the Service table back.
 * The detail keeps a local copy of each order through its bllOff field, which the offline and
 * accept tests read directly. Answers from other screens come in through receiveResult, with
 * pickUser as the shared reply to the handler picker.
 */
package com.brirador.wygljava.activity.service;

import static com.brirador.wygljava.activity.service.ServiceTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.equip.EquipScreens;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.ServiceDetailE;
import com.brirador.wygljava.agent.data.entity.service.ServiceStepNowE;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.fragment.Service.ServiceDetailFragment;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceDetailTest {
    /**
     * Tests edit this server's tables in place, and setUp starts a new one before each test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServiceTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** After the log-in, the repair list (menu's repair entry) lists the log-in precinct's repairs; a row opens its detail. */
    @Test
    public void listOpensDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceList.class).putExtra("extra_repair_type", 0);
        ServiceList list = Robolectric.buildActivity(ServiceList.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.lsvService);
        await(() -> rows.getAdapter().getCount() > 0);
        assertEquals(20, rows.getAdapter().getCount());

        // The click goes to the view getView built rather than through performItemClick, so it
        // exercises a listener set on the row view itself.
        rows.getAdapter().getView(0, null, rows).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ServiceDetail.class.getName(), open.getComponent().getClassName());

        ServiceDetail detail = Robolectric.buildActivity(ServiceDetail.class, open).setup().get();
        TextView action = detail.findViewById(R.id.txvAction);
        await(() -> "派工".equals(action.getText().toString()));
        assertEquals("派工", action.getText().toString());

        // accept the order, then carry it on to the next step
        detail.findViewById(R.id.lnlReceiveOrder).performClick();
        await(() -> "接单成功".equals(ShadowToast.getTextOfLatestToast()));
        // After accepting, the server's step row holds IsCanAccept 0, read back as a string from
        // the JSON.
        assertEquals("0", server.table("ServiceStepNow").getJSONObject(0).getString("IsCanAccept"));

        // Before a handler is chosen, the action is refused with a toast.
        action.performClick();
        assertEquals("请选择处理人", ShadowToast.getTextOfLatestToast());
        // Tapping the handler name opens the user picker, which pickUser answers with user 8.
        detail.findViewById(R.id.txvOrderUserName).performClick();
        pickUser(detail, "8");
        // The action click now opens the picker again. peekNextStartedActivity leaves the intent
        // queued, so pickUser can still take it.
        action.performClick();
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        pickUser(detail, "8");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "操作成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        // Order 101 now has handler 8, action 5 and current step 2, so the dispatch moved it on.
        JSONObject order = server.table("Service").getJSONObject(0);
        assertEquals("8", order.getString("OrderUserID"));
        assertEquals("5", order.getString("ActionId"));
        assertEquals("2", order.getString("CurrStepID"));
    }

    /** The matter tab's repair entry has the user choose the repairs' precinct; the list then shows that precinct's orders. */
    @Test
    public void aPrecinctChosenForRepairsListsItsOrders() throws Exception {
        // Two precincts, so the picker cannot auto-choose under isAutoChooseWhenSinglePrecinct and
        // must show both.
        server.table("Precinct").addAll(JSON.parseArray("[{ID: 3, HouseName: '绿城小区', ResName: '绿城小区'}, {ID: 4, HouseName: '桂花园', ResName: '桂花园'}]"));
        // The only order in precinct 4, which the later list must show alone.
        server.table("Service").add(JSON.parseObject("{PrecinctID: 4, StyleID: 'w', IsHold: 0, ServiceID: 201, ServicesID: 'BX2204201', Content: '桂花园电梯异响'}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingPrecinctActivity.class)
                .putExtra("isGetJustPrecinct", true).putExtra("isAutoChooseWhenSinglePrecinct", true)
                .putExtra("isComeFromService", true).putExtra(SettingPrecinctActivity.EXTRA_REPORT_OR_REPAIR, true);
        SettingPrecinctActivity pick = Robolectric.buildActivity(SettingPrecinctActivity.class, intent).setup().get();
        View root = pick.getWindow().getDecorView();
        // The label's parent is the clickable row, so the click goes to the parent.
        await(() -> EquipScreens.find(root, "桂花园") != null);
        ((View) EquipScreens.find(root, "桂花园").getParent()).performClick();
        await(pick::isFinishing);
        // Choosing the row stores precinct 4 as the service precinct before the picker finishes.
        assertEquals(4, LocalStoreSingleton.getInstance().getServicePrecinctId());

        // Unlike the first test, this list gets no extra_repair_type; its single row shows it
        // lists only the stored precinct's orders.
        ServiceList list = Robolectric.buildActivity(ServiceList.class, new Intent(RuntimeEnvironment.getApplication(), ServiceList.class)).setup().get();
        ListView rows = list.findViewById(R.id.lsvService);
        await(() -> rows.getAdapter().getCount() > 0);
        assertEquals(1, rows.getAdapter().getCount());
    }

    /** The repair step (处理) of an accepted order: analysis, measures and result are required, then reach the server. */
    @Test
    public void repairNeedsResultAndIsRecorded() throws Exception {
        // "%066d" pads 1 to 66 digits, so only the last character, at index 65, is '1'.
        LocalStoreSingleton.getInstance().storeAppSetting(String.format("%066d", 1)); // setting 65: no photo needed
        // The step row is edited before the detail opens, so the detail loads an accepted step
        // with interface 15, action 15 and handler way 2.
        JSONObject step = server.table("ServiceStepNow").getJSONObject(0);
        step.put("InterfaceID", "15");
        step.put("ActionName", "处理");
        step.put("ActionId", 15);
        step.put("IsCanAccept", 0);
        step.put("FixStepUserWay", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetail.class).putExtra("ServiceID", 101L);
        ServiceDetail detail = Robolectric.buildActivity(ServiceDetail.class, intent).setup().get();
        TextView action = detail.findViewById(R.id.txvAction);
        await(() -> "处理".equals(action.getText().toString()));

        action.performClick();
        // With all three fields empty, the first refusal names the problem analysis.
        assertEquals("请输入问题分析", ShadowToast.getTextOfLatestToast());
        ((TextView) detail.findViewById(R.id.edtProblemReason)).setText("水管老化");
        ((TextView) detail.findViewById(R.id.edtSolution)).setText("更换水管");
        ((TextView) detail.findViewById(R.id.edtSpotCircs15)).setText("已修好");
        // With analysis, measures and result filled, the action is sent; the server keeps the
        // measures as Solution and the result as SpotCircs.
        action.performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "操作成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        JSONObject order = server.table("Service").getJSONObject(0);
        assertEquals("更换水管", order.getString("Solution"));
        assertEquals("已修好", order.getString("SpotCircs"));
    }

    /** The before-repair photo of the current step: taken with the camera, counted under its title. */
    @Test
    public void beforePhotoTaken() throws Exception {
        JSONObject step = server.table("ServiceStepNow").getJSONObject(0);
        step.put("InterfaceID", "1");
        step.put("IsCanAccept", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetail.class).putExtra("ServiceID", 101L);
        ServiceDetail detail = Robolectric.buildActivity(ServiceDetail.class, intent).setup().get();
        TextView count = detail.findViewById(R.id.txvPhotoAnnex);
        await(() -> count.getText().toString().startsWith("处理前"));

        detail.findViewById(R.id.imvPhotoAnnex).performClick();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("拍照", menu.getItems()[0].toString());
        // Item 0 is the camera entry checked just above.
        menu.clickOnItem(0);
        Intent camera = shadowOf(detail).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // RESULT_OK with no data intent is the camera's report of a photo saved to its output
        // path, which moves the title's count to 1.
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("处理前(1)", count.getText().toString());
    }

    /** The visit step (回访评价) of an accepted order: a satisfaction is required, then the visit reaches the server. */
    @Test
    public void visitNeedsSatisfactionAndIsRecorded() throws Exception {
        JSONObject step = server.table("ServiceStepNow").getJSONObject(0);
        step.put("InterfaceID", "9");
        step.put("ActionName", "回访");
        step.put("ActionId", 9);
        step.put("IsCanAccept", 0);
        step.put("FixStepUserWay", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetail.class).putExtra("ServiceID", 101L);
        ServiceDetail detail = Robolectric.buildActivity(ServiceDetail.class, intent).setup().get();
        TextView action = detail.findViewById(R.id.txvAction);
        await(() -> "回访".equals(action.getText().toString()));

        action.performClick();
        assertEquals("请选择满意度", ShadowToast.getTextOfLatestToast());
        // This radio button's value arrives on the server as 1, in both Satisfaction and
        // BackResult.
        detail.findViewById(R.id.rb_satisfaction).performClick();
        action.performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "操作成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        JSONObject order = server.table("Service").getJSONObject(0);
        assertEquals("1", order.getString("Satisfaction"));
        assertEquals("1", order.getString("BackResult"));
        assertEquals("9", order.getString("ActionId"));
    }

    /** A delay (延期天数) of the current step: its days reach the order, so the detail opened again shows them. */
    @Test
    public void delayedDaysShownWhenReopened() throws Exception {
        JSONObject step = server.table("ServiceStepNow").getJSONObject(0);
        step.put("InterfaceID", "1");
        step.put("IsCanAccept", 0);
        // The order starts with 2 delay days, so the later 3 can only come from the new delay.
        server.table("Service").getJSONObject(0).put("DelayDays", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetail.class).putExtra("ServiceID", 101L);
        ServiceDetail detail = Robolectric.buildActivity(ServiceDetail.class, intent).setup().get();
        // The days label is looked up inside viewDelayDays_mode1 rather than the whole window.
        TextView days = detail.findViewById(R.id.viewDelayDays_mode1).findViewById(R.id.txvDelayDays);
        await(() -> "2天".equals(days.getText().toString()));

        days.performClick();
        ServiceDelayDaysActivity delay = Robolectric.buildActivity(ServiceDelayDaysActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ((TextView) delay.findViewById(R.id.edtDelayDays)).setText("3");
        ((TextView) delay.findViewById(R.id.edtDelayReason)).setText("等配件到货");
        // btnTopMore submits the delay; the screen finishes once it is accepted.
        delay.findViewById(R.id.btnTopMore).performClick();
        await(delay::isFinishing);

        // A new detail built from the same intent loads the order again, so showing 3 days proves
        // the delay reached the server.
        ServiceDetail again = Robolectric.buildActivity(ServiceDetail.class, intent).setup().get();
        TextView reopened = again.findViewById(R.id.viewDelayDays_mode1).findViewById(R.id.txvDelayDays);
        await(() -> "3天".equals(reopened.getText().toString()));
        assertEquals("3天", reopened.getText().toString());
    }

    /** An order opened online is kept on the phone; without a network it opens again from that copy. */
    @Test
    public void orderOpensOfflineFromItsLocalCopy() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetail.class).putExtra("ServiceID", 101L);
        // The first, online load writes the order into the local store that bllOff reads.
        ServiceDetail online = Robolectric.buildActivity(ServiceDetail.class, intent).setup().get();
        // the local copy of this order at its current step (派工, interface 18)
        await(() -> online.bllOff.getServiceStepNow(101L, new ReturnCodeE()).size() == 1
                && "18".equals(online.bllOff.getServiceStepNow(101L, new ReturnCodeE()).get(0).InterfaceID));

        // With no active network info, the app sees no connection, so the next detail has only the
        // local copy to read.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ServiceDetail offline = Robolectric.buildActivity(ServiceDetail.class, intent).setup().get();
        // Checked right after setup with no wait, because this detail does not wait on the
        // network.
        assertEquals("厨房水管漏水", ((TextView) offline.findViewById(R.id.txvContent)).getText().toString());
    }

    /** Accepting an order whose step offers two actions keeps each action's own row in the local copy. */
    @Test
    public void acceptedOrderKeepsEachActionOfItsStep() throws Exception {
        // A second action (6) for the same step 2, next to the seeded action 5, so accepting must
        // handle two rows of one step.
        server.table("ServiceStepNow").add(JSON.parseObject("{ServiceID: 101, StepID: 2, ActionId: 6, ActionName: '退单', IsCanAccept: 1, CanNotAcceptReason: -103, InterfaceID: '18', PreInterfaceID: '', JumpInterfaceID: ''}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetail.class).putExtra("ServiceID", 101L);
        ServiceDetail detail = Robolectric.buildActivity(ServiceDetail.class, intent).setup().get();
        // Both rows must be in the local copy before the accept, or the check below would prove
        // nothing.
        await(() -> detail.bllOff.getServiceStepNow(101L, new ReturnCodeE()).size() == 2);
        detail.findViewById(R.id.lnlReceiveOrder).performClick();
        await(() -> "接单成功".equals(ShadowToast.getTextOfLatestToast()));

        List<String> actions = new ArrayList<>();
        // Every local row must show IsCanAccept 0, and both actions must remain; sorting makes the
        // row order irrelevant.
        for (ServiceStepNowE step : detail.bllOff.getServiceStepNow(101L, new ReturnCodeE())) {
            assertEquals(0, step.IsCanAccept);
            actions.add(step.ActionId + " " + step.ActionName);
        }
        Collections.sort(actions);
        assertEquals(Arrays.asList("5 派工", "6 退单"), actions);
    }

    /** Two orders' photos downloaded at the same time: each order keeps its own files, named in the photo folder. */
    @Test
    public void photosOfTwoOrdersDownloadedAtOnceKeepTheirNames() throws Exception {
        // Photos go through the fragment's static savePhoto without any screen; the names are read
        // back from photos with GetPhotoNameList.
        B_Photo_Sql photos = new B_Photo_Sql(RuntimeEnvironment.getApplication());
        FileTask files = new FileTask(RuntimeEnvironment.getApplication(), null);
        // A one-element array lets the callbacks count completions, since a lambda cannot assign a
        // local variable.
        final int[] done = new int[1];
        for (long id : new long[]{201, 202}) {
            // Each order gets two photos whose names carry its id, for example a201.jpg and
            // b201.jpg, so files crossing between orders show in the names.
            ServiceDetailE order = JSON.parseObject("{ReportPhotoList: [{ID: 1, FileName: 'a" + id + ".jpg'}, {ID: 2, FileName: 'b" + id + ".jpg'}]}", ServiceDetailE.class);
            // Both downloads start before the wait, so they overlap; done reaches 2 once each
            // order's callback has run.
            ServiceDetailFragment.savePhoto(photos, files, id, order, true, () -> done[0]++);
        }
        await(() -> done[0] == 2);
        for (long id : new long[]{201, 202}) {
            List<String> names = new ArrayList<>();
            for (String name : photos.GetPhotoNameList(id, 50)) {
                // Paths are cut at "/BriraDor/", so the comparison does not depend on the storage
                // root above the photo folder.
                names.add(name.substring(name.indexOf("/BriraDor/")));
            }
            Collections.sort(names);
            assertEquals(Arrays.asList("/BriraDor/Service/a" + id + ".jpg", "/BriraDor/Service/b" + id + ".jpg"), names);
        }
    }

    /** A delay that the server refuses (the order is gone) is not handed back as granted. */
    @Test
    public void refusedDelayIsNotHandedBack() throws Exception {
        // No order 999 exists on the server, so the delay request is refused.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDelayDaysActivity.class).putExtra("ServiceID", 999L).putExtra("IsNow", true);
        ServiceDelayDaysActivity delay = Robolectric.buildActivity(ServiceDelayDaysActivity.class, intent).setup().get();
        ((TextView) delay.findViewById(R.id.edtDelayDays)).setText("3");
        ((TextView) delay.findViewById(R.id.edtDelayReason)).setText("等配件到货");
        delay.findViewById(R.id.btnTopMore).performClick();
        await(() -> "延期失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("延期失败", ShadowToast.getTextOfLatestToast());
        // The screen staying open is the point: a refused delay returns no result.
        assertFalse(delay.isFinishing());
    }

    /**
     * Takes the handler picker intent the detail started, asserts it is ServiceChooseUser, and
     * answers with RESULT_OK and the given user ids. The names extra is the same for any ids
     * passed.
     */
    private static void pickUser(ServiceDetail detail, String users) {
        Intent pick = shadowOf(detail).getNextStartedActivity();
        assertEquals(ServiceChooseUser.class.getName(), pick.getComponent().getClassName());
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("Users", users).putExtra("names", "王五"));
    }
}

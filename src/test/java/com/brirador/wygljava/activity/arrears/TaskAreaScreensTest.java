/*
 * Tests a contact card, the arrears follow-up and overview screens, and the chat group and
 * department pickers. Each screen is built straight from an intent, with no log-in, against the
 * server setUp seeds. The tables hold one colleague, three dictionary entries, three arrears
 * letters over two properties, a delay row, an empty follow-up table and a two-level department
 * tree. Save tests read server.table afterwards to check what was written. pick() keeps reopening
 * a picker row until its dictionary has loaded. The group-member and exit-sheet tests use no
 * server data.
 */
package com.brirador.wygljava.activity.arrears;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.MainActivity;
import com.brirador.wygljava.activity.chatActivity.ExitGroupDialog;
import com.brirador.wygljava.activity.colleague.DepartmentSelectActivity;
import com.brirador.wygljava.activity.chatActivity.GroupDeleteMemberActivity;
import com.brirador.wygljava.activity.equip.EquipScreens;
import com.brirador.wygljava.activity.my.ContactInfoActivity;
import com.brirador.wygljava.activity.task.TaskUserSelect;
import com.brirador.wygljava.agent.data.entity.work.WorkMenuE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/** A colleague's contact card, an arrears follow-up, and the chat group screens. */
@RunWith(RobolectricTestRunner.class)
public class TaskAreaScreensTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // ArrearsFollow starts empty so that a size of 1 proves exactly one save; letter 41's
        // reminder date is today's, and letter 42 sits in property 2016 rather than 2015.
        server = EquipScreens.start("'WZUser': [{'UserId': 8, 'UserName': '李四', 'SexName': '男', 'MobilePhone': '13900000008',"
                + " 'Email': 'lisi@example.com', 'Account': 'lisi', 'LastLoginTime': '2026-12-01 08:00:00'}],"
                + "'WZDictionary': [{'ParamTypeID': 30352505, 'ParamValue': '1', 'ParamValueName': '电话催缴'},"
                + "{'ParamTypeID': 30352506, 'ParamValue': '2', 'ParamValueName': '拒绝缴纳'},"
                + "{'ParamTypeID': 30352507, 'ParamValue': '3', 'ParamValueName': '服务不满意'}],"
                + "'ArrearsReminder': [{'ChargeReminderLetterID': 40, 'CustomerName': '赵六', 'HouseName': '1-101', 'LackChargeSum': 1200.5,"
                + " 'PrecinctID': 2015, 'IsWait': 1,"
                + " 'MobilePhone': '13700000000', 'ReminderRecord': [{'ProgressStatusName': '上门催缴', 'UserName': '张三', 'DetailReason': '下月再交'}]},"
                + " {'ChargeReminderLetterID': 41, 'CustomerName': '钱七', 'HouseName': '1-102', 'LackChargeSum': 300, 'PrecinctID': 2015, 'IsWait': 0,"
                + " 'ReminderDate': '" + java.time.LocalDate.now() + "'},"
                + " {'ChargeReminderLetterID': 42, 'CustomerName': '孙八', 'HouseName': '2-201', 'LackChargeSum': 99, 'PrecinctID': 2016, 'IsWait': 1}],"
                + "'ArrearsDelay': [{'ChargeReminderLetterID': 40, 'ChargeItemName': '物业费', 'LackChargeSum': 1200.5}],"
                + "'ArrearsFollow': [],"
                + "'WZDepartment': [{'DepartmentID': 20, 'DepartmentName': '工程部'}, {'DepartmentID': 21, 'ParentID': 20, 'DepartmentName': '维修班'}]");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void contactCardShowsTheColleagueAndCallsOrTexts() throws Exception {
        // UserId 8 matches the seeded colleague; BusinessName is passed through to the card
        // unchanged.
        Intent intent = new Intent().putExtra("UserId", 8).putExtra("BusinessName", "维修班");
        ContactInfoActivity screen = Robolectric.buildActivity(ContactInfoActivity.class, intent).setup().get();
        TextView phone = screen.findViewById(R.id.txvMobilePhone);
        CoreServer.waitFor(() -> "13900000008".equals(phone.getText().toString()));
        assertEquals("李四", ((TextView) screen.findViewById(R.id.txvUserName)).getText().toString());
        assertEquals("维修班", ((TextView) screen.findViewById(R.id.txvBusinessName)).getText().toString());
        // The colleague has no company phone, so the card shows the placeholder instead.
        assertEquals("无", ((TextView) screen.findViewById(R.id.txvCompanyPhone)).getText().toString());

        screen.findViewById(R.id.imgCall_MP).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        // Calling opens the dialer with a tel: URI rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13900000008", call.getDataString());
        screen.findViewById(R.id.imgSms_MP).performClick();
        assertEquals("smsto:13900000008", shadowOf(screen).getNextStartedActivity().getDataString());
        // no number: no message is sent
        screen.findViewById(R.id.imgSms_CP).performClick();
        // With no company number, pressing its message button starts no activity at all.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void arrearsFollowUpNeedsItsFieldsAndIsSaved() throws Exception {
        // The letter ID is passed as a long; letter 40 has one reminder record and one delay row.
        Intent intent = new Intent().putExtra("ChargeReminderLetterID", 40L);
        ArrearsDetailActivity screen = Robolectric.buildActivity(ArrearsDetailActivity.class, intent).setup().get();
        TextView house = screen.findViewById(R.id.tv_house_name);
        CoreServer.waitFor(() -> "房产：1-101".equals(house.getText().toString()));
        // The owed sum 1200.5 is shown with two decimals.
        assertTrue(((TextView) screen.findViewById(R.id.tv_arrears)).getText().toString().contains("1200.50"));
        ListView records = ((com.handmark.pulltorefresh.library.PullToRefreshListView) screen.findViewById(R.id.rv_arrears_record)).getRefreshableView();
        // The pull-to-refresh list adds header views, so they are subtracted to count data rows.
        assertEquals(1, records.getCount() - records.getHeaderViewsCount());
        ((android.support.design.widget.TabLayout) screen.findViewById(R.id.tl_tab)).getTabAt(2).select();
        ListView delays = ((com.handmark.pulltorefresh.library.PullToRefreshListView) screen.findViewById(R.id.rv_delay_record)).getRefreshableView();
        CoreServer.waitFor(() -> delays.getCount() - delays.getHeaderViewsCount() == 1);
        ((android.support.design.widget.TabLayout) screen.findViewById(R.id.tl_tab)).getTabAt(0).select();

        screen.findViewById(R.id.btn_post).performClick();
        // Posting an empty form stops at the first required field, the progress stage.
        assertEquals("请选择催缴阶段", ShadowToast.getTextOfLatestToast());
        // Taking each picker's first item gives the saved values 1, 2 and 3 checked below.
        pick(screen, R.id.lylt_progress_status);
        pick(screen, R.id.lylt_reminder_result);
        pick(screen, R.id.lylt_reject_reason);
        ((TextView) screen.findViewById(R.id.tv_follow_date)).setText("2030-01-10");
        screen.findViewById(R.id.btn_post).performClick();
        // With the three choices and the date filled in, the next field still missing is the
        // follow-up person.
        assertEquals("请选择下次跟进人", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.lylt_user).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(TaskUserSelect.class.getName(), pick.getComponent().getClassName());
        // The user-picker result carries UserID 8, which is saved as DealUserID.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("UserID", 8).putExtra("UserName", "李四"));
        CoreServer.type(screen.getWindow().getDecorView(), R.id.et_content, "业主称服务不满意");
        screen.findViewById(R.id.btn_post).performClick();
        // The save is asynchronous; the wait lasts until the server's table has the new row.
        CoreServer.waitFor(() -> server.table("ArrearsFollow").size() == 1);

        JSONObject saved = server.table("ArrearsFollow").getJSONObject(0);
        assertEquals(40, saved.getIntValue("ChargeReminderLetterID"));
        assertEquals(1, saved.getIntValue("ProgressStatus"));
        assertEquals(2, saved.getIntValue("ReminderResult"));
        assertEquals(3, saved.getIntValue("RejectReasonType"));
        assertEquals(8, saved.getIntValue("DealUserID"));
        assertEquals("业主称服务不满意", saved.getString("DetailReason"));
    }

    @Test
    public void anAgreedToPayFollowUpIsSavedWithoutARefusalReason() throws Exception {
        // Renames the 30352506 entry in the live table before the screen loads; the screen then
        // gets the new name from the server.
        for (Object row : server.table("WZDictionary")) {
            if (((JSONObject) row).getIntValue("ParamTypeID") == 30352506) ((JSONObject) row).put("ParamValueName", "同意缴纳");
        }
        ArrearsDetailActivity screen = Robolectric.buildActivity(ArrearsDetailActivity.class, new Intent().putExtra("ChargeReminderLetterID", 40L)).setup().get();
        pick(screen, R.id.lylt_progress_status);
        pick(screen, R.id.lylt_reminder_result);
        // Only two picks are made, and the post is still expected to save one row with result 2.
        screen.findViewById(R.id.btn_post).performClick();
        CoreServer.waitFor(() -> server.table("ArrearsFollow").size() == 1);
        assertEquals(2, server.table("ArrearsFollow").getJSONObject(0).getIntValue("ReminderResult"));
    }

    @Test
    public void theMenuShowsTheOverviewWhoseWaitingArrearsOpenALetter() throws Exception {
        // MainActivity is built without a log-in; menu 7705B opens the arrears overview.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WorkMenuE menu = new WorkMenuE();
        menu.MenuID = "7705B";
        main.gotoWorkDetail(menu);
        ArrearsActivity overview = Robolectric.buildActivity(ArrearsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView rate = overview.findViewById(R.id.tv_arrears_rate);
        // the property's letters: one of two waits; 孙八's is another property's
        CoreServer.waitFor(() -> "0.5".equals(rate.getText().toString()));
        assertEquals("绿城花园", ((TextView) overview.findViewById(R.id.txvTopTitle)).getText().toString());
        assertEquals("1", ((TextView) overview.findViewById(R.id.tv_wait_arrears)).getText().toString());
        assertEquals("1200.5", ((TextView) overview.findViewById(R.id.tv_wait_arrears1)).getText().toString());
        assertEquals("2", ((TextView) overview.findViewById(R.id.tv_all_arrears)).getText().toString());
        assertEquals("1500.5", ((TextView) overview.findViewById(R.id.tv_all_arrears1)).getText().toString());
        assertEquals("1", ((TextView) overview.findViewById(R.id.tv_today_arrears)).getText().toString());

        overview.findViewById(R.id.lylt_wait_arrears).performClick();
        ArrearsWaitActivity list = Robolectric.buildActivity(ArrearsWaitActivity.class, shadowOf(overview).getNextStartedActivity()).setup().get();
        assertEquals("待催缴", ((TextView) list.findViewById(R.id.txvTopTitle)).getText().toString());
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.rv_arrears_wait)).getRefreshableView();
        // The wait list holds exactly one data row beyond its headers.
        CoreServer.waitFor(() -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 1);// 钱七's letter waits for nothing
        // Position getHeaderViewsCount() is the first data row, letter 40, which opens its detail.
        shadowOf(rows).performItemClick(rows.getHeaderViewsCount());
        ArrearsDetailActivity detail = Robolectric.buildActivity(ArrearsDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TextView house = detail.findViewById(R.id.tv_house_name);
        CoreServer.waitFor(() -> "房产：1-101".equals(house.getText().toString()));
    }

    /** Opens a picker row and takes the dialog's first item once the dictionary has come. */
    private static void pick(ArrearsDetailActivity screen, int row) throws Exception {
        // Each attempt opens the row's dialog; an empty list means the dictionary reply has not
        // come yet, so the dialog is dismissed and the poll tries again after idling.
        CoreServer.waitFor(() -> {
            screen.findViewById(row).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            if (dialog.getListView().getAdapter().getCount() == 0) {
                dialog.dismiss();
                return false;
            }
            // Choosing item 0 selects the first entry and closes the picker.
            shadowOf(dialog.getListView()).performItemClick(0);
            return true;
        });
    }

    @Test
    public void groupMembersArePickedForRemoval() {
        // the first member (the owner) is not offered
        Intent intent = new Intent().putExtra("members", new ArrayList<>(Arrays.asList("owner", "lisi", "wangwu")));
        GroupDeleteMemberActivity screen = Robolectric.buildActivity(GroupDeleteMemberActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        screen.findViewById(R.id.confirm_LL).performClick();
        assertEquals("请选择删除人员", ShadowToast.getTextOfLatestToast());
        // Row 1 selects the third member; row 0, tapped twice, is selected and then cleared, so
        // one is picked.
        shadowOf(list).performItemClick(1);
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(0);
        assertEquals("1人", ((TextView) screen.findViewById(R.id.pick_num)).getText().toString());
        screen.findViewById(R.id.confirm_LL).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Only the remaining selection is returned, under the "delmembers" extra.
        assertEquals(Arrays.asList("wangwu"), (List<?>) shadowOf(screen).getResultIntent().getSerializableExtra("delmembers"));
    }

    @Test
    public void exitGroupConfirmsOnlyByItsButton() {
        ExitGroupDialog sheet = Robolectric.buildActivity(ExitGroupDialog.class, new Intent().putExtra("deleteToast", "确定删除该成员?")).setup().get();
        assertEquals("确定删除该成员?", ((TextView) sheet.findViewById(R.id.tv_text)).getText().toString());
        // A down touch at (0, 0) on the sheet finishes it with RESULT_CANCELED.
        sheet.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());

        // Built without the toast extra; pressing its button alone gives RESULT_OK.
        ExitGroupDialog again = Robolectric.buildActivity(ExitGroupDialog.class).setup().get();
        again.findViewById(R.id.btn_exit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    @Test
    public void departmentIsChosenDownTheTree() throws Exception {
        DepartmentSelectActivity screen = Robolectric.buildActivity(DepartmentSelectActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lsvDepartment);
        // The department list fills from the server, hence the wait for two rows.
        CoreServer.waitFor(() -> list.getAdapter().getCount() == 2);
        ((android.view.View) EquipScreens.find(list, "工程部").getParent()).performClick();
        CoreServer.waitFor(() -> list.getAdapter().getCount() == 1 && EquipScreens.find(list, "维修班") != null);
        ((android.view.View) EquipScreens.find(list, "维修班").getParent()).performClick();
        EquipScreens.find(screen.getWindow().getDecorView(), "确定").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The chosen ID comes back as a string, and the path joins the names from the top down
        // with " > ".
        assertEquals("21", result.getStringExtra("DepartmentID"));
        assertEquals("工程部 > 维修班", result.getStringExtra("DepartmentNamePath"));
    }
}

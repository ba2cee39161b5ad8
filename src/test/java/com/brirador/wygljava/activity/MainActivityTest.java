/*
 * Tests the main screen's tabs, matter counts, work menus, version check and scan entry against a
 * local server. start() is the shared setup for every test. It starts the server with the given
 * JSON, saves it as the chosen server, logs in through launcher and log-in, and builds
 * MainActivity from the intent the log-in leaves. Each test edits the demo data's tables first and
 * so shapes what the server replies. Every test must call start(), because tearDown stops the
 * server without a null check.
 */
package com.brirador.wygljava.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.assetsCheck.AssetsCheckActivity;
import com.brirador.wygljava.activity.equipBuild.EquipBuildInfo;
import com.brirador.wygljava.activity.lvCheng.GaiaH5WebActivity;
import com.brirador.wygljava.activity.maintenanceVisaSheet.MaintenanceVisaSheetMainActivity;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.activity.my.UserNeedTodoActivity;
import com.brirador.wygljava.activity.service.ServiceAddFlowstyleW;
import com.brirador.wygljava.activity.userInfo.LoginActivity;
import com.brirador.wygljava.agent.data.bean.my.BVersionInfo;
import com.brirador.wygljava.agent.data.entity.common.ServerE;
import com.brirador.wygljava.agent.data.entity.matter.matterList.MatterDetailE;
import com.brirador.wygljava.agent.data.entity.work.WorkMenuE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandInServer;

/** The main screen as the log-in opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by start(); one server per test.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity start(String data) throws Exception {
        server = CoreServer.start(data);
        // Saving a ServerE here lets the log-in reach this server without going through the
        // server-setting screen.
        new ServerE("演示", server.url(), server.url()).save();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        View root = login.getWindow().getDecorView();
        // These credentials succeed against the demo data; StartTest asserts they log in user 7.
        CoreServer.type(root, R.id.edtAccount, "zhangsan");
        CoreServer.type(root, R.id.edtPassword, "secret");
        root.findViewById(R.id.btnLogin).performClick();
        // The log-in finishing is the success signal; its next started intent is the main screen.
        CoreServer.waitFor(login::isFinishing);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private static String tabText(Activity main, int id) {
        // The bottom tabs are RadioButtons, so their labels are read from the button text.
        return ((RadioButton) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTabsTheMatterCountsAndOpensWorkMenusAskingForThePropertyFirstWhereNeeded() throws Exception {
        MainActivity main = start(CoreServer.demoData());
        assertEquals("要事", tabText(main, R.id.bottombtn_matter));
        assertEquals("工作", tabText(main, R.id.bottombtn_work));
        assertEquals("同事", tabText(main, R.id.bottombtn_colleague));
        assertEquals("我的", tabText(main, R.id.bottombtn_my));

        TextView badge = main.findViewById(R.id.txvMatterUnReadCount0);
        // The unread badge is filled in once the matter reply arrives; until then it stays hidden.
        CoreServer.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // The demo data gives three matters, which the badge shows and the list holds, the first
        // of them the to-do flow.
        assertEquals("3", badge.getText().toString());
        ListView matter = main.findViewById(R.id.lsvMatter);
        assertEquals(3, matter.getAdapter().getCount());
        assertEquals("待办流程", ((MatterDetailE) matter.getAdapter().getItem(0)).RecordTypeName);

        main.findViewById(R.id.bottombtn_work).performClick();
        GridView grid = main.findViewById(R.id.gridWork);
        // The work grid gets its adapter only after the menu reply, so the wait checks for an
        // adapter before counting its five menus.
        CoreServer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
        grid.getAdapter().getView(2, null, grid).performClick();// 资产盘点, menu 7750
        assertEquals(AssetsCheckActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A property ID of 0 counts as no property chosen, so the next menu first opens the
        // property picker.
        LocalStoreSingleton.getInstance().updatePrecinctID(0, "");// no property chosen: asked first
        WorkMenuE visa = new WorkMenuE();
        visa.MenuID = "7711";
        // gotoWorkDetail is called directly with a bare menu carrying only its ID, bypassing the
        // grid.
        main.gotoWorkDetail(visa);
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingPrecinctActivity.class.getName(), ask.getComponent().getClassName());
        // Returning result code 1 from the picker makes the main screen go on to the menu it was
        // holding.
        shadowOf(main).receiveResult(ask, 1, new Intent());
        assertEquals(MaintenanceVisaSheetMainActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theH5MenusOpenTheServersAddressAndTheUsersToken() throws Exception {
        JSONObject data = JSON.parseObject(CoreServer.demoData());
        data.getJSONObject("tables").put("H5Url", JSON.parseArray("[{Value: 'http://h5.example/lvtu'}]"));
        data.getJSONObject("tables").put("ZGJH5Url", JSON.parseArray("[{Value: 'http://h5.example/zgj'}]"));
        // Two token rows for different users; the logged-in user is 7, so only t7 should be used.
        data.getJSONObject("tables").put("V9Token", JSON.parseArray("[{userId: 8, token: 't8'}, {userId: 7, token: 't7'}]"));
        MainActivity main = start(data.toJSONString());
        WorkMenuE lvtu = new WorkMenuE();
        lvtu.MenuID = "7704E";
        // The lvtu address is fetched during startup, so the menu is retried on every poll until
        // the started intent carries it; each attempt takes the intent it started.
        CoreServer.waitFor(() -> {// the address the start asked for has come
            main.gotoWorkDetail(lvtu);
            return "http://h5.example/lvtu".equals(shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        });
        WorkMenuE zgj = new WorkMenuE();
        zgj.MenuID = "7704F";// asks the server for its address, then opens it
        main.gotoWorkDetail(zgj);
        // peek leaves the intent in place for the get on the next line.
        CoreServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("http://h5.example/zgj", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        WorkMenuE gaia = new WorkMenuE();
        gaia.MenuID = "7706B";
        gaia.MenuName = "智能设备";
        gaia.URL = "http://h5.example/gaia";
        main.gotoWorkDetail(gaia);
        CoreServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(GaiaH5WebActivity.class.getName(), page.getComponent().getClassName());
        // The token is added as a query parameter, and t7 rather than t8 shows the row is chosen
        // by user ID.
        assertEquals("http://h5.example/gaia?token=t7", page.getStringExtra("matterUrl"));
    }

    @Test
    public void theColleagueTabListsTheDepartmentsPeople() throws Exception {
        JSONObject data = JSON.parseObject(CoreServer.demoData());
        // Adds a second user; the colleague list is then expected to hold two people, with the
        // added one second.
        data.getJSONObject("tables").getJSONArray("WZUser").add(JSON.parseObject(
                "{UserId: 8, Account: 'lisi', UserName: '李四', DepartmentID: 'D1', DepartmentName: '工程部'}"));
        MainActivity main = start(data.toJSONString());
        main.findViewById(R.id.bottombtn_colleague).performClick();
        ListView people = main.findViewById(R.id.lsvColleague);
        CoreServer.waitFor(() -> people.getAdapter().getCount() == 2);
        assertEquals("李四", ((com.brirador.wygljava.agent.data.bean.colleague.BColleagueInfo) people.getAdapter().getItem(1)).UserName);
    }

    @Test
    public void aNewerVersionOnTheServerOffersTheUpdateTheSameDoesNot() throws Exception {
        JSONObject data = JSON.parseObject(CoreServer.demoData());
        JSONObject version = data.getJSONObject("tables").getJSONArray("Version").getJSONObject(0);
        String current = version.getString("VersionName");
        // Raising the server's version above the installed one makes startup offer an update.
        version.put("VersionName", "3.4.0");
        version.put("VersionFeature", "新增巡检");
        MainActivity main = start(data.toJSONString());

        // The update dialog appears only after the startup version reply, hence the wait.
        CoreServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本，是否更新?", shadowOf(update).getTitle().toString());
        assertEquals("新增巡检", shadowOf(update).getMessage().toString());

        BVersionInfo same = new BVersionInfo();
        same.VersionName = current;
        // An equal version returns 0 and opens no dialog, so the latest dialog is still the
        // startup one.
        assertEquals(0, main.compareVersion(main, same, null));
        assertSame(update, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aVersionWhosePartHasMoreDigitsIsNewer() throws Exception {
        MainActivity main = start(CoreServer.demoData());
        BVersionInfo newer = new BVersionInfo();
        newer.VersionName = "3.10.0";// installed: 3.3.20220411
        newer.NeedForcedUpdate = 0;
        // Compared part by part, the second parts give 10 against 3, so "3.10.0" is newer; a plain
        // string comparison would put "3.1" before "3.3" and call it older.
        assertTrue(main.compareVersion(main, newer, null) > 0);
        assertEquals("发现新版本，是否更新?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aScannedBuildingCodeShowsTheBuildingWhose报修OpensItsRepairAndBackKeepsTheApp() throws Exception {
        MainActivity main = start(CoreServer.demoData());
        main.findViewById(R.id.main_topbar_left).performClick();
        Intent scanner = shadowOf(main).getNextStartedActivity();
        // The second ∝-separated field of the scanned text, 12, becomes the EquipID extra for the
        // building screen.
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", "@3∝12∝配电房∝1号楼∝B1"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EquipBuildInfo.class.getName(), next.getComponent().getClassName());
        assertEquals(12L, next.getLongExtra("EquipID", 0));

        // BACK is consumed (true) and does not finish the main screen.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());

        // The building's record (2038, its demo row), and its 报修: a repair on the building and its project.
        EquipBuildInfo info = Robolectric.buildActivity(EquipBuildInfo.class, next).setup().get();
        TextView buildName = info.findViewById(R.id.txvBuildName);
        // The building's name arrives with the server reply; the record shown is the one for
        // EquipID 12.
        CoreServer.waitFor(() -> "配电房".equals(buildName.getText().toString()));
        assertEquals("翡翠城", ((TextView) info.findViewById(R.id.txvHouseName)).getText().toString());
        // The title bar's right-hand menu opens the repair form, filled in with this building and
        // its property.
        info.findViewById(R.id.tv_title_right_menu).performClick();
        ServiceAddFlowstyleW repair = Robolectric.buildActivity(ServiceAddFlowstyleW.class, shadowOf(info).getNextStartedActivity()).setup().get();
        assertEquals("新增维修", ((TextView) repair.findViewById(R.id.txvTopTitle)).getText().toString());
        assertEquals("配电房", ((TextView) repair.findViewById(R.id.tv_relation_build)).getText().toString());
        assertEquals("翡翠城", ((TextView) repair.findViewById(R.id.txvPrecinct)).getText().toString());
    }

    @Test
    public void theNewToDoTabCountsAndListsTheUnreadOfAKind() throws Exception {
        JSONObject data = JSON.parseObject(CoreServer.demoData());
        JSONObject tables = data.getJSONObject("tables");
        tables.getJSONArray("WZUser").getJSONObject(0).put("AppSetting", "00000000000000000000000002");// 25: 2018 screens
        // Three unread messages for user 7: two of BusinessKind 2 and one of kind 3, so the badge
        // shows 3 and the first kind has 2.
        tables.put("Message", JSON.parseArray("[{ID: 1, UserID: 7, Title: '请假申请', Text: '李四 3天', IsRead: 0, BusinessKind: 2},"
                + "{ID: 2, UserID: 7, Title: '本周例会', IsRead: 0, BusinessKind: 3}, {ID: 3, UserID: 7, Title: '报销', IsRead: 0, BusinessKind: 2}]"));
        MainActivity main = start(data.toJSONString());

        TextView badge = main.findViewById(R.id.txvMatterUnReadCount);
        CoreServer.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("3", badge.getText().toString());
        ListView matter = main.findViewById(R.id.lsvMatter);
        // performItemClick with a null view goes straight to the list's item-click listener for
        // row 0.
        matter.performItemClick(null, 0, 0);// 待办流程, 2 unread
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserNeedTodoActivity.class.getName(), next.getComponent().getClassName());

        UserNeedTodoActivity todo = Robolectric.buildActivity(UserNeedTodoActivity.class, next).setup().get();
        assertEquals("待办流程", todo.getTitle().toString());
        ListView list = todo.findViewById(R.id.lsvTodo);
        CoreServer.waitFor(() -> list.getAdapter().getCount() == 2);
        // Opening a message marks it read on the server, so the refreshed list shrinks from two
        // rows to one.
        list.performItemClick(null, 0, 0);
        CoreServer.waitFor(() -> list.getAdapter().getCount() == 1);
        // server.table returns the live rows, so the write the screen made is visible here; row 0
        // is message ID 1.
        JSONArray messages = server.table("Message");
        assertEquals(1, messages.getJSONObject(0).getIntValue("IsRead"));
    }
}

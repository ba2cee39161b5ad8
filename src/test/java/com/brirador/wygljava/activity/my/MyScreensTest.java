/*
 * Runs three screens against a server from EquipScreens.start, which holds two properties, an
 * empty DefaultPrecinct table and one WZUser row. Picking a property must store its ID locally,
 * return its name to the caller and write one default row. The password form must refuse a
 * mismatched confirmation without touching the server, then save the new password and go to login.
 * The about page must show its version line and open the guide.
 */
package com.brirador.wygljava.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.equip.EquipScreens;
import com.brirador.wygljava.activity.userInfo.LoginActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The "my" screens: the current property picked and saved; the password changed. */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {

    /**
     * A new server for each test, so the DefaultPrecinct and WZUser rows start from the same data
     * every time.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // DefaultPrecinct starts empty, so row 0 read later can only be the one the property
        // screen wrote.
        server = EquipScreens.start("'Precinct': ["
                + "{'ID': 2015, 'HouseName': '翡翠城', 'ResName': '翡翠城', 'SubDBConfigID': 1, 'CityName': '杭州'},"
                + "{'ID': 2016, 'HouseName': '桂花园', 'ResName': '桂花园', 'SubDBConfigID': 1, 'CityName': '杭州'}],"
                + "'DefaultPrecinct': [],"
                + "'WZUser': [{'UserId': 7, 'Account': 'zhangsan', 'PassWord': 'secret1'}]");
        // Stores the same account and password that the WZUser row holds, so the local login info
        // and the server agree before the reset test.
        LocalStoreSingleton.getInstance().storeLoginUserInfo("zhangsan", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedPropertyIsStoredAndSavedAsTheDefault() throws Exception {
        final SettingPrecinctActivity screen = Robolectric.buildActivity(SettingPrecinctActivity.class,
                new Intent()).setup().get();
        final View root = screen.getWindow().getDecorView();
        // The property rows arrive from the server later, so the click waits until "桂花园" is on
        // screen.
        CoreServer.waitFor(() -> EquipScreens.find(root, "桂花园") != null);
        ((View) EquipScreens.find(root, "桂花园").getParent()).performClick();
        // The screen finishes only after its save, which is asynchronous, so the checks wait for
        // isFinishing.
        CoreServer.waitFor(screen::isFinishing);

        assertEquals(2016, LocalStoreSingleton.getInstance().getPrecinctID());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("桂花园", result.getStringExtra("PrecinctName"));
        JSONObject saved = server.table("DefaultPrecinct").getJSONObject(0);
        // The server keeps both IDs as strings: the picked property 2016 and the logged-in user 7.
        assertEquals("2016", saved.getString("PrecinctID"));
        assertEquals("7", saved.getString("UserID"));
    }

    @Test
    public void mismatchIsRefusedThenTheNewPasswordIsSaved() throws Exception {
        final UserResetPwdActivity screen = Robolectric.buildActivity(UserResetPwdActivity.class).setup().get();
        CoreServer.type(screen.getWindow().getDecorView(), R.id.user_current_pwd_input, "secret1");
        CoreServer.type(screen.getWindow().getDecorView(), R.id.user_new_pwd_input, "newpass22");
        // The confirmation differs from the new password in its last character, so the screen must
        // refuse with a toast.
        CoreServer.type(screen.getWindow().getDecorView(), R.id.user_sure_new_pwd_input, "newpass23");
        screen.findViewById(R.id.user_pwd_save_btn).performClick();
        assertEquals("两次密码不同", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request, so the server still has the old password.
        assertEquals("secret1", server.table("WZUser").getJSONObject(0).getString("PassWord"));

        // Only the confirmation is retyped; the other two fields keep their text.
        CoreServer.type(screen.getWindow().getDecorView(), R.id.user_sure_new_pwd_input, "newpass22");
        screen.findViewById(R.id.user_pwd_save_btn).performClick();
        // After the server accepts the save, the screen finishes and starts LoginActivity, which
        // the next asserts check.
        CoreServer.waitFor(screen::isFinishing);
        assertEquals("newpass22", server.table("WZUser").getJSONObject(0).getString("PassWord"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheGuide() throws Exception {
        final UserAboutActivity screen = Robolectric.buildActivity(UserAboutActivity.class, new Intent()).setup().get();
        View root = screen.getWindow().getDecorView();
        assertTrue(EquipScreens.texts(root).contains("关于"));
        assertEquals("版本号：3.3.20220411",
                ((android.widget.TextView) screen.findViewById(R.id.device_vers_text)).getText().toString());
        // The item list is shown and the version info panel is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lnlItem).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lnlVersionInfo).getVisibility());

        // The welcome entry starts GuideActivity with the 2aboutus_flag extra and closes the about
        // screen.
        screen.findViewById(R.id.my_setting_menu_welcome).performClick();
        Intent guide = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.brirador.wygljava.activity.GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getBooleanExtra("2aboutus_flag", false));
        assertTrue(screen.isFinishing());
    }
}

/*
 * Tests log-in from a cold start against the demo data. setUp starts a server and saves it as the
 * chosen server, so the log-in talks to it. loginFromLauncher checks that the launcher routes to
 * the log-in and builds that screen; login() types the account and a password and presses the
 * button. On success the stored state must make a second launcher skip the log-in; on failure the
 * server's message is toasted and nothing is stored.
 */
package com.brirador.wygljava.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.userInfo.LoginActivity;
import com.brirador.wygljava.agent.data.entity.common.ServerE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = CoreServer.start(CoreServer.demoData());
        // Saved before any activity is built, so both the launcher and the log-in find a server.
        new ServerE("演示", server.url(), server.url()).save();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LoginActivity loginFromLauncher() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // With no stored log-in yet, the launcher must route to the log-in screen.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    private static void login(LoginActivity login, String password) {
        View root = login.getWindow().getDecorView();
        CoreServer.type(root, R.id.edtAccount, "zhangsan");
        CoreServer.type(root, R.id.edtPassword, password);
        root.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void launcherLogsInAndThenGoesStraightOn() throws Exception {
        final LoginActivity login = loginFromLauncher();
        login(login, "secret");
        // Success finishes the log-in activity; the wait polls this while idling the main looper.
        CoreServer.waitFor(login::isFinishing);

        assertEquals(Launcher.MAIN_ACTIVITY, shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        assertTrue(store.isLogin());
        assertEquals(7, store.getUserId());
        assertEquals("张三", store.getUserName());
        // The user ID, name and property ID are the demo user's, as stored after the reply.
        assertEquals(2015, store.getPrecinctID());

        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        // The second launcher routes straight to the main screen because the log-in is still
        // stored.
        assertEquals(Launcher.MAIN_ACTIVITY, shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        LoginActivity login = loginFromLauncher();
        login(login, "wrong");
        // Any toast ends the wait; its text must be the server's rejection message.
        CoreServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A rejected log-in leaves the stored state logged out.
        assertFalse(LocalStoreSingleton.getInstance().isLogin());
    }
}

/*
 * Tests MainAction's login and logout against a fake UapiService bound through Robolectric. The
 * loginWith helper registers the fake terminal as the service for the bind intent. It then
 * initialises MainAction with the given app key and a listener that records each reported status,
 * and runs the "login" action. Finally it drains the main looper and polls until the status leaves
 * LOGINING. One test checks that a good key logs in, exposes the fake service, first reports 0,
 * and that logout reaches the terminal, sets LOGOUTED and drops the shared instance. The other
 * checks that a refused key leaves it LOGOUTED with 1 reported first.
 */
package com.dorsaza.upos.sdk.action.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dorsaza.upos.sdk.system.OnServiceStatusListener;
import com.dorsaza.upos.uapi.service.UapiService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActionTest {

    /** The POS terminal's service, answering the app key it is given. */
    private static class Terminal extends UapiService.Stub {
        boolean loggedOut;

        @Override
        public int login(Bundle extras, String appKey) {
            // Answers 0 only for "good-key" and 1 for any other key, null included; the tests
            // expect these codes as the first reported status.
            return "good-key".equals(appKey) ? 0 : 1;
        }

        @Override
        public void logout() {
            loggedOut = true;
        }
    }

    /**
     * JUnit builds a new test object for each test method, so each test starts with an empty list
     * and statuses.get(0) is that test's first report.
     */
    private final List<Integer> statuses = new ArrayList<>();

    private MainAction loginWith(String appKey, Terminal terminal) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric hands this terminal as the binder when the code binds this action in this
        // package, so MainAction talks to the fake.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.dorsaza.upos.uservice").setPackage("com.dorsaza.upos.uapi"),
                new ComponentName("com.dorsaza.upos.uapi", "UService"), terminal);
        MainAction.init(app, null, appKey, new OnServiceStatusListener() {
            public void onStatus(int status) { statuses.add(status); }
        });
        MainAction action = MainAction.getInstance();
        action.execute("login");
        // Runs the work queued on the main looper, where Robolectric delivers the service
        // connection, so login can go ahead.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits at most 100 × 10 ms, about one second, for a login that finishes on another
        // thread; if it is still LOGINING then, the helper returns anyway and the assertions fail.
        for (int i = 0; i < 100 && action.getStatus() == LoginStatus.LOGINING; i++) {
            Thread.sleep(10);
        }
        return action;
    }

    @Test
    public void logsInToTheTerminalAndOutAgain() throws Exception {
        Terminal terminal = new Terminal();
        MainAction action = loginWith("good-key", terminal);
        assertEquals(LoginStatus.LOGINED, action.getStatus());
        assertSame(terminal, action.getUapiService());
        assertEquals(0, (int) statuses.get(0));
        action.execute("logout");
        assertEquals(LoginStatus.LOGOUTED, action.getStatus());
        assertEquals(true, terminal.loggedOut);
        // Logout also clears the shared instance, so getInstance gives null afterwards.
        assertNull(MainAction.getInstance());
    }

    @Test
    public void refusedLoginLeavesItLoggedOut() throws Exception {
        MainAction action = loginWith("bad-key", new Terminal());
        assertEquals(LoginStatus.LOGOUTED, action.getStatus());
        assertEquals(1, (int) statuses.get(0));
    }
}

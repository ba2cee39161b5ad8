/*
 * Checks that what LocalStoreSingleton writes survives a process restart: a saved ServerE entry,
 * the login account and password, the token, the first-run flag and the company ID. restart()
 * imitates a new process by clearing the singleton's static instance through reflection and
 * reloading it from the same shared preferences. Before restarting, the test reads the raw
 * preference to confirm the password is not kept as plain text.
 */
package com.brirador.wygljava.agent.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.brirador.wygljava.agent.data.entity.common.ServerE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreSingletonTest {

    /** What a new process sees: a fresh store on the same files, the compiled-in server. */
    private static LocalStoreSingleton restart(Application app) throws Exception {
        // Nulling the private static field means the values must come back from storage rather
        // than from the old object's fields.
        Field instance = LocalStoreSingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Resets the static server URL, so the later check proves that the saved ServerE entry,
        // not a leftover field value, decides getServerUrl.
        LocalStoreSingleton.ServerUrl = "http://crm.propertycloud.example/newseeserver.aspx";
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        store.perLoadInfo(app);
        return store;
    }

    @Test
    public void settingsAndEncryptedCredentialsSurviveARestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new ServerE("本机", "127.0.0.1:8081/api", "127.0.0.1:8081/").save();
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        store.storeLoginUserInfo("zhangsan", "secret");
        store.storeLoginUserToken("token-7");
        store.storeIsFirstRun(false);
        store.storeCompanyID("248");

        // Reads the stored password straight from the "Acitivity" preferences file: it must be
        // present, but it must not contain the plain text.
        String raw = app.getSharedPreferences("Acitivity", Context.MODE_PRIVATE).getString("UserPassword", "");
        assertFalse(raw.isEmpty() || raw.contains("secret"));

        LocalStoreSingleton after = restart(app);
        assertEquals("http://127.0.0.1:8081/api", after.getServerUrl());
        assertEquals("zhangsan", after.getUserAccount());
        assertEquals("secret", after.getUserPwd());
        assertTrue(after.isLogin());
        assertFalse(after.getIsFirstRun());
        // After the reload, company ID 248 is expected to make the application report
        // isCompanyHuaShang.
        assertTrue(com.brirador.wygljava.application.GlobalApplication.getInstance().isCompanyHuaShang());
    }
}

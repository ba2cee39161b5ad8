/*
 * Checks that WXStorageExtendModule.getNativeConfig passes the store's settings to its JSCallback
 * as one 15-element array with fixed positions. The test writes a server URL, a user ID and name,
 * a precinct and an access-token object into LocalStoreSingleton, then reads each value back by
 * index.
 */
package com.brirador.wygljava.weex.module;

import static org.junit.Assert.assertEquals;

import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.YaZhuShouHelper;
import com.brirador.wygljava.agent.util.Utils;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A Weex page asks for the app's stored settings and gets them in the order its script reads. */
@RunWith(RobolectricTestRunner.class)
public class WXStorageExtendModuleTest {

    @Test
    public void nativeConfigHandsTheStoredSettingsToThePage() {
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        // The URL is written to the settings before perLoadInfo so that the store loads it; it
        // comes back as element 0.
        Utils.setData(RuntimeEnvironment.getApplication(), "ServerUrl", "http://127.0.0.1:8080/");
        store.perLoadInfo(RuntimeEnvironment.getApplication());
        store.storeUserId(7);
        store.storeUserName("张三", "13800000001");
        store.updatePrecinctID(12, "绿城花园");
        // The token object supplies both the access token, element 9, and its API URL, element 12.
        YaZhuShouHelper.YaZhuShouE token = new YaZhuShouHelper.YaZhuShouE();
        token.accessToken = "tok";
        token.apiUrl = "http://127.0.0.1:8081";
        store.storeYaZhuShouAccessToken(token);

        // A one-slot holder lets the anonymous callback hand out the array; the checks right after
        // the call rely on invoke running before getNativeConfig returns.
        final Object[][] got = new Object[1][];
        new WXStorageExtendModule().getNativeConfig(new JSCallback() {
            @Override
            public void invoke(Object data) {
                got[0] = (Object[]) data;
            }
        });
        assertEquals(15, got[0].length);
        assertEquals("http://127.0.0.1:8080/", got[0][0]);
        // Numbers come back as boxed Integers: user ID 7 at index 4 and precinct 12 at index 6,
        // each followed by its name.
        assertEquals(7, got[0][4]);
        assertEquals("张三", got[0][5]);
        assertEquals(12, got[0][6]);
        assertEquals("绿城花园", got[0][7]);
        assertEquals("tok", got[0][9]);
        assertEquals("http://127.0.0.1:8081", got[0][12]);
    }
}

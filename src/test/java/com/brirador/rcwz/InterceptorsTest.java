package com.brirador.rcwz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.rcwz.http.interceptor.EncryptionAndDecryptionInterceptor;
import com.brirador.rcwz.http.interceptor.ReqResWrapperInterceptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InterceptorsTest {

    /**
     * Both captured bodies decrypt with this 32-character key, so it has to match the key the
     * encryption interceptor uses.
     */
    private static final String KEY = "01234567890123456789012345678901";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = WzServer.start();
        WzServer.enter();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void envelopeTravelsEncryptedBothWaysAndComesBackUnwrapped() throws Exception {
        final String[] wire = new String[2];
        // OkHttp runs application interceptors in the order they are added on the way out and in
        // reverse on the way back. The request is wrapped and then encrypted, and the response is
        // decrypted and then unwrapped.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ReqResWrapperInterceptor())
                .addInterceptor(new EncryptionAndDecryptionInterceptor())
                .addNetworkInterceptor(chain -> {
                    Buffer sent = new Buffer();
                    chain.request().body().writeTo(sent);
                    wire[0] = sent.readUtf8();
                    Response response = chain.proceed(chain.request());
                    // peekBody reads a copy, so the response body is still there for the
                    // interceptors above to decrypt and unwrap.
                    wire[1] = response.peekBody(Long.MAX_VALUE).string();
                    return response;
                }).build();
        Request request = new Request.Builder().url(server.url()).header("serviceType", "netApiCode")
                .post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), "{\"NWCode\":\"6000101\"}")).build();
        String reply = client.newCall(request).execute().body().string();

        assertFalse(wire[0].trim().startsWith("{"));
        JSONObject sent = JSON.parseObject(EncryptionAndDecryptionInterceptor.decrypt(wire[0], KEY)).getJSONObject("Request");
        assertEquals("6000101", sent.getJSONObject("Head").getString("NWCode"));
        assertEquals("2015", sent.getJSONObject("Head").getString("NWExID"));
        // Only NWCode was sent, so the NWExID and Account values come from the wrapping step.
        assertEquals("zhangsan", sent.getJSONObject("Data").getString("Account"));
        assertTrue(EncryptionAndDecryptionInterceptor.decrypt(wire[1], KEY).contains("\"Response\""));
        // The reply has NWRespCode and Record at its top level, which shows that the Response
        // envelope was removed on the way back.
        JSONObject data = JSON.parseObject(reply);
        assertEquals("0000", data.getString("NWRespCode"));
        assertEquals("一号仓库", data.getJSONArray("Record").getJSONObject(0).getString("StoreHouseName"));
    }
}

package com.brirador.delegate;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brirador.core.http.RetrofitHelper;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.http.interceptor.ReqResWrapperInterceptor;
import com.brirador.delegate.http.interceptor.UpdateUrlInterceptor;

import java.io.InputStream;
import java.util.Scanner;

import standin.server.StandInServer;

/**
 * Test helper: the application (GlobalApplication) has set up the shared modules; this adds the
 * work-order interceptors and starts the stand-in server (test data
 * delegate/data.json) as the work-order server.
 */
public final class DelegateTestEnv {

    private static boolean sInterceptors;

    public interface Condition {
        boolean holds();
    }

    public static StandInServer start() throws Exception {
        InputStream in = DelegateTestEnv.class.getResourceAsStream("/delegate/data.json");
        StandInServer server = new StandInServer(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).start(0);
        if (!sInterceptors) {
            sInterceptors = true;
            RetrofitHelper.getInstance().addInterceptor(new ReqResWrapperInterceptor()).addInterceptor(new UpdateUrlInterceptor());
        }
        LocalManager.getInstance().storeWOV10Url(server.url());
        return server;
    }

    /** Runs the main looper until the condition holds (5 s at most). */
    public static void await(Condition condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.brirador.wygljava.activity.quality;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brirador.wygljava.agent.data.entity.common.ServerE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.io.InputStream;
import java.util.Scanner;

import standin.server.StandInServer;

/**
 * Test helper: starts the stand-in server (quality/data.json), sets it as the app's server and
 * signs in user 7 in precinct 3.
 */
public final class QualityTestEnv {

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static StandInServer start() throws Exception {
        InputStream in = QualityTestEnv.class.getResourceAsStream("/quality/data.json");
        StandInServer server = new StandInServer(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).start(0);
        new ServerE("stand-in", server.url(), server.url()).save();
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        store.storeUserId(7);
        store.updatePrecinctID(3, "绿城小区");
        return server;
    }

    /** Runs the main looper until the condition holds (5 s at most). */
    public static void await(Condition condition) throws Exception {
        for (int i = 0; i < 250 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

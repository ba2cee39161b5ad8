package com.brirador.wygljava.activity.matter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

import org.robolectric.RuntimeEnvironment;

import java.util.Scanner;

import standin.server.StandInServer;

/**
 * Test helper: the stand-in server with matter/data.json on a free port, set as the app's server
 * address the way the server setting stores it, and user 7 logged in.
 */
public final class MatterTestEnv {

    public interface Condition {
        boolean holds();
    }

    public static StandInServer start() throws Exception {
        String data = new Scanner(MatterTestEnv.class.getResourceAsStream("/matter/data.json"), "UTF-8").useDelimiter("\\A").next();
        StandInServer server = new StandInServer(data).start(0);
        Application app = RuntimeEnvironment.getApplication();
        Utils.setData(app, "ServerUrl", server.url());
        Utils.setData(app, "Server_ROOT", server.url());
        LocalStoreSingleton.getInstance().perLoadInfo(app);
        LocalStoreSingleton.getInstance().storeUserId(7);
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

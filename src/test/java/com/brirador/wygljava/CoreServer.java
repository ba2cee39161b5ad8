package com.brirador.wygljava;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

/** The app core's tests and start: the stand-in server with the demo data on a free port. */
public final class CoreServer {

    public static StandInServer start(String dataJson) throws Exception {
        return new StandInServer(dataJson).start(0);
    }

    public static String demoData() {
        InputStream in = CoreServer.class.getResourceAsStream("/standin/server/demo-data.json");
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    /** Runs the main looper until the condition holds (replies come from OkHttp's thread). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }
}

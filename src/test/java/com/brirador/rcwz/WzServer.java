package com.brirador.rcwz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.brirador.rcwz.global.WZSDK;
import com.brirador.rcwz.ui.AssetsReceiveCheckActivity;
import com.brirador.rcwz.ui.WZMainActivity;
import com.brirador.rcwz.ui.fragment.AssetsReceiveCheckFragment;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

/** The materials module's tests: the stand-in server with rcwz/data.json, the module set up as the app does. */
final class WzServer {

    static StandInServer start() throws Exception {
        InputStream in = WzServer.class.getResourceAsStream("/rcwz/data.json");
        String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        StandInServer server = new StandInServer(json).start(0);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // MainActivity's initRCWZ: terminal 3 and the app's server address.
        WZSDK.YDWGinit(app, 3, server.url());
        return server;
    }

    /** The intent MainActivity's menu 7746A starts, for user 张三 (7). */
    static Intent launch(int pageParam) {
        Application app = RuntimeEnvironment.getApplication();
        WZSDK.YDWGlaunch(app, "2015", "zhangsan", "张三", 7, pageParam);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The module's main screen as menu 7746A opens it; the screens below it are started from there. */
    static WZMainActivity enter() {
        return Robolectric.buildActivity(WZMainActivity.class, launch(0)).setup().get();
    }

    /** The list of the receive-check tab that loads the given status tab (0 pending, 1 to receive). */
    static RecyclerView receiveTab(AssetsReceiveCheckActivity activity, int status) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof AssetsReceiveCheckFragment && page.getArguments().getInt(AssetsReceiveCheckFragment.EXTRA_ASSETS_STATUS) == status) {
                return page.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (replies come from the io thread). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }
}

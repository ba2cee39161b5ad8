package com.brirador.wygljava.activity.service;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.userInfo.LoginActivity;
import com.brirador.wygljava.agent.data.entity.common.ServerE;

import org.robolectric.Robolectric;

import java.util.Scanner;

import standin.server.StandInServer;

/**
 * Test helper: the stand-in server with service/data.json on a free port, set as the app's server
 * the way the server setting saves it; user 7 of precinct 3 (the orders' precinct) logs in.
 */
public final class ServiceTestEnv {

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static StandInServer start() throws Exception {
        String data = new Scanner(ServiceTestEnv.class.getResourceAsStream("/service/data.json"), "UTF-8").useDelimiter("\\A").next();
        StandInServer server = new StandInServer(data).start(0);
        new ServerE("stand-in", server.url() + "newseeserver.aspx", server.url()).save(); // the address as the server setting keeps it
        server.table("WZUser").add(JSON.parseObject("{UserId: 7, Account: 'lisi', PassWord: 'secret', CompanyID: '1', PrecinctID: 3, PrecinctName: '绿城小区'}"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtAccount)).setText("lisi");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret");
        login.findViewById(R.id.btnLogin).performClick();
        await(login::isFinishing);
        shadowOf(login).getNextStartedActivity(); // the main screen that the log-in opens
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

package com.brirador.wygljava.activity.charge;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.agent.data.entity.common.ServerE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.io.InputStream;
import java.util.Scanner;

import standin.server.StandInServer;

/** Charge tests: the stand-in server with the charge data as the app's server, a precinct and a collector. */
final class ChargeTestEnv {

    static StandInServer start(String appSetting) throws Exception {
        InputStream in = ChargeTestEnv.class.getResourceAsStream("/charge/data.json");
        StandInServer server = CoreServer.start(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        new ServerE("演示", server.url(), server.url()).save();
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        store.updatePrecinctID(2015, "示例花园");
        store.storeUserId(7);
        store.storeUserName("张三", "13900000000");
        store.storeAppSetting(appSetting);
        return server;
    }

    /** The row of a server table whose column holds the value. */
    static JSONObject row(StandInServer server, String table, String column, Object value) {
        JSONArray rows = server.table(table);
        for (int i = 0; i < rows.size(); i++) {
            if (String.valueOf(value).equals(String.valueOf(rows.getJSONObject(i).get(column)))) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }
}

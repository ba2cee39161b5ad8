/*
 * Helpers shared by the equipment, recheck and visa-sheet tests. start seeds a StandInServer with
 * the given tables, points the app's server setting at it and stores a logged-in user of precinct
 * 2015. texts and find walk a view tree for visible TextViews. Tests call start before building
 * any activity, then poll with texts or find while asynchronous loads finish.
 */
package com.brirador.wygljava.activity.equip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.agent.data.entity.common.ServerE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The equipment area's tests: the stand-in server with their data, a user of precinct 2015 logged in. */
public final class EquipScreens {

    public static StandInServer start(String tables) throws Exception {
        // Callers write JSON with single quotes; every single quote becomes a double quote, so no
        // data value can contain an apostrophe.
        StandInServer server = CoreServer.start("{\"tables\": {" + tables.replace('\'', '"') + "}}");
        // Both addresses of the server setting point at the same StandInServer URL.
        new ServerE("演示", server.url(), server.url()).save();
        // User ID 7 is the value the tests later expect in Receiver and RecheckUserID fields.
        LocalStoreSingleton.getInstance().storeUserId(7);
        LocalStoreSingleton.getInstance().storeUserName("张三", "13800000000");
        LocalStoreSingleton.getInstance().updatePrecinctID(2015, "绿城花园");
        return server;
    }

    /** Every text shown under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree. TextView subclasses such as Button
        // and EditText are collected too.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The shown TextView with this text. */
    public static View find(View view, String text) {
        // The search is depth-first in child order and returns the first match, or null if none is
        // visible; tests rely on the null to wait for a row to disappear.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

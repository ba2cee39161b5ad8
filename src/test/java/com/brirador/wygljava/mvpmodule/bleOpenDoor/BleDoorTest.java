/*
 * Drives the Bluetooth door screens against a StandInServer fed from /hgj/data.json. The door list
 * loads the doors for the stored precinct, tapping a row starts the open-door screen, and pressing
 * its open view shows success or failure. setUp points both server settings at the server before
 * perLoadInfo, then stores user 7 and precinct 12, so every request carries that user and
 * precinct. tearDown stops the server after each test.
 */
package com.brirador.wygljava.mvpmodule.bleOpenDoor;

import static com.brirador.wygljava.activity.matter.MatterTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Scanner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BleDoorTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Reads the whole resource as one string, because the \A delimiter matches only at the
        // start of input, and starts the server on that data.
        server = new StandInServer(new Scanner(getClass().getResourceAsStream("/hgj/data.json"), "UTF-8")
                .useDelimiter("\\A").next()).start(0);
        Utils.setData(RuntimeEnvironment.getApplication(), "ServerUrl", server.url());
        Utils.setData(RuntimeEnvironment.getApplication(), "Server_ROOT", server.url());
        // perLoadInfo runs after both settings are written, so the store reads the server's
        // address.
        LocalStoreSingleton.getInstance().perLoadInfo(RuntimeEnvironment.getApplication());
        LocalStoreSingleton.getInstance().storeUserId(7);
        LocalStoreSingleton.getInstance().updatePrecinctID(12, "绿城花园");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Inflates a fresh row view for the position and reads its door name, whatever the ListView
     * has laid out.
     */
    private static String doorName(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_door_name)).getText().toString();
    }

    @Test
    public void listsThePrecinctsDoorsAndOpensOne() throws Exception {
        BleDoorListActivity doors = Robolectric.buildActivity(BleDoorListActivity.class, new Intent()).setup().get();
        ListView list = doors.findViewById(R.id.lv_ble_door);
        // The list fills asynchronously from the server, so the test waits for rows before
        // counting them.
        await(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount()); // community 5 of precinct 12
        assertEquals("东门", doorName(list, 0));
        assertEquals("地库门", doorName(list, 1));

        list.performItemClick(list.getChildAt(0), 0, 0);
        // The click's started intent is used to build the open screen, which carries the chosen
        // door across; its title must match the first row.
        Intent toOpen = shadowOf(doors).getNextStartedActivity();
        BleOpenDoorActivity open = Robolectric.buildActivity(BleOpenDoorActivity.class, toOpen).setup().get();
        assertEquals("东门", open.titleView.getTitle());
        open.wvOpenDoor.performClick();
        assertEquals("开门成功", open.tvOpenDoor.getText().toString());

        // a door the server gives no Bluetooth address can't be reached
        list.performItemClick(list.getChildAt(1), 1, 1);
        // getNextStartedActivity consumes the most recent intent, so this returns the one started
        // by the second click.
        BleOpenDoorActivity noMac = Robolectric.buildActivity(BleOpenDoorActivity.class, shadowOf(doors).getNextStartedActivity()).setup().get();
        noMac.wvOpenDoor.performClick();
        assertEquals("开门失败", noMac.tvOpenDoor.getText().toString());
    }
}

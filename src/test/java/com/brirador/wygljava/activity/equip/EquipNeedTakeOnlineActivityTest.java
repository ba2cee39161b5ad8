/*
 * Checks the inspection tasks a user can receive. The desk's to-receive entry opens the online
 * list, which shows tasks of the logged-in precinct 2015 dated today. Receiving one writes the
 * stored user ID 7 to the server row and shows the receiver's name, and a keyword search then
 * narrows the list to the matching task.
 */
package com.brirador.wygljava.activity.equip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EquipNeedTakeOnlineActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Task dates are built from the current day, so the seeded tasks count as today's whenever
        // the test runs.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Task 13 belongs to precinct 99 and must stay hidden, because EquipScreens.start logs the
        // user into precinct 2015.
        server = EquipScreens.start("'InspectTask': ["
                + "{'ID': 11, 'PrecinctID': 2015, 'TaskDate': '" + today + "', 'TaskName': '水泵房日巡', 'EquipName': '1号水泵', 'EquipID': 'E-001', 'Receiver': 0},"
                + "{'ID': 12, 'PrecinctID': 2015, 'TaskDate': '" + today + "', 'TaskName': '配电房周巡', 'EquipName': '配电柜', 'EquipID': 'E-002', 'Receiver': 0},"
                + "{'ID': 13, 'PrecinctID': 99, 'TaskDate': '" + today + "', 'TaskName': '别的小区', 'Receiver': 0}]");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void deskOpensTheTasksOfThePrecinctToReceiveAndSearch() throws Exception {
        EquipInspectDesk desk = Robolectric.buildActivity(EquipInspectDesk.class).setup().get();
        // The desk only starts the list; the test builds that activity itself from the captured
        // intent.
        desk.findViewById(R.id.txvNeedTake).performClick();
        Intent next = shadowOf(desk).getNextStartedActivity();
        final EquipNeedTakeOnlineActivity screen = Robolectric.buildActivity(EquipNeedTakeOnlineActivity.class, next).setup().get();
        final View root = screen.getWindow().getDecorView();
        CoreServer.waitFor(() -> EquipScreens.find(root, "水泵房日巡") != null);
        assertTrue(EquipScreens.texts(root).contains("配电房周巡"));
        assertFalse(EquipScreens.texts(root).contains("别的小区"));

        // receive the first task
        EquipScreens.find(root, "接单").performClick();
        CoreServer.waitFor(() -> EquipScreens.find(root, "取消接单") != null);
        // Index 0 is the first seeded task; its Receiver goes from 0 to the stored user ID 7, read
        // back as a string.
        assertEquals("7", server.table("InspectTask").getJSONObject(0).getString("Receiver"));
        // The expected label has two spaces after the colon, and it must match exactly because
        // texts() compares whole strings.
        assertTrue(EquipScreens.texts(root).contains("接单人:  张三"));

        // search by keyword
        EditText search = root.findViewById(R.id.et_search);
        search.setText("配电");
        // An Enter key-up submits the keyword typed into the field.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Waiting for the non-matching task to disappear shows that the filtered list has arrived.
        CoreServer.waitFor(() -> EquipScreens.find(root, "水泵房日巡") == null);
        assertTrue(EquipScreens.texts(root).contains("配电房周巡"));
    }
}

/*
 * Tests PRHSelectAssertOrFaultActivity when it is used twice in a row. With type 1, it lists the
 * devices of the room named by extra_id, and picking one starts the same activity with type 2 for
 * that device's faults. The fault screen returns OK, and handing its result back makes the device
 * screen return both picks and finish. The data adds a device in another room and a fault of
 * another device, so that the filtering shows.
 */
package com.brirador.wygljava.activity.publicHouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.activity.equip.EquipScreens;
import com.brirador.wygljava.activity.publicHouse.bean.PRHAssertBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PRHSelectAssertOrFaultActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Device 41 is in room 501 and fault 61 belongs to equipment 41; device 42 and fault 62
        // must be filtered out.
        server = EquipScreens.start("'PRHAssert': [{'ID': 41, 'PublicRoomID': 501, 'Name': '热水器'}, {'ID': 42, 'PublicRoomID': 502, 'Name': '别的房间'}],"
                + "'PRHFault': [{'ID': 61, 'EquipID': 41, 'Name': '不出热水'}, {'ID': 62, 'EquipID': 43, 'Name': '别的设备'}]");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void clickRow(View root, String text) throws Exception {
        // The rows load later, so the click waits until the text is on screen and then goes to its
        // parent row.
        CoreServer.waitFor(() -> EquipScreens.find(root, text) != null);
        ((View) EquipScreens.find(root, text).getParent()).performClick();
    }

    @Test
    public void picksADeviceOfTheRoomThenOneOfItsFaults() throws Exception {
        // the repair form's intent
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PRHSelectAssertOrFaultActivity.class);
        intent.putExtra("extra_title", "选择设备");
        // The room ID is put as a long, 501L, the PublicRoomID of device 41.
        intent.putExtra("extra_id", 501L);
        intent.putExtra("extra_type", 1);
        PRHSelectAssertOrFaultActivity devices = Robolectric.buildActivity(PRHSelectAssertOrFaultActivity.class, intent).setup().get();
        View root = devices.getWindow().getDecorView();
        clickRow(root, "热水器");
        assertFalse(EquipScreens.texts(root).contains("别的房间"));

        // Picking the device starts the same activity for a result, and the test reads that intent
        // here.
        ShadowActivity.IntentForResult next = shadowOf(devices).getNextStartedActivityForResult();
        // The second screen gets type 2, which makes it list faults.
        assertEquals(2, next.intent.getIntExtra("extra_type", 0));
        PRHSelectAssertOrFaultActivity faults = Robolectric.buildActivity(PRHSelectAssertOrFaultActivity.class, next.intent).setup().get();
        View faultRoot = faults.getWindow().getDecorView();
        clickRow(faultRoot, "不出热水");
        assertFalse(EquipScreens.texts(faultRoot).contains("别的设备"));
        // The fault screen sets RESULT_OK when the fault row is clicked.
        assertEquals(Activity.RESULT_OK, shadowOf(faults).getResultCode());

        // Robolectric does not pass results between separately built activities, so the fault
        // screen's result is handed to the device screen by hand.
        shadowOf(devices).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(faults).getResultIntent());
        Intent picked = shadowOf(devices).getResultIntent();
        assertEquals("热水器", ((PRHAssertBean) picked.getSerializableExtra("extra_result_equip")).Name);
        // The fault comes back as a PRHAssertBean whose ID is 61.
        assertEquals(61, ((PRHAssertBean) picked.getSerializableExtra("extra_result_fault")).ID);
        // After it gets the fault, the device screen sets its own result and finishes.
        assertTrue(devices.isFinishing());
    }
}

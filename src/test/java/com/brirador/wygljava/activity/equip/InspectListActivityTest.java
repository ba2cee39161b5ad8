/*
 * Opens the check-item list of inspection plan 31 with the extras a plan row supplies, and checks
 * what it shows. The screen loads only that plan's items from the server, renders a result item as
 * text and a value item with its unit, and shows elapsed time and progress from the extras.
 * Tapping an item's attachment link starts EnclosureActivity with the item's file ID.
 */
package com.brirador.wygljava.activity.equip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InspectListActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Items 1 and 2 belong to plan 31; item 3 belongs to plan 32 and must not appear. Item 2
        // has two attached files under FileID 88.
        server = EquipScreens.start("'InspectItem': ["
                + "{'ID': 1, 'InspectPlanID': 31, 'ItemName': '运行声音', 'InputType': 1, 'ItemResult': 1, 'OpDate': '2026-12-16 09:30:00'},"
                + "{'ID': 2, 'InspectPlanID': 31, 'ItemName': '出水压力', 'InputType': 2, 'ItemValue': 3, 'ValueUnit': 'MPa', 'FileCount': 2, 'FileID': 88},"
                + "{'ID': 3, 'InspectPlanID': 32, 'ItemName': '别的计划', 'InputType': 1}]");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheCheckItemsOfThePlanWithProgressAndTime() throws Exception {
        // the extras EquipInfo puts on a plan row
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InspectListActivity.class);
        intent.putExtra("extra_equip_name", "1号水泵");
        // The plan ID travels as a string, while the counts and seconds are ints.
        intent.putExtra("extra_inspect_id", "31");
        intent.putExtra("extra_check_item_count", 4);
        intent.putExtra("extra_complete_count", 1);
        // 3725 seconds is 1 h 2 min 5 s, which the screen is expected to show as 01:02:05.
        intent.putExtra("extra_seconds", 3725);
        InspectListActivity screen = Robolectric.buildActivity(InspectListActivity.class, intent).setup().get();
        final View root = screen.getWindow().getDecorView();
        CoreServer.waitFor(() -> EquipScreens.find(root, "出水压力") != null);

        List<String> texts = EquipScreens.texts(root);
        assertTrue(texts.contains("1号水泵"));
        assertTrue(texts.contains("正常"));
        // A value and its unit combine as value(unit), so 3 and MPa give "3(MPa)".
        assertTrue(texts.contains("3(MPa)"));
        assertFalse(texts.contains("别的计划"));
        assertEquals("01:02:05", ((TextView) root.findViewById(R.id.txvSeconds)).getText().toString());
        ProgressBar progress = root.findViewById(R.id.prgBar);
        // Max and progress come from the count extras (4 and 1), not from the two items loaded.
        assertEquals(4, progress.getMax());
        assertEquals(1, progress.getProgress());

        // The link label carries FileCount 2, and tapping it is expected to pass FileID 88 as a
        // long extra.
        EquipScreens.find(root, "查看附件(2)").performClick();
        Intent files = shadowOf(screen).getNextStartedActivity();
        assertEquals(EnclosureActivity.class.getName(), files.getComponent().getClassName());
        assertEquals(88L, files.getLongExtra("extra_file_id", 0));
    }
}

/*
 * Checks the maintenance visa-sheet list. The main screen's "dealing" entry opens a list of sheets
 * in state 2 of precinct 2015. Tapping a row opens that sheet by ID, and the filter drawer
 * switches the list to finished sheets.
 */
package com.brirador.wygljava.activity.maintenanceVisaSheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.equip.EquipScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceVisaSheetListActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Sheet 1 is in state 2 of precinct 2015, sheet 2 in state 3, and sheet 3 in state 2 of
        // precinct 99; only sheet 1 fits the first list.
        server = EquipScreens.start("'VisaSheet': ["
                + "{'ID': 1, 'PrecinctID': 2015, 'ServiceState': '2', 'VisaNo': 'QZ-001', 'ServiceStateName': '处理中', 'RoomName': '1栋101', 'Content': '更换水管'},"
                + "{'ID': 2, 'PrecinctID': 2015, 'ServiceState': '3', 'VisaNo': 'QZ-002', 'ServiceStateName': '已完成', 'RoomName': '2栋202'},"
                + "{'ID': 3, 'PrecinctID': 99, 'ServiceState': '2', 'VisaNo': 'QZ-003', 'ServiceStateName': '处理中'}]");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheSheetsOfAStateAndFiltersByAnother() throws Exception {
        MaintenanceVisaSheetMainActivity main = Robolectric.buildActivity(MaintenanceVisaSheetMainActivity.class).setup().get();
        // The entry only starts the list; the test builds that activity itself from the captured
        // intent.
        main.findViewById(R.id.txvStateDealing).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        MaintenanceVisaSheetListActivity list = Robolectric.buildActivity(MaintenanceVisaSheetListActivity.class, intent).setup().get();
        final View root = list.getWindow().getDecorView();
        CoreServer.waitFor(() -> EquipScreens.find(root, "QZ-001") != null);
        assertTrue(EquipScreens.texts(root).contains("更换水管"));
        // Sheet 2 is left out for its state, and sheet 3 below for its precinct.
        assertFalse(EquipScreens.texts(root).contains("QZ-002"));
        assertFalse(EquipScreens.texts(root).contains("QZ-003"));

        // a finger on the first row: the position the list reports for its view opens that sheet
        ListView rows = ((PullToRefreshListView) root.findViewById(R.id.lv_data)).getRefreshableView();
        View first = EquipScreens.find(root, "QZ-001");
        // The position is asked of the list rather than assumed, so any offset the wrapper adds is
        // included.
        int position = rows.getPositionForView(first);
        rows.performItemClick(first, position, rows.getItemIdAtPosition(position));
        Intent sheet = shadowOf(list).getNextStartedActivity();
        assertEquals(MaintenanceVisaSheetItemMainActivity.class.getName(), sheet.getComponent().getClassName());
        // The sheet is opened by its server ID, passed as a long.
        assertEquals(1L, sheet.getLongExtra("ID", 0));

        // This control opens the filter drawer.
        root.findViewById(R.id.iv_type).performClick();
        View filter = root.findViewById(R.id.filterSliderView);
        // the drawer's choices (its opening animation does not run here)
        filter.setVisibility(View.VISIBLE);
        // Choosing the finished state and confirming reloads the list with state-3 sheets, so
        // sheet 2 shows and sheet 1 goes.
        EquipScreens.find(filter, "已完成").performClick();
        EquipScreens.find(filter, "确定").performClick();
        CoreServer.waitFor(() -> EquipScreens.find(root, "QZ-002") != null);
        assertFalse(EquipScreens.texts(root).contains("QZ-001"));
    }
}

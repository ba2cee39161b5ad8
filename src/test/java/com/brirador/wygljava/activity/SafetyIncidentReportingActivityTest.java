/*
 * Tests SafetyIncidentReportingActivity opened directly, with no log-in: the server URLs are
 * written into app storage, the singleton is loaded from them and given user 7, and the screen
 * lists the server's incidents. The test checks the row texts, then applies the state filter and
 * checks that only matching rows stay.
 */
package com.brirador.wygljava.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.equip.EquipScreens;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** Major safety incidents (menu 7700I): the reported events listed from the server, filtered by state. */
@RunWith(RobolectricTestRunner.class)
public class SafetyIncidentReportingActivityTest {

    private StandInServer server;

    @After
    public void tearDown() {
        // server is assigned inside the test, so it is null if the test fails before starting it.
        if (server != null) server.stop();
    }

    @Test
    public void reportedEventsAreListedAndFilteredByState() throws Exception {
        server = CoreServer.start(("{'tables': {'SecurityIncident': ["
                + "{'taskid': 31, 'reportcompanyname': '杭州公司', 'eventCategoryName': '火灾', 'departmentfullname': '工程部',"
                + " 'reportusername': '张三', 'eventStateName': '已上报'},"
                + "{'taskid': 32, 'reportcompanyname': '杭州公司', 'eventCategoryName': '漏水', 'departmentfullname': '客服部',"
                + " 'reportusername': '李四', 'eventStateName': '已完成'}]}}").replace('\'', '"'));
        // Both stored keys point at the same server.
        Utils.setData(RuntimeEnvironment.getApplication(), "ServerUrl", server.url());
        Utils.setData(RuntimeEnvironment.getApplication(), "Server_ROOT", server.url());
        // perLoadInfo reads the values stored just above into the singleton, so it has to run
        // after them.
        LocalStoreSingleton.getInstance().perLoadInfo(RuntimeEnvironment.getApplication());
        LocalStoreSingleton.getInstance().storeUserId(7);

        SafetyIncidentReportingActivity screen = Robolectric.buildActivity(SafetyIncidentReportingActivity.class,
                new Intent()).setup().get();
        View root = screen.getWindow().getDecorView();
        // Each row's title joins company and category; the wait ends once the second row has
        // appeared.
        CoreServer.waitFor(() -> EquipScreens.find(root, "杭州公司 漏水") != null);
        assertTrue(EquipScreens.texts(root).containsAll(java.util.Arrays.asList("杭州公司 火灾", "工程部 | 张三", "已上报")));

        screen.findViewById(R.id.tv_filter).performClick();
        View filters = screen.findViewById(R.id.recycler_filter);
        // The state options load asynchronously into the filter list, so the wait is for the
        // completed option to appear.
        CoreServer.waitFor(() -> EquipScreens.find(filters, "已完成") != null);
        EquipScreens.find(filters, "已完成").performClick();
        screen.findViewById(R.id.tv_confirm).performClick();
        // After confirming, the reported row disappears while the completed one stays, and so does
        // its department-and-reporter line.
        CoreServer.waitFor(() -> EquipScreens.find(root, "杭州公司 火灾") == null);
        assertTrue(EquipScreens.texts(root).contains("杭州公司 漏水"));
        assertFalse(EquipScreens.texts(root).contains("工程部 | 张三"));
    }
}

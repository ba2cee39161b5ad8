/*
 * Drives the equipment record screen under Robolectric against a StandInServer seeded with one
 * equipment row, its fault list, one document and one dictionary entry. The test opens EquipInfo
 * for equipment 31 and waits for the "设备文档" tab, which means the record has loaded. It then
 * switches to that tab to see the document, and taps the title-bar menu to check that the repair
 * form it starts carries the same equipment.
 */
package com.brirador.wygljava.activity.equip;

import static com.brirador.wygljava.activity.service.ServiceTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceAddFlowstyleW;
import com.brirador.wygljava.agent.data.entity.equip.EquipInfoE;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EquipInfoTest {
    /**
     * Started inside the test and stopped after it, so each run gets its own seeded server.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** A scanned equipment's record: its data, its repairs, its documents, and a repair reported from it. */
    @Test
    public void recordShowsDocumentsAndReportsRepair() throws Exception {
        // Date fields shared by the equipment row and spliced into it; EquipScreens.start turns
        // the single quotes into JSON double quotes.
        String date = "'AnnualDate':'2022-01-01','QualityDate':'2023-01-01','DoupBeginDate':'2022-01-01','DoupEndDate':'2022-12-31'";
        server = EquipScreens.start("'Equip':[{'ID':31,'EquipID':'SB-031','EquipName':'1号水泵','HouseID':2015," + date
                + ",'MaintainFaultList':[{'ID':1,'FaultDate':'2022-03-01','FaultUserName':'李四','FaultContent':'漏水','CompletedDate':'2022-03-02'}]}],"
                + "'EquipDoc':[{'EquipID':31,'ID':5,'Title':'水泵说明书','KnowledgeID':9}],"
                + "'WZDictionary':[{'ParamTypeID':'304568','ParamValue':'1'}]");
        // The equipment is passed as the long 31, matching the numeric ID of the seeded row rather
        // than its 'SB-031' code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipInfo.class).putExtra("EquipID", 31L);
        EquipInfo activity = Robolectric.buildActivity(EquipInfo.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Loading is asynchronous; once the tab label is shown, the name and the fault row can be
        // checked directly.
        await(() -> EquipScreens.texts(screen).contains("设备文档"));
        assertTrue(EquipScreens.texts(screen).contains("1号水泵"));

        assertTrue(EquipScreens.texts(screen).contains("漏水"));
        View tab = EquipScreens.find(screen, "设备文档");
        // The tab label itself may have no click handler, so the loop climbs parent views until
        // one has a listener.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        await(() -> EquipScreens.texts(screen).contains("水泵说明书"));
        assertTrue(EquipScreens.texts(screen).contains("水泵说明书"));

        activity.findViewById(R.id.tv_title_right_menu).performClick();
        // The menu starts the repair form without asking for a result, so the next started intent
        // is that form's launch.
        Intent repair = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceAddFlowstyleW.class.getName(), repair.getComponent().getClassName());
        // The whole equipment entity travels as a serializable extra, and its EquipID field holds
        // the code, not the numeric ID.
        assertEquals("SB-031", ((EquipInfoE) repair.getSerializableExtra("extra_equip_repair")).EquipID);
    }
}

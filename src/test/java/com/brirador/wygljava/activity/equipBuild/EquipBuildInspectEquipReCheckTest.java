/*
 * Walks the whole recheck of an equipment-build inspection item: menu, desk list, recheck screen,
 * validation, local save, result back to the desk, then upload with a photo. The server holds
 * three items of plan 9 in precinct 2015, one of which already has status 2. The local SQLite
 * store holds item 90 under client ID 3, with one photo of kind 11 not yet uploaded. After saving,
 * the test checks the local row, the desk's row text, the server row and file table, and that a
 * reopened desk lists only the remaining item.
 */
package com.brirador.wygljava.activity.equipBuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.MainActivity;
import com.brirador.wygljava.activity.equip.EquipScreens;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.equipBuild.B_InspectTask_Sql;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ServerE;
import com.brirador.wygljava.agent.data.entity.work.WorkMenuE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EquipBuildInspectEquipReCheckTest {

    private StandInServer server;
    /**
     * The local inspection store, kept so the test can read back the saved recheck row.
     */
    private B_InspectTask_Sql store;

    @Before
    public void setUp() throws Exception {
        server = EquipScreens.start("'EquipBuildCheckItem': [{'PrecinctID': 2015, 'RecheckStatus': 1, 'ID': 90, 'InspectPlanID': 9, 'EquipName': '2号电梯',"
                + " 'ItemName': '轿厢照明', 'OpDate': '2026-12-16 09:30:00', 'OpUserName': '李四', 'ItemRemark': '灯不亮'},"
                + " {'PrecinctID': 2015, 'RecheckStatus': 2, 'ID': 91, 'InspectPlanID': 9, 'EquipName': '2号电梯', 'ItemName': '按钮'},"
                + " {'PrecinctID': 2015, 'RecheckStatus': 1, 'ID': 92, 'InspectPlanID': 9, 'EquipName': '2号电梯', 'ItemName': '风扇'}]");
        // The first address now names a page under the StandInServer URL, while the second stays
        // the bare URL.
        new ServerE("演示", server.url() + "newseeserver.aspx", server.url()).save();// as the server setting keeps it: photos go beside it
        store = new B_InspectTask_Sql(RuntimeEnvironment.getApplication());
        // ClientID 3 is the local key and ID 90 the server key; the photo below refers to both.
        ContentValues row = new ContentValues();
        row.put("ClientID", 3);
        row.put("ID", 90);
        row.put("InspectPlanID", 9);
        store.insert("EquipBuild_CheckItemInspect", row);
        // a recheck photo already taken (photo kind 11)
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "r1.jpg");
        // A real file with content is written, so the photo save and the upload have bytes to work
        // on.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        PhotoE photo = new PhotoE();
        photo.ClientTableID = 3;
        photo.ServerTableID = 90;
        photo.FileKind = 11;
        // The photo is stored as not yet uploaded; the test later expects GetUnUploaded(3, 11) to
        // be empty once the upload has run.
        new B_Photo_Sql(RuntimeEnvironment.getApplication()).Save(photo, Collections.singletonList(file.getPath()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theMenuListsTheItemsToRecheckAndARecheckNeedsAResultAndReachesTheServerWithItsPhotos() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WorkMenuE menu = new WorkMenuE();
        // This menu ID makes gotoWorkDetail start the equipment-build desk, which is then built
        // from the next started intent.
        menu.MenuID = "7726A";
        main.gotoWorkDetail(menu);
        EquipBuildInspectDesk desk = Robolectric.buildActivity(EquipBuildInspectDesk.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView lsvItem = desk.findViewById(R.id.lsvItem);
        // Of the three server rows, item 91 already has status 2 and is left out, leaving items 90
        // and 92.
        CoreServer.waitFor(() -> lsvItem.getAdapter().getCount() == 2);// the rechecked one is not listed
        // Row 0 is item 90, the one with the local row and the photo.
        shadowOf(lsvItem).performItemClick(0);
        Intent intent = shadowOf(desk).getNextStartedActivity();
        EquipBuildInspectEquipReCheck screen = Robolectric.buildActivity(EquipBuildInspectEquipReCheck.class, intent).setup().get();
        List<String> shown = EquipScreens.texts(screen.getWindow().getDecorView());
        // The operation time is shown cut to minutes, without its seconds.
        assertTrue(shown.containsAll(Arrays.asList("2号电梯", "轿厢照明", "李四", "灯不亮", "2026-12-16 09:30")));

        // Saving with no result entered shows the prompt toast and keeps the screen open.
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals("请输入复检结果！", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.txtReCheckRemark)).setText("已更换灯管");
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        // The result intent carries the remark back, so the desk can update its row.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("已更换灯管", shadowOf(screen).getResultIntent().getStringExtra("RecheckRemark"));
        // Status 2 marks the item rechecked, the same value the server uses for item 91;
        // RecheckUserID is the stored user ID 7.
        Cursor cursor = store.getReadableDatabase().rawQuery(
                "select RecheckStatus, RecheckUserID, RecheckRemark from EquipBuild_CheckItemInspect where ClientID = 3", null);
        cursor.moveToFirst();
        assertEquals(2, cursor.getInt(0));
        assertEquals(7, cursor.getInt(1));
        assertEquals("已更换灯管", cursor.getString(2));
        cursor.close();
        // Separately built activities do not pass results to each other here, so the desk is
        // handed the screen's result by hand.
        shadowOf(desk).receiveResult(intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // The desk's row text becomes the remark prefixed with "复检：".
        assertEquals("复检：已更换灯管", ((Map<?, ?>) lsvItem.getAdapter().getItem(0)).get("text"));

        // The upload finishes asynchronously, so its success toast is awaited before the server
        // tables are read.
        CoreServer.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.table("EquipBuildCheckItem").getJSONObject(0).getIntValue("RecheckStatus"));
        assertEquals("已更换灯管", server.table("EquipBuildCheckItem").getJSONObject(0).getString("RecheckRemark"));
        // A single file row: the one kind-11 photo of client row 3.
        assertEquals(1, server.table("File").size());
        // No unuploaded kind-11 photo is left for client row 3, so the upload marked it as sent.
        assertTrue(new B_Photo_Sql(RuntimeEnvironment.getApplication()).GetUnUploaded(3, 11).isEmpty());
        main.gotoWorkDetail(menu);
        ListView reopened = Robolectric.buildActivity(EquipBuildInspectDesk.class, shadowOf(main).getNextStartedActivity()).setup().get().findViewById(R.id.lsvItem);
        // A fresh desk reloads from the server, where item 90 now has status 2, so only item 92 is
        // left.
        CoreServer.waitFor(() -> reopened.getAdapter().getCount() == 1);// the rechecked item has left the list
        // The title joins the equipment name and the item name with two spaces.
        assertEquals("2号电梯  风扇", ((Map<?, ?>) reopened.getAdapter().getItem(0)).get("title"));
    }
}

/*
 * Follows one parking inspection item from work menu 7722, through the abnormal screen, to the
 * server. setUp puts one item of precinct 2015 on the server, saves a server address locally, and
 * stores a photo of kind 40 for item 5 in the local photo database. The test opens the list
 * through MainActivity.gotoWorkDetail and opens the item, then checks that a remark is required.
 * It saves the remark and file count locally and hands the result back to the list. It then waits
 * for the upload and checks the server rows, the empty upload queue and the reopened list.
 */
package com.brirador.wygljava.activity.parkingInspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.MainActivity;
import com.brirador.wygljava.activity.equip.EquipScreens;
import com.brirador.wygljava.agent.data.bean.ParkingInspect.B_ParkingInspect_Sql;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ServerE;
import com.brirador.wygljava.agent.data.entity.parkingInspect.ParkingInspectItemE;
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
import java.util.Collections;
import java.util.Map;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ParkingInspectAbnormalTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The item starts with FileCount 0, so the 1 seen later comes from the photo stored below.
        server = EquipScreens.start("'ParkingInspectItem': [{'PrecinctID': 2015, 'ID': 5, 'ItemName': '消防通道', 'ItemContent': '通道无堆物', 'FileCount': 0}]");
        new ServerE("演示", server.url() + "newseeserver.aspx", server.url()).save();// as the server setting keeps it: photos go beside it
        // a photo taken for the item (photo kind 40)
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p1.jpg");
        // Writes a three-byte file, so the path saved below points to a file that exists.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        PhotoE photo = new PhotoE();
        // ClientTableID 5 ties the photo to item ID 5, and FileKind 40 is the kind that
        // GetUnUploaded(5, 40) queries at the end.
        photo.ClientTableID = 5;
        photo.FileKind = 40;
        new B_Photo_Sql(RuntimeEnvironment.getApplication()).Save(photo, Collections.singletonList(file.getPath()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theMenuListsTheItemsAndAnAbnormalItemNeedsARemarkAndReachesTheServerWithItsPhotos() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WorkMenuE menu = new WorkMenuE();
        menu.MenuID = "7722";
        // MainActivity starts the screen for menu 7722; Robolectric only records the intent, so
        // the next line builds ParkingInspectActivity from it.
        main.gotoWorkDetail(menu);
        ParkingInspectActivity list = Robolectric.buildActivity(ParkingInspectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView lsvItem = list.findViewById(R.id.lsvItem);
        // The item list loads from the server, so the test waits for its one row.
        CoreServer.waitFor(() -> lsvItem.getAdapter().getCount() == 1);
        shadowOf(lsvItem).performItemClick(0);
        // The intent is kept so that the result can later be handed back with receiveResult.
        Intent intent = shadowOf(list).getNextStartedActivity();
        ParkingInspectAbnormal screen = Robolectric.buildActivity(ParkingInspectAbnormal.class, intent).setup().get();
        assertEquals("异常", ((TextView) screen.findViewById(R.id.txvTopTitle)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lnlTopOp).getVisibility());
        assertTrue(EquipScreens.texts(screen.getWindow().getDecorView()).contains("通道无堆物"));

        // The first save, with the remark empty, is refused with a toast, and the screen stays
        // open.
        screen.findViewById(R.id.lnlTopOp).performClick();
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.edtItemRemark)).setText("通道堆放杂物");
        screen.findViewById(R.id.lnlTopOp).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The returned item carries the typed remark and FileCount 1, counted from the stored
        // photo.
        ParkingInspectItemE saved = (ParkingInspectItemE) shadowOf(screen).getResultIntent().getSerializableExtra("Item");
        assertEquals("通道堆放杂物", saved.ItemRemark);
        assertEquals(1, saved.FileCount);
        // The local ParkingInspect_Item row is updated as well, not only the returned copy.
        Cursor cursor = new B_ParkingInspect_Sql(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery("select FileCount from ParkingInspect_Item where ID = 5", null);
        cursor.moveToFirst();
        assertEquals(1, cursor.getInt(0));
        cursor.close();
        // Robolectric does not pass results between activities that were built separately, so the
        // list gets the result by hand with the same intent.
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // After the result, the list row shows the remark after the "异常：" prefix.
        assertEquals("异常：通道堆放杂物", ((Map<?, ?>) lsvItem.getAdapter().getItem(0)).get("text"));

        // The upload runs asynchronously, so the test waits until its success toast appears.
        CoreServer.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the upload, the server's item row holds ItemResult 2 for this abnormal item and
        // FileCount 1.
        assertEquals(2, server.table("ParkingInspectItem").getJSONObject(0).getIntValue("ItemResult"));
        assertEquals(1, server.table("ParkingInspectItem").getJSONObject(0).getIntValue("FileCount"));
        // The server holds exactly one file, the photo stored in setUp.
        assertEquals(1, server.table("File").size());
        // Once uploaded, item 5 has no photos of kind 40 left in the local queue.
        assertTrue(new B_Photo_Sql(RuntimeEnvironment.getApplication()).GetUnUploaded(5, 40).isEmpty());
        // Opening the menu again builds a new list, which still shows the saved remark.
        main.gotoWorkDetail(menu);
        ListView reopened = Robolectric.buildActivity(ParkingInspectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get().findViewById(R.id.lsvItem);
        CoreServer.waitFor(() -> reopened.getAdapter().getCount() == 1);
        assertEquals("异常：通道堆放杂物", ((Map<?, ?>) reopened.getAdapter().getItem(0)).get("text"));
    }
}

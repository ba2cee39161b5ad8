package com.brirador.wygljava.activity.parkingInspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.EditText;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.equip.EquipScreens;
import com.brirador.wygljava.agent.data.bean.ParkingInspect.B_ParkingInspect_Sql;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.parkingInspect.ParkingInspectItemE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ParkingInspectAbnormalTest {

    private StandInServer server;
    private B_ParkingInspect_Sql items;

    @Before
    public void setUp() throws Exception {
        server = EquipScreens.start("");
        items = new B_ParkingInspect_Sql(RuntimeEnvironment.getApplication());
        ContentValues row = new ContentValues();
        row.put("ID", 5);
        row.put("ItemName", "消防通道");
        row.put("FileCount", 0);
        items.insert("ParkingInspect_Item", row);
        // a photo taken for the item (photo kind 40)
        PhotoE photo = new PhotoE();
        photo.ClientTableID = 5;
        photo.FileKind = 40;
        new B_Photo_Sql(RuntimeEnvironment.getApplication()).Save(photo, Collections.singletonList("p1.jpg"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void abnormalItemNeedsARemarkAndSavesItWithItsPhotos() throws Exception {
        ParkingInspectItemE item = new ParkingInspectItemE();
        item.ID = 5;
        item.ItemName = "消防通道";
        item.ItemContent = "通道无堆物";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingInspectAbnormal.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Item", item);
        intent.putExtras(bundle);
        intent.putExtra("ItemResult", 2);
        intent.putExtra("IsCanSave", true);
        ParkingInspectAbnormal screen = Robolectric.buildActivity(ParkingInspectAbnormal.class, intent).setup().get();
        assertTrue(EquipScreens.texts(screen.getWindow().getDecorView()).contains("通道无堆物"));

        screen.findViewById(R.id.lnlTopOp).performClick();
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.edtItemRemark)).setText("通道堆放杂物");
        screen.findViewById(R.id.lnlTopOp).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ParkingInspectItemE saved = (ParkingInspectItemE) shadowOf(screen).getResultIntent().getSerializableExtra("Item");
        assertEquals("通道堆放杂物", saved.ItemRemark);
        assertEquals(1, saved.FileCount);
        Cursor cursor = items.getReadableDatabase().rawQuery("select FileCount from ParkingInspect_Item where ID = 5", null);
        cursor.moveToFirst();
        assertEquals(1, cursor.getInt(0));
        cursor.close();
    }
}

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

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.equip.EquipScreens;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.equipBuild.B_InspectTask_Sql;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;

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
public class EquipBuildInspectEquipReCheckTest {

    private StandInServer server;
    private B_InspectTask_Sql store;

    @Before
    public void setUp() throws Exception {
        server = EquipScreens.start("");
        store = new B_InspectTask_Sql(RuntimeEnvironment.getApplication());
        ContentValues row = new ContentValues();
        row.put("ClientID", 3);
        row.put("ID", 90);
        row.put("InspectPlanID", 9);
        store.insert("EquipBuild_CheckItemInspect", row);
        // a recheck photo already taken (photo kind 11)
        PhotoE photo = new PhotoE();
        photo.ClientTableID = 3;
        photo.ServerTableID = 90;
        photo.FileKind = 11;
        new B_Photo_Sql(RuntimeEnvironment.getApplication()).Save(photo, Collections.singletonList("r1.jpg"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recheckNeedsAResultAndIsSavedOnTheItem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipBuildInspectEquipReCheck.class);
        intent.putExtra("EquipName", "2号电梯");
        intent.putExtra("ItemName", "轿厢照明");
        intent.putExtra("OpDate", "2026-12-16 09:30:00");
        intent.putExtra("OpUserName", "李四");
        intent.putExtra("ItemRemark", "灯不亮");
        intent.putExtra("InspectPlanID", 9L);
        intent.putExtra("ID", 90L);
        intent.putExtra("ClientID", 3L);
        EquipBuildInspectEquipReCheck screen = Robolectric.buildActivity(EquipBuildInspectEquipReCheck.class, intent).setup().get();
        assertTrue(EquipScreens.texts(screen.getWindow().getDecorView()).contains("2026-12-16 09:30"));

        screen.findViewById(R.id.btnSave).performClick();
        assertEquals("请输入复检结果！", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.txtReCheckRemark)).setText("已更换灯管");
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("已更换灯管", shadowOf(screen).getResultIntent().getStringExtra("RecheckRemark"));
        Cursor cursor = store.getReadableDatabase().rawQuery(
                "select RecheckStatus, RecheckUserID, RecheckRemark from EquipBuild_CheckItemInspect where ClientID = 3", null);
        cursor.moveToFirst();
        assertEquals(2, cursor.getInt(0));
        assertEquals(7, cursor.getInt(1));
        assertEquals("已更换灯管", cursor.getString(2));
        cursor.close();
    }
}

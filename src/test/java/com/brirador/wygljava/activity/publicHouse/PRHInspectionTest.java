/*
 * Walks the PRH inspection screens, from plan to task to item to result. The server holds two
 * plans, one task of equipment 41 and two items of that task. open finds a row by its text, climbs
 * to an ancestor that has a click listener, checks the started-for-result target and builds that
 * screen from its intent. The first test enters through the needInspection plan list and checks
 * that a finished plan is hidden and a recorded result is shown read-only. The second test starts
 * from a scanned room, records a result with a photo and checks the stored row and file.
 */
package com.brirador.wygljava.activity.publicHouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.brirador.delegate.widget.photo.TakePhotoLayout;
import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.equip.EquipScreens;
import com.brirador.wygljava.activity.publicHouse.bean.PRHPlanBean;
import com.brirador.wygljava.activity.publicHouse.bean.PRHPlanStatusType;
import com.brirador.wygljava.agent.data.entity.common.ServerE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PRHInspectionTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Plan 302 has PlanStatus 2 and must not appear in the needInspection list; item 82
        // already has result 1 and a remark, while item 81 still has result 0.
        server = EquipScreens.start("'PRHPlan': ["
                + "{'HouseID': 301, 'PrecinctID': 2015, 'PlanStatus': 0, 'CycleTypeID': 1, 'HouseName': '1栋101', 'CycleTypeName': '日巡检', 'ItemCount': 2, 'CompleteCount': 1},"
                + "{'HouseID': 302, 'PrecinctID': 2015, 'PlanStatus': 2, 'CycleTypeID': 1, 'HouseName': '已巡完的房', 'ItemCount': 1, 'CompleteCount': 1}],"
                + "'PRHTask': [{'RoomID': 301, 'TaskStatus': 1, 'PlanID': 71, 'EquipID': 41, 'EquipName': '热水器', 'ItemCount': 2}],"
                + "'PRHTaskDetail': ["
                + "{'ID': 81, 'PlanID': 71, 'EquipID': 41, 'ItemName': '是否漏水', 'ItemContent': '检查接口', 'ItemResult': 0},"
                + "{'ID': 82, 'PlanID': 71, 'EquipID': 41, 'ItemName': '水温', 'ItemContent': '出水温度', 'ItemResult': 1, 'ItemRemark': '温度正常'}]");
        new ServerE("演示", server.url() + "newseeserver.aspx", server.url()).save();// as the server setting keeps it: photos go beside it
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Clicks the list row showing the text and starts the screen it opens. */
    private static <T extends Activity> T open(Activity from, String row, Class<T> next) throws Exception {
        View root = from.getWindow().getDecorView();
        CoreServer.waitFor(() -> EquipScreens.find(root, row) != null);
        View view = EquipScreens.find(root, row);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        // The screens start the next one for a result, so the intent is read from
        // getNextStartedActivityForResult; without such a start, this returns null and the next
        // access fails.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        // Checks that the row opened the expected screen before building it.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    @Test
    public void planToTaskToItemShowsTheRecordedResult() throws Exception {
        // the main screen's "to check" count opens the plans
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PRHInspectionPlanActivity.class);
        Bundle bundle = new Bundle();
        // The plan list takes its filter as a serializable needInspection value in the extras.
        bundle.putSerializable("extra_type", PRHPlanStatusType.needInspection);
        intent.putExtras(bundle);
        PRHInspectionPlanActivity plans = Robolectric.buildActivity(PRHInspectionPlanActivity.class, intent).setup().get();
        PRHInspectionTaskActivity tasks = open(plans, "1栋101", PRHInspectionTaskActivity.class);
        // Plan 301 shows its CompleteCount over its ItemCount, 1 and 2, as "1/2".
        assertTrue(EquipScreens.texts(plans.getWindow().getDecorView()).contains("1/2"));
        // Plan 302, with PlanStatus 2, is left out of the list.
        assertFalse(EquipScreens.texts(plans.getWindow().getDecorView()).contains("已巡完的房"));

        PRHInspectionTaskDetailActivity items = open(tasks, "热水器", PRHInspectionTaskDetailActivity.class);
        PRHInspectionTaskResultActivity result = open(items, "水温", PRHInspectionTaskResultActivity.class);
        View root = result.getWindow().getDecorView();
        // The remark fills in after a load, so the test waits for the text instead of reading it
        // at once.
        CoreServer.waitFor(() -> "温度正常".equals(((EditText) root.findViewById(R.id.et_content)).getText().toString()));
        // The stored result 1 shows as the normal radio button, and the submit button is hidden
        // for an item that already has a result.
        assertEquals(R.id.rb_normal, ((android.widget.RadioGroup) root.findViewById(R.id.rg_result)).getCheckedRadioButtonId());
        assertEquals(View.GONE, root.findViewById(R.id.tv_submit).getVisibility());
    }

    @Test
    public void scannedRoomRecordsAnItemsResult() throws Exception {
        // the plan the main screen builds from a scanned room code
        PRHPlanBean scanned = new PRHPlanBean();
        scanned.HouseID = 301;
        scanned.HouseName = "1栋101";
        // Only HouseID, HouseName and isFromScan are set, as in the plan built from a scanned room
        // code.
        scanned.isFromScan = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PRHInspectionTaskActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_plan", scanned);
        intent.putExtras(bundle);
        PRHInspectionTaskActivity tasks = Robolectric.buildActivity(PRHInspectionTaskActivity.class, intent).setup().get();
        PRHInspectionTaskDetailActivity items = open(tasks, "热水器", PRHInspectionTaskDetailActivity.class);
        // Opens item 81, the one that still has result 0.
        PRHInspectionTaskResultActivity result = open(items, "是否漏水", PRHInspectionTaskResultActivity.class);

        View root = result.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.et_content)).setText("接口无渗漏");
        File photo = new File(result.getFilesDir(), "leak.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 40×40 JPEG, so the photo path added below points to an image that can
            // be decoded.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ((TakePhotoLayout) root.findViewById(R.id.take_photo)).addPhoto(photo.getPath());// as the camera hands it back
        root.findViewById(R.id.tv_submit).performClick();
        // Submit first opens a confirm dialog, and only its confirm button sends the result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        CoreServer.waitFor(result::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        // Row 0 is item 81, the one just submitted.
        JSONObject saved = server.table("PRHTaskDetail").getJSONObject(0);
        // No radio button was touched, yet 1 is stored, the same value the first test shows as
        // rb_normal.
        assertEquals(1, saved.getIntValue("ItemResult"));
        assertEquals("接口无渗漏", saved.getString("ItemRemark"));
        // OpUserID is 7, the logged-in user.
        assertEquals(7, saved.getIntValue("OpUserID"));
        assertEquals(1, server.table("File").size());// the photo reached the server with the app's own start-up
    }
}

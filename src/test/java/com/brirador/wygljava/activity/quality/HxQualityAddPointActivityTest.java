/*
 * Tests the two-pane point picker. The left list holds point types and the right list holds the
 * points of the chosen type. Picking one point enables OK, and confirming returns RESULT_OK with
 * the incoming CheckContentID and the chosen points. setUp fills the local point store through the
 * app's own synchronous HttpTask request before the activity starts, so the picker has points to
 * list.
 */
package com.brirador.wygljava.activity.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.quality.HX_B_QualityCheck;
import com.brirador.wygljava.agent.data.bean.quality.Hx_B_QualityPlan_Sql;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckPoint;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.HttpTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import standin.server.StandInServer;

/** Picking check points by type for a check task. */
@RunWith(RobolectricTestRunner.class)
public class HxQualityAddPointActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = QualityTestEnv.start();
        // the points the check list downloads (6122) for the precinct
        HX_B_QualityCheck bean = new HX_B_QualityCheck();
        // This is the request the check list sends: Data comes from getCheckPoints for precinct 3,
        // the precinct QualityTestEnv signs in to, and t is the bean itself. doSyncRequest blocks
        // until the reply arrives, and fastjson maps its Record array to HxCheckPoint.
        BaseRequestBean<HX_B_QualityCheck> req = new BaseRequestBean<>();
        req.Data = bean.getCheckPoints(3);
        req.t = bean;
        List<HxCheckPoint> points = JSON.parseArray(new HttpTask(RuntimeEnvironment.getApplication()).doSyncRequest(req).Record.toString(), HxCheckPoint.class);
        // The points must be saved here, before the activity is built, or both lists would have
        // nothing to show.
        Hx_B_QualityPlan_Sql.getInstance(RuntimeEnvironment.getApplication()).savePoints(points);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void picksPointsOfOneType() throws Exception {
        // CheckContentID 62 goes in here and has to come back unchanged in the result intent.
        HxQualityAddPointActivity page = Robolectric.buildActivity(HxQualityAddPointActivity.class, new Intent()
                .putExtra("ItemID", 61).putExtra("CheckContentID", 62).putExtra("ID", 61).putExtra("PrecinctID", 3)
                .putExtra("isMultiSelect", true).putExtra("existPointGuids", "")).setup().get();
        final ListView left = page.findViewById(R.id.leftListView);
        final ListView right = page.findViewById(R.id.rightListView);
        // Before any type is clicked, the right list has three entries and the left list has three
        // types.
        QualityTestEnv.await(() -> right.getAdapter().getCount() == 3);
        assertEquals(3, left.getAdapter().getCount());

        // Clicking the second type narrows the right list to two points, and 东门岗 comes first.
        shadowOf(left).performItemClick(1);
        QualityTestEnv.await(() -> right.getAdapter().getCount() == 2);
        assertEquals("东门岗", ((HxCheckPoint) right.getAdapter().getItem(0)).CheckPointName);

        // Clicking the second of these points selects 西门岗. Its name appears in txvInfo and the OK
        // button becomes enabled.
        shadowOf(right).performItemClick(1);
        assertEquals("已选：西门岗", ((TextView) page.findViewById(R.id.txvInfo)).getText().toString());
        assertTrue(page.findViewById(R.id.btnOK).isEnabled());

        page.findViewById(R.id.btnOK).performClick();
        // OK first asks for confirmation; the result is set and the screen finishes only after the
        // positive button, so the test waits on isFinishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        QualityTestEnv.await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(62, result.getIntExtra("CheckContentID", 0));
        List<HxCheckPoint> chosen = (List<HxCheckPoint>) result.getSerializableExtra("Points");
        assertEquals(1, chosen.size());
        // The one chosen point carries CheckPointID 52 from the downloaded points.
        assertEquals(52, chosen.get(0).CheckPointID);
    }
}

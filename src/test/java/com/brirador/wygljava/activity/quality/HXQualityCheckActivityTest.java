/*
 * Drives the HX check list end to end against the StandInServer that QualityTestEnv.start
 * launches, with user 7 signed in to precinct 3. One downloaded check is shown, started by
 * returning two points from the point picker, finished, and then opened on its route map. After
 * each action the test waits on the list's adapter or on the server's HxQualityCheck table,
 * because the screen's requests complete asynchronously and await pumps the main looper until the
 * condition holds.
 */
package com.brirador.wygljava.activity.quality;

import static com.brirador.wygljava.activity.quality.QualityTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import standin.server.StandInServer;

/** Menu 7732 (HX quality check): my checks downloaded, one started on chosen points, finished, its route. */
@RunWith(RobolectricTestRunner.class)
public class HXQualityCheckActivityTest {

    /**
     * A new server is started for each test, so rows changed in one test never reach another.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = QualityTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The row view is built afresh from the adapter with a null convertView, so the texts always
     * reflect the adapter's current data.
     */
    private static View row(ListView list) {
        return list.getAdapter().getView(0, null, list);
    }

    /**
     * The row is re-read from the server table on every call, so the await conditions see updates
     * as they land.
     */
    private JSONObject check() {
        return server.table("HxQualityCheck").getJSONObject(0);
    }

    @Test
    public void startsAndFinishesACheck() throws Exception {
        HXQualityCheckActivity page = Robolectric.buildActivity(HXQualityCheckActivity.class).setup().get();
        ListView checks = page.findViewById(R.id.lsvCheck);
        // Once the download arrives, the list holds exactly one check for this user and precinct.
        await(() -> checks.getAdapter().getCount() == 1);
        assertEquals("待检查", ((TextView) row(checks).findViewById(R.id.IsChecked)).getText().toString());
        assertEquals("1周3次", ((TextView) row(checks).findViewById(R.id.CycleName)).getText().toString());

        // Start opens the point picker and passes CheckContentID 62 from the check row.
        row(checks).findViewById(R.id.startRL).performClick();
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(HxQualityAddPointActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(62, pick.getIntExtra("CheckContentID", 0));
        ArrayList<HxCheckPoint> points = new ArrayList<>();
        points.add(new HxCheckPoint());
        points.add(new HxCheckPoint());
        // Only the number of returned points matters here: two points give the 2 in the "(0/2)"
        // counter shown after the start.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("Points", points));
        // On the server row, IsChecked becomes 2 after the start and 1 after the finish, and
        // CheckStart gets a non-empty value.
        await(() -> check().getIntValue("IsChecked") == 2);
        assertTrue(check().getString("CheckStart").length() > 0);
        assertEquals("(0/2)", ((TextView) row(checks).findViewById(R.id.CheckedNum)).getText().toString());

        row(checks).findViewById(R.id.finishRL).performClick();
        await(() -> check().getIntValue("IsChecked") == 1);
        assertEquals("已检查", ((TextView) row(checks).findViewById(R.id.IsChecked)).getText().toString());

        shadowOf(checks).performItemClick(0);
        // The map is started after an asynchronous step, so the test waits until an intent is
        // queued before it consumes the intent.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(HXQualityCheckDetailMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(1, ((ArrayList<?>) map.getSerializableExtra("Points")).size());
    }
}

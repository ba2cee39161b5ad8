/*
 * Drives the quality home screen, its rectification list and one rectification's detail under
 * Robolectric, with a server from QualityTestEnv. The test checks that the home counter moves from
 * 0 to 1 once the list has downloaded. It then reopens a list row as a second instance of the same
 * activity class and reads that rectification's step history.
 */
package com.brirador.wygljava.activity.qualityRevise;

import static com.brirador.wygljava.activity.quality.QualityTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.quality.HXQualityMainActivity;
import com.brirador.wygljava.activity.quality.QualityTestEnv;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/** Menu 7732 (HX quality): my rectifications downloaded and counted, one's history of steps. */
@RunWith(RobolectricTestRunner.class)
public class HXQualityCheckReviseActivityTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server instance.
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
     * Builds one row through the adapter without laying out the list. Position counts from the
     * first row after the header views, so 0 is the first step even though the pull-to-refresh
     * list adds headers.
     */
    private static String step(ListView steps, int position, int id) {
        View row = steps.getAdapter().getView(steps.getHeaderViewsCount() + position, null, steps);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadsMyRectificationsAndShowsOnesHistory() throws Exception {
        ActivityController<HXQualityMainActivity> home = Robolectric.buildActivity(HXQualityMainActivity.class).setup();
        assertEquals("0", ((TextView) home.get().findViewById(R.id.txvReviseCount)).getText().toString());
        home.get().findViewById(R.id.lnlRevise).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        HXQualityCheckReviseActivity list = Robolectric.buildActivity(HXQualityCheckReviseActivity.class, intent).setup().get();
        ListView revises = list.findViewById(R.id.lsvRevise);
        // The list fills only after its download, so the wait ends once it holds the single
        // expected row.
        await(() -> revises.getAdapter().getCount() == 1);
        // Pausing and resuming the home activity is what the test relies on to refresh the counter
        // after the download.
        home.pause().resume();
        assertEquals("1", ((TextView) home.get().findViewById(R.id.txvReviseCount)).getText().toString());

        shadowOf(revises).performItemClick(0);
        HXQualityCheckReviseActivity detail = Robolectric.buildActivity(HXQualityCheckReviseActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // getRefreshableView returns the ListView inside the pull-to-refresh widget, the one whose
        // headers and adapter positions the step helper uses.
        ListView steps = ((PullToRefreshListView) detail.findViewById(R.id.lsvFollow)).getRefreshableView();
        // Subtracting the header views from getCount leaves only the data rows: two steps.
        assertEquals(2, steps.getCount() - steps.getHeaderViewsCount());
        assertEquals("完成检查", step(steps, 0, R.id.txvStepName));
        assertEquals("地面有污渍", step(steps, 0, R.id.txvOpRemark));
        assertEquals("复核不合格。原因:仍有污渍", step(steps, 1, R.id.txvOpRemark));
    }
}

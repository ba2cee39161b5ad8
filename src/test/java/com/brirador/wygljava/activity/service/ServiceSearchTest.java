/*
 * Tests ServiceSearch against the per-test server, whose data, by the counts asserted here, holds
 * 22 orders matching the keyword and a single complaint order. setUp builds the activity and keeps
 * the inner ListView of the pull-to-refresh wrapper, and rows subtracts header views so counts
 * match data rows. Searches start from the keyboard's search action or the complaint filter;
 * results load asynchronously, so each count is awaited.
 */
package com.brirador.wygljava.activity.service;

import static com.brirador.wygljava.activity.service.ServiceTestEnv.await;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.service.ServiceE;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceSearchTest {
    private StandInServer server;
    /**
     * Rebuilt in setUp for every test and shared with the rows helper.
     */
    private ServiceSearch activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = ServiceTestEnv.start();
        activity = Robolectric.buildActivity(ServiceSearch.class).setup().get();
        list = ((PullToRefreshListView) activity.findViewById(R.id.lsvService)).getRefreshableView();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list's rows, after the pull-to-refresh library's loading header row. */
    private int rows() {
        return list.getCount() - list.getHeaderViewsCount();
    }

    /** A typed keyword searches, is kept in the history, and pulling up loads the next page. */
    @Test
    public void keywordSearchKeepsHistoryAndPages() throws Exception {
        EditText keyword = activity.findViewById(R.id.edtTopTitle);
        keyword.setText("灯");
        // Sending the search action runs the search as the keyboard's search key would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first page holds 20 rows while the count label shows the total of 22, and the one
        // keyword gives one history entry.
        await(() -> rows() == 20);
        assertEquals(20, rows());
        assertEquals("22", ((TextView) activity.findViewById(R.id.txvServiceCount)).getText().toString());
        ListView history = activity.findViewById(R.id.lsvSearchHistory);
        assertEquals(1, history.getAdapter().getCount());

        PullToRefreshListView pull = activity.findViewById(R.id.lsvService);
        // A press at y 400 and release at y 100 is a 300-pixel upward drag; the press goes through
        // onInterceptTouchEvent so the widget records its start before onTouchEvent handles the
        // release as a pull-up.
        long now = SystemClock.uptimeMillis();
        pull.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 400, 0));
        pull.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 100, 0));
        // The second page adds the remaining 2 rows, 20 plus 2.
        await(() -> rows() == 22);
        assertEquals(22, rows());
    }

    /** The complaint filter lists only complaint orders. */
    @Test
    public void flowFilterListsComplaintsOnly() throws Exception {
        activity.findViewById(R.id.tv_complaint).performClick();
        await(() -> rows() == 1);
        assertEquals(1, rows());
        // The first data row sits right after the header rows, so its index equals the header
        // count.
        assertEquals("TS2204002", ((ServiceE) list.getItemAtPosition(list.getHeaderViewsCount())).ServicesID);
    }
}

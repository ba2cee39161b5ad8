/*
 * Drives the MatterNews screen under Robolectric against a server that MatterTestEnv.start fills
 * from matter/data.json, with user 7 logged in. Each test builds the activity from intent extras
 * and waits with await until the asynchronous loads fill the pull-to-refresh list. It then clicks
 * views and checks the list rows, the intent started for an item, and the server's News table.
 * setUp and tearDown start and stop a server around each test, so a test changes only its own
 * data.
 */
package com.brirador.wygljava.activity.matter;

import static com.brirador.wygljava.activity.matter.MatterTestEnv.await;
import static com.brirador.wygljava.activity.matter.MatterTodoTest.rows;
import static com.brirador.wygljava.activity.matter.MatterTodoTest.tap;
import static com.brirador.wygljava.activity.matter.MatterTodoTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MatterNewsTest {

    /**
     * Set up before each test and stopped after it; the second test reads its News table to see
     * what the screen sent.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = MatterTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The to-do tab's news row: every kind first, then one kind from the grid, then read one. */
    @Test
    public void listsNewsByKindAndReadsOne() throws Exception {
        // setup() runs the activity from create through resume, so the screen's first requests
        // start on this line.
        MatterNews activity = Robolectric.buildActivity(MatterNews.class, new Intent().putExtra("unread", 0)
                .putExtra("currentRecordType", 3).putExtra("currentRecordName", "新闻公告")).setup().get();
        // The pull-to-refresh view wraps the real ListView; rows, title and tap all work on this
        // inner list, which puts a header row before the data.
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lsvNews)).getRefreshableView();
        RecyclerView kinds = activity.findViewById(R.id.horizontialListView);
        // Both loads finish later on the main looper: two news rows for all kinds, and three
        // entries in the horizontal kind strip; await keeps idling the looper until both have
        // arrived.
        await(() -> rows(list) == 2 && kinds.getAdapter().getItemCount() == 3);

        activity.findViewById(R.id.lylt_fliter).performClick();
        // The grid sits in a popup window, not in the activity's layout, so it is reached through
        // the latest popup that Robolectric recorded.
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.grid_type);
        // Builds the grid's second cell from the adapter and clicks its text view, which is the
        // view this test expects to react to a tap.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.text1).performClick();
        // Choosing a kind reloads the list, and only one news item of that kind is left.
        await(() -> rows(list) == 1);
        assertEquals("停水通知", title(list, 0));

        tap(list, 0);
        // Tapping the row starts the next screen, and its matterUrl must carry the item's ID, 71
        // here.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("matterUrl").contains("ID=71"));
        // The first data row sits at adapter position getHeaderViewsCount(); once the item is
        // read, its unread mark is GONE.
        assertEquals(View.GONE, list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.imvUnread).getVisibility());
    }

    /** All read: the user's news show read, another user's stay unread. */
    @Test
    public void allReadMarksTheUsersNews() throws Exception {
        MatterNews activity = Robolectric.buildActivity(MatterNews.class, new Intent().putExtra("unread", 2)
                .putExtra("currentRecordType", 3).putExtra("currentRecordName", "新闻公告")).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lsvNews)).getRefreshableView();
        await(() -> rows(list) == 2);
        // The adapter position of the first data row, past the pull-to-refresh header.
        int first = list.getHeaderViewsCount();
        // The right button of the white title bar marks all news as read.
        activity.findViewById(R.id.txvWhiteBarRight).performClick();
        // The wait is on the second row, which changes only after the server answers; the first
        // row is then checked at once.
        await(() -> list.getAdapter().getView(first + 1, null, list).findViewById(R.id.imvUnread).getVisibility() == View.GONE);
        assertEquals(View.GONE, list.getAdapter().getView(first, null, list).findViewById(R.id.imvUnread).getVisibility());
        // The row at index 2 of the server's News table keeps IsRead 0 after the all-read call.
        assertEquals(0, server.table("News").getJSONObject(2).getIntValue("IsRead"));
    }
}

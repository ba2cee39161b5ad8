/*
 * Tests MatterTodo and holds the list helpers that the news and message tests import. rows, title
 * and tap all offset positions by getHeaderViewsCount, because the pull-to-refresh list puts
 * header views before the adapter's data. The test loads the list, filters it through the popup,
 * and opens a flow, which starts WebViewActivity.
 */
package com.brirador.wygljava.activity.matter;

import static com.brirador.wygljava.activity.matter.MatterTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MatterTodoTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = MatterTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The rows of a pull-to-refresh list: its loading header row stands before them. */
    static int rows(ListView list) {
        // For example, a count of 3 with 1 header gives 2 data rows.
        return list.getCount() - list.getHeaderViewsCount();
    }

    static String title(ListView list, int i) {
        // Builds the view of data row i, skipping the header, and reads its txvTitle text.
        return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list).findViewById(R.id.txvTitle)).getText().toString();
    }

    /** Taps the i-th row at the position the list reports for it, as a finger would. */
    static void tap(ListView list, int i) {
        // With one header, data row 0 is at adapter position 1.
        int position = list.getHeaderViewsCount() + i;
        // The view, position and id all come from the adapter, so the activity's item listener
        // gets the same arguments a real tap would give it.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    /** Menu 7702: my flows, then the filter's "我发起的", then open one in the web page. */
    @Test
    public void listsFiltersAndOpensMyFlows() throws Exception {
        MatterTodo activity = Robolectric.buildActivity(MatterTodo.class, new Intent()).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lsvTodo)).getRefreshableView();
        // Waiting for hasOnClickListeners as well as the row count keeps the click below from
        // landing before the filter's listener is set.
        await(() -> rows(list) == 1 && activity.findViewById(R.id.ll_type).hasOnClickListeners());
        assertEquals("采购申请", title(list, 0));

        activity.findViewById(R.id.ll_type).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView groups = pop.findViewById(R.id.listview);
        // The first group in the popup; its ll_children row holds the choices, and the second
        // child is ticked below.
        View range = groups.getAdapter().getView(0, null, groups);
        ((LinearLayout) range.findViewById(R.id.ll_children)).getChildAt(1).performClick();
        // Confirming applies the filter and reloads the list.
        pop.findViewById(R.id.tv_confirm).performClick();
        // After reloading, one row remains, with a different title.
        await(() -> rows(list) == 1 && "请假申请".equals(title(list, 0)));

        tap(list, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web page's URL carries the tapped flow's tid, 302.
        assertTrue(web.getStringExtra("matterUrl").contains("tid=302"));
    }
}

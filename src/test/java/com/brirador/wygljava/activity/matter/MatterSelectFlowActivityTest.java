/*
 * Checks how MatterSelectFlowActivity picks a process type. The test registers itself on the
 * default EventBus, so the bean that the screen posts on confirm lands in chosen. It waits for the
 * type list, opens a category, ticks a leaf and confirms, then reads the posted path and version.
 */
package com.brirador.wygljava.activity.matter;

import static com.brirador.wygljava.activity.matter.MatterTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MatterSelectFlowActivityTest {

    private StandInServer server;
    /**
     * Set by onChosen when the screen posts on the default bus; if nothing is posted it stays null
     * and the asserts fail with a NullPointerException.
     */
    private MatterFlowBean chosen;

    @Before
    public void setUp() throws Exception {
        server = MatterTestEnv.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Pairs with the register call in setUp, so the next test's new instance is the only
        // subscriber.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onChosen(MatterFlowBean bean) {
        chosen = bean;
    }

    /**
     * Reads the type name at adapter position i; this plain list has no header, unlike the
     * pull-to-refresh lists.
     */
    private static String row(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_type_name)).getText().toString();
    }

    /** As the to-do filter opens it: descend into a category, tick a leaf, confirm. */
    @Test
    public void choosesNestedTypeAndPostsItsPath() throws Exception {
        MatterSelectFlowActivity activity = Robolectric.buildActivity(MatterSelectFlowActivity.class,
                new Intent().putExtra(MatterSelectFlowActivity.EXTRA_PAGE_TYPE, 1)).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // The top level has two entries, and the second one is "行政".
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("行政", row(list, 1));

        // An item click at position 1 with no view opens that category, whose list then holds only
        // its child.
        list.performItemClick(null, 1, 1);
        await(() -> list.getAdapter().getCount() == 1 && "用印".equals(row(list, 0)));

        // Ticks the check mark of the only child row; the page's right button then confirms the
        // choice.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_checked).performClick();
        activity.findViewById(R.id.tv_page_right).performClick();
        // The shown name joins category and leaf with "/", here "行政/用印".
        assertEquals("行政/用印", chosen.mShowProcessName);
        assertEquals("2", chosen.BpmVersion);
        assertTrue(activity.isFinishing());
    }
}

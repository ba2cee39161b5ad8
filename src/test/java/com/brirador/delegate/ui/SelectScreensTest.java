/*
 * Covers the dictionary, house and precinct pickers. Each is built under Robolectric against
 * DelegateTestEnv's server and checked for the result it sets after a tap. The house test stops
 * the server mid-test so a refresh fails while the loaded rows stay. The precinct tests show that
 * the screen logs in on start, storing the user id in LocalManager. They also show that it
 * displays the server's message when the login is refused.
 */
package com.brirador.delegate.ui;

import static com.brirador.delegate.DelegateTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.brirador.delegate.DelegateTestEnv;
import com.brirador.delegate.R;
import com.brirador.delegate.bean.DictionaryItemBean;
import com.brirador.delegate.bean.HouseBean;
import com.brirador.delegate.globle.LocalManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Each picker returns the tapped item to its caller. */
@RunWith(RobolectricTestRunner.class)
public class SelectScreensTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = DelegateTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Forces a measure and a layout so the view holder at the position exists before it is
     * clicked.
     */
    private static void click(RecyclerView list, int layoutPosition) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForLayoutPosition(layoutPosition).itemView.performClick();
    }

    @Test
    public void dictionaryItemIsReturned() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // startSelectDictionary only starts an intent from the caller; the picker is then built
        // from that intent.
        SelectDictionaryActivity.startSelectDictionary(caller, "WO_SOURCE", "来源", 1);
        Activity activity = Robolectric.buildActivity(SelectDictionaryActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        // Layout position 2 is the second dictionary item, 微信.
        click(list, 2);
        DictionaryItemBean item = (DictionaryItemBean) shadowOf(activity).getResultIntent()
                .getSerializableExtra(SelectDictionaryActivity.EXTRA_RESULT);
        assertEquals("微信", item.dictionaryitemItemname);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void houseOfThePrecinctIsReturned() throws Exception {
        // Precinct 1 and its name are stored before the picker is built.
        LocalManager.getInstance().storeWOPrecinctId(1);
        LocalManager.getInstance().storeWOPrecinctName("绿城花园");
        Activity activity = Robolectric.buildActivity(SelectHouseActivity.class).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.recycler_view_grid);
        // The item count alone is not taken as loaded data, so the MultiRecyclerAdapter's isEmpty
        // is checked too.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1
                && !((com.brirador.delegate.adapter.recycler.MultiRecyclerAdapter) grid.getAdapter()).isEmpty());
        // A pull-to-refresh of the grid that fails ends its spinner.
        server.stop();
        ((XRecyclerView) grid).refresh();
        final View spinner = ((XRecyclerView) grid).getDefaultRefreshHeaderView().getChildAt(0);
        // The spinner shows right after refresh() and must hide once the failed request comes
        // back.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        await(() -> spinner.getVisibility() == View.GONE);
        assertEquals(View.GONE, spinner.getVisibility());
        // The house loaded before the failure is still in the grid. Position 1 returns house 101
        // with a success toast.
        click(grid, 1);
        HouseBean house = (HouseBean) shadowOf(activity).getResultIntent().getSerializableExtra(SelectHouseActivity.EXTRA_RESULT);
        assertEquals(101, house.houseId);
        assertEquals("选择成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void precinctIsLoggedInListedFilteredAndKept() throws Exception {
        Activity activity = Robolectric.buildActivity(SelectPrecinctActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        // Building the screen logs in, and user id 7 is stored by the time the two precincts are
        // listed.
        assertEquals(7, LocalManager.getInstance().getWoUserId());
        ((EditText) activity.findViewById(R.id.et_search)).setText("桂");
        // The filter applies with no await, leaving the one precinct that matches 桂.
        assertEquals(1, list.getAdapter().getItemCount());
        click(list, 1);
        // Tapping it stores its id, 2, as the current precinct, and the screen ends with
        // RESULT_OK.
        assertEquals(2, LocalManager.getInstance().getWOPrecinctId());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedLoginShowsTheServersMessage() throws Exception {
        // Changing the first WOUser's stored password makes the server refuse the login before the
        // screen is built.
        server.table("WOUser").getJSONObject(0).put("password", "other");
        Activity activity = Robolectric.buildActivity(SelectPrecinctActivity.class).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }
}

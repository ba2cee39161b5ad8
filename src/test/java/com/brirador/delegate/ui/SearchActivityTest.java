/*
 * Runs SearchActivity for each search type through the steps a user takes. The type comes in by
 * intent, the keyword is typed into the title field, and Enter is sent. Results come from
 * DelegateTestEnv's server. A tapped result either ends the screen with that item or, for orders,
 * starts the target screen. Layout position 1 is the first result in every test here.
 */
package com.brirador.delegate.ui;

import static com.brirador.delegate.DelegateTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.brirador.delegate.DelegateTestEnv;
import com.brirador.delegate.R;
import com.brirador.delegate.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.delegate.bean.HouseBean;
import com.brirador.delegate.bean.UserBean;
import com.brirador.delegate.globle.LocalManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** Searching users, houses and work orders by keyword, as typed in the title field. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = DelegateTestEnv.start();
        // Precinct 1 is stored before any screen is built, so each search runs with a current
        // precinct set.
        LocalManager.getInstance().storeWOPrecinctId(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Activity search(int type, String keyword) {
        Activity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra(SearchActivity.EXTRA_SEARCH_TYPE, type)).setup().get();
        EditText field = activity.findViewById(R.id.et_title_search);
        field.setText(keyword);
        // An Enter key-up on the field starts the search.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        return activity;
    }

    private static RecyclerView results(Activity activity) throws Exception {
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits until the adapter has data, then lays out the list so view holders exist for
        // text() and for clicks.
        await(() -> !((MultiRecyclerAdapter) list.getAdapter()).isEmpty());
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static String text(RecyclerView list, int layoutPosition, int id) {
        return ((TextView) list.findViewHolderForLayoutPosition(layoutPosition).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void userSearchFindsUsersAndKeepsTheKeyword() throws Exception {
        Activity activity = search(SearchActivity.SEARCH_USER, "张");
        RecyclerView list = results(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("张三丰", text(list, 1, R.id.tv_user_name));
        list.findViewHolderForLayoutPosition(1).itemView.performClick();
        // Tapping the user puts it, id 7, in the result intent under extra_result_user.
        assertEquals(7, ((UserBean) shadowOf(activity).getResultIntent().getSerializableExtra("extra_result_user")).userId);

        // An empty keyword fills the list again, and its first row is the earlier keyword 张. Past
        // keywords are kept and shown in the user-name field.
        Activity again = search(SearchActivity.SEARCH_USER, "");
        RecyclerView history = results(again);
        assertEquals("张", text(history, 1, R.id.tv_user_name));
    }

    @Test
    public void houseSearchReturnsTheTappedHouse() throws Exception {
        Activity activity = search(SearchActivity.SEARCH_HOUSE, "101");
        RecyclerView list = results(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForLayoutPosition(1).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(101, ((HouseBean) shadowOf(activity).getResultIntent().getSerializableExtra("result")).houseId);
    }

    @Test
    public void orderSearchListsMatchingOrders() throws Exception {
        // extra_target names the screen a tapped order opens; a plain Activity is enough to read
        // the started intent.
        Activity activity = Robolectric.buildActivity(SearchActivity.class, new Intent()
                .putExtra(SearchActivity.EXTRA_SEARCH_TYPE, SearchActivity.SEARCH_ORDER)
                .putExtra("extra_target", Activity.class.getName())).setup().get();
        EditText field = activity.findViewById(R.id.et_title_search);
        field.setText("电梯");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = results(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("电梯故障", text(list, 1, R.id.tv_order_title));
        list.findViewHolderForLayoutPosition(1).itemView.performClick();
        // The started intent carries the order's id, 1, as a long under extra_id.
        assertEquals(1L, shadowOf(activity).getNextStartedActivity().getLongExtra("extra_id", 0));
    }
}

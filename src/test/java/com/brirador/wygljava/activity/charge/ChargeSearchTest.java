/*
 * Covers three ways to reach a customer: the keyword search on ChargeMainActivity, which opens the
 * charge detail; ChargeSearchCustomerActivity, which returns the picked customer as its result;
 * and ChargeSearchByHouseTreeActivity, which returns the customer and house of a tapped room. Each
 * test waits on list adapters, since the lists fill from server replies, and then clicks a row
 * view. Starts and results are read from Robolectric's shadows, without launching any other
 * activity.
 */
package com.brirador.wygljava.activity.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** Finds a customer or house from the charge home (menu 7705A) and from the customer search. */
@RunWith(RobolectricTestRunner.class)
public class ChargeSearchTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ChargeTestEnv.start("000000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeShowsTheHouseTreeAndAKeywordOpensTheCustomersBills() throws Exception {
        final ChargeMainActivity main = Robolectric.buildActivity(ChargeMainActivity.class).setup().get();
        final ListView left = (ListView) main.findViewById(R.id.lsvLeft);
        final XRecyclerView right = (XRecyclerView) main.findViewById(R.id.lsvRight);
        // The left list is the tree's top level with one entry; the right list fills on its own,
        // so the test waits for both.
        CoreServer.waitFor(() -> left.getAdapter() != null && left.getAdapter().getCount() == 1
                && right.getAdapter().getItemCount() > 0);

        ((EditText) main.findViewById(R.id.edtSearch)).setText("李");
        // Typing the keyword starts a search; the wait below holds until the result list has its
        // one match.
        final ListView results = (ListView) main.findViewById(R.id.lsvKeySearchResult);
        CoreServer.waitFor(() -> results.getAdapter().getCount() == 1);
        // The row view is made from the adapter instead of taken from the list, so no layout pass
        // is needed before clicking it.
        results.getAdapter().getView(0, null, results).findViewById(R.id.lnlContent).performClick();

        Intent toDetail = shadowOf(main).getNextStartedActivity();
        assertEquals(ChargeQueryDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        // getLongExtra falls back to 0, so a missing extra fails the assertion instead of passing
        // silently.
        assertEquals(501L, toDetail.getLongExtra("CustomerID", 0));
        assertEquals(101L, toDetail.getLongExtra("HouseID", 0));
    }

    @Test
    public void customerSearchReturnsThePickedCustomer() throws Exception {
        final ChargeSearchCustomerActivity search = Robolectric.buildActivity(ChargeSearchCustomerActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edtSearch)).setText("138");
        final ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) search.findViewById(R.id.listView)).getRefreshableView();
        // Header views count as adapter items, so both the wait and the clicked position skip past
        // them.
        CoreServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.lnlContent).performClick();

        // The pick sets RESULT_OK with the customer's id and name as extras.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals(501L, shadowOf(search).getResultIntent().getLongExtra("CustomerID", 0));
        assertEquals("李四", shadowOf(search).getResultIntent().getStringExtra("CustomerName"));

        // 取消 closes a search with nothing picked.
        ChargeSearchCustomerActivity cancelled = Robolectric.buildActivity(ChargeSearchCustomerActivity.class).setup().get();
        // A second activity is built so the cancel check does not touch the result of the first.
        cancelled.findViewById(R.id.txvCancel).performClick();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void houseTreeReturnsTheCustomerOfThePickedHouse() throws Exception {
        final ChargeSearchByHouseTreeActivity tree = Robolectric.buildActivity(ChargeSearchByHouseTreeActivity.class).setup().get();
        final XRecyclerView right = (XRecyclerView) tree.findViewById(R.id.lsvRight);
        CoreServer.waitFor(() -> right.getAdapter() != null && right.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no child views until it is measured and laid out; 480×800 gives
        // room for the room cells.
        right.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        right.layout(0, 0, 480, 800);
        // Only laid-out children are searched; if the 101室 cell is not among them, nothing is
        // clicked and the activity never finishes.
        for (int i = 0; i < right.getChildCount(); i++) {
            View cell = right.getChildAt(i).findViewById(R.id.txvName);
            if (cell != null && "101室".contentEquals(((TextView) cell).getText())) cell.performClick();
        }
        // Picking a house finishes the activity only after a lookup, so the test waits before
        // reading the result.
        CoreServer.waitFor(tree::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(tree).getResultCode());
        assertEquals(501L, shadowOf(tree).getResultIntent().getLongExtra("CustomerID", 0));
        assertEquals(101L, shadowOf(tree).getResultIntent().getLongExtra("HouseID", 0));
    }
}

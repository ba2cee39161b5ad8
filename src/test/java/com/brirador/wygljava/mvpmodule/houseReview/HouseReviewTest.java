/*
 * Exercises the house review screen against a StandInServer loaded from /hgj/data.json, with user
 * 7 and precinct 12 stored before each test. The screen lists the customers waiting for review.
 * Pressing a row's pass or refuse control writes reviewStatus into the server's HGJHouseCustomer
 * table, shows a result dialog and drops the row from the reloaded list. The checks read both the
 * server table and the rebuilt rows, so the server write and the list refresh must stay in step.
 */
package com.brirador.wygljava.mvpmodule.houseReview;

import static com.brirador.wygljava.activity.matter.MatterTestEnv.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Scanner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HouseReviewTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Loads the fixture file as one string (\A matches only at the start of input) and starts
        // the server on it.
        server = new StandInServer(new Scanner(getClass().getResourceAsStream("/hgj/data.json"), "UTF-8")
                .useDelimiter("\\A").next()).start(0);
        Utils.setData(RuntimeEnvironment.getApplication(), "ServerUrl", server.url());
        Utils.setData(RuntimeEnvironment.getApplication(), "Server_ROOT", server.url());
        // The store is reloaded only after both URLs are written, so its requests go to this
        // server.
        LocalStoreSingleton.getInstance().perLoadInfo(RuntimeEnvironment.getApplication());
        LocalStoreSingleton.getInstance().storeUserId(7);
        LocalStoreSingleton.getInstance().updatePrecinctID(12, "绿城花园");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Inflates a new row view for the position and returns the text of the view with the given ID
     * in it.
     */
    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Returns the message text of the most recently shown dialog, so it is only valid after a
     * dialog has appeared.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    @Test
    public void showsTheCustomersWaitingAndPassesOrRefusesThem() throws Exception {
        HouseReviewActivity review = Robolectric.buildActivity(HouseReviewActivity.class, new Intent()).setup().get();
        ListView list = review.findViewById(R.id.lv_house_customer);
        await(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount()); // community 5 of precinct 12
        assertEquals("1栋101", rowText(list, 0, R.id.tv_house_name));
        assertEquals("李业主", rowText(list, 0, R.id.tv_customer_name));

        // The control is clicked on a freshly inflated row view, which reaches the activity only
        // because the adapter attaches the click handler in getView.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_pass).performClick();
        // The count dropping to one confirms the list reloaded after the pass; the remaining row
        // is then 1栋102.
        await(() -> list.getAdapter().getCount() == 1);
        // Pass writes "1" into the first table record and refuse below writes "2" into the second,
        // in the same order as the rows.
        assertEquals("1", server.table("HGJHouseCustomer").getJSONObject(0).getString("reviewStatus"));
        assertEquals("查验已通过", dialogMessage());
        assertEquals("1栋102", rowText(list, 0, R.id.tv_house_name));

        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_refuse).performClick();
        await(() -> list.getAdapter().getCount() == 0);
        assertEquals("2", server.table("HGJHouseCustomer").getJSONObject(1).getString("reviewStatus"));
        assertEquals("查验未通过", dialogMessage());
    }
}

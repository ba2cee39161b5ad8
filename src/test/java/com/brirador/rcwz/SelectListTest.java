/*
 * Tests the two pickers that other screens open for a choice: SelectListActivity for a warehouse
 * and DepartmentSelectActivity for a department. Each test first enters the module through
 * WzServer.enter, then builds the picker with an intent shaped like its caller's. It waits for the
 * server's list, picks a row, and reads what the picker returns in its result intent. The last
 * test also searches and opens a department from the results to see its children.
 */
package com.brirador.rcwz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brirador.rcwz.bean.SelectUserBean;
import com.brirador.rcwz.bean.WarehouseBean;
import com.brirador.rcwz.ui.DepartmentSelectActivity;
import com.brirador.rcwz.ui.SelectListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SelectListTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = WzServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedWarehouseIsReturned() throws Exception {
        WzServer.enter();
        // As the web pages' selectWarehouse asks for it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectListActivity.class)
                .putExtra("extra_page_name", "出库仓库").putExtra("extra_select_type", 1);
        SelectListActivity activity = Robolectric.buildActivity(SelectListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits until a holder exists at position 2, the row tapped below.
        WzServer.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);

        // Tapping the row finishes the picker straight away with that row's bean, and no confirm
        // step follows.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        WarehouseBean picked = (WarehouseBean) shadowOf(activity).getResultIntent().getSerializableExtra("result");
        // ID 12 is the warehouse that data.json puts at that position.
        assertEquals(12, picked.ID);
        // The type sent in as extra_select_type comes back as result_type, so the caller can tell
        // which kind of list answered.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("result_type", -1));
    }

    @Test
    public void checkedDepartmentIsReturned() throws Exception {
        WzServer.enter();
        // As the material application asks for the cost department of a host user.
        DepartmentSelectActivity activity = Robolectric.buildActivity(DepartmentSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DepartmentSelectActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // data.json holds a single department, D1, so one row is expected.
        WzServer.waitFor(() -> list.getChildCount() == 1);

        // Checking a row only marks it; the result is set when the title's right button is
        // pressed.
        list.getChildAt(0).findViewById(R.id.lnlCheck).performClick();
        activity.findViewById(R.id.tv_page_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The department comes back as a SelectUserBean under extra_result_department, not under
        // result as the warehouse picker uses.
        SelectUserBean picked = (SelectUserBean) shadowOf(activity).getResultIntent().getSerializableExtra("extra_result_department");
        assertEquals("D1", picked.DepartmentID);
    }

    @Test
    public void departmentOpenedFromSearchResultsShowsItsChildren() throws Exception {
        // Adds D11 as a child of D1, so that opening D1 has a child to show.
        server.table("WZDepartment").add(JSON.parseObject(
                "{\"DepartmentID\": \"D11\", \"ParentID\": \"D1\", \"DepartmentName\": \"维修组\"}"));
        WzServer.enter();
        DepartmentSelectActivity activity = Robolectric.buildActivity(DepartmentSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DepartmentSelectActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // The stand-in lists every department at the top level.
        WzServer.waitFor(() -> list.getChildCount() == 2);

        EditText search = activity.findViewById(R.id.et_search);
        search.setText("工程");
        // An Enter key-up on the search field starts the search, and idling the main looper lets
        // its results replace the list before the first row is tapped.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the found department reloads the list with its children, so the single row
        // expected is D11's.
        list.getChildAt(0).findViewById(R.id.rllItem).performClick();
        WzServer.waitFor(() -> list.getChildCount() == 1
                && "维修组".equals(((TextView) list.getChildAt(0).findViewById(R.id.txvName)).getText().toString()));
    }
}

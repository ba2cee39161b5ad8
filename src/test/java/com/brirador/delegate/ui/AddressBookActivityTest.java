/*
 * Tests user picking. SelectUserActivity shows departments in an XRecyclerView; tapping a
 * department loads its members, and tapping a user returns that user and finishes.
 * AddressBookActivity opens that picker from its company row and passes a returned user on as its
 * own result. A later instance shows that user in its commonly used list.
 */
package com.brirador.delegate.ui;

import static com.brirador.delegate.DelegateTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.delegate.DelegateTestEnv;
import com.brirador.delegate.R;
import com.brirador.delegate.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AddressBookActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = DelegateTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The row at list index i (the XRecyclerView's header is row 0). */
    private static TextView rowName(RecyclerView list, int i) {
        // Adds 1 for the header; e.g. list index 1 is layout position 2.
        return list.findViewHolderForLayoutPosition(i + 1).itemView.findViewById(R.id.tv_item_name);
    }

    @Test
    public void browsesDepartmentsAndPicksUser() throws Exception {
        final SelectUserActivity activity = Robolectric.buildActivity(SelectUserActivity.class,
                new Intent().putExtra("extra_type", 1)).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits until the server's two top-level departments are bound.
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        // Forces a layout so that view holders exist for the lookups below.
        list.layout(0, 0, 480, 800);
        assertEquals("工程部", rowName(list, 1).getText().toString());

        // Position 2 is list index 1, the 工程部 department.
        list.findViewHolderForLayoutPosition(2).itemView.performClick();
        // The department's members replace the list, which also has two items. Waiting on the
        // first name keeps the test from reading the old rows.
        await(() -> list.getAdapter().getItemCount() == 2 && activity.titleView != null
                && "维修班".equals(firstName(list)));
        list.layout(0, 0, 480, 800);
        assertEquals("张三丰", rowName(list, 1).getText().toString());

        // Tapping 张三丰 ends the picker with RESULT_OK and the user, id 7, under EXTRA_RESULT_USER.
        list.findViewHolderForLayoutPosition(2).itemView.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        UserBean user = (UserBean) shadow.getResultIntent().getSerializableExtra(SelectUserActivity.EXTRA_RESULT_USER);
        assertEquals(7, user.userId);
        assertTrue(activity.isFinishing());
    }

    private static String firstName(RecyclerView list) {
        // Lays out again on each poll because the adapter's contents change. The holder is null
        // until row 1 is bound.
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = list.findViewHolderForLayoutPosition(1);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tv_item_name)).getText().toString();
    }

    @Test
    public void pickedUserComesBackAndIsKeptAsCommonlyUsed() throws Exception {
        ActivityController<AddressBookActivity> controller = Robolectric.buildActivity(AddressBookActivity.class).setup();
        AddressBookActivity activity = controller.get();
        activity.findViewById(R.id.rl_company).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectUserActivity.class.getName(), next.getComponent().getClassName());
        // The company row opens the picker with extra_type 1.
        assertEquals(1, next.getIntExtra("extra_type", 0));

        UserBean user = new UserBean();
        user.userName = "李四";
        user.organizationName = "维修班";
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK,
                new Intent().putExtra(AddressBookActivity.EXTRA_RESULT_USER, user));
        // The returned user is passed on as this screen's result, and the screen finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // A fresh instance still lists 李四 as its only commonly used user, so the pick outlives the
        // first instance.
        final AddressBookActivity again = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        final ListView common = again.findViewById(R.id.list_view);
        await(() -> common.getAdapter().getCount() == 1);
        assertEquals("李四", ((UserBean) common.getAdapter().getItem(0)).userName);
    }
}

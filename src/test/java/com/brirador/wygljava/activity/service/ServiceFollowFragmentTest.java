/*
 * Drives the order detail screen under Robolectric against a local server that ServiceTestEnv
 * starts afresh for each test, checking the progress and follow-up tabs. Each test builds
 * ServiceDetail for order 101 and then polls with await until background loading has put the
 * expected text or views on screen, because server replies arrive asynchronously. The first test
 * walks the whole add path: the detail starts ServiceFollowAddActivity, which checks its input and
 * posts a follow-up, and that activity's result is handed back to the detail so it reloads. The
 * second test seeds server tables before building the activity, so the rows exist on the first
 * load.
 */
package com.brirador.wygljava.activity.service;

import static com.brirador.wygljava.activity.service.ServiceTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.equip.EquipScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceFollowFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps rows written by one test out of the next; tearDown stops it
        // again.
        server = ServiceTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** An order's progress tab lists its steps; its follow-up tab adds a follow-up (text required) that the list then shows. */
    @Test
    public void progressShownAndFollowUpAdded() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetail.class).putExtra("ServiceID", 101L);
        ServiceDetail detail = Robolectric.buildActivity(ServiceDetail.class, intent).setup().get();
        View screen = detail.getWindow().getDecorView();
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        // Index 1 is the progress tab and index 2 the follow-up tab, in the tab order these tests
        // rely on.
        tabs.getTabAt(1).select();
        await(() -> EquipScreens.texts(screen).contains("已受理"));
        assertTrue(EquipScreens.texts(screen).contains("已受理"));

        tabs.getTabAt(2).select();
        await(() -> EquipScreens.find(screen, "新增跟进") != null);
        View add = EquipScreens.find(screen, "新增跟进");
        // The view found by its text may be only a label, and the click listener can sit on an
        // enclosing row, so the loop climbs parents until one has a listener; if no ancestor has
        // one, the cast fails once getParent leaves the view tree.
        while (!add.hasOnClickListeners()) {
            add = (View) add.getParent();
        }
        add.performClick();
        // The activity may be started after asynchronous work, so the test polls with peek, which
        // leaves the intent in place, and only then consumes it with getNextStartedActivity.
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(ServiceFollowAddActivity.class.getName(), open.getComponent().getClassName());

        // Building from the exact intent the detail started gives the add screen the same extras,
        // including the order id.
        ServiceFollowAddActivity follow = Robolectric.buildActivity(ServiceFollowAddActivity.class, open).setup().get();
        // Saving with empty text must be refused with a toast straight away, so no await is needed
        // before reading it.
        follow.findViewById(R.id.lnlSave).performClick();
        assertEquals("请输入处理进展！", ShadowToast.getTextOfLatestToast());
        ((TextView) follow.findViewById(R.id.edtProcessInfo)).setText("已联系业主，明早上门");
        follow.findViewById(R.id.lnlSave).performClick();
        // The second save asks for confirmation in a dialog; its positive button posts the
        // follow-up, after which the activity finishes.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(follow::isFinishing);
        JSONObject saved = server.table("ServiceFollow").getJSONObject(0);
        // BusinessID 101 matches the ServiceID put on the detail's intent, showing the id
        // travelled from detail to add screen to server; fastjson's getString returns the stored
        // number as text.
        assertEquals("101", saved.getString("BusinessID"));

        // Separately built activities do not pass results to each other here, so the add screen's
        // result intent is delivered to the detail by hand, keyed by the original request intent.
        shadowOf(detail).receiveResult(open, Activity.RESULT_OK, shadowOf(follow).getResultIntent());
        await(() -> EquipScreens.texts(screen).contains("已联系业主，明早上门"));
        assertTrue(EquipScreens.texts(screen).contains("已联系业主，明早上门"));
    }

    /** A follow-up's photos are the files of its photo group (its FileID): the tab shows each of them. */
    @Test
    public void followUpShowsItsPhotoGroupsFiles() throws Exception {
        // The follow-up's FileID 4401 matches both SystemFile rows, which is why the photo grid
        // expects exactly 2 entries.
        server.table("ServiceFollow").add(JSON.parseObject("{ID: 1, BusinessID: 101, ProcessInfo: '已换阀门', FollowTime: '2022-04-02 10:00:00', FileID: 4401}"));
        server.table("SystemFile").addAll(JSON.parseArray("[{ID: 9501, FileID: 4401, FileName: 'a.jpg'}, {ID: 9502, FileID: 4401, FileName: 'b.jpg'}]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetail.class).putExtra("ServiceID", 101L);
        ServiceDetail detail = Robolectric.buildActivity(ServiceDetail.class, intent).setup().get();
        View screen = detail.getWindow().getDecorView();
        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // The follow-up text is awaited first and the grid's adapter separately, since the photos
        // can load after the list.
        await(() -> EquipScreens.find(screen, "已换阀门") != null);
        GridView photos = screen.findViewById(R.id.gvPhotos);
        await(() -> photos.getAdapter() != null);
        assertEquals(2, photos.getAdapter().getCount());
    }
}

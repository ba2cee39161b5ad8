/*
 * Follows a repair form saved as a draft on the phone: a refusal for the missing address, then a
 * save. The drafts list then shows the saved repair, and its row click leads back into a new form
 * with the fields restored.
 */
package com.brirador.wygljava.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OffLineSaveListActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServiceTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A new repair kept on the phone (暂存): it needs an address, shows in the drafts list and opens again to go on. */
    @Test
    public void draftKeptListedAndReopened() throws Exception {
        // The form reads FlowStyleID from its intent; "w" is the value these tests use for a new
        // repair.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceAddFlowstyleW.class).putExtra("FlowStyleID", "w");
        ServiceAddFlowstyleW add = Robolectric.buildActivity(ServiceAddFlowstyleW.class, intent).setup().get();
        ((TextView) add.findViewById(R.id.edtDetail)).setText("阳台门锁坏了");
        // Only the detail is filled, so this save is refused with the address toast and the form
        // stays open.
        add.findViewById(R.id.btnSave).performClick();
        assertEquals("请输入房号和地址", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.edtHomeAddress)).setText("1-101");
        Thread.sleep(1001); // one click a second
        add.findViewById(R.id.btnSave).performClick();
        // isFinishing turns true only when the second save closes the form.
        assertTrue(add.isFinishing());

        OffLineSaveListActivity drafts = Robolectric.buildActivity(OffLineSaveListActivity.class).setup().get();
        ListView rows = drafts.findViewById(R.id.lsvDraft);
        assertEquals(1, rows.getAdapter().getCount());
        // The draft is matched by the end of its toString, so any text the row puts before the
        // detail does not matter.
        assertTrue(rows.getAdapter().getItem(0).toString().endsWith("阳台门锁坏了"));
        shadowOf(rows).performItemClick(0);
        // getNextStartedActivity takes the intent the row click started; building the form from it
        // shows what the draft carries back.
        Intent open = shadowOf(drafts).getNextStartedActivity();
        ServiceAddFlowstyleW again = Robolectric.buildActivity(ServiceAddFlowstyleW.class, open).setup().get();
        assertEquals("阳台门锁坏了", ((TextView) again.findViewById(R.id.edtDetail)).getText().toString());
        assertEquals("1-101", ((TextView) again.findViewById(R.id.edtHomeAddress)).getText().toString());
    }
}

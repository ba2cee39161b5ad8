/*
 * Checks the recheck list for user 7. With the server data as loaded, the open tab shows one
 * record, and rdoDone switches to a different single record. The second test adds ten open records
 * so that the list runs past one page, and scrolling to the last loaded row fetches the next page.
 */
package com.brirador.wygljava.activity.qualityReCheck;

import static com.brirador.wygljava.activity.quality.QualityTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.quality.QualityTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** Menu 7735: the records this user rechecks, open ones first, then the done ones. */
@RunWith(RobolectricTestRunner.class)
public class QualityReCheckListTest {

    /**
     * A new server is started for each test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = QualityTestEnv.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The row is built afresh from the adapter, so txvName shows the current data.
     */
    private static String name(ListView list, int i) {
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(R.id.txvName)).getText().toString();
    }

    @Test
    public void listsOpenAndDoneRechecks() throws Exception {
        QualityReCheckList page = Robolectric.buildActivity(QualityReCheckList.class).setup().get();
        assertEquals("品质复查", ((TextView) page.findViewById(R.id.txvTopTitle)).getText().toString());
        final ListView list = page.findViewById(R.id.lsvRecord);
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("11月品质核查", name(list, 0));

        page.findViewById(R.id.rdoDone).performClick();
        // Both tabs hold one row, so the wait also checks the name to tell when the done list has
        // replaced the open one.
        await(() -> list.getAdapter().getCount() == 1 && "12月品质核查".equals(name(list, 0)));
        assertEquals("12月品质核查", name(list, 0));
    }

    /** More open rechecks than one page (10): scrolling to the end of the list brings in the next page. */
    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // The added records are IDs 400 to 409, each with CheckUserID 7, SubmitStatus 1 and
        // IsReexamine 0. Together with the existing open record that makes 11: a first page of 10
        // and a second page of 1, which puts 补查9 at index 10.
        for (int i = 0; i < 10; i++) {
            server.table("QualityRecord").add(JSON.parseObject("{ID: " + (400 + i) + ", RecordName: '补查" + i + "', CheckUserID: 7,"
                    + " DepartmentName: '绿城小区', CheckDate: '2026-11-20', SubmitStatus: 1, IsReexamine: 0}"));
        }
        QualityReCheckList page = Robolectric.buildActivity(QualityReCheckList.class).setup().get();
        final ListView list = page.findViewById(R.id.lsvRecord);
        // The wait uses at least 10 because only the first page is expected at this point.
        await(() -> list.getAdapter().getCount() >= 10);

        // Selecting row 9, the last row of the first page, and idling the looper triggers the load
        // of the next page.
        list.setSelection(9);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        await(() -> list.getAdapter().getCount() == 11);
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("补查9", name(list, 10));
    }
}

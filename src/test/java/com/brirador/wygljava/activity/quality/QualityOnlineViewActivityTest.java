/*
 * Walks the online view through three levels. EXTRA_DATA carries the item IDs as the
 * comma-separated string "12,14". The plan list shows one plan with its point name, a hidden
 * bottom bar and progress 80. A click opens QualityOnlineItemActivity with that plan's items, and
 * clicking an item opens QualityAbnormal showing the stored pass result. Each list is read through
 * its adapter after the server reply is awaited.
 */
package com.brirador.wygljava.activity.quality;

import static com.brirador.wygljava.activity.quality.QualityTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.circleProgress.DonutProgress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** Online patrol (MainActivity opens it with the item IDs the user may patrol): a plan's items. */
@RunWith(RobolectricTestRunner.class)
public class QualityOnlineViewActivityTest {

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

    @Test
    public void showsThePlansOfTheItemsAndTheirResults() throws Exception {
        // The IDs travel as one comma-separated string, not as an array.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QualityOnlineViewActivity.class)
                .putExtra(QualityOnlineViewActivity.EXTRA_DATA, "12,14");
        QualityOnlineViewActivity page = Robolectric.buildActivity(QualityOnlineViewActivity.class, intent).setup().get();
        // listView is read as a field of the activity instead of through findViewById.
        ListView plans = page.listView;
        await(() -> plans.getAdapter().getCount() == 1);
        View row = plans.getAdapter().getView(0, null, plans);
        assertEquals("地下车库", ((TextView) row.findViewById(R.id.txvPointName)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.lnlBottom).getVisibility());
        // The donut progress shows 80 for this plan, taken from the server data.
        assertEquals(80, ((DonutProgress) row.findViewById(R.id.prgBar)).getProgress());

        shadowOf(plans).performItemClick(0);
        // The started intent is used unchanged, so every extra the plan list set reaches the item
        // screen.
        Intent next = shadowOf(page).getNextStartedActivity();
        QualityOnlineItemActivity items = Robolectric.buildActivity(QualityOnlineItemActivity.class, next).setup().get();
        ListView details = items.listView;
        await(() -> details.getAdapter().getCount() == 1);
        View detail = details.getAdapter().getView(0, null, details);
        assertEquals("灯具完好", ((TextView) detail.findViewById(R.id.txvItemName)).getText().toString());
        // The radio reflects the item's stored result: rdoOK is already checked.
        assertTrue(((RadioButton) detail.findViewById(R.id.rdoOK)).isChecked());

        shadowOf(details).performItemClick(0);
        Intent item = shadowOf(items).getNextStartedActivity();
        assertEquals(QualityAbnormal.class.getName(), item.getComponent().getClassName());
        QualityAbnormal result = Robolectric.buildActivity(QualityAbnormal.class, item).setup().get();
        assertEquals("合格", ((TextView) result.findViewById(R.id.txvTopTitle)).getText().toString());
        // The pass title and the hidden rlBottom come from the existing result carried by the
        // intent.
        assertEquals(View.GONE, result.findViewById(R.id.rlBottom).getVisibility());
    }
}

/*
 * Follows a record check from the overview to submission. The test reads the overview's counts and
 * rate, then the undo tile opens QualityRecordMainActivity with EXTRA_TYPE 1. A record's category
 * dialog leads to QualityRecordDetailList, where one item fails with a remark and the rest pass at
 * once. The record is then submitted from its row. The test checks the server's QualityRecord and
 * QualityRecordDetail tables, and it refreshes the overview by calling onResume by hand. Each
 * screen is built from the intent the previous screen started.
 */
package com.brirador.wygljava.activity.qualityRecord;

import static com.brirador.wygljava.activity.quality.QualityTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.quality.QualityTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Menu 7734: the record overview, my open check, a category checked item by item, then submitted. */
@RunWith(RobolectricTestRunner.class)
public class QualityRecordMainNewActivityTest {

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

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void checksACategoryAndSubmitsTheRecord() throws Exception {
        QualityRecordMainNewActivity overview = Robolectric.buildActivity(QualityRecordMainNewActivity.class).setup().get();
        await(() -> "1".equals(text(overview, R.id.tv_record_done)));
        assertEquals("1", text(overview, R.id.tv_record_undo));
        assertEquals("1", text(overview, R.id.tv_revise_undo));
        // One done record out of one done plus one undone gives 1 / 2 = 50.00%.
        assertEquals("50.00%", text(overview, R.id.tv_record_rate));

        overview.findViewById(R.id.lylt_record_undo).performClick();
        Intent intent = shadowOf(overview).getNextStartedActivity();
        // The undo tile sends EXTRA_TYPE 1, and the list screen built from that intent takes the
        // title 品质核查.
        assertEquals(1, intent.getIntExtra(QualityRecordMainActivity.EXTRA_TYPE, 0));
        QualityRecordMainActivity main = Robolectric.buildActivity(QualityRecordMainActivity.class, intent).setup().get();
        assertEquals("品质核查", text(main, R.id.txvTopTitle));
        ListView records = main.findViewById(R.id.lsvRecord);
        await(() -> records.getAdapter().getCount() == 1);

        shadowOf(records).performItemClick(0);
        // The categories are loaded before the dialog shows, so the test waits until the latest
        // dialog is a support-library AlertDialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog categories = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(categories.getListView()).performItemClick(0);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        QualityRecordDetailList detail = Robolectric.buildActivity(QualityRecordDetailList.class, detailIntent).setup().get();
        assertEquals("环境", text(detail, R.id.txvTopTitle));
        // The first category opens a detail list titled 环境 that holds two items.
        assertEquals(2, ((ListView) detail.findViewById(R.id.lstItem)).getAdapter().getCount());

        // the first item fails with a remark, then the rest pass at once
        shadowOf((ListView) detail.findViewById(R.id.lstItem)).performItemClick(0);
        Intent itemIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        QualityRecordAbnormal item = Robolectric.buildActivity(QualityRecordAbnormal.class, itemIntent).setup().get();
        item.findViewById(R.id.btnSave).performClick();
        // Saving before a state is chosen is refused with this toast. rb2 then stores IsPass 0 for
        // the first item, as the server check after submission shows.
        assertEquals("请选择状态！", ShadowToast.getTextOfLatestToast());
        item.findViewById(R.id.rb2).performClick();
        ((EditText) item.findViewById(R.id.txtRemark)).setText("草坪杂草未清");
        item.findViewById(R.id.btnSave).performClick();
        assertTrue(item.isFinishing());
        // The result goes back under the same request intent that detail used to start the item
        // screen.
        shadowOf(detail).receiveResult(itemIntent, Activity.RESULT_OK, shadowOf(item).getResultIntent());
        detail.findViewById(R.id.lnlTopOp).performClick();
        // After lnlTopOp, the score label reads 4.00分, and the second item is later stored with
        // CheckScore 4.
        assertEquals("4.00分", text(detail, R.id.txvCheckScore));
        detail.findViewById(R.id.btnSave).performClick();
        // Saving finishes the detail screen. The record is not submitted until its row's txvAction
        // is clicked.
        assertTrue(detail.isFinishing());

        // The row view is built afresh so that its current txvAction can be clicked. The test then
        // waits for SubmitStatus 1 on the server row.
        records.getAdapter().getView(0, null, records).findViewById(R.id.txvAction).performClick();
        await(() -> server.table("QualityRecord").getJSONObject(0).getIntValue("SubmitStatus") == 1);
        JSONArray items = server.table("QualityRecordDetail");
        assertEquals(0, items.getJSONObject(0).getIntValue("IsPass"));
        assertEquals("草坪杂草未清", items.getJSONObject(0).getString("CheckRemark"));
        assertEquals(4, items.getJSONObject(1).getIntValue("CheckScore"));
        // Once submitted, the record leaves the open list.
        await(() -> records.getAdapter().getCount() == 0);

        overview.onResume(); // back on the overview: the submitted record counts as done
        // The overview now counts 2 done and 0 undone.
        await(() -> "2".equals(text(overview, R.id.tv_record_done)));
        assertEquals("0", text(overview, R.id.tv_record_undo));
    }
}

/*
 * Tests the task report screen. The RecyclerView loads two tasks, the condition filter narrows
 * them to one, and a tap selects it. Submitting with a reason in the dialog marks that task
 * IsReported 2 on the server, while the other task stays at 1. The list is then empty until the
 * class filter brings the reported task back. Filter entries are picked from the popup that each
 * toggle opens.
 */
package com.brirador.wygljava.activity.quality;

import static com.brirador.wygljava.activity.quality.QualityTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** The task report (from the quality main screen): tasks by state and cycle, chosen ones reported. */
@RunWith(RobolectricTestRunner.class)
public class QualityTaskReportActivityTest {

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
     * A RecyclerView binds view holders only during layout, so it is measured and laid out at 480
     * by 1600 first. Without that, findViewHolderForLayoutPosition would return null.
     */
    private static String pointName(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return ((TextView) list.findViewHolderForLayoutPosition(position).itemView.findViewById(R.id.txvPointName)).getText().toString();
    }

    /** Opens a filter and picks one of its entries. */
    private static void filter(QualityTaskReportActivity page, int toggle, int entry) {
        page.findViewById(toggle).performClick();
        // The toggle opens a popup window; the latest popup's lsvLeft list holds the entries, and
        // entry is the row index within it.
        ListView entries = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lsvLeft);
        shadowOf(entries).performItemClick(entry);
    }

    @Test
    public void reportsTheChosenTaskOfACycle() throws Exception {
        QualityTaskReportActivity page = Robolectric.buildActivity(QualityTaskReportActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_quality_plan);
        await(() -> list.getAdapter().getItemCount() == 2);

        // With entry 2 of the condition filter, the toggle label reads 周检查 and one task remains.
        filter(page, R.id.cb_condition, 2);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("周检查", page.cbCondition.getTextView().getText().toString());
        assertEquals("地下车库", pointName(list, 0));

        list.findViewHolderForLayoutPosition(0).itemView.performClick();
        // Tapping the row selects it, and the count label shows one selected task.
        assertEquals("已选择 1 条", ((TextView) page.findViewById(R.id.tv_check_count)).getText().toString());
        page.findViewById(R.id.tv_total_submit).performClick();
        // Submit opens a dialog for the reason, and its confirm view sends the report.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_content)).setText("车库封闭施工");
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        // Row 1 of the server table is the chosen task. The test waits for its IsReported to reach
        // 2 and then for the list to empty.
        await(() -> server.table("QualityTaskReport").getJSONObject(1).getIntValue("IsReported") == 2);
        await(() -> list.getAdapter().getItemCount() == 0);
        JSONObject reported = server.table("QualityTaskReport").getJSONObject(1);
        assertEquals("车库封闭施工", reported.getString("ReportReason"));
        assertEquals(1, server.table("QualityTaskReport").getJSONObject(0).getIntValue("IsReported"));

        // Entry 1 of the class filter shows the reported task again.
        filter(page, R.id.cb_class, 1);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("地下车库", pointName(list, 0));
    }
}

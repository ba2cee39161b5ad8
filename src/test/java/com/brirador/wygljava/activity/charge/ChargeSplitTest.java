/*
 * Opens the charge detail, expands its first bill group, and splits a bill at 15 January through
 * the split dialog and a TimePickerDialog fragment. The collect and layout helpers exist because
 * the views needed are only reachable after measuring, or have no ids: RecyclerView children
 * appear only after layout, and the picker's wheels and buttons are found by type and text. The
 * test checks the two pro-rated parts and that committing the split leaves only the first part in
 * the pay amount.
 */
package com.brirador.wygljava.activity.charge;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;
import com.jzxiang.pickerview.TimePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** Splits January's bill at the 15th: two parts pro-rated by days, the first one chosen to pay. */
@RunWith(RobolectricTestRunner.class)
public class ChargeSplitTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ChargeTestEnv.start("000000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Depth-first walk that adds the view itself and every descendant that is an instance of the
     * type.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    /**
     * An exact 480×2000 size lets the RecyclerView create child views for its items; without a
     * layout, getChildAt returns null.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    @Test
    public void splitAtADateProRatesTheBill() throws Exception {
        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), ChargeQueryDetailActivity.class)
                .putExtra("CustomerID", 501L).putExtra("HouseID", 101L);
        ChargeQueryDetailActivity detail = Robolectric.buildActivity(ChargeQueryDetailActivity.class, toDetail).setup().get();
        final RecyclerView houses = (RecyclerView) detail.findViewById(R.id.lsvDetail);
        CoreServer.waitFor(() -> houses.getAdapter().getItemCount() == 1);
        layout(houses);
        RecyclerView groups = (RecyclerView) houses.getChildAt(0).findViewById(R.id.lsvGroup);
        // Tapping the row expands the group, so layout runs again and the group list is looked up
        // afresh before the split control is reached.
        groups.getChildAt(0).findViewById(R.id.tableItem).performClick();
        layout(houses);
        groups = (RecyclerView) houses.getChildAt(0).findViewById(R.id.lsvGroup);
        groups.getChildAt(0).findViewById(R.id.txvSplit).performClick();

        View split = ShadowDialog.getLatestDialog().findViewById(R.id.txvSplitDate);
        split.performClick();
        // Idling the main looper runs the pending fragment transaction that shows the
        // TimePickerDialog.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        TimePickerDialog picker = null;
        // The picker is found by type among the activity's fragments; the last match wins.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof TimePickerDialog) picker = (TimePickerDialog) f;
        }
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getDialog().getWindow().getDecorView(), NumberPicker.class, wheels);
        // The wheels are taken in tree order as year, month and day; a layout that ordered them
        // differently would set the wrong date.
        wheels.get(0).setValue(2024);
        wheels.get(1).setValue(1);
        wheels.get(2).setValue(15);
        List<TextView> texts = new ArrayList<>();
        collect(picker.getDialog().getWindow().getDecorView(), TextView.class, texts);
        for (TextView t : texts) {
            // The confirm button is found by its text, since it is reached only through the view
            // tree.
            if ("确定".contentEquals(t.getText())) t.performClick();
        }

        View dialog = split.getRootView();
        // January has 31 days, split into 15 and 16: the two parts sum to 120.00, and 120 × 15 /
        // 31 = 58.06 for the first part, leaving 61.94.
        assertEquals("20240101-20240115", ((TextView) dialog.findViewById(R.id.txvSplitResultDate1)).getText().toString());
        assertEquals("58.06", ((TextView) dialog.findViewById(R.id.txvSplitResultAmount1)).getText().toString());
        assertEquals("20240116-20240131", ((TextView) dialog.findViewById(R.id.txvSplitResultDate2)).getText().toString());
        assertEquals("61.94", ((TextView) dialog.findViewById(R.id.txvSplitResultAmount2)).getText().toString());
        // Committing keeps only the first part selected, so the pay amount becomes 58.06.
        dialog.findViewById(R.id.btnCommit).performClick();
        assertEquals("¥58.06", ((TextView) detail.findViewById(R.id.txvPayAmount)).getText().toString());
    }
}

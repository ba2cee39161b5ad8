/*
 * Checks DialogManager's dialogs on a bare Activity while the local server runs. DialogManager is
 * a shared singleton, so setUp clears its tracked dialogs first. closeLastDialog and
 * releaseDialogWithContext act on what the manager has tracked, which is why the tests can assert
 * what is still open. The visit-time test picks a day and a slot through the dialog's two
 * RecyclerViews and checks the string the callback receives.
 */
package com.brirador.delegate.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.delegate.DelegateTestEnv;
import com.brirador.delegate.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import standin.server.StandInServer;

/** The dialogs the screens open: confirm, list, loading and the visit-time picker. */
@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = DelegateTestEnv.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without this, dialogs left open by an earlier test would still be tracked and would
        // change what closeLastDialog returns.
        DialogManager.getInstance().clearDialog();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Forces a measure and a layout into a 480x1600 area so that view holders exist before
     * findViewHolderForLayoutPosition is asked for one.
     */
    private static void click(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForLayoutPosition(position).itemView.performClick();
    }

    @Test
    public void confirmDialogCallsBackAndCancelCloses() {
        final AlertDialog[] confirmed = new AlertDialog[1];
        AlertDialog dialog = DialogManager.getInstance().showConfirmNoTitleDialog(activity, "确定删除？",
                (d, view) -> confirmed[0] = d);
        assertEquals("确定删除？", ((TextView) dialog.getView(R.id.tv_dialog_message)).getText().toString());
        dialog.getView(R.id.tv_dialog_confirm).performClick();
        // The confirm listener gets the dialog itself as its first argument.
        assertEquals(dialog, confirmed[0]);
        dialog.getView(R.id.tv_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Cancel dismissed the only dialog, so closeLastDialog has nothing to close and returns
        // false. The no-cancel dialog below is then the one it closes, returning true.
        assertFalse(DialogManager.getInstance().closeLastDialog());

        AlertDialog alone = DialogManager.getInstance().showConfirmNoCancelAndTitleDialog(activity, "已提交", null);
        assertEquals(View.GONE, alone.getView(R.id.tv_dialog_cancel).getVisibility());
        assertTrue(DialogManager.getInstance().closeLastDialog());
    }

    @Test
    public void listAndLoadingDialogs() {
        AlertDialog list = DialogManager.getInstance().showListDialog(activity, Arrays.asList("电话", "微信"),
                R.layout.adapter_select_dictionary, (holder, item, position, dialog) -> holder.setText(R.id.tv_item_name, item));
        ListView rows = (ListView) list.getView(R.id.list_view);
        assertEquals(2, rows.getAdapter().getCount());
        // getView gets a null convert view, so the adapter inflates adapter_select_dictionary and
        // the binder given to showListDialog fills row 1 with 微信.
        assertEquals("微信", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_item_name)).getText().toString());

        AlertDialog loading = DialogManager.getInstance().showLoading(activity, "加载中...");
        assertTrue(loading.isShowing());
        // Both dialogs were shown on this activity, so releasing by context closes the loading
        // dialog and the list dialog together.
        DialogManager.getInstance().releaseDialogWithContext(activity);
        assertFalse(loading.isShowing());
        assertFalse(list.isShowing());
    }

    @Test
    public void visitTimeNeedsASlotAndHandsBackDayAndSlot() {
        final String[] picked = new String[1];
        AlertDialog dialog = DialogManager.getInstance().showWOSelectTheDoorOfTimeDialog(activity, "请选择上门时间", value -> picked[0] = value);
        // Submitting with no slot chosen keeps the dialog open and shows the title text passed in
        // as a toast.
        dialog.getView(R.id.tv_submit).performClick();
        assertEquals("请选择上门时间", ShadowToast.getTextOfLatestToast());

        RecyclerView days = (RecyclerView) dialog.getView(R.id.recycler_view_date);
        days.measure(0, 0);
        days.layout(0, 0, 480, 1600);
        // The day row takes its click on the tv_date child, not the row. Day position 1 is
        // tomorrow, as the assert below expects, and idling lets the time list refresh for that
        // day.
        days.findViewHolderForLayoutPosition(1).itemView.findViewById(R.id.tv_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click((RecyclerView) dialog.getView(R.id.recycler_view_time), 0);
        dialog.getView(R.id.tv_submit).performClick();

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Expected value: tomorrow formatted as yyyy-MM-dd, one space, then slot 0, "07:00-09:00".
        // A valid choice also dismisses the dialog.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 07:00-09:00", picked[0]);
        assertFalse(dialog.isShowing());
    }
}

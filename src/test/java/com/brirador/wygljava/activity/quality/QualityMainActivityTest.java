/*
 * Follows a quality plan from download to upload on the main screen. After the download, the test
 * checks the counters and the completion rate. A failed item has to have a remark and a picked
 * photo, a passing item needs neither, and the item list is then saved and uploaded to the
 * server's QualityPlan table. Screens are chained by hand: next builds each started intent as an
 * activity, and answer feeds a result back. The second test shows that a result waiting in another
 * precinct blocks the download until it is uploaded. tearDown wipes the local plan table.
 */
package com.brirador.wygljava.activity.quality;

import static com.brirador.wygljava.activity.quality.QualityTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.quality.B_QualityPlan_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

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

/** Menu 7732: download my plans, check one (a failed item needs a remark and a photo), upload. */
@RunWith(RobolectricTestRunner.class)
public class QualityMainActivityTest {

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
        // the plan database is held open across tests: each starts with no local plans
        B_QualityPlan_Sql.getInstance(RuntimeEnvironment.getApplication()).exeSQL("delete from Wygl_Quality_Plan");
    }

    /**
     * Reads the current text of a view, for counters that change after asynchronous work.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Starts the screen the page asked for, the way it asked. */
    private static <T extends Activity> T next(Activity page, Class<T> cls) {
        // getNextStartedActivity consumes the queued intent, so successive calls walk through the
        // screens in the order they were started. The class check fails at once if something else
        // was opened.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The item screen's answer handed back to the plan's item list. */
    private static void answer(QualityItems items, QualityAbnormal abnormal) {
        // The request intent that items started is paired with the result code and intent that the
        // QualityAbnormal screen set. This is how the item list gets the answer without a real
        // activity stack.
        Intent request = shadowOf(items).getNextStartedActivityForResult().intent;
        shadowOf(items).receiveResult(request, shadowOf(abnormal).getResultCode(), shadowOf(abnormal).getResultIntent());
    }

    @Test
    public void downloadsChecksAndUploadsAPlan() throws Exception {
        // photos are picked (the quality photo setting: no camera)
        LocalStoreSingleton.getInstance().storeQualityPhotoControl("101");
        B_QualityPlan_Sql db = B_QualityPlan_Sql.getInstance(RuntimeEnvironment.getApplication());
        QualityMainActivity main = Robolectric.buildActivity(QualityMainActivity.class).setup().get();
        // The counter appears once the server reports that plans are ready to download; this user
        // has 2.
        await(() -> main.findViewById(R.id.downCount_tv).getVisibility() == View.VISIBLE);
        assertEquals("2", text(main, R.id.downCount_tv));

        main.findViewById(R.id.down_lylt).performClick();
        await(() -> "1".equals(text(main, R.id.unCheckedNum_tv)));
        assertEquals("1", text(main, R.id.checkedNum_tv));
        // One checked plan out of two plans gives 1 / 2 = 50.00%.
        assertEquals("50.00%", text(main, R.id.complete_tv));
        // The counts are per precinct: the unchecked plan is in precinct 3, and precinct 4 has
        // none.
        assertEquals(1, db.getUnCheckedCount(3, new ReturnCodeE()));
        assertEquals(0, db.getUnCheckedCount(4, new ReturnCodeE()));
        assertEquals("大堂保洁", db.GetLastPlanLocal(new ReturnCodeE(), 3).ItemName);

        main.findViewById(R.id.ll_unchecked).performClick();
        QualityActivity list = next(main, QualityActivity.class);
        shadowOf((ListView) list.findViewById(R.id.lsvPlan)).performItemClick(0);
        QualityItems items = next(list, QualityItems.class);
        ListView lsvItem = items.findViewById(R.id.lsvItem);
        // populateItems lays out real row views so that getChildAt can find the radio buttons. It
        // is called again before the second item because the rows are rebuilt after an answer.
        shadowOf(lsvItem).populateItems();

        // first item fails: the remark and a photo are required
        lsvItem.getChildAt(0).findViewById(R.id.rdoBug).performClick();
        QualityAbnormal abnormal = next(items, QualityAbnormal.class);
        assertEquals("不合格", text(abnormal, R.id.txvTopTitle));
        // Save checks the remark first and the photo second; each rejection shows the toast
        // asserted right after it.
        abnormal.findViewById(R.id.btnSave).performClick();
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        ((EditText) abnormal.findViewById(R.id.txtRemark)).setText("地面有纸屑");
        abnormal.findViewById(R.id.btnSave).performClick();
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());
        GridView photos = abnormal.findViewById(R.id.gvPhotos);
        shadowOf(photos).populateItems();
        shadowOf(photos).performItemClick(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 相册, the one way the photo setting allows
        // With the photo setting stored at the start of the test, the chosen entry starts an
        // ACTION_PICK request. The picked file URI comes back as its result.
        Intent pick = shadowOf(abnormal).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(abnormal).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/p1.jpg")));
        abnormal.findViewById(R.id.btnSave).performClick();
        // With both the remark and the photo in place, save finishes the screen.
        assertTrue(abnormal.isFinishing());
        answer(items, abnormal);

        // the second item passes with nothing more
        shadowOf(lsvItem).populateItems();
        // Marking an item as passed also opens QualityAbnormal, and saving it at once is accepted.
        lsvItem.getChildAt(1).findViewById(R.id.rdoOK).performClick();
        abnormal = next(items, QualityAbnormal.class);
        abnormal.findViewById(R.id.btnSave).performClick();
        answer(items, abnormal);

        items.findViewById(R.id.btnSave).performClick();
        // Saving the item list finishes it and leaves no unchecked plan in precinct 3.
        assertTrue(items.isFinishing());
        assertEquals(0, db.getUnCheckedCount(3, new ReturnCodeE()));

        // back on the main screen: the result waits for upload, then goes up
        main.onResume();
        // onResume is called by hand to refresh the counters: 2 checked, 1 unqualified and 1
        // waiting to be uploaded.
        assertEquals("2", text(main, R.id.checkedNum_tv));
        assertEquals("1", text(main, R.id.unqualified_tv));
        assertEquals("1", text(main, R.id.upCount_tv));
        // The upload counter hides once nothing is pending. The server row then has IsChecked 1
        // and NoPassCount 1, the remark on the first detail and IsPass 1 on the second.
        main.findViewById(R.id.up_lylt).performClick();
        await(() -> main.findViewById(R.id.upCount_tv).getVisibility() == View.GONE);
        JSONObject row = server.table("QualityPlan").getJSONObject(0);
        assertEquals(1, row.getIntValue("IsChecked"));
        assertEquals(1, row.getIntValue("NoPassCount"));
        assertEquals("地面有纸屑", row.getJSONArray("PlanDetailList").getJSONObject(0).getString("CheckRemark"));
        assertEquals(1, row.getJSONArray("PlanDetailList").getJSONObject(1).getIntValue("IsPass"));
        assertEquals("地面无垃圾", row.getJSONArray("PlanDetailList").getJSONObject(0).getString("ItemName"));
        assertEquals("张三", row.getString("CheckUserName"));
    }

    /** A result still to upload in another precinct stops the download (it clears every local plan) and can be uploaded from here. */
    @Test
    public void pendingResultElsewhereBlocksDownloadUntilUploaded() throws Exception {
        B_QualityPlan_Sql db = B_QualityPlan_Sql.getInstance(RuntimeEnvironment.getApplication());
        QualityMainActivity main = Robolectric.buildActivity(QualityMainActivity.class).setup().get();
        await(() -> main.findViewById(R.id.downCount_tv).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.down_lylt).performClick();
        await(() -> "1".equals(text(main, R.id.unCheckedNum_tv)));
        // Plan 101 is flagged as not uploaded, and the user then switches to precinct 4. A
        // download there would meet a pending result from precinct 3.
        db.exeSQL("update Wygl_Quality_Plan set IsUpload=0 where ID=101");
        LocalStoreSingleton.getInstance().updatePrecinctID(4, "阳光小区");

        main.findViewById(R.id.down_lylt).performClick();
        // The toast names the pending count, which is 1 here.
        assertEquals("你有1条结果需上传，请上传后再下载！", ShadowToast.getTextOfLatestToast());
        GetListByQueryE pending = new GetListByQueryE();
        // ifnull turns a missing IsUpload into 0, so rows with no flag also count as pending.
        pending.Condition = " and ifnull(a.IsUpload,0)=0 ";
        main.findViewById(R.id.up_lylt).performClick();
        // Uploading from precinct 4 still clears the precinct-3 result, and the pending count
        // falls to 0.
        await(() -> db.GetByQueryCount(pending, new ReturnCodeE()) == 0);
        assertEquals(0, db.GetByQueryCount(pending, new ReturnCodeE()));
    }
}

/*
 * Walks a house visit from planning to an answered survey against a StandInServer loaded from
 * /visit/data.json, with user 7 and precinct 12 stored. HouseVisitActivity lists the precinct's
 * houses, and its title button starts HouseVisitAddActivity. That screen at once asks
 * SettingPrecinctActivity for a house, fills the title, visitor and resident from the server, and
 * on start writes a HouseVisit record and opens HouseVisitSurveyActivity. Submitting the survey
 * sends the answers and marks the visit done, and the results pass back through the add screen to
 * the list. The second test checks that start does nothing while the resident details are still
 * missing.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import static com.brirador.wygljava.activity.matter.MatterTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Scanner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HouseVisitTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Loads the visit fixture as one string and starts the server on it; tearDown stops it
        // after each test.
        server = new StandInServer(new Scanner(getClass().getResourceAsStream("/visit/data.json"), "UTF-8")
                .useDelimiter("\\A").next()).start(0);
        Utils.setData(RuntimeEnvironment.getApplication(), "ServerUrl", server.url());
        Utils.setData(RuntimeEnvironment.getApplication(), "Server_ROOT", server.url());
        LocalStoreSingleton.getInstance().perLoadInfo(RuntimeEnvironment.getApplication());
        LocalStoreSingleton.getInstance().storeUserId(7);
        LocalStoreSingleton.getInstance().updatePrecinctID(12, "绿城花园");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The rows sit inside a pull-to-refresh wrapper, and its inner ListView has header views, so
     * data positions are offset by getHeaderViewsCount.
     */
    private static ListView rows(Activity activity) {
        return ((com.handmark.pulltorefresh.library.PullToRefreshListView) activity.findViewById(R.id.lv_resident)).getRefreshableView();
    }

    /**
     * Gives the status text of the first data row, found by skipping the header views before
     * inflating the row.
     */
    private static String rowStatus(Activity activity) {
        ListView list = rows(activity);
        return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_status_sign)).getText().toString();
    }

    @Test
    public void plansAVisitStartsItAndAnswersTheSurvey() throws Exception {
        HouseVisitActivity home = Robolectric.buildActivity(HouseVisitActivity.class, new Intent()).setup().get();
        ListView list = rows(home);
        // The count leaves out the headers; exactly one house means the load from the server has
        // finished.
        await(() -> list.getCount() - list.getHeaderViewsCount() == 1);
        assertEquals(1, list.getCount() - list.getHeaderViewsCount()); // the precinct's one house
        assertEquals("未拜访", rowStatus(home));

        // plan: the title's add button, then a house from the precinct screen
        home.findViewById(R.id.title_view).findViewById(R.id.rl_page_right).performClick();
        // The add screen is started for a result, so its intent comes from the for-result queue
        // and is later used to return RESULT_OK.
        Intent toAdd = shadowOf(home).getNextStartedActivityForResult().intent;
        HouseVisitAddActivity add = Robolectric.buildActivity(HouseVisitAddActivity.class, toAdd).setup().get();
        // HouseVisitAddActivity starts the house picker as soon as it is created, before anything
        // is clicked.
        Intent toHouse = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(SettingPrecinctActivity.class.getName(), toHouse.getComponent().getClassName());
        // Imitates the picker returning house 101 with result code 1, after which the add screen
        // loads the visit details for that house.
        shadowOf(add).receiveResult(toHouse, 1, new Intent().putExtra("ResIDs", "101").putExtra("ResNamesDetail", "1栋101"));
        // Waits for the visitor name as the sign that the server data has been applied to the
        // form.
        await(() -> "张三".equals(add.tvVisitPeople.getText().toString()));
        assertEquals("冬季走访", add.titleView.getTitle());
        assertEquals("李业主", add.etCustomerName.getText().toString());
        // Choosing the tenant option switches the phone field to the tenant's number.
        add.findViewById(R.id.rb_tenant).performClick();
        assertEquals("13900000002", add.etCustomerPhone.getText().toString());

        // start
        add.findViewById(R.id.btn_start_survey).performClick();
        // Start writes the visit and then opens the survey for a result, so waiting for the
        // pending intent covers both steps.
        await(() -> shadowOf(add).peekNextStartedActivityForResult() != null);
        // The saved record must show the planned status, the tenant chosen above and customer type
        // "2".
        JSONObject visit = server.table("HouseVisit").getJSONObject(0);
        assertEquals("已计划", visit.getString("SurveyStatus"));
        assertEquals("王租户", visit.getString("CustomerName"));
        assertEquals("2", visit.getString("CustomerType"));
        Intent toSurvey = shadowOf(add).getNextStartedActivityForResult().intent;
        // The survey opens with the SurveyObjectID of the record the server created, which is 3
        // with this fixture.
        assertEquals(3, toSurvey.getIntExtra("SurveyObjectID", -1));

        // answer: nothing chosen is refused, then one choice and a remark go to the server
        HouseVisitSurveyActivity survey = Robolectric.buildActivity(HouseVisitSurveyActivity.class, toSurvey).setup().get();
        await(() -> survey.lvSurveyTopic.getAdapter().getCount() == 2);
        assertEquals("1栋101", survey.tvHouseName.getText().toString());
        // Submitting with no answers is refused with a dialog that counts unchosen items; only one
        // of the two topics is counted.
        survey.tvSubmit.performClick();
        assertEquals("还有1项未选择，请继续完成", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle(); // the submit button takes clicks again
        // The first topic's answers are check boxes and the second's is a text field; both are set
        // on freshly inflated row views, so the adapter must keep what is entered there.
        ListView topics = survey.lvSurveyTopic;
        ((CheckBox) ((LinearLayout) topics.getAdapter().getView(0, null, topics).findViewById(R.id.ll_answers)).getChildAt(0)).setChecked(true);
        ((EditText) ((LinearLayout) topics.getAdapter().getView(1, null, topics).findViewById(R.id.ll_answers)).getChildAt(0)).setText("很好");
        survey.tvSubmit.performClick();
        await(() -> "已拜访".equals(server.table("HouseVisit").getJSONObject(0).getString("SurveyStatus")));
        // The answers are stored as one string: two parts split by ￥, each made of ￡-separated
        // fields, with the second part ending in the typed remark.
        assertEquals("1￡11￡￥2￡21￡很好", server.table("HouseVisit").getJSONObject(0).getString("AnswerInfo"));
        // A success dialog follows the save, and confirming it finishes the survey screen.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(survey.isFinishing());

        // back through the add screen to the list, which now shows the visit done
        shadowOf(add).receiveResult(toSurvey, Activity.RESULT_OK, null);
        // The survey's RESULT_OK handed to the add screen makes it finish too; the home screen's
        // result then reloads the list.
        assertTrue(add.isFinishing());
        shadowOf(home).receiveResult(toAdd, Activity.RESULT_OK, null);
        // The list reloads from the server after the result, so the status is waited for rather
        // than read at once.
        await(() -> "已拜访".equals(rowStatus(home)));
        assertEquals("已拜访", rowStatus(home));

        // the first row, tapped at the position the list reports for it, opens its survey
        int row = list.getHeaderViewsCount();
        // performItemClick gets the header-adjusted position and the list's own item ID, as a real
        // tap would deliver them.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
        // A visited house reopens its survey with the same SurveyObjectID, 3.
        assertEquals(3, shadowOf(home).getNextStartedActivityForResult().intent.getIntExtra("SurveyObjectID", -1));
    }

    @Test
    public void startTappedBeforeTheResidentArrivesStartsNothing() throws Exception {
        // The add screen is built directly, without the list screen, and it still starts the house
        // picker first.
        HouseVisitAddActivity add = Robolectric.buildActivity(HouseVisitAddActivity.class, new Intent()).setup().get();
        Intent toHouse = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(toHouse, 1, new Intent().putExtra("ResIDs", "101").putExtra("ResNamesDetail", "1栋101"));
        // Start is pressed right after the house result, before the resident details can arrive
        // from the server, so no survey may open.
        add.findViewById(R.id.btn_start_survey).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the button takes clicks again
        // null means nothing was started for a result.
        assertEquals(null, shadowOf(add).getNextStartedActivityForResult());
    }
}

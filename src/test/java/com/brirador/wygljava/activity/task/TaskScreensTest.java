/*
 * Robolectric tests of the task screens: the handler picker, the task add form, the task list and
 * detail, and the older TaskAdd form. setUp seeds one server for each test with these things.
 * There is a department tree (21 under 20) with one user in each. There are dictionary rows for
 * task layer and class type, two tasks (one followed by user 7), an empty Task table and a
 * precinct deal user. setUp also stores department 20 as the user's own. The tests then drive each
 * screen and read back what the server stored.
 */
package com.brirador.wygljava.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.CoreServer;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.equip.EquipScreens;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.CustomRadioGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;

/** Tasks: picking a handler, adding a task, the task list and a task's detail. */
@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // HXTask starts with two rows, so a newly saved task is row 2. Task starts empty, so the
        // old form's save is row 0.
        server = EquipScreens.start("'WZDepartment': [{'DepartmentID': 21, 'ParentID': 20, 'DepartmentName': '维修班'}],"
                + "'WZUser': [{'UserId': 8, 'UserName': '李四', 'DepartmentID': 20, 'DepartmentName': '工程部'},"
                + "{'UserId': 9, 'UserName': '王五', 'DepartmentID': 21, 'DepartmentName': '维修班'}],"
                + "'WZDictionary': [{'ParamTypeID': 30551565, 'ParamValue': '1', 'ParamValueName': '项目级', 'ParamValueID': 5, 'fatherParamTypeID': 0},"
                + "{'ParamTypeID': 30550615, 'ParamValue': '3', 'ParamValueName': '设备', 'Status': 1, 'fatherParamTypeID': 0}],"
                + "'HXTask': [{'ID': 1, 'FollowUserID': 7, 'TaskCode': 'RW-001', 'TaskContent': '更换路灯', 'ClassTypeName': '设备',"
                + " 'TaskStatusName': '处理中', 'CreateUserName': '李四', 'HouseName': '绿城花园', 'FollowUserName': '张三',"
                + " 'StepList': [{'StepName': '接单', 'StepContent': '已到现场', 'OpUserName': '张三'}]},"
                + "{'ID': 2, 'FollowUserID': 8, 'TaskCode': 'RW-002', 'TaskContent': '别人的任务'}], 'Task': [],"
                + "'PrecinctDealUser': [{'PrecinctID': 2015, 'UserId': 9, 'UserName': '王五'}]");
        // Department 20 is where the picker opens and the department it returns with the chosen
        // person.
        LocalStoreSingleton.getInstance().storeDepartmentID("20");
        LocalStoreSingleton.getInstance().storeDepartmentName("工程部");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void userPickerOpensDepartmentsAndReturnsThePerson() throws Exception {
        Intent intent = new Intent().putExtra("isUserSelect", true);
        TaskUserSelect screen = Robolectric.buildActivity(TaskUserSelect.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lsvUser);
        // Department 20 holds two entries: sub-department 21 and user 8. User 9 belongs to
        // department 21.
        CoreServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(TaskUserSelect.isUserSelect);
        // In user-select mode the phone field of the person row is hidden.
        assertEquals(android.view.View.INVISIBLE, list.getChildAt(1).findViewById(R.id.txvPhone).getVisibility());
        shadowOf(list).performItemClick(0); // 维修班
        // Entering department 21 leaves only user 9, and the path shows that department's name.
        CoreServer.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("维修班", ((TextView) screen.findViewById(R.id.txvPath)).getText().toString());
        // Back returns to department 20's two entries instead of leaving the screen.
        screen.onBackPressed();
        CoreServer.waitFor(() -> list.getAdapter().getCount() == 2);
        // Choosing the person finishes with RESULT_OK, user id 8 and their name. The department is
        // returned as the string "20".
        shadowOf(list).performItemClick(1); // 李四
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(8, shadow.getResultIntent().getIntExtra("UserID", 0));
        assertEquals("李四", shadow.getResultIntent().getStringExtra("UserName"));
        assertEquals("20", shadow.getResultIntent().getStringExtra("DepartmentID"));
    }

    @Test
    public void newTaskWithPickedHandlerIsSaved() throws Exception {
        LocalStoreSingleton.getInstance().storeAppSetting("0000000000000000001"); // no photo needed
        HXTaskAddAndModifyActivity screen = Robolectric.buildActivity(HXTaskAddAndModifyActivity.class).setup().get();
        // The form is ready once the class-type row from the dictionary shows.
        CoreServer.waitFor(() -> EquipScreens.find(screen.getWindow().getDecorView(), "设备") != null);
        screen.findViewById(R.id.btnSave).performClick();
        // Saving with no content is refused with a toast and writes nothing.
        assertEquals("请输入任务内容！", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.txvFollowUser).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(TaskUserSelect.class.getName(), pick.getComponent().getClassName());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("UserID", 8).putExtra("UserName", "李四"));
        CoreServer.type(screen.getWindow().getDecorView(), R.id.edtContent, "疏通下水道");
        screen.findViewById(R.id.btnSave).performClick();
        // The save is confirmed when the HXTask table grows from 2 to 3 rows.
        CoreServer.waitFor(() -> server.table("HXTask").size() == 3);

        JSONObject saved = server.table("HXTask").getJSONObject(2);
        // The new row keeps the picked handler 8 and the typed content. ClassType "3" is the
        // ParamValue of the only class-type row seeded.
        assertEquals(8, saved.getIntValue("FollowUserID"));
        assertEquals("疏通下水道", saved.getString("TaskContent"));
        assertEquals(2015, saved.getIntValue("HouseID"));
        assertEquals("3", saved.getString("ClassType"));
        assertEquals(3, saved.getIntValue("Code"));
    }

    @Test
    public void propertyDealUserIsTheDefaultHandlerForCompany186() throws Exception {
        // With company 186, the form fills the handler from the precinct deal user. The wait holds
        // until its name shows.
        LocalStoreSingleton.getInstance().storeCompanyID("186");
        HXTaskAddAndModifyActivity screen = Robolectric.buildActivity(HXTaskAddAndModifyActivity.class).setup().get();
        TextView user = screen.findViewById(R.id.txvFollowUser);
        CoreServer.waitFor(() -> "王五".equals(user.getText().toString()));
    }

    @Test
    public void listShowsOwnTasksAndARowOpensItsDetail() throws Exception {
        HXTaskListActivity list = Robolectric.buildActivity(HXTaskListActivity.class).setup().get();
        CoreServer.waitFor(() -> EquipScreens.find(list.getWindow().getDecorView(), "更换路灯") != null);
        // Only tasks followed by user 7 are listed, so task 2, followed by user 8, is absent.
        assertNull(EquipScreens.find(list.getWindow().getDecorView(), "别人的任务"));
        // The first item row opens HXTaskDetailActivity for task 1.
        list.findViewById(R.id.lnlItem).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(HXTaskDetailActivity.class.getName(), open.getComponent().getClassName());

        HXTaskDetailActivity detail = Robolectric.buildActivity(HXTaskDetailActivity.class, open).setup().get();
        // The detail loads from the server. It shows the task code, the status and the step
        // content of task 1.
        CoreServer.waitFor(() -> "RW-001".equals(((TextView) detail.findViewById(R.id.txvTaskCode)).getText().toString()));
        assertEquals("处理中", ((TextView) detail.findViewById(R.id.txvTaskStatus)).getText().toString());
        assertNotNull(EquipScreens.find(detail.getWindow().getDecorView(), "已到现场"));
    }

    @Test
    public void oldStyleTaskNeedsAPropertyAndIsSaved() throws Exception {
        TaskAdd screen = Robolectric.buildActivity(TaskAdd.class).setup().get();
        CoreServer.type(screen.getWindow().getDecorView(), R.id.txtTaskName, "消防检查");
        CoreServer.type(screen.getWindow().getDecorView(), R.id.txtTaskContent, "检查灭火器");
        screen.findViewById(R.id.lnlTopOp).performClick();
        // Saving without a property is refused with a toast.
        assertEquals("请选择房产项目！", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.txvHouseName).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // The property picker's result is delivered with result code 1. After it, the same save
        // succeeds and finishes the screen.
        shadowOf(screen).receiveResult(pick, 1, new Intent().putExtra("PrecinctID", 2015).putExtra("PrecinctName", "绿城花园"));
        screen.findViewById(R.id.lnlTopOp).performClick();
        CoreServer.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        JSONObject saved = server.table("Task").getJSONObject(0);
        assertEquals("消防检查", saved.getString("TaskName"));
        assertEquals(2015, saved.getIntValue("HouseID"));
        // The task is saved with the chosen precinct and follows the logged-in user 7 by default.
        assertEquals(7, saved.getIntValue("FollowUserID"));
    }

    @Test
    public void oldStyleTaskKeepsTheChosenLayer() throws Exception {
        // A second layer row with ParamValue '2' is added to the dictionary before the screen
        // loads, so the layer group shows two choices.
        server.table("WZDictionary").add(JSONObject.parseObject("{'ParamTypeID': 30551565, 'ParamValue': '2', 'ParamValueName': '公司级', 'ParamValueID': 6, 'fatherParamTypeID': 0}"));
        // The precinct comes in the intent, so no property needs picking before saving.
        Intent intent = new Intent().putExtra("PrecinctID", 2015).putExtra("HouseName", "绿城花园");
        TaskAdd screen = Robolectric.buildActivity(TaskAdd.class, intent).setup().get();
        CoreServer.type(screen.getWindow().getDecorView(), R.id.txtTaskName, "消防检查");
        CoreServer.type(screen.getWindow().getDecorView(), R.id.txtTaskContent, "检查灭火器");
        CustomRadioGroup layers = screen.findViewById(R.id.crgTaskLayer);
        CoreServer.waitFor(() -> layers.getChildCount() == 2);
        // Child 1 is the added layer, so the saved TaskLayer must be 2.
        layers.getChildAt(1).performClick();
        screen.findViewById(R.id.lnlTopOp).performClick();
        CoreServer.waitFor(screen::isFinishing);

        assertEquals(2, server.table("Task").getJSONObject(0).getIntValue("TaskLayer"));
    }
}

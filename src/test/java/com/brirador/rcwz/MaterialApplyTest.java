package com.brirador.rcwz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.rcwz.bean.DataDictionaryBean;
import com.brirador.rcwz.bean.MaterialDetailBean;
import com.brirador.rcwz.bean.SelectUserBean;
import com.brirador.rcwz.bean.WarehouseBean;
import com.brirador.rcwz.ui.AddMaterialReceiveActivity;
import com.brirador.rcwz.ui.DepartmentSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MaterialApplyTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = WzServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Clicks the view and answers the picker it starts with {@code result}. */
    private static void pick(Activity activity, int viewId, Intent result) {
        // The answer goes back against the intent this click started, which ties the result to the
        // request the activity made.
        activity.findViewById(viewId).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, result);
    }

    @Test
    public void applicationWithWarehouseDepartmentAndMaterialIsSaved() throws Exception {
        WzServer.enter();
        AddMaterialReceiveActivity activity = Robolectric.buildActivity(AddMaterialReceiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddMaterialReceiveActivity.class)).setup().get();
        WarehouseBean warehouse = new WarehouseBean();
        warehouse.ID = 11;
        warehouse.StoreHouseName = "一号仓库";
        // Warehouse and usage answers share the result extra and differ only in result_type, 1
        // here and 2 for the usage.
        pick(activity, R.id.tv_outbound_warehouse, new Intent().putExtra("result_type", 1).putExtra("result", warehouse));
        SelectUserBean department = new SelectUserBean();
        department.DepartmentID = "D1";
        department.DepartmentName = "工程部";
        // Not answered through pick, so that the test can first check that the click opened
        // DepartmentSelectActivity.
        activity.findViewById(R.id.tv_cost_department).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(DepartmentSelectActivity.class.getName(), asked.getComponent().getClassName());
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("extra_result_department", department));
        MaterialDetailBean screw = new MaterialDetailBean();
        screw.ID = 8;
        screw.MaterialName = "螺丝";
        screw.Amount = 100;
        // Amount is 100 but CheckCount is 3, and the saved line's Amount comes out as 3, so the
        // count taken into the application is CheckCount.
        screw.CheckCount = 3;
        ArrayList<MaterialDetailBean> materials = new ArrayList<>();
        materials.add(screw);
        pick(activity, R.id.tv_add, new Intent().putExtra("result", materials));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The material row is bound later than the picker's answer, so its usage cell can only be
        // reached after this wait.
        WzServer.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        DataDictionaryBean usage = new DataDictionaryBean();
        usage.ParamValue = "1";
        usage.ParamValueName = "维修";
        activity.findViewById(R.id.tv_save).performClick();
        // Right after the first save, made before any usage is chosen, the table holds two
        // records. The application read later at index 2 is therefore a third record.
        assertEquals(2, server.table("WZMaterialApply").size());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_usage).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result_type", 2).putExtra("result", usage));
        activity.findViewById(R.id.tv_save).performClick();

        // The record is read only once the screen is finishing after the second save.
        WzServer.waitFor(() -> activity.isFinishing());
        JSONObject saved = server.table("WZMaterialApply").getJSONObject(2);
        assertEquals(11, saved.getIntValue("StoreHouseID"));
        assertEquals("D1", saved.getString("CostDepartmentID"));
        JSONObject line = saved.getJSONArray("MaterialDetail").getJSONObject(0);
        assertEquals(8, line.getIntValue("MaterialID"));
        assertEquals(3, line.getIntValue("Amount"));
        assertEquals("1", line.getString("Usage"));
    }
}

package com.brirador.wygljava.agent.data.bean.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.activity.quality.QualityTestEnv;
import com.brirador.wygljava.agent.data.bean.qualityRecord.B_QualityRecord_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanDetailE;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanE;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanE_Save;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordDetailE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordDetailParentE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.HttpTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import standin.server.StandInServer;

/**
 * The local stores the quality screens read offline: plans downloaded from the server, checked,
 * counted by the main screen's conditions and uploaded; a record category checked and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class QualityStoresTest {

    private StandInServer server;
    /**
     * Sends synchronous requests to the server started in setUp.
     */
    private HttpTask http;

    @Before
    public void setUp() throws Exception {
        server = QualityTestEnv.start();
        http = new HttpTask(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int pending(B_QualityPlan_Sql db) {
        GetListByQueryE q = new GetListByQueryE();
        // The condition is SQL text appended to the store's query, hence the leading "and". It
        // counts plans of user 7 in precinct 3 that are not yet uploaded.
        q.Condition = " and a.PlanUserID=7 and a.IsUpLoad=0 and PrecinctID= 3";
        return db.GetByQueryCount(q, new ReturnCodeE());
    }

    @Test
    public void planIsDownloadedCheckedAndUploaded() {
        B_QualityPlan_Sql db = B_QualityPlan_Sql.getInstance(RuntimeEnvironment.getApplication());
        // Clears the plan store so the counts below see only this test's download.
        db.deletePlan();
        BaseRequestBean brd = new BaseRequestBean();
        B_QualityPlanID bean = new B_QualityPlanID();
        brd.t = bean;
        // Asks the server for plans 101 and 102 only.
        brd.Data = bean.getReqData_Down(" and a.ID in(101,102)");
        List<QualityPlanE> plans = JSON.parseArray(http.doSyncRequest(brd).Record.toString(), QualityPlanE.class);
        assertTrue(db.Save_DownPlan(plans, new ReturnCodeE()).Code > 0);
        assertEquals(2, db.getPlanCount(new ReturnCodeE()));
        // Freshly downloaded plans count as none pending; once a result is saved below, the count
        // becomes 1.
        assertEquals(0, pending(db));

        QualityPlanE plan = db.getPlan(new ReturnCodeE(), 0, 0).get(0);
        assertEquals(101, plan.ID);
        List<QualityPlanDetailE> details = db.getPlanDetail(plan.ID, new ReturnCodeE());
        for (QualityPlanDetailE d : details) {
            d.IsChecked = 1;
            // Detail 1001 passes and every other detail fails; the plan's NoPassCount is set to 1
            // below.
            d.IsPass = d.ID == 1001 ? 1 : 0;
        }
        plan.IsChecked = 1;
        plan.NoPassCount = 1;
        assertTrue(db.savePlanResult(plan, details).Code > 0);
        assertEquals(1, pending(db));
        assertEquals(1, db.getPlan(new ReturnCodeE(), 1, 11).size());

        GetListByQueryE all = new GetListByQueryE();
        // Selects every plan whose IsUpload is 0 or null.
        all.Condition = " and ifnull(a.IsUpload,0)=0 ";
        List<QualityPlanE_Save> results = db.getByQuery_Upload(all, new ReturnCodeE());
        assertEquals(2, results.get(0).PlanDetailList.size());
        assertTrue(http.doSyncRequest(new B_QualityPlanID().Save(results)).isSuccess());
        // Marks the uploaded plans locally, which brings the pending count back to 0.
        db.Callback_Upload(results);
        assertEquals(0, pending(db));
        JSONObject row = server.table("QualityPlan").getJSONObject(0);
        assertEquals(1, row.getIntValue("IsChecked"));
        // The second detail of the first stored plan arrived on the server as failed.
        assertEquals(0, row.getJSONArray("PlanDetailList").getJSONObject(1).getIntValue("IsPass"));
    }

    @Test
    public void recordCategoryIsCheckedThenUploaded() {
        B_QualityRecord_Sql db = new B_QualityRecord_Sql(RuntimeEnvironment.getApplication());
        QualityRecordDetailParentE parent = new QualityRecordDetailParentE();
        parent.RecordID = 301;
        parent.ParentID = 31;
        parent.ParentItemName = "环境";
        QualityRecordDetailE item = new QualityRecordDetailE();
        item.ID = 3001;
        item.RecordID = 301;
        item.ParentID = 31;
        item.ItemScore = 6;
        // Stores the category and its single item as downloaded data.
        assertTrue(db.Save_Download(parent, Collections.singletonList(item)).Code > 0);
        assertTrue(db.Parent_Exists(301, 31));

        GetListByQueryE q = new GetListByQueryE();
        q.Condition = " and a.recordID=301 and  a.parentID=31";
        q.PageSize = 1;
        QualityRecordDetailParentE stored = db.Parent_GetByQuery(q, new ReturnCodeE()).get(0);
        // The key type is an inner class, so it is created through an item instance.
        QualityRecordDetailE.QualityRecordDetailE_GetParentByID key = item.new QualityRecordDetailE_GetParentByID();
        key.QualityRecordID = 301;
        key.ParentID = 31;
        stored.RecordDetailList = db.Detail_GetByParentID(key, new ReturnCodeE());
        stored.RecordDetailList.get(0).IsChecked = 1;
        stored.RecordDetailList.get(0).IsPass = 1;
        stored.IsUpload = 0;
        // IsUpload 0 marks the category for upload, together with its checked item.
        assertTrue(db.Parent_Update(Collections.singletonList(stored)).Code > 0);
        assertEquals(1, db.Detail_GetUpload(301, new ReturnCodeE()).size());
        // After the upload callback for record 301, nothing is left to upload.
        db.Callback_Upload(301);
        assertEquals(0, db.Detail_GetUpload(301, new ReturnCodeE()).size());
    }
}

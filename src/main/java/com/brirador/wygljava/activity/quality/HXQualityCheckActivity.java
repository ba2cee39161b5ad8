/*
 * Keeps the local list of quality-check tasks in step with the server and records each task's
 * progress. onCreate shows the stored tasks first, then downloads the list. The 6120 reply is
 * saved and rebound, then the precinct's check points are downloaded (6122), so points always
 * follow tasks. Starting a task goes through the point picker, whose result marks it in progress;
 * finishing stamps the end time. Each state change is written locally, sent to the server and
 * rebound; tapping a started or finished task fetches its route (6123) and opens the map.
 */
package com.brirador.wygljava.activity.quality;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.qualityRevise.HXQualityCheckReviseActivity;
import com.brirador.wygljava.adapter.HXQualityCheckListViewAdapter;
import com.brirador.wygljava.agent.data.bean.quality.HX_B_QualityCheck;
import com.brirador.wygljava.agent.data.bean.quality.Hx_B_QualityPlan_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckDetailMapPointE;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckPoint;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的品质检查任务：下载后列出；开始检查时先选检查点，完成检查时记下结束时间，已检查的任务可看行走路线
 */
public class HXQualityCheckActivity extends BaseActivity implements HXQualityCheckListViewAdapter.OnClickListener {

    private static final int REQUEST_POINT = 1;

    private Hx_B_QualityPlan_Sql bSql;
    private HXQualityCheckListViewAdapter adapter;
    private List<HX_B_QualityCheck> lstCheck = new ArrayList<>();
    /**
     * The task whose action was last tapped; onActivityResult applies the picked points to it.
     */
    private HX_B_QualityCheck current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_hx_quality_check);
        bSql = Hx_B_QualityPlan_Sql.getInstance(this);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.title_lay);
        titleBar.setCenterTitle("品质检查");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        ListView lsvCheck = (ListView) findViewById(R.id.lsvCheck);
        lsvCheck.setEmptyView(findViewById(R.id.txvEmpty));
        adapter = new HXQualityCheckListViewAdapter(this, lstCheck, this);
        lsvCheck.setAdapter(adapter);
        lsvCheck.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HX_B_QualityCheck check = lstCheck.get(position);
                // IsChecked 0 means not started, so there is no route yet; 1 (done) and 2 (in
                // progress, set after picking points) both fetch one.
                if (check.IsChecked != 0) {
                    request(check.getCheckRoute(check.ID), check);
                }
            }
        });
        // Stored data is shown first, so the list is filled before the download answers.
        bindLocal();
        HX_B_QualityCheck bean = new HX_B_QualityCheck();
        request(bean.getCheckList(), bean);
    }

    /** bean: the request object whose call built data (it carries the API code) */
    private void request(Object data, HX_B_QualityCheck bean) {
        BaseRequestBean<HX_B_QualityCheck> req = new BaseRequestBean<>();
        req.t = bean;
        req.Data = data;
        mHttpTask.doRequest(req);
    }

    private void bindLocal() {
        // The field is replaced, not refilled; the tap listener reads the field, so its positions
        // match the list the adapter was last given.
        lstCheck = bSql.getCheckList(new ReturnCodeE());
        adapter.update(lstCheck);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String apiName) {
        super.onHttpSuccess(response, apiName);
        // A null Record is treated as an empty array, so parsing gives an empty list instead of
        // failing.
        String records = response.Record == null ? "[]" : response.Record.toString();
        switch (apiName) {
            case "6120":
                bSql.saveCheckList(JSON.parseArray(records, HX_B_QualityCheck.class));
                bindLocal();
                HX_B_QualityCheck bean = new HX_B_QualityCheck();
                // Points are asked for only after the task list has been saved, with the stored
                // precinct ID.
                request(bean.getCheckPoints(LocalStoreSingleton.getInstance().getPrecinctID()), bean);
                break;
            case "6122":
                bSql.savePoints(JSON.parseArray(records, HxCheckPoint.class));
                break;
            case "6123":
                Intent intent = new Intent(this, HXQualityCheckDetailMapActivity.class);
                // The parsed list is copied into an ArrayList, which is Serializable, to travel as
                // the Points extra.
                intent.putExtra("Points", (Serializable) new ArrayList<>(JSON.parseArray(records, HxCheckDetailMapPointE.class)));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClickAction(int action, HX_B_QualityCheck check) {
        current = check;
        switch (action) {
            case 0:// 开始：先选检查点
                Intent intent = new Intent(this, HxQualityAddPointActivity.class);
                // ItemID and ID both carry the task's ID.
                intent.putExtra("ItemID", check.ID);
                intent.putExtra("CheckContentID", check.CheckContentID);
                intent.putExtra("ID", check.ID);
                intent.putExtra("PrecinctID", check.PrecinctID);
                intent.putExtra("isMultiSelect", true);
                intent.putExtra("existPointGuids", "");
                startActivityForResult(intent, REQUEST_POINT);
                break;
            case 1:// 整改
                startActivity(new Intent(this, HXQualityCheckReviseActivity.class));
                break;
            case 2:// 完成
                // IsChecked 1 marks the task done, and CheckEnd gets the current time in the app's
                // normal format.
                check.IsChecked = 1;
                check.CheckEnd = DataUtils.getNowToFormatNormal();
                saveState(check);
                break;
            case 3:// 继续（已置为检查中）
                // saveState only stamps UpdateDate here, then stores and resends the task with its
                // state unchanged.
                saveState(check);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no remembered task is ignored.
        if (requestCode == REQUEST_POINT && resultCode == RESULT_OK && current != null) {
            List<HxCheckPoint> points = (List<HxCheckPoint>) data.getSerializableExtra("Points");
            current.IsChecked = 2;
            current.CheckStart = DataUtils.getNowToFormatNormal();
            // IsChecked 2 is the in-progress state, and ItemCount is the number of points picked,
            // so picking three points gives 3.
            current.ItemCount = points.size();
            saveState(current);
        }
    }

    private void saveState(HX_B_QualityCheck check) {
        // The local row is updated before bindLocal so the rebuilt list shows the new state; the
        // same object is sent to the server.
        check.UpdateDate = DataUtils.getNowToFormatNormal();
        bSql.updateCheck(check);
        request(check.saveCheckState(check), check);
        bindLocal();
    }
}

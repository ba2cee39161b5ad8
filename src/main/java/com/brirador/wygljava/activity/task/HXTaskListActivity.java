/*
 * Lists the logged-in user's tasks and leads to the detail and add screens. getTaskList sends one
 * request for page 1 with page size 999 behind a loading dialog. onHttpSuccess replaces lstTask
 * with the parsed records, refreshes the adapter, and shows the no-data text when the list is
 * empty. A row tap opens HXTaskDetailActivity with that task's ID, and the title bar's 新增 button
 * (onAction) opens HXTaskAddAndModifyActivity. A RESULT_OK coming back from either screen reloads
 * the list.
 */
package com.brirador.wygljava.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.HXTaskListAdapter;
import com.brirador.wygljava.agent.data.bean.task.HX_B_Task;
import com.brirador.wygljava.agent.data.entity.task.HXTaskDetailE;
import com.brirador.wygljava.agent.data.entity.task.HXTaskListReqE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's tasks (6210): a row opens its detail, 新增 adds a task; both refresh the list when
 * they come back.
 */
public class HXTaskListActivity extends BaseActivity implements HomeTitleBar.CommonTopbarRightBtnListenerXZ {

    /**
     * onActivityResult does not tell these two codes apart; only the result code decides whether
     * to reload.
     */
    private static final int ADD_TASK = 1;
    private static final int TASK_DETAIL = 2;

    /**
     * The adapter holds this same list object, so it is changed in place and never reassigned.
     */
    private final List<HXTaskDetailE> lstTask = new ArrayList<HXTaskDetailE>();
    private HXTaskListAdapter adapter;
    private TextView txvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_hx_task_list);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        // A caller may set the title through currentRecordName; otherwise the title is 任务.
        String title = getIntent().getStringExtra("currentRecordName");
        titleBar.setCenterTitle(title == null ? "任务" : title);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setRightBtnVisibleXZ(View.VISIBLE);
        titleBar.setRightBtnTextXZ("新增");
        titleBar.setCommonTopbarRightBtnListenerXZ(this);

        txvNoData = (TextView) findViewById(R.id.txvNoData);
        ListView lsvTask = (ListView) findViewById(R.id.lsvTask);
        adapter = new HXTaskListAdapter(this, lstTask);
        adapter.setOnItemClickListener(new HXTaskListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(HXTaskListActivity.this, HXTaskDetailActivity.class);
                // position indexes lstTask directly, which is the list the adapter shows.
                intent.putExtra("ID", lstTask.get(position).ID);
                startActivityForResult(intent, TASK_DETAIL);
            }
        });
        lsvTask.setAdapter(adapter);
        getTaskList();
    }

    private void getTaskList() {
        showLoadingMessage();
        HXTaskListReqE req = new HXTaskListReqE();
        req.UserID = LocalStoreSingleton.getInstance().getUserId();
        req.PageIndex = 1;
        // A single page of up to 999 rows; tasks beyond that are not requested.
        req.PageSize = 999;
        BaseRequestBean<HX_B_Task> request = new BaseRequestBean<HX_B_Task>();
        request.t = new HX_B_Task();
        request.Data = request.t.getTaskList(req);
        mHttpTask.doRequest(request);
    }

    @Override
    public void onAction() {
        startActivityForResult(new Intent(this, HXTaskAddAndModifyActivity.class), ADD_TASK);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        if ("6210".equals(requestCode)) {
            // Clearing first makes a reload replace the rows rather than append. A null Record
            // leaves the list empty, so txvNoData shows.
            lstTask.clear();
            if (responseData.Record != null) {
                lstTask.addAll(JSON.parseArray(responseData.Record.toString(), HXTaskDetailE.class));
            }
            adapter.notifyDataSetChanged();
            txvNoData.setVisibility(lstTask.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onHttpFinish() {
        dialogDismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code that returns RESULT_OK reloads the list. A child left with back, which
        // gives RESULT_CANCELED by default, keeps the current list.
        if (resultCode == RESULT_OK) {
            getTaskList();
        }
    }
}

/*
 * Displays one task. onCreate binds the views, reads the task id from the "ID" extra, and sends
 * the request built by HX_B_Task.getTaskDetail behind a loading dialog. onHttpSuccess parses the
 * reply's first record into HXTaskDetailE and fills three things: the text fields, a photo grid
 * built from the task's file ids, and one inflated row per handling step. onHttpFinish closes the
 * loading dialog.
 */
package com.brirador.wygljava.activity.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.GridHttpImgAdapter;
import com.brirador.wygljava.agent.data.bean.task.HX_B_Task;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.task.HXTaskDetailE;
import com.brirador.wygljava.agent.data.entity.task.TaskStepE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * One task (6211, extra ID: the task id, from the task list, a message or a push): its fields,
 * photos and handling steps.
 */
public class HXTaskDetailActivity extends BaseActivity {

    private long taskID;
    private TextView txvTaskCode, txvClassType, txvTaskStatus, txvTaskContent, txvHouse, txvFollowUser,
            txvCreateUser, txvDate;
    private GridView gvPhotos;
    private LinearLayout lnlSteps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_hx_task_detail);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setCenterTitle("任务详情");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        txvTaskCode = (TextView) findViewById(R.id.txvTaskCode);
        txvClassType = (TextView) findViewById(R.id.txvClassType);
        txvTaskStatus = (TextView) findViewById(R.id.txvTaskStatus);
        txvTaskContent = (TextView) findViewById(R.id.txvTaskContent);
        txvHouse = (TextView) findViewById(R.id.txvHouse);
        txvFollowUser = (TextView) findViewById(R.id.txvFollowUser);
        txvCreateUser = (TextView) findViewById(R.id.txvCreateUser);
        txvDate = (TextView) findViewById(R.id.txvDate);
        gvPhotos = (GridView) findViewById(R.id.gvPhotos);
        lnlSteps = (LinearLayout) findViewById(R.id.lnlSteps);

        // A missing extra gives 0, and the request is still sent with that id.
        taskID = getIntent().getLongExtra("ID", 0);
        showLoadingMessage();
        BaseRequestBean<HX_B_Task> request = new BaseRequestBean<HX_B_Task>();
        request.t = new HX_B_Task();
        request.Data = request.t.getTaskDetail(taskID);
        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        // A reply with another request code, or with a null or empty Record, leaves the views
        // unfilled.
        if (!"6211".equals(requestCode) || responseData.Record == null || responseData.Record.isEmpty()) {
            return;
        }
        // Only the first record is used. It is turned back into JSON text with toString and parsed
        // by fastjson into the entity.
        HXTaskDetailE task = JSON.parseObject(responseData.Record.get(0).toString(), HXTaskDetailE.class);
        txvTaskCode.setText(task.TaskCode);
        txvClassType.setText(task.ClassTypeName);
        txvTaskStatus.setText(task.TaskStatusName);
        txvTaskContent.setText(task.TaskContent);
        // Falls back to the department when the task has no house. For example, a task whose
        // HouseName is null shows its DepartmentName.
        txvHouse.setText(task.HouseName != null ? task.HouseName : task.DepartmentName);
        txvFollowUser.setText(task.FollowUserName);
        txvCreateUser.setText(task.CreateUserName);
        // Reads "start ~ end". A null EndDate leaves the end part empty, giving "<formatted create
        // date> ~ ".
        txvDate.setText(DataUtils.getDateTimeFormatLong(task.CreateDate) + " ~ " + (task.EndDate == null ? "" : task.EndDate));

        // The adapter gets only the photo ids, collected in FileList order. The grid is hidden
        // when there are no files.
        if (task.FileList != null && !task.FileList.isEmpty()) {
            List<Long> ids = new ArrayList<Long>();
            for (PhotoE photo : task.FileList) {
                ids.add(photo.ID);
            }
            GridHttpImgAdapter imgAdapter = new GridHttpImgAdapter(this, ids);
            imgAdapter.setOnItemClickCommonListener(gvPhotos);
            gvPhotos.setAdapter(imgAdapter);
            gvPhotos.setVisibility(View.VISIBLE);
        } else {
            gvPhotos.setVisibility(View.GONE);
        }

        // Clearing first keeps step rows from doubling if a second reply arrives.
        lnlSteps.removeAllViews();
        if (task.StepList != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (TaskStepE step : task.StepList) {
                // Inflating with lnlSteps as parent but not attaching applies that parent's layout
                // params; addView attaches the row afterwards. A null OpUserName becomes empty, so
                // that line is just a space and the date.
                View row = inflater.inflate(R.layout.a_hx_task_step_item, lnlSteps, false);
                ((TextView) row.findViewById(R.id.txvStepName)).setText(step.StepName);
                ((TextView) row.findViewById(R.id.txvStepContent)).setText(step.StepContent);
                ((TextView) row.findViewById(R.id.txvStepUser)).setText(
                        (step.OpUserName == null ? "" : step.OpUserName) + " " + DataUtils.getDateTimeFormatLong(step.OpDate));
                lnlSteps.addView(row);
            }
        }
    }

    @Override
    public void onHttpFinish() {
        // Closes the loading dialog opened in onCreate.
        dialogDismiss();
    }
}

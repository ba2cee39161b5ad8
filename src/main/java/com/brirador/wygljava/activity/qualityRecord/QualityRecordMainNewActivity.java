/*
 * Shows the quality-record dashboard: counts of pending and done checks, rectifications and
 * rechecks, plus a completion rate, with each tile leading to QualityRecordMainActivity. initView
 * binds the tiles, hides some of them depending on the company ID and an app setting, and
 * registers this activity as their click listener. Every onResume requests the overview through
 * mHttpTask, showing a loading message the first time. onHttpSuccess parses the first record of
 * the reply into QualityRecordOverViewE, and setData writes its fields into the text views. A tap
 * maps the tile to a TYPE value from 1 to 6 and starts the main activity with it.
 */
package com.brirador.wygljava.activity.qualityRecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.qualityRecord.B_QualityRecord;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordOverViewE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.List;

public class QualityRecordMainNewActivity extends BaseActivity implements View.OnClickListener {

    private HomeTitleBar titleBar;
    private TextView tv_record_undo,tv_revise_undo,tv_recheck_undo,tv_record_undo1,tv_record_done,tv_record_rate,tvInitiateRectifyUndo,tvAssignRectifyUndo;
    private LinearLayout lylt_record_undo1,lylt_record_undo,lylt_record_done;
    private LinearLayout lylt_recheck_undo,lylt_revise_undo,llAssignRectify;
    private View llInitiateRectify;

    /**
     * True until the first initData call, so only the first onResume shows the loading message;
     * later resumes, such as returning from the main activity, refresh the counts without it.
     */
    private boolean isFirst = true;
    /**
     * Read once in initView from app setting 52; only the value 1 changes the layout, and any
     * other value leaves every tile visible.
     */
    private int mFlag = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_quality_record_new);
        initView();
    }

    private void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setCenterTitle("品质核查");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        tv_record_undo = findViewById(R.id.tv_record_undo);
        tv_revise_undo = findViewById(R.id.tv_revise_undo);
        tv_recheck_undo = findViewById(R.id.tv_recheck_undo);
        tv_record_undo1 = findViewById(R.id.tv_record_undo1);
        tv_record_done = findViewById(R.id.tv_record_done);
        tv_record_rate = findViewById(R.id.tv_record_rate);

        lylt_record_undo1 = findViewById(R.id.lylt_record_undo1);
        lylt_record_undo = findViewById(R.id.lylt_record_undo);
        lylt_record_done = findViewById(R.id.lylt_record_done);
        lylt_recheck_undo = findViewById(R.id.lylt_recheck_undo);
        lylt_revise_undo = findViewById(R.id.lylt_revise_undo);

        //品质发起
        llInitiateRectify = findViewById(R.id.ll_initiate_rectify);
        tvInitiateRectifyUndo = findViewById(R.id.tv_initiate_rectify_undo);
        //品质指派
        tvAssignRectifyUndo = findViewById(R.id.tv_assign_rectify_undo);
        llAssignRectify = findViewById(R.id.ll_assign_rectify);
        // The assign-rectify tile is visible only when the stored company ID equals "213"; for any
        // other ID it is GONE.
        llAssignRectify.setVisibility(LocalStoreSingleton.getInstance().getCompanyID().equals("213") ? View.VISIBLE : View.GONE);

        lylt_record_undo1.setOnClickListener(this);
        lylt_record_undo.setOnClickListener(this);
        lylt_record_done.setOnClickListener(this);
        lylt_recheck_undo.setOnClickListener(this);
        lylt_revise_undo.setOnClickListener(this);
        llInitiateRectify.setOnClickListener(this);
        llAssignRectify.setOnClickListener(this);

        mFlag = LocalStoreSingleton.getInstance().getAppSettingByIndex(52);
        if (mFlag == 1) {
            //开关开启时隐藏【整改待完成】、【整改复查】和【发起整改】
            lylt_revise_undo.setVisibility(View.GONE);
            lylt_recheck_undo.setVisibility(View.GONE);
            llInitiateRectify.setVisibility(View.GONE);
        }
    }

    private void setData(QualityRecordOverViewE mData) {
        // Counts are concatenated with "" so that setText receives a String, since an int would be
        // taken as a string resource ID. The unfinished-check count fills two text views.
        tv_record_undo.setText(mData.CheckUnCompCount + "");
        tv_record_undo1.setText(mData.CheckUnCompCount + "");
        tv_revise_undo.setText(mData.ReviseUnCompCount + "");
        tv_recheck_undo.setText(mData.ReCheckUnCompCount + "");
        tv_record_done.setText(mData.CheckCompCount + "");
        tvInitiateRectifyUndo.setText(mData.ReviseCreateUnCompCount + "");
        tvAssignRectifyUndo.setText(mData.ReviseManageUnCompCount + "");
        // CheckRate is multiplied by 100 and passed with 2 to Utils.getRound before "%" is
        // appended; for example, 0.8567 becomes 85.67 before that call.
        tv_record_rate.setText(Utils.getRound(mData.CheckRate * 100.0F, 2) + "%");
    }


    /**
     * 请求更新方法
     *
     * @param showLoading
     */
    private void initData(boolean showLoading) {
        isFirst = false;
        if (showLoading) {
            showLoadingMessage();
        }
        // Passes false because the loading message, when wanted, has already been shown above.
        runRunnableGetData(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData(isFirst);
    }

    @Override
    public void onClick(View view) {
        // Stays -1 for any view without a mapped tile, so no activity is started.
        int position = -1;
        switch (view.getId()) {
            // Both unfinished-check tiles open TYPE 1, and done checks open TYPE 2, which
            // QualityRecordMainActivity shows with the same list fragment as TYPE 1.
            case R.id.lylt_record_undo:
            case R.id.lylt_record_undo1:
                position = 1;
                break;
            case R.id.lylt_record_done:
                position = 2;
                break;
            case R.id.lylt_recheck_undo:
                position = 3;
                break;
            case R.id.lylt_revise_undo:
                position = 4;
                break;
            case R.id.ll_initiate_rectify:
                position = 5;
                break;
            case R.id.ll_assign_rectify:
                position = 6;
                break;
        }
        if (position != -1) {
            Intent intent = new Intent();
            intent.setClass(QualityRecordMainNewActivity.this, QualityRecordMainActivity.class);
            intent.putExtra(QualityRecordMainActivity.EXTRA_TYPE, position);
            startActivity(intent);
        }
    }

    private void runRunnableGetData(boolean isShowLoading) {
        if (isShowLoading) {
            showLoadingMessage();
        }
        BaseRequestBean<B_QualityRecord> mPostEntity = new BaseRequestBean<>();
        B_QualityRecord t = new B_QualityRecord();
        // The request payload comes from getQualityRecordOverview and the bean itself travels in
        // t; the reply is handled by onHttpSuccess below.
        mPostEntity.Data = t.getQualityRecordOverview();
        mPostEntity.t = t;
        mHttpTask.doRequest(mPostEntity);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String _apiName) {
        super.onHttpSuccess(response, _apiName);
        // Only replies tagged with the api name "6308" are handled here; a null or empty Record
        // list leaves the previous counts on screen.
        if (_apiName.equals("6308")) {
            List data = response.Record;
            if (data != null && !data.isEmpty()) {
                // The first element is cast to fastjson's JSONObject and parsed again into the
                // entity through its JSON text; an element of any other type would fail the cast.
                JSONObject jsonObject = (JSONObject) data.get(0);
                QualityRecordOverViewE m = JSON.parseObject(jsonObject.toString(), QualityRecordOverViewE.class);
                setData(m);
            }
        }
    }
}

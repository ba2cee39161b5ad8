/*
 * Start page of quality checks: three tiles show the locally stored counts of tasks to check, to
 * revise and to review, and each tile opens its list. The counts are read in onResume, so they are
 * current again after returning from any of those lists.
 */
package com.brirador.wygljava.activity.quality;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.qualityReCheck.HXQualityCheckReviewActivity;
import com.brirador.wygljava.activity.qualityRevise.HXQualityCheckReviseActivity;
import com.brirador.wygljava.agent.data.bean.qualityReCheck.Hx_B_QualityPlanReview_Sql;
import com.brirador.wygljava.agent.data.bean.quality.Hx_B_QualityPlan_Sql;
import com.brirador.wygljava.agent.data.bean.qualityRevise.Hx_B_QualityPlanRevise_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

/**
 * 品质检查首页：本地的待检查、待整改、待复核数，点各项进入对应列表
 */
public class HXQualityMainActivity extends BaseActivity implements View.OnClickListener {

    private TextView txvCheck, txvRevise, txvReview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_hx_quality_main);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.title_lay);
        titleBar.setCenterTitle("品质检查");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        txvCheck = (TextView) findViewById(R.id.txvCheckCount);
        txvRevise = (TextView) findViewById(R.id.txvReviseCount);
        txvReview = (TextView) findViewById(R.id.txvReviewCount);
        findViewById(R.id.lnlCheck).setOnClickListener(this);
        findViewById(R.id.lnlRevise).setOnClickListener(this);
        findViewById(R.id.lnlReview).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReturnCodeE rc = new ReturnCodeE();
        // Appending "" turns each count into text for setText; each store comes from its
        // getInstance, and one ReturnCodeE is shared by all three calls.
        txvCheck.setText(Hx_B_QualityPlan_Sql.getInstance(this).getUnCheckedCount(0, rc) + "");
        txvRevise.setText(Hx_B_QualityPlanRevise_Sql.getInstance(this).getUnCheckedReviseCount(0, rc) + "");
        txvReview.setText(Hx_B_QualityPlanReview_Sql.getInstance(this).getUnCheckedReviewCount(0, rc) + "");
    }

    @Override
    public void onClick(View v) {
        // Only the three tiles carry this listener, so any id other than the check or revise tile
        // is the review tile.
        Class<?> cls = v.getId() == R.id.lnlCheck ? HXQualityCheckActivity.class
                : v.getId() == R.id.lnlRevise ? HXQualityCheckReviseActivity.class : HXQualityCheckReviewActivity.class;
        startActivity(new Intent(this, cls));
    }
}

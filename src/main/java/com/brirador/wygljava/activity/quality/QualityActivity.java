/*
 * Lists the locally stored quality-check plans picked by the ISCHECK and TYPE extras and opens one
 * in QualityItems. A row tap and the row's button both open the plan. The list is reloaded in
 * onResume, so it also refreshes when QualityItems closes.
 */
package com.brirador.wygljava.activity.quality;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.ListQualityPlanAdapter;
import com.brirador.wygljava.agent.data.bean.quality.B_QualityPlan_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanE;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地品质检查计划列表：ISCHECK 0 未检、1 已检；TYPE 10 不合格、11 不合格未整改（此时按已检查询）
 */
public class QualityActivity extends BaseActivity {

    private static final int REQUEST_CHECK = 1;

    private B_QualityPlan_Sql qPlanDB;
    private ListView lsvPlan;
    private final List<QualityPlanE> lstPlan = new ArrayList<>();
    private ListQualityPlanAdapter adapter;
    /**
     * Read from ISCHECK and TYPE, each 0 when missing.
     */
    private int isCheck, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_quality_list);
        qPlanDB = B_QualityPlan_Sql.getInstance(this);
        isCheck = getIntent().getIntExtra("ISCHECK", 0);
        type = getIntent().getIntExtra("TYPE", 0);
        ((TextView) findViewById(R.id.txvTopTitle)).setText(getIntent().getStringExtra("TITLE"));
        lsvPlan = (ListView) findViewById(R.id.lsvPlan);
        lsvPlan.setEmptyView(findViewById(R.id.txvEmpty));
        adapter = new ListQualityPlanAdapter(this, lstPlan, new ListQualityPlanAdapter.OnClickListenerBtn() {
            @Override
            public void onClickActionBtn(int index, QualityPlanE model) {
                openPlan(model);
            }
        });
        lsvPlan.setAdapter(adapter);
        lsvPlan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openPlan(lstPlan.get(position));
            }
        });
        ((LinearLayout) findViewById(R.id.lnlTopBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindData();
    }

    /**
     * TYPE 11 queries getPlan(rc, 1, 11); any other TYPE, such as 0 with ISCHECK 0, queries
     * getPlan(rc, 0, 0), so TYPE is not passed there.
     */
    private void bindData() {
        // 不合格的两类列表（TYPE 10、11）只在已检查的计划中查
        List<QualityPlanE> list = type == 10 || type == 11
                ? qPlanDB.getPlan(new ReturnCodeE(), 1, type)
                : qPlanDB.getPlan(new ReturnCodeE(), isCheck, 0);
        // lstPlan is the list the adapter was built with, so it is refilled in place rather than
        // replaced.
        lstPlan.clear();
        lstPlan.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void openPlan(QualityPlanE plan) {
        Intent intent = new Intent(this, QualityItems.class);
        // QualityItems loads the plan by ID when it is above 0; PointID is sent as well.
        intent.putExtra("ID", plan.ID);
        intent.putExtra("PointID", plan.PointID);
        startActivityForResult(intent, REQUEST_CHECK);
    }
}

/*
 * Records the results of one quality-check plan and saves them locally. The plan is loaded by ID,
 * or else as the first plan found for the PointID and PlanDate extras; its detail rows are then
 * loaded. Each row's radio buttons, or a tap on the row, open QualityAbnormal, and the result is
 * written into that detail in memory only. save requires every item to be checked, totals the
 * scores, stamps user and times, stores plan and details, and closes with RESULT_OK.
 */
package com.brirador.wygljava.activity.quality;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.quality.B_QualityPlan_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanDetailE;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查一个计划的检查项：按计划ID（ID），或按扫码的检查点（PointID、PlanDate）取当日未检的计划。
 * 每项记为合格或不合格（描述与照片在 QualityAbnormal 填写），保存后结果待上传。
 */
public class QualityItems extends BaseActivity {

    private static final int REQUEST_ABNORMAL = 1;

    private B_QualityPlan_Sql qPlanDB;
    private QualityPlanE plan;
    private final List<QualityPlanDetailE> lstDetail = new ArrayList<>();
    private ItemAdapter adapter;
    /**
     * Taken when the screen opens and saved as the plan's CheckStart.
     */
    private String checkStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_quality_items);
        qPlanDB = B_QualityPlan_Sql.getInstance(this);
        checkStart = DataUtils.getNowToFormatNormal();

        ReturnCodeE rc = new ReturnCodeE();
        int id = getIntent().getIntExtra("ID", 0);
        // An ID of 0, the default when the extra is missing, means no plan ID was given, so the
        // point lookup is used; when several plans match, the first is taken.
        if (id > 0) {
            plan = qPlanDB.getPlanByID(id, rc);
        } else {
            List<QualityPlanE> plans = qPlanDB.getPlanByPoint(getIntent().getIntExtra("PointID", 0), getIntent().getStringExtra("PlanDate"), rc);
            plan = plans.isEmpty() ? null : plans.get(0);
        }
        // The return stops onCreate, so no views are set up for a missing plan.
        if (plan == null) {
            toastShow("该检查点没有待检查的计划，请先下载", Toast.LENGTH_SHORT);
            finish();
            return;
        }
        // These detail objects are changed in memory by each result and written to the store only
        // by save.
        lstDetail.addAll(qPlanDB.getPlanDetail(plan.ID, rc));

        ((TextView) findViewById(R.id.txvTopTitle)).setText(plan.PointName);
        ((TextView) findViewById(R.id.txvItemName)).setText(plan.ItemName);
        ListView lsvItem = (ListView) findViewById(R.id.lsvItem);
        adapter = new ItemAdapter();
        lsvItem.setAdapter(adapter);
        lsvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QualityPlanDetailE detail = lstDetail.get(position);
                // An unchecked item opens with 0; a checked one reopens with its recorded IsPass.
                openAbnormal(position, detail.IsChecked == 1 ? detail.IsPass : 0);
            }
        });
        ((LinearLayout) findViewById(R.id.lnlTopBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button btnSave = (Button) findViewById(R.id.btnSave);
        // A finished plan is view-only: no save button, disabled radios, and a read-only report
        // screen.
        btnSave.setVisibility(plan.IsChecked == 1 ? View.GONE : View.VISIBLE);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void openAbnormal(int position, int isPass) {
        QualityPlanDetailE detail = lstDetail.get(position);
        Intent intent = new Intent(this, QualityAbnormal.class);
        intent.putExtra("ID", detail.ID);
        // Position comes back in the result to find which detail to update.
        intent.putExtra("Position", position);
        intent.putExtra("PointName", plan.PointName);
        intent.putExtra("AddrStr", plan.AddrStr);
        intent.putExtra("ItemName", detail.ItemName);
        intent.putExtra("IsPass", isPass);
        intent.putExtra("CheckRemark", detail.CheckRemark);
        intent.putExtra("SchduleRule", plan.SchduleRule);
        // 已检查的计划只查看
        intent.putExtra(QualityAbnormal.EXTRA_READ_ONLY, plan.IsChecked == 1);
        intent.putExtra(QualityAbnormal.EXTRA_IS_CHECK, detail.IsChecked);
        startActivityForResult(intent, REQUEST_ABNORMAL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ABNORMAL && resultCode == RESULT_OK) {
            QualityPlanDetailE detail = lstDetail.get(data.getIntExtra("Position", 0));
            detail.IsChecked = 1;
            detail.IsPass = data.getIntExtra("IsPass", 0);
            detail.CheckRemark = data.getStringExtra("CheckRemark");
            // CheckScore is the full ItemScore on a pass and 0 otherwise, so an item worth 5
            // scores 5 or 0.
            detail.CheckScore = detail.IsPass == 1 ? detail.ItemScore : 0;
            adapter.notifyDataSetChanged();
        }
    }

    private void save() {
        int noPass = 0;
        float itemScore = 0, checkScore = 0;
        // The first unchecked item stops the save and is reported 1-based, so an unchecked third
        // item shows 第3项未检查 and nothing is stored.
        for (int i = 0; i < lstDetail.size(); i++) {
            QualityPlanDetailE detail = lstDetail.get(i);
            if (detail.IsChecked != 1) {
                toastShow("第" + (i + 1) + "项未检查", Toast.LENGTH_SHORT);
                return;
            }
            if (detail.IsPass != 1) noPass++;
            itemScore += detail.ItemScore;
            // With item scores 5, 5 and 10 where the 10 failed, the plan gets ItemScore 20,
            // CheckScore 10 and NoPassCount 1.
            checkScore += detail.CheckScore;
        }
        plan.IsChecked = 1;
        plan.NoPassCount = noPass;
        plan.ItemCount = lstDetail.size();
        plan.ItemScore = itemScore;
        plan.CheckScore = checkScore;
        plan.CheckUserID = LocalStoreSingleton.getInstance().getUserId();
        plan.CheckUserName = LocalStoreSingleton.getInstance().getUserName();
        plan.CheckStart = checkStart;
        plan.CheckEnd = DataUtils.getNowToFormatNormal();
        // CheckDate takes the same time as CheckEnd.
        plan.CheckDate = plan.CheckEnd;
        ReturnCodeE rc = qPlanDB.savePlanResult(plan, lstDetail);
        // A Code above 0 counts as saved; otherwise the summary is shown and the screen stays open
        // with its data for another try.
        if (rc.Code > 0) {
            toastShow("保存成功", Toast.LENGTH_SHORT);
            setResult(RESULT_OK);
            finish();
        } else {
            toastShow("操作失败！原因：" + rc.Summary, Toast.LENGTH_SHORT);
        }
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return lstDetail.size();
        }

        @Override
        public Object getItem(int position) {
            return lstDetail.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field below is set from the detail on each bind.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.basic_list_item_quality_plan_detail, parent, false);
            }
            QualityPlanDetailE detail = lstDetail.get(position);
            ((TextView) convertView.findViewById(R.id.txvItemName)).setText((position + 1) + "、" + detail.ItemName);
            ((TextView) convertView.findViewById(R.id.txvMaxMin)).setText(Utils.getRound(detail.MinValue, 2) + "~" + Utils.getRound(detail.MaxValue, 2));
            RadioGroup rdgOKBug = (RadioGroup) convertView.findViewById(R.id.rdgOKBug);
            RadioButton rdoOK = (RadioButton) convertView.findViewById(R.id.rdoOK);
            RadioButton rdoBug = (RadioButton) convertView.findViewById(R.id.rdoBug);
            // Any listener is removed before the state is set from data, so check and clearCheck
            // fire no callback.
            rdgOKBug.setOnCheckedChangeListener(null);
            if (detail.IsChecked == 1) {
                rdgOKBug.check(detail.IsPass == 1 ? rdoOK.getId() : rdoBug.getId());
            } else {
                // Clearing is needed, or a recycled row would keep the previous row's choice.
                rdgOKBug.clearCheck();
            }
            // Radios are disabled for a finished plan, so its results cannot be reopened for
            // editing from the row.
            rdoOK.setEnabled(plan.IsChecked != 1);
            rdoBug.setEnabled(plan.IsChecked != 1);
            // 选择合格或不合格后填写描述与照片
            rdoOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A radio click only proposes a result; the detail changes when
                    // QualityAbnormal returns OK, and a cancel leaves it unchanged until the row
                    // redraws from data. These listeners are set again on each bind, so they use
                    // this row's position.
                    openAbnormal(position, 1);
                }
            });
            rdoBug.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAbnormal(position, 0);
                }
            });
            return convertView;
        }
    }
}

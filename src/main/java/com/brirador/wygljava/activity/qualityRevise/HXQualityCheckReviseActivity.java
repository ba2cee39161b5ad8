/*
 * Runs in one of two modes. Started with an ID extra, it hides the list and hands the screen to a
 * process fragment. Otherwise it first shows the rows the local store already holds, then sends a
 * list request. A 6124 response is saved through sql(), and the list is rebuilt from the store, so
 * rows always come from the store and not from the raw response. Subclasses change only sql() and
 * title(). Tapping a row restarts the same concrete class with that row's ID, so each subclass
 * opens its own detail mode.
 */
package com.brirador.wygljava.activity.qualityRevise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.qualityRevise.HX_B_QualityReviseAndReview;
import com.brirador.wygljava.agent.data.bean.qualityRevise.Hx_B_QualityPlanRevise_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.fragment.QualtyRevise.HxQualityReviseProcessFragment;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 品质整改：下载整改单后列出我的待整改单；带 ID 打开时显示该单的整改过程
 */
public class HXQualityCheckReviseActivity extends BaseActivity {

    /**
     * Row i in the list view is lstRevise.get(i), which is why bindLocal refills this list and the
     * adapter together.
     */
    private final List<HX_B_QualityReviseAndReview> lstRevise = new ArrayList<>();
    /**
     * Created only in list mode, because onCreate returns before this point when an ID extra is
     * present.
     */
    private ArrayAdapter<String> adapter;

    /** 本地库 */
    protected Hx_B_QualityPlanRevise_Sql sql() {
        return Hx_B_QualityPlanRevise_Sql.getInstance(this);
    }

    protected String title() {
        return "品质整改";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_hx_quality_revise);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.title_lay);
        titleBar.setCenterTitle(title());
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        ListView lsvRevise = (ListView) findViewById(R.id.lsvRevise);
        // Only the presence of the extra is checked, not its value. In detail mode no adapter,
        // local read or request is set up.
        if (getIntent().hasExtra("ID")) {
            lsvRevise.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().add(R.id.content, new HxQualityReviseProcessFragment()).commit();
            return;
        }
        lsvRevise.setEmptyView(findViewById(R.id.txvEmpty));
        // With simple_list_item_2 and text1 as the target, each whole string, newline included, is
        // placed in text1.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<String>());
        lsvRevise.setAdapter(adapter);
        lsvRevise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HXQualityCheckReviseActivity.this, HXQualityCheckReviseActivity.this.getClass());
                intent.putExtra("ID", lstRevise.get(position).ID);
                startActivity(intent);
            }
        });
        // Stored rows are shown before the request goes out, so the list has content while the
        // network answer is pending.
        bindLocal();
        HX_B_QualityReviseAndReview bean = new HX_B_QualityReviseAndReview();
        BaseRequestBean<HX_B_QualityReviseAndReview> req = new BaseRequestBean<>();
        req.Data = bean.getReviseList();
        req.t = bean;
        mHttpTask.doRequest(req);
    }

    private void bindLocal() {
        lstRevise.clear();
        // A new ReturnCodeE is passed on each call, and its contents are not read afterwards.
        lstRevise.addAll(sql().getReviseList(new ReturnCodeE()));
        adapter.clear();
        for (HX_B_QualityReviseAndReview e : lstRevise) {
            // For example, ItemName A, CheckUserName B and CheckDate D give "A", a newline, then
            // "B  D" with two spaces.
            adapter.add(e.ItemName + "\n" + e.CheckUserName + "  " + e.CheckDate);
        }
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String apiName) {
        super.onHttpSuccess(response, apiName);
        if (apiName.equals("6124")) {
            // A null Record becomes an empty JSON array, so saveReviseList still runs, with an
            // empty list. Otherwise the Record text is parsed as an array of
            // HX_B_QualityReviseAndReview.
            sql().saveReviseList(JSON.parseArray(response.Record == null ? "[]" : response.Record.toString(), HX_B_QualityReviseAndReview.class));
            bindLocal();
        }
    }
}

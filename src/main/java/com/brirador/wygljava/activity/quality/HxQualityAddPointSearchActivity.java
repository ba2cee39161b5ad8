/*
 * Searches the locally stored check points by name as the user types and lets them pick. The task
 * and item IDs and the existing point GUIDs from the intent go into every query. The adapter holds
 * the selection, seeded from LstSelect, and OK returns a copy of it under Point.
 */
package com.brirador.wygljava.activity.quality;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.HxAddPointRightListAdapter;
import com.brirador.wygljava.agent.data.bean.quality.Hx_B_QualityPlan_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 按名称查询检查点并选择，确定后返回选中的点（Point）
 */
public class HxQualityAddPointSearchActivity extends BaseActivity {

    private Hx_B_QualityPlan_Sql bSql;
    private HxAddPointRightListAdapter adapter;
    private ArrayList<HxCheckPoint> lstPoint = new ArrayList<>();
    private int itemID, taskID;
    private String existPointGuids;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_hx_add_point_search);
        bSql = Hx_B_QualityPlan_Sql.getInstance(this);
        // A missing ItemID or ID is read as -99 and passed to the query unchanged.
        itemID = getIntent().getIntExtra("ItemID", -99);
        taskID = getIntent().getIntExtra("ID", -99);
        existPointGuids = getIntent().getStringExtra("existPointGuids");

        // The IsMultiSelect extra, false when missing, is handed to the adapter together with the
        // current result list.
        adapter = new HxAddPointRightListAdapter(this, lstPoint, getIntent().getBooleanExtra("IsMultiSelect", false));
        adapter.setSelect((List<HxCheckPoint>) getIntent().getSerializableExtra("LstSelect"));
        ListView lsvPoint = (ListView) findViewById(R.id.lsvPoint);
        lsvPoint.setAdapter(adapter);
        lsvPoint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // lstPoint is read at tap time because search replaces it with each new result,
                // keeping positions in step with the shown rows.
                adapter.setSelect(lstPoint.get(position));
                adapter.notifyDataSetChanged();
            }
        });
        ((EditText) findViewById(R.id.txtKeyword)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change reruns the local query with the trimmed text.
                search(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The selection is copied into an ArrayList, which is Serializable, to travel as
                // the Point extra.
                intent.putExtra("Point", (Serializable) new ArrayList<>(adapter.getSelect()));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // An empty keyword fills the list when the screen opens, before anything is typed.
        search("");
    }

    private void search(String keyword) {
        lstPoint = bSql.getPointListByType(keyword, 0, taskID, itemID, existPointGuids, new ReturnCodeE());
        adapter.update(lstPoint);
    }
}

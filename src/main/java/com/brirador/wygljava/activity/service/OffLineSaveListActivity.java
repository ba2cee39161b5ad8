/*
 * Lists the report drafts kept in B_Service_Sql and opens the tapped one in the add-report screen,
 * passing its StyleID and ServiceID. Whenever that screen returns, the list is reloaded, whatever
 * the result. A RESULT_OK from it is passed on as this screen's own result.
 */
package com.brirador.wygljava.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.service.B_Service_Sql;
import com.brirador.wygljava.agent.data.entity.service.ServiceCommitE;

import java.util.ArrayList;
import java.util.List;

/**
 * 暂存列表：本机暂存的报事草稿，点开后在新增报事里继续编辑提交
 */
public class OffLineSaveListActivity extends BaseActivity {
    private static final int EDIT_DRAFT = 1;

    private B_Service_Sql bll;
    private final List<ServiceCommitE> lstDraft = new ArrayList<>();
    /**
     * Runs parallel to lstDraft: lstText.get(i) is the row text for lstDraft.get(i). The adapter
     * wraps this list directly, so bindList changes it in place and then notifies.
     */
    private final List<String> lstText = new ArrayList<>();
    private ArrayAdapter<String> adp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_service_offline_list);
        bll = new B_Service_Sql(this);
        ListView lsvDraft = (ListView) findViewById(R.id.lsvDraft);
        adp = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lstText);
        lsvDraft.setAdapter(adp);
        lsvDraft.setEmptyView(findViewById(R.id.txvEmpty));
        lsvDraft.setOnItemClickListener((parent, view, position, id) -> {
            ServiceCommitE draft = lstDraft.get(position);
            // The target class comes from ServiceAddFlowstyleW.getCls() and is not fixed here.
            Intent intent = new Intent(this, ServiceAddFlowstyleW.getCls());
            intent.putExtra(ServiceAddFlowstyleW.EXTRA_FLOW_STYLE, draft.StyleID);
            intent.putExtra("ServiceID", draft.ServiceID);
            startActivityForResult(intent, EDIT_DRAFT);
        });
        findViewById(R.id.lnlTopBack).setOnClickListener(v -> finish());
        bindList();
    }

    private void bindList() {
        lstDraft.clear();
        lstText.clear();
        lstDraft.addAll(bll.getServiceCommitEList());
        for (ServiceCommitE item : lstDraft) {
            // Row text is the save date, two spaces, then the content.
            lstText.add(item.SaveDate + "  " + item.Content);
        }
        adp.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_DRAFT) {
            // Reloads for any result code, so the list matches the store after every return from
            // the editor.
            bindList();
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            }
        }
    }
}

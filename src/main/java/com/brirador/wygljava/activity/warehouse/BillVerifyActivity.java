/*
 * Lists the colleagues in the signed-in user's department and returns the one tapped. onCreate
 * wires an adapter over lstName, shows a loading message and sends one request built by
 * BColleagueInfo.getBllUser. onHttpSuccess refills lstUser and lstName in step for the response
 * tagged 9005, and onHttpFinish dismisses the dialog. Position i in the list view therefore maps
 * to lstUser.get(i).
 */
package com.brirador.wygljava.activity.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.colleague.BColleagueInfo;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 单据审核人（GoodsApplyAddActivity）：本部门的同事，点选一人返回 UserID 和 UserName
 */
public class BillVerifyActivity extends BaseActivity {
    /**
     * Parallel with lstName: lstName[i] is the name of lstUser[i]. Both are cleared and refilled
     * together, so a tap position stays valid.
     */
    private final List<BColleagueInfo> lstUser = new ArrayList<BColleagueInfo>();
    private final List<String> lstName = new ArrayList<String>();
    /**
     * Wraps lstName itself, so changes to that list appear only after notifyDataSetChanged.
     */
    private ArrayAdapter<String> adp;
    private TextView txvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_bill_verify);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCenterTitle("单据审核人");
        txvEmpty = (TextView) findViewById(R.id.txvEmpty);
        ListView lsvUser = (ListView) findViewById(R.id.lsvUser);
        adp = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lstName);
        lsvUser.setAdapter(adp);
        lsvUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // UserId is widened to long before putExtra, so callers must read it with
                // getLongExtra. Reading it with getIntExtra returns the default instead.
                intent.putExtra("UserID", (long) lstUser.get(position).UserId);
                intent.putExtra("UserName", lstUser.get(position).UserName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        showLoadingMessage();
        BaseRequestBean<BColleagueInfo> users = new BaseRequestBean<BColleagueInfo>();
        users.t = new BColleagueInfo();
        users.Data = users.t.getBllUser(LocalStoreSingleton.getInstance().getDepartmentID(), "0", 9999, 0);
        mHttpTask.doRequest(users);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        super.onHttpSuccess(responseData, requestCode);
        // Responses with any other request code reach only the base handler.
        if ("9005".equals(requestCode)) {
            lstUser.clear();
            lstName.clear();
            // A null records list leaves both lists empty, which makes txvEmpty visible below. The
            // cast expects the records to be BColleagueInfo objects.
            if (responseData.records != null)
                lstUser.addAll((List<BColleagueInfo>) responseData.records);
            for (BColleagueInfo user : lstUser)
                lstName.add(user.UserName);
            adp.notifyDataSetChanged();
            // txvEmpty and the list are toggled from the same lstName, so exactly one of them
            // carries content.
            txvEmpty.setVisibility(lstName.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
    }
}

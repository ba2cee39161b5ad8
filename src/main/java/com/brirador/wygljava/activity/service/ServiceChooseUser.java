/*
 * On open it requests the users available for a flow step, built from the intent's FlowID,
 * CurrStepID, PrecinctID, HouseID and IsGetCurrStepUser, and shows them as a multiple-choice list.
 * A 602004 response refills lstUserID and lstUserName in step, then re-checks every user whose ID
 * appears in extra_user_ids. The top button joins the checked rows into matching comma-separated
 * ID and name strings and returns them with the trimmed advice text. The advice box is visible
 * only when isNext is true.
 */
package com.brirador.wygljava.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择处理人：列出流程当前步骤（IsGetCurrStepUser 1）或下一步（0）可选的人员，可多选。
 * 返回 Users（逗号分隔的 ID）、names（逗号分隔的姓名）；isNext 时还返回处理意见 Advice。
 */
public class ServiceChooseUser extends BaseActivity {

    private ListView lsvUser;
    private EditText edtAdvice;
    /**
     * Index i in lstUserID, in lstUserName and in the list view's positions refers to the same
     * user; confirm relies on this.
     */
    private final List<Long> lstUserID = new ArrayList<>();
    private final List<String> lstUserName = new ArrayList<>();
    private ArrayAdapter<String> adp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_service_choose_user);

        ((TextView) findViewById(R.id.txvTopTitle)).setText(getIntent().getStringExtra("title"));
        lsvUser = (ListView) findViewById(R.id.lsvUser);
        edtAdvice = (EditText) findViewById(R.id.edtAdvice);
        edtAdvice.setVisibility(getIntent().getBooleanExtra("isNext", false) ? View.VISIBLE : View.GONE);

        adp = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, lstUserName);
        lsvUser.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lsvUser.setAdapter(adp);

        findViewById(R.id.lnlTopBack).setOnClickListener(v -> finish());
        findViewById(R.id.btnTopMore).setOnClickListener(v -> confirm());

        runRunnable();
    }

    private void runRunnable() {
        showLoadingMessage();
        Bundle extras = getIntent().getExtras();
        // HouseID is read as a plain Object, so an extra of any type is sent as its string form. A
        // missing one is sent as an empty string.
        Object houseID = extras == null ? null : extras.get("HouseID");
        BaseRequestBean request = new BaseRequestBean();
        B_Service b = new B_Service();
        request.t = b;
        request.Data = b.getStepUser(getIntent().getLongExtra("FlowID", 0),
                getIntent().getIntExtra("CurrStepID", 0),
                getIntent().getLongExtra("PrecinctID", 0),
                houseID == null ? "" : houseID.toString(),
                getIntent().getIntExtra("IsGetCurrStepUser", 0));
        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        super.onHttpSuccess(responseData, requestCode);
        if (requestCode.equals("602004")) {
            List<JSONObject> record = responseData.Record;
            lstUserID.clear();
            lstUserName.clear();
            if (record != null) {
                for (JSONObject item : record) {
                    lstUserID.add(item.getLongValue("UserID"));
                    lstUserName.add(item.getString("UserName"));
                }
            }
            adp.notifyDataSetChanged();
            // 已选的人员（extra_user_ids）保持选中
            String userIds = getIntent().getStringExtra("extra_user_ids");
            if (!TextUtils.isEmpty(userIds)) {
                // Matching uses exact strings: ID 12 matches "12" but not " 12", so the extra must
                // be comma-joined without spaces. Listed users are checked and all others are
                // explicitly unchecked.
                List<String> checked = Arrays.asList(userIds.split(","));
                for (int i = 0; i < lstUserID.size(); i++) {
                    lsvUser.setItemChecked(i, checked.contains(String.valueOf(lstUserID.get(i))));
                }
            }
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
    }

    private void confirm() {
        StringBuilder users = new StringBuilder();
        StringBuilder names = new StringBuilder();
        SparseBooleanArray checked = lsvUser.getCheckedItemPositions();
        for (int i = 0; i < lstUserID.size(); i++) {
            // getCheckedItemPositions can return null, hence the guard; unset positions read as
            // false.
            if (checked != null && checked.get(i)) {
                // A comma goes before every entry except the first. For example, checked IDs 3 and
                // 7 named A and B give "3,7" and "A,B".
                if (users.length() > 0) {
                    users.append(",");
                    names.append(",");
                }
                users.append(lstUserID.get(i));
                names.append(lstUserName.get(i));
            }
        }
        // With nothing checked, a prompt is shown, no result is set and the screen stays open.
        if (users.length() == 0) {
            toastShow("请选择人员", Toast.LENGTH_SHORT);
            return;
        }
        Intent data = new Intent();
        data.putExtra("Users", users.toString());
        data.putExtra("names", names.toString());
        data.putExtra("Advice", edtAdvice.getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
    }
}

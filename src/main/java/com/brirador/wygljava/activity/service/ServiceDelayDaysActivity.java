/*
 * Loads the order's delay records on open and shows each as a day count and a reason. The add area
 * and submit button appear only when IsNow is true. submit checks the inputs, keeps the day count
 * in mDelayDays and sends an add-delay request. A 602011 response whose first record has a Code of
 * zero or more returns that count as DelayDays with RESULT_OK; otherwise a failure toast is shown.
 * Both requests share onHttpSuccess, which tells them apart only by response code, and both end
 * with the dialog closed in onHttpFinish.
 */
package com.brirador.wygljava.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 延期：列出工单的延期记录；处理步骤（IsNow）时可再申请延期，成功后返回延期天数 DelayDays
 */
public class ServiceDelayDaysActivity extends BaseActivity {

    private long mServiceId;
    private EditText edtDelayDays, edtDelayReason;
    private final List<String> lstRecord = new ArrayList<>();
    private ArrayAdapter<String> adp;
    /**
     * Set just before the add request, so the success branch returns the same number that was
     * sent.
     */
    private int mDelayDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_service_delay_days);
        mServiceId = getIntent().getLongExtra("ServiceID", 0);
        boolean isNow = getIntent().getBooleanExtra("IsNow", false);

        edtDelayDays = (EditText) findViewById(R.id.edtDelayDays);
        edtDelayReason = (EditText) findViewById(R.id.edtDelayReason);
        View lnlDelayAdd = findViewById(R.id.lnlDelayAdd);
        View btnTopMore = findViewById(R.id.btnTopMore);
        lnlDelayAdd.setVisibility(isNow ? View.VISIBLE : View.GONE);
        btnTopMore.setVisibility(isNow ? View.VISIBLE : View.GONE);

        ListView lsvDelayRecord = (ListView) findViewById(R.id.lsvDelayRecord);
        adp = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lstRecord);
        lsvDelayRecord.setAdapter(adp);

        findViewById(R.id.lnlTopBack).setOnClickListener(v -> finish());
        btnTopMore.setOnClickListener(v -> submit());

        runRunnableList();
    }

    private void runRunnableList() {
        showLoadingMessage();
        BaseRequestBean request = new BaseRequestBean();
        B_Service b = new B_Service();
        request.t = b;
        request.Data = b.getDelayDaysList(mServiceId);
        mHttpTask.doRequest(request);
    }

    private void submit() {
        String days = edtDelayDays.getText().toString().trim();
        String reason = edtDelayReason.getText().toString().trim();
        // Empty and non-positive counts are rejected; for example, "0" or "-2" shows the prompt,
        // while "3" passes.
        if (TextUtils.isEmpty(days) || Integer.parseInt(days) <= 0) {
            toastShow("请输入延期天数", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            toastShow("请输入延期原因", Toast.LENGTH_SHORT);
            return;
        }
        mDelayDays = Integer.parseInt(days);
        showLoadingMessage();
        BaseRequestBean request = new BaseRequestBean();
        B_Service b = new B_Service();
        request.t = b;
        request.Data = b.addDelayDays(mServiceId, mDelayDays, reason);
        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        super.onHttpSuccess(responseData, requestCode);
        // Read once for both branches; it may be null.
        List<JSONObject> record = responseData.Record;
        if (requestCode.equals("602012")) {
            lstRecord.clear();
            if (record != null) {
                for (JSONObject item : record) {
                    // For example, DelayDays 3 and Reason R give "3", the day label, two spaces,
                    // then R. A missing DelayDays reads as 0.
                    lstRecord.add(item.getIntValue("DelayDays") + "天  " + item.getString("Reason"));
                }
            }
            adp.notifyDataSetChanged();
        } else if (requestCode.equals("602011")) {
            // On success the record list is not refreshed, because the screen closes.
            if (record != null && !record.isEmpty() && record.get(0).getIntValue("Code") >= 0) {
                Intent data = new Intent();
                data.putExtra("DelayDays", mDelayDays);
                setResult(RESULT_OK, data);
                finish();
            } else {
                toastShow("延期失败", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
    }
}

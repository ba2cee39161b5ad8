/*
 * Reads the order ID and current step from the intent. The top button sends a back request built
 * by B_Service.serviceBack with the trimmed reason. A 602010 response finishes with RESULT_OK only
 * when its first record's Code is zero or more; otherwise a failure toast is shown and the screen
 * stays open. The loading dialog shown before the request is closed in onHttpFinish.
 */
package com.brirador.wygljava.activity.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;

import java.util.List;

/**
 * 退单：填写退单原因后退回工单（ServiceID、CurrStepID），成功后 RESULT_OK
 */
public class ServiceBack extends BaseActivity {

    private EditText etRemark;
    private long mServiceId;
    private int mStepId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_service_cancel);
        // Missing extras default to 0 and are sent as they are.
        mServiceId = getIntent().getLongExtra("ServiceID", 0);
        mStepId = getIntent().getIntExtra("CurrStepID", 0);

        etRemark = findViewById(R.id.edtExplain);
        ((TextView) findViewById(R.id.txvTopTitle)).setText("退单原因");
        findViewById(R.id.lnlTopBack).setOnClickListener(v -> finish());
        findViewById(R.id.btnTopMore).setOnClickListener(v -> {
            String remark = etRemark.getText().toString().trim();
            // A reason made only of spaces trims to empty and is rejected before any request is
            // sent.
            if (TextUtils.isEmpty(remark)) {
                toastShow("请输入原因说明", Toast.LENGTH_SHORT);
                return;
            }
            showLoadingMessage();
            BaseRequestBean request = new BaseRequestBean<>();
            B_Service service = new B_Service();
            request.t = service;
            request.Data = service.serviceBack(mServiceId, mStepId, remark);
            mHttpTask.doRequest(request);
        });
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        super.onHttpSuccess(responseData, requestCode);
        if (requestCode.equals("602010")) {
            List<JSONObject> record = responseData.Record;
            // A null result, an empty result and a negative Code all count as failure; for
            // example, Code 0 succeeds and Code -1 fails.
            if (record != null && !record.isEmpty() && record.get(0).getIntValue("Code") >= 0) {
                toastShow("退单成功", Toast.LENGTH_SHORT);
                setResult(RESULT_OK);
                finish();
            } else {
                toastShow("退单失败", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
    }
}

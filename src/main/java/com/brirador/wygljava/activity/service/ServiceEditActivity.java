/*
 * Edits the ServiceEditE passed as the ServiceEdit extra, or a blank one if none is passed, by
 * showing its content, type name, site and charge flag. Choosing a type opens ServiceGetType with
 * the record's StyleID and writes the returned type ID and name back into the same object. submit
 * copies the form into that object and sends B_Service.editService. A 602015 response whose first
 * record has a Code of zero or more finishes with RESULT_OK; otherwise a failure toast is shown.
 */
package com.brirador.wygljava.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.entity.service.ServiceEditE;
import com.brirador.wygljava.agent.helper.BaseResponseData;

import java.util.List;

/**
 * 编辑工单：改报事内容、服务类型（ServiceGetType）、服务位置和是否收费，提交成功后 RESULT_OK
 */
public class ServiceEditActivity extends BaseActivity {
    private static final int CHOOSE_TYPE = 1;

    /**
     * The single working copy: onActivityResult and submit both write into it, and it is what gets
     * sent.
     */
    private ServiceEditE sed;
    private EditText edtContent;
    private TextView txvServiceType;
    private RadioGroup rgSite;
    private CheckBox ckbFree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_service_edit);
        sed = (ServiceEditE) getIntent().getSerializableExtra("ServiceEdit");
        if (sed == null) {
            sed = new ServiceEditE();
        }

        edtContent = (EditText) findViewById(R.id.edtContent);
        txvServiceType = (TextView) findViewById(R.id.txvServiceType);
        rgSite = (RadioGroup) findViewById(R.id.rgSite);
        ckbFree = (CheckBox) findViewById(R.id.ckbFree);

        edtContent.setText(sed.Content);
        txvServiceType.setText(sed.ServiceTypeName);
        // Site 1 selects the public button; any other value selects indoor.
        rgSite.check(sed.Site == 1 ? R.id.rbSitePublic : R.id.rbSiteIndoor);
        // IsChargePay 0 means free, so the box starts checked only for 0.
        ckbFree.setChecked(sed.IsChargePay == 0);

        findViewById(R.id.lnlTopBack).setOnClickListener(v -> finish());
        txvServiceType.setOnClickListener(v -> {
            Intent intent = new Intent(this, ServiceGetType.class);
            intent.putExtra("StyleID", sed.StyleID);
            startActivityForResult(intent, CHOOSE_TYPE);
        });
        findViewById(R.id.btnTopMore).setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = edtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toastShow("请输入报事内容", Toast.LENGTH_SHORT);
            return;
        }
        sed.Content = content;
        // This is the inverse of the load mapping: indoor saves 2 and anything else saves 1. A
        // loaded Site of 3, for example, is shown as indoor and saved as 2.
        sed.Site = rgSite.getCheckedRadioButtonId() == R.id.rbSiteIndoor ? 2 : 1;
        // Checked saves 0 and unchecked saves 1.
        sed.IsChargePay = ckbFree.isChecked() ? 0 : 1;
        showLoadingMessage();
        mHttpTask.doRequest(new B_Service().editService(sed));
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        super.onHttpSuccess(responseData, requestCode);
        if (requestCode.equals("602015")) {
            List<JSONObject> record = responseData.Record;
            if (record != null && !record.isEmpty() && record.get(0).getIntValue("Code") >= 0) {
                setResult(RESULT_OK);
                finish();
            } else {
                toastShow("修改失败", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_TYPE && resultCode == RESULT_OK) {
            // Applied only on RESULT_OK; a missing ServiceTypeID becomes 0.
            sed.ServiceTypeID = data.getLongExtra("ServiceTypeID", 0);
            sed.ServiceTypeName = data.getStringExtra("ServiceTypeName");
            txvServiceType.setText(sed.ServiceTypeName);
        }
    }
}

/*
 * Requests the departments as soon as it opens and shows each DepartmentName. lstDepartment keeps
 * the full JSON objects in the same order, so a tap at position i returns the fields of that same
 * record. On a 602017 response both lists are cleared and refilled, then the adapter is notified.
 * Leaving by the back row finishes without setting a result.
 */
package com.brirador.wygljava.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择服务部门：点选一个部门，返回它的处理人 ParamUserID 和结算方式 PaymentType
 */
public class ServiceChooseDepartment extends BaseActivity {

    private final List<JSONObject> lstDepartment = new ArrayList<>();
    /**
     * The adapter wraps this list directly, so changes must be made in place and followed by
     * notifyDataSetChanged.
     */
    private final List<String> lstName = new ArrayList<>();
    private ArrayAdapter<String> adp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_service_choose_department);
        ListView lsvDepartment = (ListView) findViewById(R.id.lsvDepartment);
        adp = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lstName);
        lsvDepartment.setAdapter(adp);
        lsvDepartment.setOnItemClickListener((parent, view, position, id) -> {
            JSONObject item = lstDepartment.get(position);
            Intent data = new Intent();
            // Both values are read as strings; a key missing from the record puts null into the
            // result extras.
            data.putExtra("ParamUserID", item.getString("ParamUserID"));
            data.putExtra("PaymentType", item.getString("PaymentType"));
            setResult(RESULT_OK, data);
            finish();
        });
        findViewById(R.id.lnlTopBack).setOnClickListener(v -> finish());

        showLoadingMessage();
        BaseRequestBean request = new BaseRequestBean();
        B_Service b = new B_Service();
        request.t = b;
        request.Data = b.getServiceDepartment();
        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        super.onHttpSuccess(responseData, requestCode);
        if (requestCode.equals("602017")) {
            List<JSONObject> record = responseData.Record;
            lstDepartment.clear();
            lstName.clear();
            // A null Record leaves the list empty instead of failing.
            if (record != null) {
                for (JSONObject item : record) {
                    lstDepartment.add(item);
                    lstName.add(item.getString("DepartmentName"));
                }
            }
            adp.notifyDataSetChanged();
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
    }
}

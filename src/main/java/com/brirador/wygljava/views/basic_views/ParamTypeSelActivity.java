/*
 * Asks the server for the values of one parameter type and shows their names as a single-choice
 * list, checking the one equal to oldDetail. The request goes out in onCreate behind a loading
 * message. The reply fills two index-aligned lists in onHttpSuccess, and onHttpFinish dismisses
 * the loading. Tapping a row returns result code 1000 with that row's value and name, and closes
 * with the exitAnim animation.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.CheckParamBean;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数选择：按 appCode（接口）和 ParamTypeID 取参数值列表，点选一项后以 resultCode 1000 返回
 * ParamValue 和 ParamValueName；oldDetail 为当前已选的名称
 */
public class ParamTypeSelActivity extends BaseActivity {
    /**
     * lstParam holds the parsed records and lstName their names at the same index; the click
     * handler relies on that alignment.
     */
    private final List<JSONObject> lstParam = new ArrayList<JSONObject>();
    private final List<String> lstName = new ArrayList<String>();
    private ArrayAdapter<String> adp;
    private ListView lsvParam;
    private TextView txvEmpty;
    private String appCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_param_type_sel);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCenterTitle(getIntent().getStringExtra("title"));
        lsvParam = (ListView) findViewById(R.id.lsvParam);
        txvEmpty = (TextView) findViewById(R.id.txvEmpty);
        adp = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, lstName);
        lsvParam.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lsvParam.setAdapter(adp);
        lsvParam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The value comes from the record at the same position as the tapped name.
                data.putExtra("ParamValue", lstParam.get(position).getString("ParamValue"));
                data.putExtra("ParamValueName", lstName.get(position));
                setResult(1000, data);
                finish();
            }
        });

        appCode = getIntent().getStringExtra("appCode");
        showLoadingMessage();
        BaseRequestBean requestBean = new BaseRequestBean();
        CheckParamBean bean = new CheckParamBean();
        requestBean.t = bean;
        // The request carries the parameter type's data and an APICode of appCode; onHttpSuccess
        // only accepts replies whose requestCode equals appCode.
        requestBean.Data = bean.getServiceParamType(getIntent().getStringExtra("ParamTypeID"));
        bean.APICode = appCode;
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        super.onHttpSuccess(responseData, requestCode);
        if (requestCode.equals(appCode)) {
            // Both lists are cleared first, so a repeated reply replaces the rows instead of
            // adding to them.
            lstParam.clear();
            lstName.clear();
            // A missing or empty Record leaves the list empty, which makes txvEmpty visible.
            if (responseData.Record != null && !responseData.Record.isEmpty())
                lstParam.addAll(JSON.parseArray(responseData.Record.toString(), JSONObject.class));
            String oldDetail = getIntent().getStringExtra("oldDetail");
            for (int i = 0; i < lstParam.size(); i++) {
                lstName.add(lstParam.get(i).getString("ParamValueName"));
                // A null or unmatched oldDetail checks no row.
                if (lstName.get(i).equals(oldDetail))
                    lsvParam.setItemChecked(i, true);
            }
            adp.notifyDataSetChanged();
            txvEmpty.setVisibility(lstName.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the animation applies to this close; 0 on either side means
        // no animation.
        overridePendingTransition(0, getIntent().getIntExtra("exitAnim", 0));
    }
}

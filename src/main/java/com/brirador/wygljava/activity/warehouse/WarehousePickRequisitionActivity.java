/*
 * Lists bills by their BillNo and returns the one tapped. Whether the Route extra is empty picks
 * the mode once in onCreate, and that mode sets the title, the request sent and the extras the
 * result carries. onHttpSuccess parses Record into JSONObject rows for either of two request codes
 * and keeps lstBill and lstName in step. onHttpFinish dismisses the loading dialog.
 */
package com.brirador.wygljava.activity.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.warehouse.BWarehouseAbout;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择单据：Route 为空时选领料单（物料申领单，WarehouseOutAddAndChangeActivity 按它出库），返回单据 ID、
 * 单号（BatchNo）和领料人、领料部门；Route 为“出库/入库选择”时选出库单（ReturnGoodsApplyAddActivity
 * 按它退货），返回 ID、单号和 billType 1（出库单）
 */
public class WarehousePickRequisitionActivity extends BaseActivity {
    /**
     * Parallel with lstName: row i shows lstBill[i]'s BillNo, so a tapped position indexes both
     * lists.
     */
    private final List<JSONObject> lstBill = new ArrayList<JSONObject>();
    private final List<String> lstName = new ArrayList<String>();
    private ArrayAdapter<String> adp;
    private TextView txvEmpty;
    /**
     * Fixed for the activity's life once onCreate sets it.
     */
    private boolean isRequisition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_warehouse_pick_requisition);
        // A missing Route extra also counts as empty, so requisition mode is the default.
        isRequisition = TextUtils.isEmpty(getIntent().getStringExtra("Route"));
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCenterTitle(isRequisition ? "选择领料单" : "选择出库单");
        txvEmpty = (TextView) findViewById(R.id.txvEmpty);
        ListView lsvBill = (ListView) findViewById(R.id.lsvBill);
        adp = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lstName);
        lsvBill.setAdapter(adp);
        lsvBill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject bill = lstBill.get(position);
                Intent data = new Intent();
                // Values are read by key from raw JSON, and fastjson's getLongValue gives 0 for an
                // absent ID. The bill number goes out under the key BatchNo, not BillNo.
                data.putExtra("ID", bill.getLongValue("ID"));
                data.putExtra("BatchNo", bill.getString("BillNo"));
                if (isRequisition) {
                    data.putExtra("DrawUserID", bill.getLongValue("DrawUserID"));
                    data.putExtra("DrawUserName", bill.getString("DrawUserName"));
                    // DrawDepartmentID is sent as a String while DrawUserID is a long, so callers
                    // must read each with the matching getter.
                    data.putExtra("DrawDepartmentID", bill.getString("DrawDepartmentID"));
                    data.putExtra("DrawDepartmentName", bill.getString("DrawDepartmentName"));
                } else {
                    // billType is the String "1", so it must be read with getStringExtra.
                    data.putExtra("billType", "1");
                }
                setResult(RESULT_OK, data);
                finish();
            }
        });
        showLoadingMessage();
        BaseRequestBean requestBean = new BaseRequestBean();
        BWarehouseAbout warehouseAbout = new BWarehouseAbout();
        requestBean.t = warehouseAbout;
        // In requisition mode the caller's DrawUserID is forwarded, or -1 when none was given. The
        // other mode sends getOutStoreDataByID(0).
        requestBean.Data = isRequisition
                ? warehouseAbout.getOutStoreBillList("", 0, 0, 0, "", "", "", "", 0, 1, 0, 0, getIntent().getLongExtra("DrawUserID", -1))
                : warehouseAbout.getOutStoreDataByID(0);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        super.onHttpSuccess(responseData, requestCode);
        // Both codes are handled alike; any other code reaches only the base class.
        if (requestCode.equals("6000330") || requestCode.equals("6000323")) {
            lstBill.clear();
            lstName.clear();
            if (responseData.Record != null && !responseData.Record.isEmpty())
                lstBill.addAll(JSON.parseArray(responseData.Record.toString(), JSONObject.class));
            for (JSONObject bill : lstBill)
                lstName.add(bill.getString("BillNo"));
            adp.notifyDataSetChanged();
            txvEmpty.setVisibility(lstName.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
    }
}

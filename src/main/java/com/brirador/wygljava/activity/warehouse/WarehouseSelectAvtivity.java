/*
 * Loads the warehouse list with one request, shows the names, and on a tap stores the chosen
 * warehouse's ID and name in LocalStoreSingleton. It then returns RESULT_OK with no extras, so
 * callers learn the choice from LocalStoreSingleton rather than the result intent. onHttpSuccess
 * refills lstWarehouse and lstName together for code 6000101, so positions line up. onHttpFinish
 * dismisses the loading dialog.
 */
package com.brirador.wygljava.activity.warehouse;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brirador.rcwz.bean.WarehouseBean;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.warehouse.BWarehouseAbout;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择仓库：所选仓库存为当前仓库（LocalStoreSingleton），返回 RESULT_OK
 */
public class WarehouseSelectAvtivity extends BaseActivity {
    private ListView lsvWarehouse;
    private TextView txvEmpty;
    /**
     * Parallel with lstName: lstName[i] is the StoreHouseName of lstWarehouse[i].
     */
    private final List<WarehouseBean> lstWarehouse = new ArrayList<WarehouseBean>();
    private final List<String> lstName = new ArrayList<String>();
    private ArrayAdapter<String> adp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_warehouse_select);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCenterTitle("选择仓库");
        lsvWarehouse = (ListView) findViewById(R.id.lsvWarehouse);
        txvEmpty = (TextView) findViewById(R.id.txvEmpty);
        adp = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lstName);
        lsvWarehouse.setAdapter(adp);
        lsvWarehouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WarehouseBean warehouse = lstWarehouse.get(position);
                // The ID is cast to int for storage. Only values within the int range come through
                // the cast unchanged.
                LocalStoreSingleton.getInstance().storeWarehouseID((int) warehouse.ID);
                // ID and name are both written before finish, so the caller sees them together
                // once RESULT_OK arrives.
                LocalStoreSingleton.getInstance().storeWarehouseName(warehouse.StoreHouseName);
                setResult(RESULT_OK);
                finish();
            }
        });
        showLoadingMessage();
        BaseRequestBean requestBean = new BaseRequestBean();
        BWarehouseAbout warehouseAbout = new BWarehouseAbout();
        requestBean.t = warehouseAbout;
        requestBean.Data = warehouseAbout.getWarehouseList();
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        super.onHttpSuccess(responseData, requestCode);
        // Any other request code reaches only the base handler.
        if (requestCode.equals("6000101")) {
            lstWarehouse.clear();
            lstName.clear();
            if (responseData.Record != null && !responseData.Record.isEmpty())
                lstWarehouse.addAll(JSON.parseArray(responseData.Record.toString(), WarehouseBean.class));
            for (WarehouseBean warehouse : lstWarehouse)
                lstName.add(warehouse.StoreHouseName);
            adp.notifyDataSetChanged();
            // Shown when nothing was parsed, including when Record was null or empty.
            txvEmpty.setVisibility(lstName.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
    }
}

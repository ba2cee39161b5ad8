/*
 * Lists the materials of the warehouse currently stored in LocalStoreSingleton, each as name, code
 * and stock, and returns the one tapped. The request is built in onCreate from the stored
 * warehouse ID, which WarehouseSelectAvtivity writes. onHttpSuccess for code 6000107 parses Record
 * into WarehouseGoodsE objects and refills both lists in step. A tap wraps the entry in a
 * one-element ArrayList under RESULT_LIST.
 */
package com.brirador.wygljava.activity.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.warehouse.BWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseGoodsE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择物料（GoodsApplyAddActivity、WarehouseOutAddAndChangeActivity）：当前仓库的物料，点选一项以
 * RESULT_LIST 返回
 */
public class WarehouseSelectGoodsMainActivity extends BaseActivity {
    /**
     * Parallel with lstName, so a tapped position indexes the matching WarehouseGoodsE.
     */
    private final List<WarehouseGoodsE> lstGoods = new ArrayList<WarehouseGoodsE>();
    private final List<String> lstName = new ArrayList<String>();
    private ArrayAdapter<String> adp;
    private TextView txvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_warehouse_select_goods);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCenterTitle("选择物料");
        txvEmpty = (TextView) findViewById(R.id.txvEmpty);
        ListView lsvGoods = (ListView) findViewById(R.id.lsvGoods);
        adp = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lstName);
        lsvGoods.setAdapter(adp);
        lsvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returned as a list in the same RESULT_LIST form that
                // WarehouseConfirmForOutStoreActivity uses, holding exactly one item.
                ArrayList<WarehouseGoodsE> selected = new ArrayList<WarehouseGoodsE>();
                selected.add(lstGoods.get(position));
                setResult(RESULT_OK, new Intent().putExtra("RESULT_LIST", selected));
                finish();
            }
        });
        showLoadingMessage();
        BaseRequestBean requestBean = new BaseRequestBean();
        BWarehouseAbout warehouseAbout = new BWarehouseAbout();
        requestBean.t = warehouseAbout;
        // The warehouse ID is read once, here, so changing the stored warehouse later does not
        // refresh this list.
        requestBean.Data = warehouseAbout.getGoodsListPickData(LocalStoreSingleton.getInstance().getWarehouseID(), -1, "", -1, 0);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        super.onHttpSuccess(responseData, requestCode);
        if (requestCode.equals("6000107")) {
            lstGoods.clear();
            lstName.clear();
            // With a null or empty Record both lists stay empty and txvEmpty is shown below.
            if (responseData.Record != null && !responseData.Record.isEmpty())
                lstGoods.addAll(JSON.parseArray(responseData.Record.toString(), WarehouseGoodsE.class));
            for (WarehouseGoodsE goods : lstGoods)
                lstName.add(goods.MaterialName + "  " + goods.MaterialCode + "  库存 " + goods.Amount);
            adp.notifyDataSetChanged();
            // Shown whenever no material was parsed.
            txvEmpty.setVisibility(lstName.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
    }
}

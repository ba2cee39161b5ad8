/*
 * Shows one list that switches between two data sets as the tab changes: checkout to-do bills on
 * tab 0 and plans waiting to be counted on tab 1. load swaps the ListView's adapter to match the
 * selected tab and sends that tab's request. onHttpSuccess fills whichever list the response tag
 * belongs to. Starting a plan stores it in startingPlan and sends the start request; when that
 * succeeds, the screen opens the count screen for that plan and reloads. Returning from a bill
 * detail or a count screen with RESULT_OK triggers another load.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.AssetsWareHouseUseToDoListAdapter;
import com.brirador.wygljava.adapter.WaitCountPlanAdapter;
import com.brirador.wygljava.agent.data.bean.assetsWarehouse.BAssetsWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseCheckDataE;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseInUseToDoAndBackBillE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资产仓库（MainActivity 菜单 7750A）：领用出库待办（点开 AssetsWarehouseUseToDoDetailActivity）和待盘点计划
 * （WaitCountPlanAdapter：开始或继续盘点，进 AssetsWarehouseCheckActivity）两页
 */
public class AssetsWarehouseMainActivity extends BaseActivity {

    /**
     * 仓库管理菜单（MainActivity 菜单 7746 仓库），工作台的菜单列表不显示它们
     */
    public enum WarehouseMenu {
        /**
         * The only constant, so containsMenu is true for exactly one ID.
         */
        WAREHOUSE("7746");

        private final String menuID;

        WarehouseMenu(String menuID) {
            this.menuID = menuID;
        }

        /**
         * Compares with equals against each constant's ID, so a null argument returns false rather
         * than throwing.
         */
        public static boolean containsMenu(String menuID) {
            for (WarehouseMenu menu : values()) {
                if (menu.menuID.equals(menuID)) return true;
            }
            return false;
        }
    }

    /**
     * Request codes for the bill-detail and count screens; onActivityResult reloads after either
     * returns OK.
     */
    private static final int DETAIL = 100;
    private static final int COUNT = 110;
    private ListView lsvBill;
    private TextView txvEmpty;
    private TabLayout tlTab;
    private final List<AssetsWarehouseInUseToDoAndBackBillE> lstBill = new ArrayList<>();
    private final List<AssetsWarehouseCheckDataE> lstPlan = new ArrayList<>();
    private AssetsWareHouseUseToDoListAdapter billAdapter;
    /**
     * Plan whose start request is in flight. The start response reads its IDs and names, so it
     * must be set before the request is sent.
     */
    private AssetsWarehouseCheckDataE startingPlan;
    private WaitCountPlanAdapter planAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_assetswarehouse_main);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCenterTitle("资产仓库");
        lsvBill = (ListView) findViewById(R.id.lsvBill);
        txvEmpty = (TextView) findViewById(R.id.txvEmpty);
        billAdapter = new AssetsWareHouseUseToDoListAdapter(this, lstBill, 0);
        // The plan adapter receives lstPlan itself, so clearing and refilling that list and then
        // calling notifyDataSetChanged is enough to refresh it.
        planAdapter = new WaitCountPlanAdapter().setWaitCountPlanAdapter(null, this, lstPlan);
        planAdapter.setOnStartCountListener(new WaitCountPlanAdapter.OnStartCountListener() {
            @Override
            public void onClick(int position) {
                // position indexes lstPlan, the list the plan adapter shows.
                startingPlan = lstPlan.get(position);
                BAssetsWarehouseAbout bean = new BAssetsWarehouseAbout();
                runRequest(bean, bean.startCheckPlan(startingPlan.PlanDetailID));
            }
        });
        lsvBill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both tabs share this ListView. The guard ignores taps while the plan adapter is
                // attached, because position would then refer to lstPlan, not lstBill.
                if (lsvBill.getAdapter() != billAdapter) return;
                AssetsWarehouseInUseToDoAndBackBillE bill = lstBill.get(position);
                Intent intent = new Intent(AssetsWarehouseMainActivity.this, AssetsWarehouseUseToDoDetailActivity.class);
                intent.putExtra("ID", bill.ID);
                intent.putExtra("CheckStatus", bill.CheckStatus);
                intent.putExtra("BPMIncident", bill.BPMIncident);
                startActivityForResult(intent, DETAIL);
            }
        });
        tlTab = (TabLayout) findViewById(R.id.tl_tab);
        // Tab order matters: load treats position 0 as the bill tab and any other position as the
        // plan tab.
        tlTab.addTab(tlTab.newTab().setText("领用出库"));
        tlTab.addTab(tlTab.newTab().setText("待盘点"));
        tlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab reloads from the server every time; reselecting the current tab
                // does nothing.
                load();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Initial load; the first tab added is the selected one.
        load();
    }

    private void load() {
        boolean bills = tlTab.getSelectedTabPosition() == 0;
        // After the swap, that tab's list shows its previous contents until the new response
        // arrives.
        lsvBill.setAdapter(bills ? billAdapter : planAdapter);
        BAssetsWarehouseAbout bean = new BAssetsWarehouseAbout();
        runRequest(bean, bills ? bean.getAssetsUseToDoList() : bean.getCheckPlanList());
    }

    /**
     * Shared sender: shows the loading message, which onHttpFinish closes, and posts the given
     * bean and parameters.
     */
    private void runRequest(BAssetsWarehouseAbout bean, HashMap<String, String> data) {
        showLoadingMessage();
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bean;
        requestBean.Data = data;
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        super.onHttpSuccess(responseData, requestCode);
        // Any code other than 0000 shows the server message and leaves both lists unchanged.
        if (!"0000".equals(responseData.NWRespCode)) {
            toastShow(responseData.NWErrMsg, Toast.LENGTH_SHORT);
            return;
        }
        // A missing record is parsed as an empty JSON array, so the list is cleared and the empty
        // hint shown.
        String records = responseData.Record == null ? "[]" : responseData.Record.toString();
        if (requestCode.equals("3050134")) {
            lstBill.clear();
            lstBill.addAll(JSON.parseArray(records, AssetsWarehouseInUseToDoAndBackBillE.class));
            billAdapter.notifyDataSetChanged();
            // One empty hint serves both tabs; each branch sets it from its own list.
            txvEmpty.setVisibility(lstBill.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (requestCode.equals("3050142")) {
            lstPlan.clear();
            lstPlan.addAll(JSON.parseArray(records, AssetsWarehouseCheckDataE.class));
            planAdapter.notifyDataSetChanged();
            txvEmpty.setVisibility(lstPlan.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (requestCode.equals("3050143") && startingPlan != null) {
            // 开盘后与“继续盘点”一样进入盘点
            Intent intent = new Intent(this, AssetsWarehouseCheckActivity.class);
            intent.putExtra("PlanDetailID", startingPlan.PlanDetailID);
            intent.putExtra("PlanName", startingPlan.PlanName);
            intent.putExtra("StoreHouseName", startingPlan.StoreHouseName);
            intent.putExtra("SchemeStatus", "已开盘");
            // Reloading here, besides on return, refreshes the selected tab while the count screen
            // is open.
            startActivityForResult(intent, COUNT);
            load();
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return leaves the list as it was.
        if ((requestCode == DETAIL || requestCode == COUNT) && resultCode == RESULT_OK) load();
    }
}

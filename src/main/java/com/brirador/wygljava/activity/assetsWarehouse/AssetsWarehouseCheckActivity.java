/*
 * Loads the materials of one count-plan detail, named by the PlanDetailID extra, and splits them
 * across two list pages by InventoryState. onCreate builds one ListView, one string adapter and
 * one backing list per tab, so index i of the pager, pages and adapters always refers to the same
 * tab. A search, a search cancel and a successful save all go back through runGetMaterialList.
 * onHttpSuccess then rebuilds both pages from the full lstMaterial that comes back. Tapping a row
 * or scanning a matching code opens the count dialog for that material with the same PlanDetailID.
 * runSaveCount posts one row's counts and reloads once the save succeeds.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.assetsWarehouse.BAssetsWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehousePlanDetailwithMaterial;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseSaveMaterialE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.FilterSliderView.FilterSliderView;
import com.brirador.wygljava.views.basic_views.assetsWarehouse.AssetsWarehouseMaterialDialog;
import com.xkw.saoma.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 资产盘点：一个盘点计划明细的物料，分“未盘点”（InventoryState 5）和“已盘点”两页；点一行或扫其编码
 * 打开盘点数量框（AssetsWarehouseMaterialDialog），数量与账面不符时再填差异原因，然后 runSaveCount 保存
 */
public class AssetsWarehouseCheckActivity extends BaseActivity {
    TabLayout tlTab;
    ViewPager vpPager;
    ImageView ivType;
    FilterSliderView filterSliderView;
    DrawerLayout drawerLayout;
    EditText searchContent;
    TextView searchCancel;
    LinearLayout lnlSave;
    ImageView ivScan;

    /**
     * Request code for the scanner activity; onActivityResult only acts on a result carrying this
     * code together with RESULT_OK.
     */
    private static final int QR_SCAN = 10;
    private static final String[] TABS = {"未盘点", "已盘点"};
    private Unbinder bind;
    private String PlanDetailID;
    /**
     * Every material from the last list response, in response order; the scan lookup searches this
     * list, not the per-tab pages.
     */
    private final List<AssetsWarehousePlanDetailwithMaterial> lstMaterial = new ArrayList<>();
    /**
     * One backing list per tab: index 0 is the uncounted page and index 1 the counted one. A
     * ListView row position indexes straight into the matching list, so each list and its adapter
     * must be filled in the same order.
     */
    private final List<List<AssetsWarehousePlanDetailwithMaterial>> pages = new ArrayList<>();
    /**
     * Display strings per tab, parallel to pages: entry j of adapters.get(i) describes
     * pages.get(i).get(j).
     */
    private final List<ArrayAdapter<String>> adapters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_assetswarehouse_check);
        bind = ButterKnife.bind(this);
        // Read before any request, because the list request and both ways of opening the dialog
        // pass this ID along; a missing extra leaves it null.
        PlanDetailID = getIntent().getStringExtra("PlanDetailID");
        ((TextView) findViewById(R.id.txvTopTitle)).setText(getIntent().getStringExtra("PlanName"));

        final List<ListView> lists = new ArrayList<>();
        // One page per entry of TABS, so the pager count and the tab titles stay in step with that
        // array.
        for (int i = 0; i < TABS.length; i++) {
            // Final so the click listener below captures this tab's own list. onHttpSuccess only
            // clears and refills it and never replaces it, so the captured reference stays the one
            // the adapter rows describe.
            final List<AssetsWarehousePlanDetailwithMaterial> page = new ArrayList<>();
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
            ListView list = new ListView(this);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes this tab's backing list; that holds because onHttpSuccess
                    // appends each material to the page and its text to the adapter in the same
                    // step.
                    new AssetsWarehouseMaterialDialog(AssetsWarehouseCheckActivity.this, page.get(position), PlanDetailID).show();
                }
            });
            pages.add(page);
            adapters.add(adapter);
            lists.add(list);
        }
        vpPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return lists.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each ListView is created once in onCreate. It is added to the pager here and
                // removed again in destroyItem, so the same view object can be attached again
                // later.
                container.addView(lists.get(position));
                return lists.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TABS[position];
            }
        });
        // Tab titles come from getPageTitle, that is, from TABS.
        tlTab.setupWithViewPager(vpPager);

        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                // Returning false leaves the keyboard action to its default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) runGetMaterialList();
                return false;
            }
        });
        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is cleared before reloading, so the request carries no search text.
                searchContent.setText("");
                runGetMaterialList();
            }
        });
        // The first load uses whatever is in the search box at that point.
        runGetMaterialList();
    }

    /**
     * Dispatches clicks by view ID; IDs other than the three listed are ignored.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.lnlTopLeftBack:
                finish();
                break;
            case R.id.iv_scan:
                startActivityForResult(new Intent(this, MipcaActivityCapture.class), QR_SCAN);
                break;
            case R.id.lnlSave:
                // 各行的盘点数已逐行保存；返回让待盘点列表刷新
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or any other request code ends here without a message.
        if (requestCode == QR_SCAN && resultCode == RESULT_OK) {
            String code = data.getStringExtra("result");
            // Linear search over all materials. The first material whose asset code or material
            // code equals the scanned text exactly opens the dialog. A code shared by two rows
            // therefore always opens the earlier one.
            for (AssetsWarehousePlanDetailwithMaterial material : lstMaterial) {
                if (code.equals(material.AssetCode) || code.equals(material.MaterialCode)) {
                    new AssetsWarehouseMaterialDialog(this, material, PlanDetailID).show();
                    return;
                }
            }
            // Reached only when no material matches, including when the list is still empty.
            toastShow("盘点计划中没有该物料", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Sends the list request with the trimmed search text. The result is handled under its tag in
     * onHttpSuccess, and onHttpFinish closes the loading message.
     */
    private void runGetMaterialList() {
        showLoadingMessage();
        BaseRequestBean requestBean = new BaseRequestBean();
        BAssetsWarehouseAbout bean = new BAssetsWarehouseAbout();
        requestBean.t = bean;
        requestBean.Data = bean.getCheckMaterialList(PlanDetailID, searchContent.getText().toString().trim());
        mHttpTask.doRequest(requestBean);
    }

    /**
     * 保存一行的盘点数，成功后重新加载
     */
    public void runSaveCount(AssetsWarehousePlanDetailwithMaterial data, String PlanDetailID) {
        // Copies only the fields the save entity carries. The surplus unit price is filled from
        // the row's book price.
        AssetsWarehouseSaveMaterialE save = new AssetsWarehouseSaveMaterialE();
        save.ID = data.ID;
        save.AccountAmount = data.AccountAmount;
        save.AccountPrice = data.AccountPrice;
        save.ActualAmount = data.ActualAmount;
        save.InventorySurplusUnitPrice = data.AccountPrice;
        save.DiffReason = data.DiffReason;
        save.Remark = data.Remark;
        showLoadingMessage();
        BaseRequestBean requestBean = new BaseRequestBean();
        BAssetsWarehouseAbout bean = new BAssetsWarehouseAbout();
        requestBean.t = bean;
        // The save response is handled under its own tag in onHttpSuccess, which shows a toast and
        // reloads both pages.
        requestBean.Data = bean.saveCheckCount(PlanDetailID, save);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        super.onHttpSuccess(responseData, requestCode);
        // Any response code other than 0000 shows the server message and stops. A failed list
        // request therefore leaves the previous pages on screen, and a failed save triggers no
        // reload.
        if (!"0000".equals(responseData.NWRespCode)) {
            toastShow(responseData.NWErrMsg, Toast.LENGTH_SHORT);
            return;
        }
        // List response: the whole material set is replaced, never merged.
        if (requestCode.equals("3050140")) {
            lstMaterial.clear();
            // An absent or empty record leaves lstMaterial empty, and the loop below then leaves
            // both pages empty.
            if (responseData.Record != null && !responseData.Record.isEmpty())
                lstMaterial.addAll(JSON.parseArray(responseData.Record.toString(), AssetsWarehousePlanDetailwithMaterial.class));
            // Clearing both backing lists and both adapters before refilling keeps row positions
            // aligned with materials.
            for (int i = 0; i < pages.size(); i++) {
                pages.get(i).clear();
                adapters.get(i).clear();
            }
            for (AssetsWarehousePlanDetailwithMaterial material : lstMaterial) {
                // State "5" goes to page 0 and any other value, including null, goes to page 1.
                // Rows on page 1 also get 实盘 and ActualAmount appended to their text.
                int page = "5".equals(material.InventoryState) ? 0 : 1;
                pages.get(page).add(material);
                // ArrayAdapter.add notifies its list on each call by default, so no explicit
                // refresh follows.
                adapters.get(page).add(material.MaterialName + "  " + material.MaterialCode
                        + (page == 0 ? "" : "  实盘 " + material.ActualAmount));
            }
        } else if (requestCode.equals("3050141")) {
            toastShow("保存成功", Toast.LENGTH_SHORT);
            // Reloading lets both pages show whatever state the server now reports for the saved
            // row.
            runGetMaterialList();
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Closes the loading message opened by runGetMaterialList or runSaveCount.
        dialogDismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind is null only if onCreate did not reach the ButterKnife call.
        if (bind != null) bind.unbind();
    }
}

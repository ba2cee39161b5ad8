/*
 * Shows one stock-out bill and its goods, and lets the user start or withdraw its approval flow
 * depending on the status passed in the launching Intent. onCreate binds the views, reads the
 * Intent extras and sends the detail request. Every server reply arrives in onHttpSuccess and is
 * routed by request ID: the detail reply fills the header and goods list, then setData asks for
 * attachment files, and that reply fills up to three thumbnails. Tapping a thumbnail opens a
 * full-size viewer over the image URLs built from the collected file IDs.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.image.ImageLoader;
import com.brirador.delegate.ui.BigImageActivity;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.adapter.AssetsWareHouseUseToDoGoodsListAdapter;
import com.brirador.wygljava.agent.data.bean.assetsWarehouse.BAssetsWarehouseAbout;
import com.brirador.wygljava.agent.data.bean.task.B_Task;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseInUseToDoAddE;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseMaterialE;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseUseToDoBillDataE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.common.SystemFileE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Needs mHttpTask, mHandler, mContext and the loading and toast helpers from BaseActivityUpload,
 * and relies on that base class to deliver each reply to onHttpSuccess.
 */
public class AssetsWarehouseUseToDoDetailActivity extends BaseActivityUpload {

    private HomeTitleBar hometitle;
    private FullSizeListView lv_data;

    private AssetsWareHouseUseToDoGoodsListAdapter adapter;

    /**
     * Only Summary is used here, to hold the error message of the last failed reply.
     */
    private ReturnCodeE rc = new ReturnCodeE();

    /**
     * Replaced by a new list on every detail reply, so the adapter must be handed the new list
     * through updateGoodslistActivity.
     */
    private List<AssetsWarehouseMaterialE> billDataWithMaterialEs = new ArrayList<>();

    /**
     * Starts as an empty instance and is replaced by the first element of the reply's BillJson
     * array, or by a fresh empty one when that array is empty.
     */
    private AssetsWarehouseInUseToDoAddE billDataWithoutMaterialE = new AssetsWarehouseInUseToDoAddE();

    private LinearLayout lylt_more;
    private ScrollView scroll_view;
    private ImageView ivFile1, ivFile2, ivFile3;
    /**
     * Stays null until the first thumbnail tap, then is built once from mFileIds and reused on
     * later taps.
     */
    private List<String> mImageUrlList;

    public final int GetMaterials = 99;
    public final String TYPE = "TYPE";
    public final String BillID = "BillID";

    /**
     * Bill key read from the Intent and sent with the detail and approval requests; it stays 0
     * when the extra is missing.
     */
    private long ID = 0;

    private TextView tv_title,
    tv_BillNo,//出库单号
    tv_InOutStockDate,//出库日期
    tvNewCreateDate,
    tv_CompanyName,//所属公司
    tv_HouseTypeName,//类型
    tv_HouseName,//组织架构
    tv_BusTypeName,//出库类型
    tv_StoreHouseName,//仓库名称
    tv_TotalMoney,
    tv_StockManager,//开单人
    tv_ApplyUserName,//领用人
    tv_RepairNo,
    tv_more;

    /**
     * 0 or 3 shows a submit button, 2 shows a withdraw button, and any other value leaves the
     * right button hidden.
     */
    private int CheckStatus = 0;

    /**
     * Attachment IDs in reply order; position 0, 1 and 2 map to ivFile1, ivFile2 and ivFile3.
     */
    private List<Long> mFileIds = new ArrayList<>();

    /**
     * Passed through unchanged to both approval requests.
     */
    private String BPMIncident;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_assetswarehouse_usetodo_detail);

        // Views must be bound before initData, which sets up the title bar and the list adapter.
        initView();
        initData();
    }

    private void initView() {
        hometitle = findViewById(R.id.hometitle);
        lv_data = findViewById(R.id.lv_data);
        lylt_more = findViewById(R.id.lylt_more);
        scroll_view = findViewById(R.id.scroll_view);
        ivFile1 = findViewById(R.id.iv_file);
        ivFile2 = findViewById(R.id.iv_file2);
        ivFile3 = findViewById(R.id.iv_file3);
        tv_title = findViewById(R.id.tv_title);
        tv_BillNo = findViewById(R.id.tv_BillNo);
        tv_InOutStockDate = findViewById(R.id.tv_InOutStockDate);
        tvNewCreateDate = findViewById(R.id.tv_new_create_date);
        tv_CompanyName = findViewById(R.id.tv_CompanyName);
        tv_HouseTypeName = findViewById(R.id.tv_HouseTypeName);
        tv_HouseName = findViewById(R.id.tv_HouseName);
        tv_BusTypeName = findViewById(R.id.tv_BusTypeName);
        tv_StoreHouseName = findViewById(R.id.tv_StoreHouseName);
        tv_TotalMoney = findViewById(R.id.tv_TotalMoney);
        tv_StockManager = findViewById(R.id.tv_StockManager);
        tv_ApplyUserName = findViewById(R.id.tv_ApplyUserName);
        tv_RepairNo = findViewById(R.id.tv_RepairNo);
        tv_more = findViewById(R.id.tv_more);
    }

    private void initData() {
        // Missing extras fall back to ID 0 and status 0, and BPMIncident may be null.
        ID = getIntent().getLongExtra("ID", 0);
        CheckStatus = getIntent().getIntExtra("CheckStatus", 0);
        BPMIncident = getIntent().getStringExtra("BPMIncident");

        hometitle.setLeftBtnVisibleFH(View.VISIBLE);
        hometitle.setCenterTitle("出库详情");
        hometitle.requestFocus();

        // Statuses 0 and 3 share the submit path and 2 is a separate branch, so at most one button
        // label is set.
        if (CheckStatus == 0 || CheckStatus == 3) {
            hometitle.setRightBtnVisibleBC(View.VISIBLE);
            hometitle.setRightBtnBCText("提交");
        }
        if (CheckStatus == 2) {   //审批中
            hometitle.setRightBtnVisibleBC(View.VISIBLE);
            hometitle.setRightBtnBCText("撤回");
        }
        hometitle.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
            @Override
            public void onAction() {
                // The loading dialog appears before the request is sent; a failed reply closes it
                // again in onHttpSuccess.
                showLoadingMessage();
                // Both branches call runBPMByType with the same ID and BPMIncident and differ only
                // in the first argument, 1 to start the flow and 2 to withdraw it.
                if (CheckStatus == 0 || CheckStatus == 3) {//启动流程
                    BaseRequestBean requestBean = new BaseRequestBean<>();
                    BAssetsWarehouseAbout bAssetsWarehouseAbout = new BAssetsWarehouseAbout();
                    requestBean.t = bAssetsWarehouseAbout;
                    requestBean.Data = bAssetsWarehouseAbout.runBPMByType(1, ID, BPMIncident);
                    mHttpTask.doRequest(requestBean);
                }
                if (CheckStatus == 2) {   //撤回流程
                    BaseRequestBean requestBean = new BaseRequestBean<>();
                    BAssetsWarehouseAbout bAssetsWarehouseAbout = new BAssetsWarehouseAbout();
                    requestBean.t = bAssetsWarehouseAbout;
                    requestBean.Data = bAssetsWarehouseAbout.runBPMByType(2, ID, BPMIncident);
                    mHttpTask.doRequest(requestBean);
                }
            }
        });

        // The adapter starts on the empty list and is refreshed in setData once the goods arrive.
        adapter = new AssetsWareHouseUseToDoGoodsListAdapter(this, billDataWithMaterialEs, 1);
        lv_data.setAdapter(adapter);

        // Sends the detail request, which shows its own loading dialog.
        runGetInsStoreDataByID(ID);
    }

    /**
     * Called only after a successful detail reply has replaced both the header and the goods list.
     */
    private void setData() {
        tv_title.setText(billDataWithoutMaterialE.Title);
        tv_BillNo.setText(billDataWithoutMaterialE.BillNo);
        tv_InOutStockDate.setText(DataUtils.getDateTimeFormatShort(billDataWithoutMaterialE.InOutStockDate));
        // An empty or null SubmitDate leaves the field blank instead of formatting it.
        tvNewCreateDate.setText(TextUtils.isEmpty(billDataWithoutMaterialE.SubmitDate) ? "" : DataUtils.getDateTimeFormatShort(billDataWithoutMaterialE.SubmitDate));
        tv_CompanyName.setText(billDataWithoutMaterialE.CompanyName);
        // Only the exact string "0" shows headquarters; any other value, including an empty one,
        // shows project.
        tv_HouseTypeName.setText(billDataWithoutMaterialE.HouseType.equals("0") ? "本部" : "项目");
        tv_HouseName.setText(billDataWithoutMaterialE.HouseName);
        tv_BusTypeName.setText(billDataWithoutMaterialE.BusTypeName);
        tv_StoreHouseName.setText(billDataWithoutMaterialE.StoreHouseName);
        // Concatenating with an empty string turns the numeric total into text.
        tv_TotalMoney.setText("" + billDataWithoutMaterialE.TotalBalance);
        tv_StockManager.setText(billDataWithoutMaterialE.StockManager);
        tv_ApplyUserName.setText(billDataWithoutMaterialE.ApplyUserName);
        tv_RepairNo.setText(billDataWithoutMaterialE.RepairNo);

        // Must run after the header is replaced, because the attachment lookup uses its FileID.
        runGetFileId();

        adapter.updateGoodslistActivity(billDataWithMaterialEs);
        // Scrolls back to the top after the list has grown, so the bill header is what the user
        // sees first.
        scroll_view.fullScroll(ScrollView.FOCUS_UP);
    }

    private void runGetFileId() {
        // A FileID of 0 or below means the bill has no attachments, so no file request is sent and
        // the thumbnails stay as the layout defines them.
        if (billDataWithoutMaterialE.FileID <= 0) {
            return;
        }
        BaseRequestBean requestBean = new BaseRequestBean<>();
        B_Task b_task = new B_Task();
        requestBean.t = b_task;
        requestBean.Data = b_task.getStepImage(billDataWithoutMaterialE.FileID);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listeners are set again on every resume, and each call replaces the previous
        // listener.
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lylt_more.getVisibility() == View.VISIBLE) {
                    lylt_more.setVisibility(View.GONE);
                    tv_more.setText("显示更多信息");
                } else {
                    lylt_more.setVisibility(View.VISIBLE);
                    tv_more.setText("隐藏更多信息");
                }

                // The 200 ms delay lets the layout settle after the panel is shown or hidden
                // before the view scrolls to the top.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scroll_view.fullScroll(ScrollView.FOCUS_UP);
                    }
                }, 200);
            }
        });

        ivFile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap until at least one file ID has arrived; the second and third
                // slots need two and three IDs.
                if (mFileIds.isEmpty()) return;
                if (checkImageUrl()) {
                    Intent intent = new Intent(mContext, BigImageActivity.class);
                    // The page index matches the slot, so the viewer opens on the image the user
                    // tapped within the full URL list.
                    intent.putExtra("extra_curr_page", 0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_url_list", (Serializable) mImageUrlList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        ivFile2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFileIds.size() < 2) return;
                if (checkImageUrl()) {
                    Intent intent = new Intent(mContext, BigImageActivity.class);
                    intent.putExtra("extra_curr_page", 1);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_url_list", (Serializable) mImageUrlList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        ivFile3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFileIds.size() < 3) return;
                if (checkImageUrl()) {
                    Intent intent = new Intent(mContext, BigImageActivity.class);
                    intent.putExtra("extra_curr_page", 2);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_url_list", (Serializable) mImageUrlList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Turns each file ID into a URL with MenuUtils.GetImageUrlByID. mFileIds is set at its
     * declaration and never reassigned here, so this returns true once the list exists.
     */
    private boolean checkImageUrl() {
        if (mImageUrlList == null) {
            if (mFileIds == null) return false;
            mImageUrlList = new ArrayList<>();
            for (Long fileId : mFileIds) {
                mImageUrlList.add(MenuUtils.GetImageUrlByID(fileId));
            }
        }
        return true;
    }

    /**
     * The reply is handled under request ID 3050130 in onHttpSuccess.
     */
    private void runGetInsStoreDataByID(long iD) {
        showLoadingMessage();
        BaseRequestBean requestBean = new BaseRequestBean<>();
        BAssetsWarehouseAbout bAssetsWarehouseAbout = new BAssetsWarehouseAbout();
        requestBean.t = bAssetsWarehouseAbout;
        requestBean.Data = bAssetsWarehouseAbout.getAssetsUseToByID(iD);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestID) {
        super.onHttpSuccess(responseData, requestID);

        if (!responseData.NWRespCode.equals("0000")) {
            rc.Summary = responseData.NWErrMsg;
            if (!requestID.equals("9902")) {
                toastShow(rc.Summary, Toast.LENGTH_SHORT);
            }
            dialogDismiss();
            return;
        }

        // Only the first record is read. Its BillJson is an array whose first element is the
        // header, and its DetailJson is the array of goods lines; an empty record list leaves the
        // screen unchanged.
        if (requestID.equals("3050130")) {
            List<JSONObject> jsonObject = responseData.Record;
            JSONObject jsonObject1;
            AssetsWarehouseUseToDoBillDataE billDataE; //主要的对象，包含billjson
            if (jsonObject != null && !jsonObject.isEmpty()) {
                jsonObject1 = jsonObject.get(0);
                billDataE = JSON.parseObject(jsonObject1.toString(), AssetsWarehouseUseToDoBillDataE.class);
                // For example, a BillJson of "[]" parses to an empty list, so the header becomes
                // an empty instance and the fields show blank.
                if (billDataE.BillJson.length() > 0) {
                    List<AssetsWarehouseInUseToDoAddE> l_BillDatas = JSONObject.parseArray(billDataE.BillJson, AssetsWarehouseInUseToDoAddE.class);
                    if (l_BillDatas.size() > 0) {
                        billDataWithoutMaterialE = l_BillDatas.get(0);
                    } else {
                        billDataWithoutMaterialE = new AssetsWarehouseInUseToDoAddE();
                    }
                } else {
                    billDataWithoutMaterialE = new AssetsWarehouseInUseToDoAddE();
                }
                // The parsed list replaces the field that the adapter was built on, which is why
                // setData passes it to the adapter again.
                billDataWithMaterialEs = JSON.parseArray(billDataE.DetailJson, AssetsWarehouseMaterialE.class);
                setData();
            }
        }

        if (requestID.equals("3050132")) {
            toastShow("撤回流程成功", Toast.LENGTH_SHORT);
            // Sets RESULT_OK and then finishes, so the screen that launched this one receives that
            // result.
            this.setResult(Activity.RESULT_OK);
            this.finish();
        }
        if (requestID.equals("3050131")) {
            toastShow("发起审核成功", Toast.LENGTH_SHORT);
            this.setResult(Activity.RESULT_OK);
            this.finish();
        }
        // Sets the result but keeps this screen open.
        if (requestID.equals("3050133")) {
            this.setResult(Activity.RESULT_OK);
        }

        if (requestID.equals("9902")) {
            List<JSONObject> steps = responseData.Record;
            // Cleared first so a repeated reply replaces the IDs instead of appending duplicates.
            mFileIds.clear();
            for (int i = 0; i < steps.size(); i++) {
                SystemFileE fileE = JSON.parseObject(steps.get(i).toJSONString(), SystemFileE.class);
                mFileIds.add(fileE.ID);
            }
            showPhoto();
        }
    }

    /**
     * Fills at most three slots in order and stops at the fourth ID. Any extra IDs still reach the
     * full-size viewer through checkImageUrl.
     */
    private void showPhoto() {
        for (int i = 0; i < mFileIds.size(); i++) {
            ImageView ivFile = null;
            if (i == 0) {
                ivFile = ivFile1;
            } else if (i == 1) {
                ivFile = ivFile2;
            } else if (i == 2) {
                ivFile = ivFile3;
            }
            // only three image slots are available
            if (ivFile == null) {
                break;
            }

            ivFile.setVisibility(View.VISIBLE);
            LogUtil.d("url = " + MenuUtils.GetImageUrlByID(mFileIds.get(i)));
            // Skips the memory cache so each image is fetched again, and shows the same
            // placeholder while loading and on error.
            ImageLoader.with(this).load(MenuUtils.GetImageUrlByID(mFileIds.get(i))).skipMemoryCache()
                    .placeholder(R.drawable.service_load_img).onError(R.drawable.service_load_img).into(ivFile).request();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

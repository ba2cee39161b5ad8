/*
 * Lets a user fill in a material requisition bill (date, category, department, reviewer, remark
 * and a list of materials) and save it through the inherited mHttpTask. onCreate reads launch
 * extras. initData then wires the list adapter and the save button, and when the mode is not 0 it
 * requests an existing bill to prefill the form. Picker screens and the scanner report back
 * through onActivityResult, which stores each chosen ID in a field and shows its name in a label;
 * scanned or picked materials are merged into the shared line list by addWarehouseGoodsE. Replies
 * handled here arrive in onHttpSuccess, routed by request ID, and a successful save returns
 * RESULT_OK and closes the screen.
 */
package com.brirador.wygljava.activity.warehouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.colleague.DepartmentSelectActivity;
import com.brirador.wygljava.adapter.WareHouseGoodsInStoreListAdapter;
import com.brirador.wygljava.agent.data.bean.warehouse.BWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.warehouse.GoodsApplyBean;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseBillDataWithMaterialE;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseGoodsE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerPicker;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.ParamTypeSelActivity;
import com.xkw.saoma.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Receives total-amount updates from the list adapter through the OnNumcChanged callback and keeps
 * all form state in the fields below, which runAddNewOutStoreBillData reads when saving.
 */
public class GoodsApplyAddActivity extends BaseActivity implements WareHouseGoodsInStoreListAdapter.OnNumcChanged {
    private Unbinder bind;

    @BindView(R.id.titleView)
    CommonTitleView titleView;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.listView)
    FullSizeListView listView;

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.ll_bill)
    LinearLayout llBill;

    /**
     * Intent extra keys for the mode and the bill ID read in onCreate.
     */
    public final String TYPE = "TYPE";
    public final String BillID = "BillID";

    //0 新增  1修改   2审核
    private int type = 0;
    /**
     * ID of the bill to load when the mode is not 0; it is forced back to 0 before saving in modes
     * 0 and 2.
     */
    private int billID = 0;

    private String remark;

    /**
     * Operation date string sent with the save. It is set from DataUtils at start, by the date
     * picker in the "/Date(...+0800)/" form, or copied from a loaded bill.
     */
    private String inOutOpdate;

    private static final int REQUEST_CODE = 100;//新增物料
    private static final int REQUEST_CODE_QR_SCAN = 101;//扫物料码
    private static final int REQUEST_CODE_CATEGORY = 103;//申领分类
    private static final int REQUEST_CODE_DEPARTMENT = 104;//领取部门
    private static final int REQUEST_CODE_VERIFY = 105;//单据审核人
    private String dateFormat = "yyyy-MM-dd";
    private Calendar cal = Calendar.getInstance();
    private WareHouseGoodsInStoreListAdapter adapter;
    /**
     * Line items shown by the adapter. addWarehouseGoodsE mutates this field, so callers first
     * point it at the adapter's current list and push it back with adapter.update afterwards.
     */
    private List<WarehouseBillDataWithMaterialE> billDataWithMaterialEs = new ArrayList<>();
    private String usage = "3050200515";//用途
    /**
     * Read from LocalStoreSingleton once, when the activity is constructed; bindData replaces it
     * with the loaded bill's warehouse.
     */
    private long storeHouseID = LocalStoreSingleton.getInstance().getWarehouseID();
    private long sendUserID = 0;//单据审核人
    private long serviceID = 0;//计划工单ID
    private int serviceType = 0;//计划工单类型
    /**
     * Both IDs stay empty until a picker returns or a loaded bill fills them; saving is gated by
     * the label checks, not by these values.
     */
    private String drawDepartmentID = "";//领取部门ID
    private String materialApplyClassify = "";//申领分类ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_apply_add);
        bind = ButterKnife.bind(this);
        // Each extra is read only if present, so a missing one leaves the field at its default,
        // such as mode 0.
        if (getIntent().hasExtra("ServiceID"))
            serviceID = getIntent().getLongExtra("ServiceID", 0);

        if (getIntent().hasExtra("serviceType"))
            serviceType = getIntent().getIntExtra("serviceType", 0);
        if (getIntent().hasExtra(TYPE))
            type = getIntent().getIntExtra(TYPE, 0);
        if (getIntent().hasExtra(BillID))
            billID = getIntent().getIntExtra(BillID, 0);
        // Runs after ButterKnife.bind because it uses the bound views.
        initData();
    }

    private void initData() {
        titleView.showBack(true);
        titleView.setTitle("新增物料申领单");
        titleView.setRightText("保存");
        adapter = new WareHouseGoodsInStoreListAdapter(this, billDataWithMaterialEs, this, 1);
        listView.setAdapter(adapter);
        titleView.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runAddNewOutStoreBillData();
            }
        });
        // Modes other than 0 fire two requests keyed by billID, whose replies are handled in
        // onHttpSuccess.
        if (type != 0) {
            runRePairData(billID);
            getListData(billID);
        }
        // The current date is set after those requests are sent; bindData, when it runs,
        // overwrites both this field and the label.
        inOutOpdate = DataUtils.getNowToFormatMilliseconds();
        tvData.setText(DataUtils.getNowToFormatShort());
    }

    /**
     * Formats the total to two decimals, e.g. 12.5 becomes "￥12.50", and shows it after a 200 ms
     * delay posted on mHandler; when the authority control ID is "1" the amount is masked as
     * "￥***" instead.
     */
    @Override
    public void Changed(float money) {
        String s = "￥" + String.format("%.2f", money);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!LocalStoreSingleton.getInstance().getAuthorityControlID().equals("1")) {
                    tvMoney.setText(s);
                } else {
                    tvMoney.setText("￥***");
                }
            }
        }, 200);
    }

    /**
     * In each branch a null or empty Record leaves an empty list, so parsing is skipped instead of
     * reading a missing array.
     */
    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestID) {
        super.onHttpSuccess(responseData, requestID);
        if (requestID.equals("6000107")) {
            List<?> recordList = responseData.Record;
            List<WarehouseGoodsE> entity = new ArrayList<>();
            if (recordList != null && !recordList.isEmpty())
                entity = JSON.parseArray(recordList.toString(), WarehouseGoodsE.class);
            // Only the first returned material is merged, adding one unit to an existing line or a
            // new line of one unit; an empty result shows a not-found toast.
            if (entity.size() > 0) {
                billDataWithMaterialEs = adapter.getBillDataWithMaterialEs();
                addWarehouseGoodsE(entity.get(0));
                adapter.update(billDataWithMaterialEs);

            } else {
                toastShow("服务器不存在该物料", 0);
            }
        } else if (requestID.equals("6000332")) {
            // Treats the save as done when either the response code is "0000" or the message text
            // matches; on success the caller gets RESULT_OK. Otherwise this branch does nothing.
            if (responseData.NWRespCode.equals("0000") || responseData.NWErrMsg.equals("处理成功！")) {
                toastShow("保存成功!", 0);
                setResult(Activity.RESULT_OK);
                finish();
            }

        } else if (requestID.equals("6000331")) {
            List<?> recordList = responseData.Record;
            List<WarehouseBillDataWithMaterialE> warehouseBillDataWithMaterialEList = new ArrayList<>();
            if (recordList != null && !recordList.isEmpty())
                warehouseBillDataWithMaterialEList = JSON.parseArray(recordList.toString(), WarehouseBillDataWithMaterialE.class);
            // Appends the loaded rows to the current list rather than replacing it.
            billDataWithMaterialEs.addAll(warehouseBillDataWithMaterialEList);
            adapter.notifyDataSetChanged();

        } else if (requestID.equals("6000330")) {
            List<?> recordList = responseData.Record;
            List<GoodsApplyBean> entity = new ArrayList<>();
            if (recordList != null && !recordList.isEmpty())
                entity = JSON.parseArray(recordList.toString(), GoodsApplyBean.class);
            // Hands the parsed header records to bindData.
            bindData(entity);
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String requestID) {
        super.onHttpFailure(responseData, requestID);
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
    }

    /**
     * Reuses this activity's own launch intent for the category, department, reviewer and scanner
     * screens, so its extras, including ServiceID and TYPE, travel with each of those requests;
     * the material chooser at ll_add gets a fresh intent instead.
     */
    @OnClick({R.id.tv_department, R.id.tv_verify, R.id.tv_category, R.id.tv_data, R.id.ll_scan, R.id.ll_add})
    public void onViewClicked(View view) {
        Intent intent = getIntent();
        switch (view.getId()) {
            case R.id.tv_category:
                intent.setClass(this, ParamTypeSelActivity.class);
                intent.putExtra("exitAnim", R.anim.basic_push_right_out);
                intent.putExtra("title", "申领分类");
                intent.putExtra("isRadio", true);
                intent.putExtra("ParamTypeID", "30502023001");
                intent.putExtra("appCode", "9904");
                startActivityForResult(intent, REQUEST_CODE_CATEGORY);
                this.overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
                break;
            case R.id.tv_department:
                intent.setClass(this, DepartmentSelectActivity.class);
                intent.putExtra("IsAllowNoChoice", false);
                startActivityForResult(intent, REQUEST_CODE_DEPARTMENT);
                break;
            case R.id.tv_verify:
                intent.setClass(this, BillVerifyActivity.class);
                startActivityForResult(intent, REQUEST_CODE_VERIFY);
                break;
            case R.id.tv_data:
                // Seeds the picker with the stored date when one exists, otherwise with the
                // calendar's current value.
                if (inOutOpdate != null)
                    cal.setTime(DataUtils.getDate(DataUtils.getDateTimeStr2(inOutOpdate)));
                new DateTimerPicker().pickDate(this, cal, -1L, -1L, new DateTimerPicker.OnSelectedDateListener() {
                    @Override
                    public void onSelected(Calendar calendar) {
                        tvData.setText(DataUtils.getDateStrFormat(calendar.getTime(), dateFormat));
                        // Stores the picked moment as epoch milliseconds in the /Date(...)/ form,
                        // e.g. 1000 ms gives "/Date(1000+0800)/", while the label shows it as
                        // yyyy-MM-dd.
                        inOutOpdate = "/Date(" + calendar.getTime().getTime() + "+0800)/";
                    }
                });
                break;
            case R.id.ll_scan:
                intent.setClass(GoodsApplyAddActivity.this, MipcaActivityCapture.class);
                startActivityForResult(intent, REQUEST_CODE_QR_SCAN);
                break;
            case R.id.ll_add:
                startActivityForResult(new Intent(GoodsApplyAddActivity.this, WarehouseSelectGoodsMainActivity.class), REQUEST_CODE);
                break;

        }
    }

    /**
     * Each picker result updates both an ID field used on save and the matching label checked by
     * validation. The category picker signals success with result code 1000 rather than RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            billDataWithMaterialEs = adapter.getBillDataWithMaterialEs();
            List<WarehouseGoodsE> entity = new ArrayList<>();
            // The chooser returns a serialized list under RESULT_LIST. Each material goes through
            // addWarehouseGoodsE, so picking one already listed raises its amount instead of
            // adding a duplicate line.
            entity = (List<WarehouseGoodsE>) data.getSerializableExtra("RESULT_LIST");
            for (WarehouseGoodsE warehouseGoodsE : entity) {
                addWarehouseGoodsE(warehouseGoodsE);
            }
            adapter.update(billDataWithMaterialEs);
        } else if (requestCode == REQUEST_CODE_QR_SCAN && resultCode == RESULT_OK) {
            // The scanned text is sent as a material lookup; the reply is merged in onHttpSuccess.
            runGetListData(true, data.getStringExtra("result"));
        } else if (requestCode == REQUEST_CODE_CATEGORY && resultCode == 1000) {
            materialApplyClassify = data.getStringExtra("ParamValue");
            String ParamValueName = data.getStringExtra("ParamValueName");
            tvCategory.setText(ParamValueName);
            LogUtil.e("----------->" + materialApplyClassify);
        } else if (requestCode == REQUEST_CODE_DEPARTMENT && resultCode == RESULT_OK) {
            drawDepartmentID = data.getStringExtra("DepartmentID");
            String DepartmentName = data.getStringExtra("DepartmentName");
            tvDepartment.setText(DepartmentName);
            LogUtil.e("----------->" + drawDepartmentID);
        }

        if (requestCode == REQUEST_CODE_VERIFY && resultCode == RESULT_OK) {
            // Falls back to -1 when the reviewer screen returns no UserID.
            sendUserID = data.getLongExtra("UserID", -1);
            String personName = data.getStringExtra("UserName");

            tvVerify.setText(personName);
        }
    }


    /**
     * Finds the line whose MaterialID equals the material's ID by linear search; i ends equal to
     * the list size when none matches. A match gets one more unit and its Balance grows by its
     * stored Price, e.g. Amount 3, Price 2.5, Balance 7.5 becomes 4 and 10.0. Otherwise a new line
     * starts at one unit priced at the material's RefPrice.
     */
    private void addWarehouseGoodsE(WarehouseGoodsE warehouseGoodsE) {
        int i;
        for (i = 0; i < billDataWithMaterialEs.size(); i++) {
            if (warehouseGoodsE.ID == billDataWithMaterialEs.get(i).MaterialID) {
                break;
            }
        }
        if (i < billDataWithMaterialEs.size()) {
            billDataWithMaterialEs.get(i).Amount += 1;
            billDataWithMaterialEs.get(i).Balance += billDataWithMaterialEs.get(i).Price;
        } else {
            WarehouseBillDataWithMaterialE warehouseBillDataWithMaterialE = new WarehouseBillDataWithMaterialE();
            warehouseBillDataWithMaterialE.Amount = 1;
            warehouseBillDataWithMaterialE.Price = warehouseGoodsE.RefPrice;
            warehouseBillDataWithMaterialE.Balance = warehouseBillDataWithMaterialE.Price;
            warehouseBillDataWithMaterialE.MaterialID = warehouseGoodsE.ID;
            warehouseBillDataWithMaterialE.MaterialCode = warehouseGoodsE.MaterialCode;
            warehouseBillDataWithMaterialE.MaterialName = warehouseGoodsE.MaterialName;
            billDataWithMaterialEs.add(warehouseBillDataWithMaterialE);
        }
    }

    /**
     * 新增出库单
     */
    private void runAddNewOutStoreBillData() {
        // Modes 0 and 2 save with bill ID 0, while mode 1 keeps the loaded ID. The label checks
        // then run in order and stop at the first one that is empty or still shows the "请选择"
        // placeholder, showing that check's toast.
        if (type == 0||type == 2) billID = 0;
        remark = etRemark.getText().toString().trim();
        if (tvData.getText().toString().trim().equals("请选择") || TextUtils.isEmpty(tvData.getText().toString().trim())) {
            toastShow("请选择申领日期", Toast.LENGTH_SHORT);
            return;
        } else if (tvCategory.getText().toString().trim().equals("请选择") || TextUtils.isEmpty(tvCategory.getText().toString().trim())) {
            toastShow("请选择申领分类", Toast.LENGTH_SHORT);
            return;
        } else if (tvDepartment.getText().toString().trim().equals("请选择") || TextUtils.isEmpty(tvDepartment.getText().toString().trim())) {
            toastShow("请选择申领部门", Toast.LENGTH_SHORT);
            return;
        } else if (tvVerify.getText().toString().trim().equals("请选择") || TextUtils.isEmpty(tvVerify.getText().toString().trim())) {
            toastShow("请选择单据审核人", Toast.LENGTH_SHORT);
            return;
        }

        // At least one material line is required before any request is sent.
        if (adapter.getBillDataWithMaterialEs() == null || adapter.getBillDataWithMaterialEs().size() == 0) {
            toastShow("请选择申领物品", Toast.LENGTH_SHORT);
            return;
        }
        showLoadingMessage();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        BWarehouseAbout bWarehouseAbout = new BWarehouseAbout();
        baseRequestBean.t = bWarehouseAbout;
        // The request body is built from the fields filled by the pickers or bindData plus the
        // adapter's current lines; the reply is handled in onHttpSuccess.
        baseRequestBean.Data = bWarehouseAbout.saveGoodsApplyData(billID, storeHouseID, usage, serviceID, serviceType, sendUserID, inOutOpdate, drawDepartmentID, materialApplyClassify, adapter.getBillDataWithMaterialEs());
        mHttpTask.doRequest(baseRequestBean);
    }

    /**
     * 物料扫码
     */
    private void runGetListData(boolean isLoading, String result) {
        // The loading message is optional for this lookup. The warehouse ID is read fresh from
        // LocalStoreSingleton rather than from storeHouseID.
        if (isLoading)
            showLoadingMessage();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        BWarehouseAbout bWarehouseAbout = new BWarehouseAbout();
        baseRequestBean.t = bWarehouseAbout;
        baseRequestBean.Data = bWarehouseAbout.getGoodsListPickData(LocalStoreSingleton.getInstance().getWarehouseID(), -1L, result, -1, 1);
        mHttpTask.doRequest(baseRequestBean);
    }

    /**
     * Requests one bill by ID, showing the loading message first.
     */
    private void runRePairData(int billId) {
        showLoadingMessage();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        BWarehouseAbout bWarehouseAbout = new BWarehouseAbout();
        baseRequestBean.t = bWarehouseAbout;
        baseRequestBean.Data = bWarehouseAbout.getOutStoreBillDetail(billId);
        mHttpTask.doRequest(baseRequestBean);
    }

    private void getListData(int billId) {
        showLoadingMessage();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        BWarehouseAbout bWarehouseAbout = new BWarehouseAbout();
        baseRequestBean.t = bWarehouseAbout;
        // Passes billId with empty strings and zero values in the other positions, apart from a
        // 1L.
        baseRequestBean.Data = bWarehouseAbout.getOutStoreBillList("", (long) billId, 0L, 0L, "", "", "", "", 0L, 1L, 0, 0, 0L);
        mHttpTask.doRequest(baseRequestBean);
    }


    /**
     * Reads only the first record, so the list needs at least one entry. It fills both the labels,
     * so validation passes, and the ID fields the save request sends; MaterialApplyClassify is
     * turned into a string with + "".
     */
    private void bindData(List<GoodsApplyBean> data) {
        // Converts the server date string to a Date and formats it as yyyy-MM-dd for the label,
        // while the raw string is kept in inOutOpdate.
        tvData.setText(DataUtils.getDateStrFormat(DataUtils.getDate(DataUtils.getDateTimeStr2(data.get(0).InOutOpdate)), dateFormat));
        tvCategory.setText(data.get(0).MaterialApplyClassifyName);
        tvDepartment.setText(data.get(0).DrawDepartmentName);
        tvVerify.setText(data.get(0).CheckUserName);
        inOutOpdate = data.get(0).InOutOpdate;
        sendUserID = data.get(0).CheckUserID;
        usage = data.get(0).Usage;
        serviceID = data.get(0).ServiceID;
        serviceType = data.get(0).ServiceType;
        storeHouseID = data.get(0).StoreHouseID;
        materialApplyClassify = data.get(0).MaterialApplyClassify + "";
        drawDepartmentID = data.get(0).DrawDepartmentID;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings made in onCreate.
        if (bind != null)
            bind.unbind();
    }
}

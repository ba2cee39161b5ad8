/*
 * Creates a new warehouse outbound bill or edits an existing one, then submits it to the server.
 * The launching intent sets the mode and bill ID; any nonzero mode loads the bill header and its
 * material lines. Each form field is filled by a child screen started for a result, and
 * onActivityResult stores what comes back in the activity's fields. Material lines live in the
 * adapter's list, and the adapter reports total cost changes through OnChanged. Every server call
 * is a BaseRequestBean sent through mHttpTask, and onHttpSuccess routes each reply by its request
 * code string.
 */
package com.brirador.wygljava.activity.warehouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.colleague.DepartmentSelectActivity;
import com.brirador.wygljava.activity.task.TaskUserSelect;
import com.brirador.wygljava.adapter.WareHouseGoodsOutStoreListAdapter;
import com.brirador.wygljava.agent.data.bean.warehouse.BWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseBillDataWithMaterialE;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseBillDataWithoutMaterialE;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseGoodsE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerPicker;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.ParamTypeSelActivity;
import com.brirador.wygljava.weex.Weex;
import com.taobao.weex.bridge.JSCallback;
import com.xkw.saoma.MipcaActivityCapture;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 新增与编辑出库单
 */
public class WarehouseOutAddAndChangeActivity extends BaseActivity implements WareHouseGoodsOutStoreListAdapter.OnChangNumedLisenter {

    /**
     * Intent extra keys read in initData: the mode flag and the ID of the bill to load.
     */
    public final String TYPE = "TYPE";
    public final String BillID = "BillID";
    /**
     * Obtained from Weex in onCreate and invoked only after a successful submit in mode 1 or 2.
     */
    public JSCallback callback;
    private long serviceID;
    private long serviceType;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. The two parameter
     * pickers use the literal codes 900 and 1000 instead.
     */
    private final int SELECT_USER_TO = 11;
    private final int SELECT_USER_FROM = 22;
    private final int GetMaterial = 33;
    private final int GetDepartment = 44;
    private final int ConfirmOutStore = 55;
    private final int GetMaterialByBill = 66;
    private final int QR_SCAN = 15;

    private HomeTitleBar hometitle;
    private FullSizeListView lv_data;
    private ScrollView scroll_view;
    private TextView tv_billID, tv_date, tv_user_send_to, tv_department, tv_useforwhat, tv_businessType, tv_user_send_from, tv_partment_take_cost, tv_worth;
    private LinearLayout lylt_scan, lylt_billID, lylt_bill;
    private ImageView iv_add;
    private EditText edtContent;

    private WareHouseGoodsOutStoreListAdapter adapter;

    /**
     * Mode flag. 0 hides the bill number row and loads nothing. Any nonzero value loads the bill
     * given by billID. Modes 0 and 2 both submit with ID 0 and an empty BillNo.
     */
    private int type = 0;
    private int billID = 0;
    /**
     * Outcome of the latest server reply. A Code of zero or below makes onHttpSuccess show Summary
     * and stop.
     */
    private ReturnCodeE rc = new ReturnCodeE();
    //单据实体
    private WarehouseBillDataWithoutMaterialE billDataWithoutMaterialE;
    //物料实体列表

    private List<WarehouseBillDataWithMaterialE> billDataWithMaterialEs = new ArrayList<WarehouseBillDataWithMaterialE>();
    private long ID;
    private String BillNo, InOutOpdate;
    /**
     * -1 means "not chosen yet". I_runAddNewOutStoreBillData refuses to submit while any of these
     * still holds -1.
     */
    private Long InOutUserID = -1L;
    private Long DrawUserID = -1L;
    private String DrawDepartmentID = "";
    private long BusinessFlag = -1L;
    private long MaterialUsage = -1L;
    private String Remark, CostDepartmentID = "";
    /**
     * -1 means the lines did not come from a pick requisition. While it is set and lines exist,
     * scanning and manual adding are blocked.
     */
    private Long PickID = -1L;//领料单ID
    private int pos = 0;

    /**
     * Lines from the chosen pick requisition. The list is cleared and refilled on each reply, then
     * handed to the adapter.
     */
    private List<WarehouseBillDataWithMaterialE> materialEsByPick = new ArrayList<WarehouseBillDataWithMaterialE>();
    private String dateFormat = "yyyy-MM-dd";
    private String BusinessFlagName;
    private String MaterialUsageName;
    private String BatchNo;
    /**
     * Shared calendar for the date picker, reseeded from InOutOpdate before each pick.
     */
    private Calendar cal = Calendar.getInstance();
    /**
     * Text read from the QR scanner, used as the query for the goods lookup.
     */
    private String QueryCondition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_warehouse_out_add);
        // initView must run before initData, because initData writes into the views it looks up.
        initView();
        initData();
        callback = Weex.getCallback();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        hometitle = (HomeTitleBar) findViewById(R.id.hometitle);
        lv_data = (FullSizeListView) findViewById(R.id.lv_data);
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        lylt_billID = findViewById(R.id.lylt_billID);
        lylt_scan = findViewById(R.id.lylt_scan);
        lylt_bill = findViewById(R.id.lylt_bill);
        tv_billID = findViewById(R.id.tv_billID);
        tv_date = findViewById(R.id.tv_date);
        tv_user_send_to = findViewById(R.id.tv_user_send_to);
        tv_department = findViewById(R.id.tv_department);
        tv_useforwhat = findViewById(R.id.tv_useforwhat);
        tv_businessType = findViewById(R.id.tv_businessType);
        tv_user_send_from = findViewById(R.id.tv_user_send_from);
        tv_partment_take_cost = findViewById(R.id.tv_partment_take_cost);
        tv_worth = findViewById(R.id.tv_worth);
        iv_add = findViewById(R.id.iv_add);
        edtContent = findViewById(R.id.edtContent);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Each extra is read only when present. Otherwise type and billID stay 0, and serviceID
        // and serviceType stay 0 and are sent that way on submit.
        if (getIntent().hasExtra(TYPE)) {
            type = getIntent().getIntExtra(TYPE, 0);
        }
        if (getIntent().hasExtra(BillID)) {
            billID = getIntent().getIntExtra(BillID, 0);
        }
        if (getIntent().hasExtra("ServiceID")) {
            serviceID = getIntent().getLongExtra("ServiceID", 0);
        }
        if (getIntent().hasExtra("serviceType")) {
            serviceType = getIntent().getLongExtra("serviceType", 0);
        }
        if (type == 0 || type == 2) lylt_billID.setVisibility(View.GONE);
        // Any nonzero mode fetches the header and the lines separately. In onHttpSuccess the
        // header reply runs setData, and the lines reply replaces the adapter's list.
        if (type != 0) {
            I_runGetOutStoreDataByID(billID);
            I_runGetOutStoreMaterialDataByID(billID);
        }
        hometitle.setLeftBtnVisibleFH(View.VISIBLE);
        hometitle.setCenterTitle("新增出库单");
        hometitle.setRightBtnVisibleBC(View.VISIBLE);
        hometitle.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
            @Override
            public void onAction() {
                // The title bar's right button is the save action; it validates the form before
                // sending.
                I_runAddNewOutStoreBillData();
            }
        });

        // The activity passes itself as the change listener, so the adapter's total-cost updates
        // arrive in OnChanged.
        adapter = new WareHouseGoodsOutStoreListAdapter(this, billDataWithMaterialEs, this);
        lv_data.setAdapter(adapter);
        //默认时间、默认领料人、默认部门
        InOutOpdate = DataUtils.getNowToFormatMilliseconds();
        tv_date.setText(DataUtils.getNowToFormatShort());
        tv_user_send_to.setText(LocalStoreSingleton.getInstance().getUserName());
        DrawUserID = (long) LocalStoreSingleton.getInstance().getUserId();
        tv_department.setText(LocalStoreSingleton.getInstance().getDepartmentName());
        DrawDepartmentID = LocalStoreSingleton.getInstance().getDepartmentID();
    }

    /**
     * 获取出库单详情
     */
    private void I_runGetOutStoreDataByID(int id) {
        // Request pattern shared by every call here: BWarehouseAbout builds the payload into Data,
        // mHttpTask sends it, and the reply arrives in onHttpSuccess under its request code.
        BaseRequestBean<BWarehouseAbout> requestBean = new BaseRequestBean<BWarehouseAbout>();
        requestBean.t = new BWarehouseAbout();
        requestBean.Data = requestBean.t.getOutStoreDataByID(id);
        mHttpTask.doRequest(requestBean);
    }

    /**
     * 获取物料详情
     */
    private void I_runGetOutStoreMaterialDataByID(int id) {
        BaseRequestBean<BWarehouseAbout> requestBean = new BaseRequestBean<BWarehouseAbout>();
        requestBean.t = new BWarehouseAbout();
        requestBean.Data = requestBean.t.getOutStoreMaterialDataByID(id);
        mHttpTask.doRequest(requestBean);
    }

    /**
     * Fetches the lines of the pick requisition identified by PickID. The reply is handled by the
     * branch that fills materialEsByPick.
     */
    private void runGetData(boolean IsShowLoding) {
        if (IsShowLoding)
            showLoadingMessage();
        BaseRequestBean<BWarehouseAbout> requestBean = new BaseRequestBean<BWarehouseAbout>();
        requestBean.t = new BWarehouseAbout();
        requestBean.Data = requestBean.t.getOutStoreBillDetail(PickID);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    protected void onResume() {
        // Listeners are reattached on every resume. setOnClickListener replaces the previous
        // listener, so clicks never fire twice.
        super.onResume();

        //领料单
        lylt_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pasres = new Intent(WarehouseOutAddAndChangeActivity.this, WarehousePickRequisitionActivity.class);
                // The requisition list opens with -1 for the receiver and an empty route.
                pasres.putExtra("DrawUserID", -1L);
                pasres.putExtra("Route", "");
                startActivityForResult(pasres, GetMaterialByBill);
            }
        });


        //扫描按钮
        lylt_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lines that came from a requisition must be cleared before a scanned item can be
                // added. Clearing makes the adapter report -9999, which resets PickID.
                if (adapter.getBillDataWithMaterialEs().size() > 0 && (!PickID.equals(-1L))) {
                    toastShow("请先清空选择的物料列表", Toast.LENGTH_SHORT);
                    return;
                }

                Intent intent = new Intent(WarehouseOutAddAndChangeActivity.this, MipcaActivityCapture.class);
                startActivityForResult(intent, QR_SCAN);
            }
        });
        //选择领料人
        tv_user_send_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WarehouseOutAddAndChangeActivity.this, TaskUserSelect.class);
                intent.putExtra("isUserSelect", true);
                startActivityForResult(intent, SELECT_USER_TO);
            }
        });

        //选择发料人
        tv_user_send_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WarehouseOutAddAndChangeActivity.this, TaskUserSelect.class);
                intent.putExtra("isUserSelect", true);
                startActivityForResult(intent, SELECT_USER_FROM);
            }
        });

        //选择费用承担部门
        tv_partment_take_cost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WarehouseOutAddAndChangeActivity.this, DepartmentSelectActivity.class);
                intent.putExtra("IsAllowNoChoice", true);
                startActivityForResult(intent, GetDepartment);
            }
        });

        //选择业务类型
        tv_businessType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reuses this activity's own intent, so its TYPE and BillID extras travel along
                // and extras set here stay on it for later clicks.
                Intent intent = getIntent();
                intent.setClass(WarehouseOutAddAndChangeActivity.this, ParamTypeSelActivity.class);
                intent.putExtra("exitAnim", R.anim.basic_push_right_out);
                if (BusinessFlagName != null) {
                    intent.putExtra("oldDetail", BusinessFlagName);
                }
                intent.putExtra("title", "业务类型");
                intent.putExtra("isRadio", true);
                intent.putExtra("ParamTypeID", "2");
                intent.putExtra("appCode", "6000100");
                // The picker answers with result code 1000, which onActivityResult checks in place
                // of RESULT_OK.
                startActivityForResult(intent, 900);
                overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
            }
        });

        //选择用途去向
        tv_useforwhat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same intent object is shared with the business type picker, so its
                // ParamTypeID and any stale oldDetail are removed here.
                Intent intent = getIntent();
                intent.setClass(WarehouseOutAddAndChangeActivity.this, ParamTypeSelActivity.class);
                intent.putExtra("exitAnim", R.anim.basic_push_right_out);
                if (MaterialUsageName != null) {
                    intent.putExtra("oldDetail", MaterialUsageName);
                } else {
                    intent.removeExtra("oldDetail");
                }
                intent.removeExtra("ParamTypeID");
                intent.putExtra("title", "用途去向");
                intent.putExtra("isRadio", true);
                intent.putExtra("appCode", "6000105");
                startActivityForResult(intent, 1000);
                overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
            }
        });

        //加按钮
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the adapter's current list first, so both the guard and the Selected extra
                // see lines added or removed in the adapter.
                billDataWithMaterialEs = adapter.getBillDataWithMaterialEs();
                if (billDataWithMaterialEs.size() > 0 && !(PickID.equals(-1L))) {
                    toastShow("请先清空选择的物料列表", Toast.LENGTH_SHORT);
                    return;
                }
                Intent materialDetail = new Intent(WarehouseOutAddAndChangeActivity.this, WarehouseSelectGoodsMainActivity.class);
                materialDetail.putExtra("type", 1);
                materialDetail.putExtra("Selected", (Serializable) billDataWithMaterialEs);
                startActivityForResult(materialDetail, GetMaterial);
            }
        });
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker at the stored date when there is one; otherwise the calendar
                // keeps its last value.
                if (InOutOpdate != null) {
                    cal.setTime(DataUtils.getDate(InOutOpdate));
                }
                DateTimerPicker pickerDialog = new DateTimerPicker();
                pickerDialog.pickDate(WarehouseOutAddAndChangeActivity.this, cal, -1, -1, new DateTimerPicker.OnSelectedDateListener() {
                    @Override
                    public void onSelected(Calendar calendar) {
                        tv_date.setText(DataUtils.getDateStrFormat(calendar.getTime(), dateFormat));
                        // The display shows yyyy-MM-dd, but the stored value uses the
                        // /Date(milliseconds+0800)/ form built from the chosen time, and that form
                        // is what gets submitted.
                        InOutOpdate = "/Date(" + calendar.getTime().getTime() + "+0800)/";
                    }
                });
            }
        });
    }

    /**
     * 页面显示
     */
    private void setData() {
        // Copies the loaded header into the state fields used at submit, so unchanged fields are
        // sent back as they were. The requisition ID becomes PickID and drives the scan and add
        // guards.
        PickID = Long.valueOf(billDataWithoutMaterialE.MaterialApllyBillID);//领料ID
        ID = billDataWithoutMaterialE.ID;
        BillNo = billDataWithoutMaterialE.BillNo;
        InOutUserID = billDataWithoutMaterialE.InOutUserID;//发料人ID
        DrawUserID = billDataWithoutMaterialE.DrawUserID;//领料人ID
        BusinessFlag = billDataWithoutMaterialE.BusinessFlag;//业务类型
        MaterialUsage = billDataWithoutMaterialE.MaterialUsage;//用途去向
        DrawDepartmentID = billDataWithoutMaterialE.DrawDepartmentID;//领料部门ID
        InOutOpdate = billDataWithoutMaterialE.InOutOpdate;//出库时间
        BusinessFlagName = billDataWithoutMaterialE.BusinessFlagName;//业务类型
        MaterialUsageName = billDataWithoutMaterialE.MaterialUsageName;//用途去向
        CostDepartmentID = billDataWithoutMaterialE.CostDepartmentID;//费用承担部门ID

        tv_billID.setText(billDataWithoutMaterialE.BillNo);//单号
        tv_businessType.setText(billDataWithoutMaterialE.BusinessFlagName);//业务类型
        tv_useforwhat.setText(billDataWithoutMaterialE.MaterialUsageName);//用途去向
        tv_partment_take_cost.setText(billDataWithoutMaterialE.CostDepartmentName);//费用承担部门
        // The stored InOutOpdate keeps the server's format, and only the label gets the short
        // form.
        tv_date.setText(DataUtils.getDateTimeFormatShort(billDataWithoutMaterialE.InOutOpdate));//出库时间
        tv_department.setText(billDataWithoutMaterialE.DrawDepartmentName);//领料部门
        tv_user_send_to.setText(billDataWithoutMaterialE.DrawUserName);//领料人
        tv_user_send_from.setText(billDataWithoutMaterialE.InOutUserName);//发料人
        edtContent.setText(billDataWithoutMaterialE.Remark);//备注
    }

    private void I_runAddNewOutStoreBillData() {
        // Modes 0 and 2 submit with ID 0 and an empty bill number, even when a bill was loaded.
        if (type == 0 || type == 2) {
            ID = 0;
            BillNo = "";
        }
        // Checks run in a fixed order, and only the first missing field is reported. For example,
        // with no receiver and no cost department, only the receiver message shows.
        if (InOutOpdate == null) {
            toastShow("请选择出库日期", Toast.LENGTH_SHORT);
            return;
        } else if (DrawUserID == -1) {
            toastShow("请选择领料人", Toast.LENGTH_SHORT);
            return;
        } else if (TextUtils.isEmpty(CostDepartmentID)) {
            toastShow("请选择费用承担部门", Toast.LENGTH_SHORT);
            return;
        } else if (BusinessFlag == -1) {
            toastShow("请选择业务类型", Toast.LENGTH_SHORT);
            return;
        } else if (MaterialUsage == -1) {
            toastShow("请选择用途去向", Toast.LENGTH_SHORT);
            return;
        } else if (InOutUserID == -1) {
            toastShow("请选择发料人", Toast.LENGTH_SHORT);
            return;
        } else if ((adapter.getBillDataWithMaterialEs() == null) || (adapter.getBillDataWithMaterialEs().size() == 0)) {
            toastShow("请选择出库物品", Toast.LENGTH_SHORT);
            return;
        }

        // The remark is read from the text box only at submit time and trimmed of outer
        // whitespace.
        Remark = edtContent.getText().toString().trim();
        BaseRequestBean<BWarehouseAbout> requestBean = new BaseRequestBean<BWarehouseAbout>();
        requestBean.t = new BWarehouseAbout();
        // Sends the adapter's current lines, not the field copy, together with the service ID and
        // type taken from the launching intent.
        requestBean.Data = requestBean.t.AddNewAndChangedOutStoreBillData(ID, BillNo, InOutOpdate, InOutUserID, DrawUserID, DrawDepartmentID, BusinessFlag, MaterialUsage, adapter.getBillDataWithMaterialEs(), Remark, CostDepartmentID, PickID, serviceID, serviceType);
        mHttpTask.doRequest(requestBean);
    }


    private void runGetCostData(String materialCode, String amount) {
        showLoadingMessage();
        BaseRequestBean<BWarehouseAbout> requestBean = new BaseRequestBean<BWarehouseAbout>();
        requestBean.t = new BWarehouseAbout();
        requestBean.Data = requestBean.t.getOutStoreConfirmList(materialCode, "" + amount);
        mHttpTask.doRequest(requestBean);
    }


    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        super.onHttpSuccess(responseData, requestCode);

        // "-999" is an error with the server's message. "0000" is success, with Code set to 1. A
        // reply with null records becomes -998 with a no-records message.
        if (responseData.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = responseData.NWErrMsg;
        } else if (responseData.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = responseData.NWErrMsg;
        } else if (responseData.records == null) {
            rc.Code = -998;
            rc.Summary = "没有记录";
        }
        // Any failure shows the message, closes the loading dialog, and skips every request-code
        // branch below.
        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            dialogDismiss();
            return;
        }
        //新增出库单成功
        if (requestCode.equals("6000320")) {
            toastShow("提交成功", Toast.LENGTH_SHORT);
            setResult(RESULT_OK);
            if (type == 1 || type == 2) {
                Weex.doCallback(callback);
            }
            finish();
        } else if (requestCode.equals("6000323")) {
            List<Object> recordsDatas = responseData.Record;
            // An empty reply is ignored silently, leaving the form as it was.
            if (recordsDatas == null || recordsDatas.isEmpty()) return;
            // Only the first record is used as the bill header.
            billDataWithoutMaterialE = JSON.parseObject(recordsDatas.get(0).toString(), WarehouseBillDataWithoutMaterialE.class);
            setData();
        } else if (requestCode.equals("6000324")) {
            List<Object> recordsDatas = responseData.Record;
            if (recordsDatas == null || recordsDatas.isEmpty()) return;
            // Replaces the field list with the loaded lines. Each line's temporaryAmount starts at
            // its Amount, and its GetAmount starts at 0.
            billDataWithMaterialEs = JSON.parseArray(recordsDatas.toString(), WarehouseBillDataWithMaterialE.class);
            for (WarehouseBillDataWithMaterialE w : billDataWithMaterialEs) {
                w.temporaryAmount = w.Amount;
                w.GetAmount = 0;
            }
            adapter.update(billDataWithMaterialEs);
        } else if (requestCode.equals("6000107")) { //扫描商品二维码
            List<Object> recordsDatas = responseData.Record;
            // Only the first goods record from the scan lookup is used. An empty reply shows the
            // "not on server" message.
            List<WarehouseGoodsE> warehouseGoodsEs = new ArrayList<WarehouseGoodsE>();
            if (!(recordsDatas == null || recordsDatas.isEmpty())) {
                warehouseGoodsEs = JSON.parseArray(recordsDatas.toString(), WarehouseGoodsE.class);
            }

            if (warehouseGoodsEs.size() > 0) {
                for (int i = 0; i < billDataWithMaterialEs.size(); i++) {
                    // A material already on the bill is rejected. For example, a scanned ID 57
                    // that matches a line's MaterialID 57 shows the duplicate message and stops.
                    if (warehouseGoodsEs.get(0).ID == (billDataWithMaterialEs.get(i).MaterialID)) {
                        toastShow("出库单中已存在该物料，不能重复选择", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                gotoWarehouseConfirmForOutStoreActivity(warehouseGoodsEs.get(0));
            } else toastShow("服务器不存在该物料", Toast.LENGTH_SHORT);
        } else if (requestCode.equals("6000331")) {//获取领料物料列表
            List<Object> recordsDatas = responseData.Record;
            List<WarehouseBillDataWithMaterialE> warehouseBillDataWithMaterialEs = new ArrayList<WarehouseBillDataWithMaterialE>();
            if (!(recordsDatas == null || recordsDatas.isEmpty())) {
                warehouseBillDataWithMaterialEs = JSON.parseArray(recordsDatas.toString(), WarehouseBillDataWithMaterialE.class);
            }
            // Cleared and refilled in place, so the list object passed to the adapter stays the
            // same.
            materialEsByPick.clear();
            materialEsByPick.addAll(warehouseBillDataWithMaterialEs);

            for (WarehouseBillDataWithMaterialE w : materialEsByPick) {
                w.BatchNo = BatchNo;
                // The quantity still to issue is requested minus already taken. For example,
                // Amount 10 and GetAmount 4 give 6. Each line also gets the requisition's batch
                // number and is linked to its requisition line through ApplyBillDetailID.
                w.temporaryAmount = w.Amount - w.GetAmount;//待领料数量
                w.ApplyBillDetailID = w.ID;
            }
            adapter.update(materialEsByPick);
        }
    }

    /**
     * 跳到出库物料确认页确认物料信息和输入出库数量
     */
    private void gotoWarehouseConfirmForOutStoreActivity(final WarehouseGoodsE warehouseGoodsE) {
        // Lowers the goods' stock by the quantities of the same material already on the bill,
        // changing the passed object. For example, stock 10 minus 4 already listed leaves 6. A
        // result of 0 or less stops with the low-stock message.
        billDataWithMaterialEs = adapter.getBillDataWithMaterialEs();
        for (int i = 0; i < billDataWithMaterialEs.size(); i++) {
            if (warehouseGoodsE.ID == (billDataWithMaterialEs.get(i).MaterialID))
                warehouseGoodsE.Amount = warehouseGoodsE.Amount - billDataWithMaterialEs.get(i).Amount;
        }
        if (warehouseGoodsE.Amount <= 0) {
            toastShow("你选择的物品库存不足", Toast.LENGTH_SHORT);
            return;
        }

        // The confirm screen opens after a 200 ms delay and receives the adjusted goods object.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(WarehouseOutAddAndChangeActivity.this, WarehouseConfirmForOutStoreActivity.class);
                intent.putExtra("GOODE", warehouseGoodsE);
                startActivityForResult(intent, ConfirmOutStore);
                overridePendingTransition(R.anim.basic_push_bottom_in, 0);
            }
        }, 200);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //选择商品
        if (requestCode == GetMaterial && resultCode == Activity.RESULT_OK) {

            List<WarehouseGoodsE> selectedGoods = new ArrayList<WarehouseGoodsE>();
            // Only the first selected goods item goes on to the stock check and confirm screen.
            selectedGoods = (List<WarehouseGoodsE>) data.getSerializableExtra("RESULT_LIST");
            gotoWarehouseConfirmForOutStoreActivity(selectedGoods.get(0));
        }

        //出库确认
        if (requestCode == ConfirmOutStore && resultCode == Activity.RESULT_OK) {
            // Confirmed lines are appended to the adapter's own list, which is then pushed back to
            // the adapter.
            billDataWithMaterialEs = adapter.getBillDataWithMaterialEs();
            List<WarehouseBillDataWithMaterialE> tempDataWithMaterialEs = new ArrayList<WarehouseBillDataWithMaterialE>();
            tempDataWithMaterialEs = (List<WarehouseBillDataWithMaterialE>) data.getSerializableExtra("RESULT_LIST");
            billDataWithMaterialEs.addAll(tempDataWithMaterialEs);
            adapter.update(billDataWithMaterialEs);
        }

        //选择领料人
        if (requestCode == SELECT_USER_TO && resultCode == Activity.RESULT_OK) {
            // Choosing a receiver also replaces the receiving department with the one returned for
            // that user. A missing UserID becomes 0.
            int userId = data.getIntExtra("UserID", 0);
            String userName = data.getStringExtra("UserName");
            DrawDepartmentID = data.getStringExtra("DepartmentID");
            String departmentName = data.getStringExtra("DepartmentName");

            tv_department.setText(departmentName);
            tv_user_send_to.setText(userName);
            DrawUserID = (long) userId;
        }

        //选择发料人
        if (requestCode == SELECT_USER_FROM && resultCode == Activity.RESULT_OK) {
            int userId = data.getIntExtra("UserID", 0);
            String userName = data.getStringExtra("UserName");
            tv_user_send_from.setText(userName);
            InOutUserID = (long) userId;//发料人ID
        }

        //选择用途
        if (requestCode == 1000 && resultCode == 1000) {
            String ParamValue = data.getStringExtra("ParamValue");
            String ParamValueName = data.getStringExtra("ParamValueName");
            MaterialUsage = Long.parseLong(ParamValue);
            MaterialUsageName = ParamValueName;
            tv_useforwhat.setText(MaterialUsageName);
        }
        //选择业务类型
        if (requestCode == 900 && resultCode == 1000) {
            String ParamValue = data.getStringExtra("ParamValue");
            String ParamValueName = data.getStringExtra("ParamValueName");
            BusinessFlag = Long.parseLong(ParamValue);
            BusinessFlagName = ParamValueName;
            tv_businessType.setText(BusinessFlagName);
        }

        //选择费用承担部门
        if (requestCode == GetDepartment && resultCode == Activity.RESULT_OK) {
            CostDepartmentID = data.getStringExtra("DepartmentID");
            String departmentName = data.getStringExtra("DepartmentName");
            tv_partment_take_cost.setText(departmentName);
        }

        //选择领料单
        if (requestCode == GetMaterialByBill && resultCode == Activity.RESULT_OK) {
            // A missing ID gives PickID 0, and a missing receiver gives -1, which blocks submit.
            // Names and department are only overwritten when non-empty. The requisition's lines
            // are then fetched.
            PickID = data.getLongExtra("ID", 0);//领料单ID
            BatchNo = data.getStringExtra("BatchNo");
            DrawUserID = data.getLongExtra("DrawUserID", -1);//领料人ID
            String drawUserName = data.getStringExtra("DrawUserName");//领料人名字
            if (!TextUtils.isEmpty(drawUserName)) tv_user_send_to.setText(drawUserName);
            String mDrawDepartmentID = data.getStringExtra("DrawDepartmentID");//领料部门ID
            if (!TextUtils.isEmpty(mDrawDepartmentID)) DrawDepartmentID = mDrawDepartmentID;
            String mDrawDepartmentName = data.getStringExtra("DrawDepartmentName");//领料部门名字
            if (!TextUtils.isEmpty(mDrawDepartmentName)) tv_department.setText(mDrawDepartmentName);
            runGetData(true);
        }

        //扫描结果
        if (requestCode == QR_SCAN && resultCode == Activity.RESULT_OK) {
            // The scanned text becomes the lookup query, and the reply goes to the scan branch in
            // onHttpSuccess.
            QueryCondition = data.getStringExtra("result");
            runGetListData(true);
        }
    }

    @Override
    public void OnChanged(float totalCost) {
        // -9999 is the adapter's signal that the list was cleared. PickID goes back to -1, which
        // unblocks scan and add, and the total shows as 0.
        if (totalCost == -9999) {
            PickID = -1L;//相当于清空领料数据清空领料
            totalCost = 0;
        }
        // Two decimals in the default locale. For example, 12.5 becomes ￥12.50.
        final String finalS = "￥" + String.format("%.2f", totalCost);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Users whose authority control ID is "1" see "***" instead of the amount.
                if (!LocalStoreSingleton.getInstance().getAuthorityControlID().equals("1"))
                    tv_worth.setText(finalS);
                else tv_worth.setText("***");
            }
        }, 200);
    }

    /**
     * 请求二维码扫描数据
     */
    private void runGetListData(boolean IsShowLoading) {
        if (IsShowLoading)
            showLoadingMessage();
        BaseRequestBean<BWarehouseAbout> requestBean = new BaseRequestBean<BWarehouseAbout>();
        requestBean.t = new BWarehouseAbout();
        // Looks up goods in the current user's warehouse, using the scanned text as the query.
        requestBean.Data = requestBean.t.getGoodsListPickData(LocalStoreSingleton.getInstance().getWarehouseID(), -1, QueryCondition, -1, 1);
        mHttpTask.doRequest(requestBean);
    }
}

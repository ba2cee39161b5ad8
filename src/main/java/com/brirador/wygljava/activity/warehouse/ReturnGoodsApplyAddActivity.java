/*
 * Screen for creating, editing or copying a material return bill. It reads an edit type and a bill
 * id from the launching intent, loads an existing bill's header and then its detail rows when the
 * type is not 0, lets the user pick a source inbound or outbound bill and a return date, and lets
 * them adjust each row's return amount before posting the bill. Every server call goes through
 * mHttpTask, and its answer arrives in onHttpSuccess, which dispatches on the request id string.
 * The fields mData, id, billNo and returnDate are filled by those responses and pickers, and
 * saveReturnGoodsData reads them.
 */
package com.brirador.wygljava.activity.warehouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.warehouse.BWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.warehouse.ReturnGoodsApplyBean;
import com.brirador.wygljava.agent.data.entity.warehouse.ReturnGoodsBean;
import com.brirador.wygljava.agent.data.entity.warehouse.ReturnGoodsDetailsBean;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerPicker;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.PreImeEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 物料退仓单
 */
public class ReturnGoodsApplyAddActivity extends BaseActivity {
    /**
     * Request code for the source-bill picker; onActivityResult acts on a result only when it
     * carries this code.
     */
    private final static int REQUEST_CODE_BILL = 100;
    @BindView(R.id.titleView)
    CommonTitleView titleView;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.listView)
    FullSizeListView listView;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.tv_in_out)
    TextView tvInOut;
    @BindView(R.id.ll_bill)
    LinearLayout llBill;
    private Unbinder bind;

    private SimpleListAdapter<ReturnGoodsBean> mAdapter;
    /**
     * Rows shown by mAdapter; server responses and the row buttons change it in place, so the
     * adapter always sees the same list object.
     */
    private List<ReturnGoodsBean> mData;
    /**
     * Scratch list rebuilt on each save from mData, so repeated save taps never pile up duplicate
     * rows.
     */
    private List<ReturnGoodsDetailsBean> materialDetail;
    /**
     * These two constants are the intent extra keys; when an extra is absent, the matching field
     * below keeps its default of 0.
     */
    public final String TYPE = "TYPE";//编辑类型：0新增 1编辑 2复制
    public final String BillID = "BillID";
    private int type = 0;//类型
    private int billID = 0;//物料退仓单id
    /**
     * Reused by the date picker and seeded from returnDate before each pick, so the dialog opens
     * on the last chosen date.
     */
    private Calendar cal = Calendar.getInstance(); //日期
    private String dateFormat = "yyyy-MM-dd";
    private long id;//退货单id
    private String billNo = "";//入库、出库单no
    private String returnDate; //退货日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_apply_add_return);
        bind = ButterKnife.bind(this);
        mData = new ArrayList<>();
        materialDetail = new ArrayList<>();
        if (getIntent().hasExtra(TYPE)) {
            // The key is checked first, but getIntExtra would also fall back to 0, so new mode is
            // the result either way when nothing is passed.
            type = getIntent().getIntExtra(TYPE, 0);
        }
        if (getIntent().hasExtra(BillID)) {
            billID = getIntent().getIntExtra(BillID, 0);
        }
        initData();
    }

    private void initData() {
        setAdapter();
        titleView.showBack(true);
        titleView.setTitle("新增物料退货单").setRightText("保存").setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveReturnGoodsData();
            }
        });
        // Edit (1) and copy (2) both load the stored bill; any other non-zero value would load it
        // as well.
        if (type != 0) {
            //非新增时
            runRePairData(billID);
        }
        /**
         * 退货日期：默认为当前时间
         */
        returnDate = DataUtils.getNowToFormatMilliseconds();
        tvData.setText(DataUtils.getNowToFormatShort());
    }

    private void runRePairData(int billID) {
        showLoadingMessage();
        BaseRequestBean requesMessage = new BaseRequestBean();
        BWarehouseAbout bWarehouseAbout = new BWarehouseAbout();
        requesMessage.t = bWarehouseAbout;
        // Only the bill id is a real filter here; the empty strings and zeros leave the other
        // criteria blank.
        requesMessage.Data = bWarehouseAbout.getReturnGoodsListData(billID, "", 0, 0, "", "", "", "", 0, 0);
        mHttpTask.doRequest(requesMessage);
    }

    public void onViewClicked(View view) {
        // The activity's own intent is reused, so the picker is launched with the TYPE and BillID
        // extras still attached, plus Route.
        Intent intent = getIntent();
        switch (view.getId()) {
            case R.id.ll_bill:
                intent.setClass(this, WarehousePickRequisitionActivity.class);
                intent.putExtra("Route", "出库/入库选择");
                startActivityForResult(intent, REQUEST_CODE_BILL);
                break;
            case R.id.tv_data:
                if (returnDate != null) {
                    cal.setTime(DataUtils.getDate(DataUtils.getDateTimeStr2(returnDate)));
                }
                // When the user picks a date, the label gets the short yyyy-MM-dd text, while
                // returnDate is rebuilt as a /Date(millis+0800)/ string for the save request.
                new DateTimerPicker().pickDate(this, cal, -1, -1, new DateTimerPicker.OnSelectedDateListener() {
                    @Override
                    public void onSelected(Calendar calendar) {
                        tvData.setText(DataUtils.getDateStrFormat(calendar.getTime(), dateFormat));
                        returnDate = "/Date(" + calendar.getTime().getTime() + "+0800)/";
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 点击添加删除数字加减
     */
    private void setAdapter() {
        listView.setAdapter(mAdapter = new SimpleListAdapter<ReturnGoodsBean>(mContext, mData, R.layout.item_return_goods_apply_add) {
            @Override
            public void convert(ViewHolder holder, final ReturnGoodsBean data, final int position) {
                holder.setText(R.id.tv_name, data.MaterialName);
                holder.setText(R.id.tv_nick, data.MaterialCode);
                final TextView tvMoney = holder.getView(R.id.tv_money);
                // An authority id of exactly "1" masks the unit price; any other value shows
                // data.Price.
                if (!LocalStoreSingleton.getInstance().getAuthorityControlID().equals("1")) {
                    holder.setText(R.id.tv_unit_price, "单价:" + data.Price);
                } else {
                    holder.setText(R.id.tv_unit_price, "单价:***");
                }
                holder.setText(R.id.tv_num, "原数量(" + data.UnitName + "):" + data.Amount);
                holder.setText(R.id.tv_return_num, "退货数量(可退数量" + data.fAmount + ")");
                final PreImeEditText etNum = holder.getView(R.id.et_num);
                // The amount box cannot be typed into, so the minus and plus buttons below are the
                // only way to change ReturnenfAmount.
                etNum.setClickable(false);
                etNum.setFocusable(false);
                holder.getView(R.id.tv_num_submit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row counts from its own amount.
                        int num = data.ReturnenfAmount;
                        // Clamps at zero: for example, an amount of 3 becomes 2 and the money
                        // label shows 2 times Price, while an amount of 0 stays 0.
                        if (num > 0) {
                            num--;
                        } else {
                            num = 0;
                        }
                        etNum.setText(num + "");
                        tvMoney.setText("￥" + num * data.Price);
                        data.ReturnenfAmount = num;
                    }
                });
                holder.getView(R.id.tv_num_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int num = data.ReturnenfAmount;
                        // Reaching the refundable amount stops the increment: with fAmount 3 and a
                        // current amount of 3, a tap shows the toast and rewrites 3.
                        if (num == mData.get(position).fAmount) {
                            ToastUtil.show("不能大于可退数量");
                        } else {
                            num++;
                        }
                        etNum.setText(num + "");
                        tvMoney.setText("￥" + num * data.Price);
                        data.ReturnenfAmount = num;
                    }
                });
                holder.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the first element equal to the row's item, then redraws; when
                        // the list becomes empty, the source-bill label is also cleared.
                        mData.remove(mData.get(position));
                        mAdapter.notifyDataSetChanged();
                        if(mData.size()>0){
                            LogUtil.e("------------>" + mData.get(0).MaterialName);
                        }else {
                            tvInOut.setText("");
                            LogUtil.e("------------>" + "列表为空");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestId) {
        super.onHttpSuccess(responseData, requestId);
        // Detail rows are parsed by turning the Record list into JSON text and back into beans; a
        // null or empty Record leaves an empty list.
        if (requestId.equals("6000451")) {
            //获取物料退货单详情
            dialogDismiss();
            List listObj = responseData.Record;
            List<ReturnGoodsBean> goodsReceiptBeans = new ArrayList<>();
            if (listObj != null && !listObj.isEmpty()) {
                String json = listObj.toString();
                goodsReceiptBeans = JSON.parseArray(json, ReturnGoodsBean.class);
            }
            // The rows replace whatever was shown before, so choosing a new source bill drops the
            // rows of the previous one.
            mData.clear();
            if (goodsReceiptBeans.size() > 0) {
                mData.addAll(goodsReceiptBeans);
            }else {
                LogUtil.e("---------->" + "退货单详情为空!");
            }
            mAdapter.notifyDataSetChanged();
        } else if (requestId.equals("6000453")) {
            //保存物料退货单
            if (responseData.NWRespCode.equals("0000") || responseData.NWErrMsg.equals("处理成功!")) {
                toastShow("保存成功!", 0);
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else if (requestId.equals("6000450")) {
            //获取物料退货单
            List listObj = responseData.Record;
            // The same JSON round trip as above, here into header beans, which are handed to
            // bindData.
            List<ReturnGoodsApplyBean> goodsReceiptBeans = new ArrayList<>();
            if (listObj != null && !listObj.isEmpty()) {
                String json = listObj.toString();
                goodsReceiptBeans = JSON.parseArray(json, ReturnGoodsApplyBean.class);
            }
            List<ReturnGoodsApplyBean> finalGoodsReceiptBeans = goodsReceiptBeans;
            bindData(finalGoodsReceiptBeans);
        }
    }

    private void bindData(List<ReturnGoodsApplyBean> finalGoodsReceiptBeans) {
        // With no header, the loading dialog is closed here, because no detail request follows to
        // close it.
        if (finalGoodsReceiptBeans.isEmpty()) {
            dialogDismiss();
            return;
        }
        tvData.setText(DataUtils.getDateTimeFormatShort(finalGoodsReceiptBeans.get(0).ReturnDate));
        // A BillType of 0 or 1 picks the label; any other value leaves the label unchanged.
        if (finalGoodsReceiptBeans.get(0).BillType == 0) {
            tvInOut.setText("入库退货单");
        } else if (finalGoodsReceiptBeans.get(0).BillType == 1) {
            tvInOut.setText("出库退货单");
        }
        etRemark.setText(finalGoodsReceiptBeans.get(0).Remark);
        // Only the first header is used; its ID becomes the id sent on save in edit mode.
        id = finalGoodsReceiptBeans.get(0).ID;
        billNo = finalGoodsReceiptBeans.get(0).BillNo;
        // The short date text replaces the millisecond form, and it is this value that save posts
        // unless the user picks a new date.
        returnDate = DataUtils.getDateTimeFormatShort(finalGoodsReceiptBeans.get(0).ReturnDate);
        // This chains into the detail request, so a non-empty header response (6000450) leads to a
        // 6000451 response that fills the rows.
        getReturnGoodsDetailsData(billID, finalGoodsReceiptBeans.get(0).StoreHouseBillID);
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String requestId) {
        super.onHttpFailure(responseData, requestId);
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_BILL:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing ID falls back to 0, and BatchNo becomes the source bill number
                    // sent on save. The source bill's ID is not the return bill's own id.
                    long sourceId = data.getLongExtra("ID", 0);
                    billNo = data.getStringExtra("BatchNo");
                    String billType = data.getStringExtra("billType");
                    LogUtil.e("-------->" + sourceId);
                    LogUtil.e("-------->" + billNo);
                    // A billType of "1" means an outbound bill; any other value is treated as
                    // inbound.
                    if (billType.equals("1")) {
                        tvInOut.setText("出库单退货");
                    } else {
                        tvInOut.setText("入库单退货");
                    }
                    // Passing 0 as the return bill id asks only for the source bill's rows.
                    getReturnGoodsDetailsData(0, sourceId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取物料退仓单详情
     *
     * @param id:物料退仓单id
     */
    private void getReturnGoodsDetailsData(long id, long billId) {
        showLoadingMessage();
        BaseRequestBean requesMessage = new BaseRequestBean();
        BWarehouseAbout bWarehouseAbout = new BWarehouseAbout();
        requesMessage.t = bWarehouseAbout;
        requesMessage.Data = bWarehouseAbout.getReturnGoodsDetailsData(id, billId);
        mHttpTask.doRequest(requesMessage);
    }

    /**
     * 保存物料退货单
     */
    private void saveReturnGoodsData() {
        // Types 0 and 2 save with id 0, so only edit mode (1) keeps the id loaded from the header.
        if (type == 0 || type == 2) {
            //新增/复制
            id = 0;
        }
        // Both checks run before any row is copied, so an early return sends no request.
        if (returnDate == null || returnDate.equals("") || tvData.getText().toString().trim().equals("请选择")) {
            ToastUtil.show("请选择退货日期");
            return;
        }
        if (mData.size() == 0) {
            ToastUtil.show("请选择退货物品");
            return;
        }
        materialDetail.clear();
        for (int i = 0; i < mData.size(); i++) {
            // Each row sends only its ID, MaterialCode, BatchNo and ReturnenfAmount; price, names
            // and units are left out of the request.
            ReturnGoodsDetailsBean bean = new ReturnGoodsDetailsBean();
            bean.ID = mData.get(i).ID;
            bean.MaterialCode = mData.get(i).MaterialCode;
            bean.BatchNo = mData.get(i).BatchNo;
            bean.ReturnenfAmount = mData.get(i).ReturnenfAmount;
            materialDetail.add(bean);
        }
        String remark = etRemark.getText().toString().trim();
        BaseRequestBean requesMessage = new BaseRequestBean();
        BWarehouseAbout bWarehouseAbout = new BWarehouseAbout();
        requesMessage.t = bWarehouseAbout;
        // Unlike the load requests, no loading dialog is shown here; a successful reply finishes
        // the activity with RESULT_OK.
        requesMessage.Data = bWarehouseAbout.saveReturnGoodsData(id, billNo, returnDate, remark, materialDetail);
        mHttpTask.doRequest(requesMessage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings made in onCreate.
        if (bind != null) {
            bind.unbind();
        }
    }
}

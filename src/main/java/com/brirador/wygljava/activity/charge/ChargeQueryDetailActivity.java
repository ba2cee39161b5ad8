/*
 * Loads the unpaid bills for one customer and house, groups them by house and then by charge item,
 * type and year, and lets the user tick bills and pay them. The IDs and names come from the intent
 * in initData. runRunnableGetUnpayList sends the query, and a 5001 response is parsed and
 * regrouped by bindData into lstHouse, which the adapter displays. Adapter callbacks keep the
 * amount and pay button in step with the selection. ChargePayUtils runs payment, and every outcome
 * that can change what is unpaid triggers the same query again. A filter set in the filter dialog
 * is kept in filter and sent with each later query.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.adapter.ChargeQueryDetailAdapter;
import com.brirador.wygljava.agent.Factory.IChargeQueryDetailGroupListener;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderBillE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryDetailHouseE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Pay.ChargePayUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 收费明细：一个客户或房屋的已出未缴账单，按房屋、费用类型与年份分组，勾选后缴费
 */
public class ChargeQueryDetailActivity extends ChargeBaseActivity {

    // 是否限制不同费用收入类型的费用同时勾选
    public static boolean IS_LIMIT_CHARGE_ITEM_IN_TYPE = false;

    /**
     * Passed next to the page argument 1 in every unpaid-bill query; this activity never asks for
     * a later page.
     */
    private static final int PAGE_SIZE = 500;

    private HomeTitleBar titleBar;
    private TextView txvCustomerName;
    private TextView txvHouseName;
    private RecyclerView lsvDetail;
    private LinearLayout lnlEmpty;
    private CheckBox chkAll;
    private TextView txvPayAmount;
    private Button btnPay;

    private long customerID;
    private long houseID;
    private String customerName;
    private String houseName;
    /**
     * Null until the filter dialog is first confirmed. Once set, the same object is handed back to
     * the dialog and sent with every later query.
     */
    private ChargeQueryDetailFilterDialog.ChargeQueryDetailFilterE filter;

    /**
     * The adapter holds this same list. bindData clears and refills it rather than replacing it,
     * so the adapter keeps seeing the current data.
     */
    private final List<ChargeQueryDetailHouseE> lstHouse = new ArrayList<>();
    private ChargeQueryDetailAdapter adapter;
    /**
     * Builds the request payloads for both the unpaid-bill query and the temporary-bill delete.
     */
    private B_Charge bllOn;
    /**
     * Runs the payment flow. It only works if this activity forwards its activity results and HTTP
     * responses to it, which onActivityResult and onHttpSuccess do.
     */
    private ChargePayUtils payUtils;

    @Override
    protected int getContentView() {
        return R.layout.a_charge_query_detail;
    }

    @Override
    protected void initView() {
        titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setCenterTitle("收费明细");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setRightBtnVisibleBC(View.VISIBLE);
        titleBar.setRightBtnBCText("筛选");
        txvCustomerName = (TextView) findViewById(R.id.txvCustomerName);
        txvHouseName = (TextView) findViewById(R.id.txvHouseName);
        lsvDetail = (RecyclerView) findViewById(R.id.lsvDetail);
        lsvDetail.setLayoutManager(new LinearLayoutManager(this));
        lnlEmpty = (LinearLayout) findViewById(R.id.lnlEmpty);
        chkAll = (CheckBox) findViewById(R.id.chkAll);
        txvPayAmount = (TextView) findViewById(R.id.txvPayAmount);
        btnPay = (Button) findViewById(R.id.btnPay);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra gives 0 for either ID, and that 0 is sent in the query as-is.
        customerID = intent.getLongExtra("CustomerID", 0);
        customerName = intent.getStringExtra("CustomerName");
        houseID = intent.getLongExtra("HouseID", 0);
        houseName = intent.getStringExtra("HouseName");
        txvCustomerName.setText(customerName);
        txvHouseName.setText(getHouseNameFormatStr(houseName));

        bllOn = new B_Charge();
        payUtils = new ChargePayUtils(this, mHttpTask);
        adapter = new ChargeQueryDetailAdapter(this, lstHouse);
        lsvDetail.setAdapter(adapter);
        // Starts from an empty selection so the pay button is disabled and grey before any data
        // arrives.
        setPayAmount(new ArrayList<ChargeQueryUnpayE>());
        runRunnableGetUnpayList();
    }

    @Override
    protected void initListener() {
        titleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {
            @Override
            public void onAction() {
                finish();
            }
        });
        titleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
            @Override
            public void onAction() {
                // The dialog edits and returns the same filter object whenever one was already
                // set, so this field keeps the dates last confirmed.
                new ChargeQueryDetailFilterDialog(mActivity, filter, new ChargeQueryDetailFilterDialog.OnFilterListener() {
                    @Override
                    public void onFilter(ChargeQueryDetailFilterDialog.ChargeQueryDetailFilterE f) {
                        filter = f;
                        runRunnableGetUnpayList();
                    }
                }).show();
            }
        });
        chkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all follows the checkbox's new state, so unticking it clears every
                // selection.
                adapter.selectItemList(chkAll.isChecked());
            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the selection so later changes in the adapter do not alter the list
                // handed to payment.
                List<ChargeQueryUnpayE> lstSelect = new ArrayList<>(adapter.getSelectList());
                if (lstSelect.isEmpty()) {
                    toastShow("请选择要缴费的账单", Toast.LENGTH_SHORT);
                    return;
                }
                // A selection that mixes deduction items with other charges is refused, matching
                // the message shown.
                if (!adapter.isCanPayNegative()) {
                    toastShow("扣费项目不能与其他收费项目一起缴费", Toast.LENGTH_SHORT);
                    return;
                }
                payUtils.pay(v, lstSelect);
            }
        });
        adapter.setOnActionListener(new IChargeQueryDetailGroupListener() {
            @Override
            public void onClickEnable(List<ChargeQueryUnpayE> lstSelect) {
                // Each selection change recomputes the total and the pay button's state.
                setPayAmount(lstSelect);
            }

            @Override
            public void onClickNotEnable(ChargeQueryUnpayE itemE) {
                // A bill that cannot be selected shows its reason, and only if the adapter has
                // one.
                String reason = adapter.getNotEnableReason(itemE);
                if (!TextUtils.isEmpty(reason)) {
                    toastShow(reason, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onLongClick(ChargeQueryUnpayE itemE) {
                // Asks the server to delete the temporary bill by its detail-ID list. The shown
                // list is not edited locally; it changes only when a later reload arrives.
                showLoadingMessage();
                BaseRequestBean requestBean = new BaseRequestBean();
                requestBean.t = bllOn;
                requestBean.Data = bllOn.deleteTempChargeUnpay(itemE.ChargeDetailIDList);
                mHttpTask.doRequest(requestBean);
            }

            @Override
            public void onSplitClick(ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE typeAndYearE) {
                new ChargeQueryDetailSplitAlertDialog(mActivity).show(typeAndYearE, new ChargeQueryDetailSplitAlertDialog.OnActionListener() {
                    @Override
                    public void onSubmit(Dialog dialog, Date date, List<ChargeQueryUnpayE> lstSplitResult) {
                        // Replaces the bill with its split parts before closing the dialog.
                        applySplit(typeAndYearE, lstSplitResult);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDiscount(ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE typeAndYearE) {
                // Discounts are not handled on this device; the user is only told to use the
                // desktop client.
                toastShow("请在电脑端办理减免", Toast.LENGTH_SHORT);
            }
        });
        payUtils.setOnResultListener(new ChargePayUtils.OnResultListener() {
            // Cancel, order cancel and payment success can each change what is unpaid, so each one
            // reloads the whole list.
            @Override
            public void onActionCanceled(String orderNo) {
                runRunnableGetUnpayList();
            }

            @Override
            public void onOrderCancelSuccess() {
                runRunnableGetUnpayList();
            }

            @Override
            public void onPaySuccess() {
                runRunnableGetUnpayList();
            }

            // Refunds and bill printing need no change on this screen.
            @Override
            public void onOrderRefundsSuccess() {
            }

            @Override
            public void onPrintBillSuccess(ChargePayOrderBillE payBill) {
            }
        });
    }

    /**
     * 拆分：原账单换成拆分后的两笔（沿用原账单的其余信息），第一笔（拆分日期及之前）随即勾选
     */
    private void applySplit(ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE typeAndYearE, List<ChargeQueryUnpayE> lstSplitResult) {
        List<ChargeQueryUnpayE> lst = typeAndYearE.lstChargeUnpay;
        for (int i = 0; i < lst.size(); i++) {
            ChargeQueryUnpayE original = lst.get(i);
            // The bill being split is found by the first result's ChargeDetailIDList. If no bill
            // in the group matches, nothing changes.
            if (!TextUtils.equals(original.ChargeDetailIDList, lstSplitResult.get(0).ChargeDetailIDList)) {
                continue;
            }
            List<ChargeQueryUnpayE> parts = new ArrayList<>();
            for (ChargeQueryUnpayE result : lstSplitResult) {
                try {
                    // Each part is a clone of the original, so house, customer and item fields
                    // carry over and only the date and amount come from the result. For example, a
                    // 1200 bill split into results of 500 and 700 becomes two otherwise identical
                    // bills of 500 and 700.
                    ChargeQueryUnpayE part = original.clone();
                    part.BillDate = result.BillDate;
                    part.BillAmount = result.BillAmount;
                    parts.add(part);
                } catch (CloneNotSupportedException e) {
                    // All parts are built before the list is touched, so a failed clone leaves the
                    // group unchanged.
                    return;
                }
            }
            // The replaced bill is dropped from the adapter's selection list so it is no longer
            // held as selected.
            adapter.getSelectList().remove(original);
            lst.remove(i);
            // The parts go in at the original's position, which keeps the order within the group.
            lst.addAll(i, parts);
            // Only the first part, the period up to the split date, is selected. The later part
            // stays unticked.
            adapter.selectItem(lst, parts.get(0));
            adapter.notifyDataSetChanged();
            return;
        }
    }

    private void setPayAmount(List<ChargeQueryUnpayE> lstSelect) {
        // The total of the selected bills, rounded to two decimals.
        txvPayAmount.setText("¥" + Utils.getRound(ChargePayUtils.getPayAmount(lstSelect), 2));
        // An empty selection both disables the button and turns it grey.
        btnPay.setEnabled(!lstSelect.isEmpty());
        btnPay.setBackgroundResource(lstSelect.isEmpty() ? R.drawable.charge_pay_order_detail_btn_gray : R.drawable.charge_pay_order_detail_btn_blue);
    }

    public void runRunnableGetUnpayList() {
        showLoadingMessage();
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bllOn;
        // The precinct comes from the local store, and filter may still be null here.
        requestBean.Data = bllOn.getChargeQueryUnpayList(customerID, houseID,
                LocalStoreSingleton.getInstance().getPrecinctName(), null, null, PAGE_SIZE, 1, 0, 0, filter);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so payment flows started by ChargePayUtils can finish.
        payUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String tag) {
        super.onHttpSuccess(response, tag);
        // Every response goes to payUtils before the tag checks, so payment replies are handled
        // whatever their tag.
        payUtils.onHttpSuccess(response, tag);
        // A null or empty Record still reaches bindData as an empty list, so old rows are cleared
        // and the empty view shows.
        if ("5001".equals(tag)) {
            List<?> list = response.Record;
            List<ChargeQueryUnpayE> lstUnpay = new ArrayList<>();
            if (list != null && !list.isEmpty()) {
                // Record is turned back into JSON text with toString and then parsed into bill
                // entities.
                lstUnpay = JSON.parseArray(list.toString(), ChargeQueryUnpayE.class);
            }
            bindData(lstUnpay);
        } else if ("5112".equals(tag)) {
            runRunnableGetUnpayList();
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Closes the loading dialog after every request, whether it succeeded or failed.
        dialogDismiss();
    }

    private void bindData(List<ChargeQueryUnpayE> lstUnpay) {
        // Expansion and selection state are reset along with the data, and select-all is unticked,
        // because the old groups no longer exist.
        lstHouse.clear();
        lstHouse.addAll(groupByHouse(lstUnpay));
        adapter.clearExpandList();
        adapter.selectItemRefresh();
        setPayAmount(adapter.getSelectList());
        chkAll.setChecked(false);
        lnlEmpty.setVisibility(lstHouse.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 按房屋分组，房屋内再按收费项目与年份（账单日期前4位）分组，保持服务端顺序
     */
    public static List<ChargeQueryDetailHouseE> groupByHouse(List<ChargeQueryUnpayE> lstUnpay) {
        // LinkedHashMap keeps houses and groups in the order the server first lists them.
        Map<Long, ChargeQueryDetailHouseE> houses = new LinkedHashMap<>();
        Map<String, ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE> groups = new LinkedHashMap<>();
        for (ChargeQueryUnpayE unpay : lstUnpay) {
            ChargeQueryDetailHouseE house = houses.get(unpay.HouseID);
            if (house == null) {
                house = new ChargeQueryDetailHouseE();
                house.HouseName = unpay.HouseName;
                houses.put(unpay.HouseID, house);
            }
            // The year is the first four characters of BillDate. A null date or one shorter than
            // four characters groups under an empty year.
            String year = unpay.BillDate != null && unpay.BillDate.length() >= 4 ? unpay.BillDate.substring(0, 4) : "";
            // The key includes customer as well as house, so bills for the same item and year but
            // different customers form separate groups.
            String key = unpay.HouseID + "|" + unpay.CustomerID + "|" + unpay.ChargeItemID + "|" + unpay.ChargeItemTypeID + "|" + year;
            ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE group = groups.get(key);
            if (group == null) {
                group = new ChargeQueryDetailHouseE.ChargeQueryDetailHouseChargeTypeAndYearE();
                group.ChargeItemID = unpay.ChargeItemID;
                group.ChargeItemTypeID = unpay.ChargeItemTypeID;
                group.ChargeItemName = unpay.ChargeItemName;
                group.Year = year;
                groups.put(key, group);
                house.lstChargeTypeAndYear.add(group);
            }
            group.lstChargeUnpay.add(unpay);
            // GroupAmount is the running sum of the group's bill amounts, added with
            // Utils.doubleAdd.
            group.GroupAmount = Utils.doubleAdd(group.GroupAmount, unpay.BillAmount);
            // A group is marked new as soon as any of its bills is.
            group.IsNew |= unpay.IsNew;
            // Only a BillDate with exactly one hyphen widens the range, and the parts are compared
            // as strings. For example, 20230101-20230331 and 20230401-20230630 give CalcStartDate
            // 20230101 and CalcEndDate 20230630.
            String[] dates = unpay.BillDate == null ? new String[0] : unpay.BillDate.split("-");
            if (dates.length == 2) {
                if (group.CalcStartDate == null || dates[0].compareTo(group.CalcStartDate) < 0) {
                    group.CalcStartDate = dates[0];
                }
                if (group.CalcEndDate == null || dates[1].compareTo(group.CalcEndDate) > 0) {
                    group.CalcEndDate = dates[1];
                }
            }
        }
        // Houses come back in the order they were first seen.
        return new ArrayList<>(houses.values());
    }
}

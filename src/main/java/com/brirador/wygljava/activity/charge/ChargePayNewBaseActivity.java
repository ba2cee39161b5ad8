/*
 * Opens the house search as soon as data is set up, and finishes if that first search returns with
 * no house chosen. Choosing a house empties the charge list. Each added charge is stamped with the
 * current customer and house, and bindList redraws the rows and the total from lstCharge. Pay
 * hands a copy of the list to ChargePayUtils, which also receives this screen's activity results
 * and HTTP responses; when it reports a successful payment, the screen returns RESULT_OK and
 * closes. Subclasses supply the title and what adding an item does.
 */
package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderBillE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.Pay.ChargePayUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版押金、预收与临时收费页面的共同部分：先选房屋与客户，再添加收费项，合计后缴费
 */
public abstract class ChargePayNewBaseActivity extends ChargeBaseActivity {
    /**
     * Request code for the house search; payUtils also sees every activity result, including this
     * one.
     */
    protected static final int GOTO_SEARCH = 1;

    HomeTitleBar titleBar;
    TextView tvHouseName;
    TextView tvCustomerName;
    FullSizeListView lvOrder;
    TextView tvPayValue;
    Button btnPay;
    ImageView ivReset;

    /**
     * Null until a house is chosen; the add button refuses to add items while it is null.
     */
    protected ChargeQueryE chargeQuery;
    /**
     * Charges to pay, each tied to chargeQuery's customer and house; emptied whenever a new house
     * is chosen or reset is tapped.
     */
    protected final List<ChargeQueryUnpayE> lstCharge = new ArrayList<>();
    /**
     * Display strings rebuilt from lstCharge by bindList; the adapter wraps this list directly.
     */
    private final List<String> lstText = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    protected ChargePayUtils payUtils;

    // 页面标题
    protected abstract String getTitleText();

    // 添加一项收费
    protected abstract void addItem();

    @Override
    protected int getContentView() {
        return R.layout.a_charge_pay_new;
    }

    @Override
    protected void initView() {
        titleBar.setCenterTitle(getTitleText());
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setRightBtnVisibleBC(View.VISIBLE);
        titleBar.setRightBtnBCText("添加");
    }

    @Override
    protected void initData() {
        // payUtils gets the shared HTTP task, and onHttpSuccess forwards every response to it.
        payUtils = new ChargePayUtils(this, mHttpTask);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lstText);
        lvOrder.setAdapter(adapter);
        // Binding the empty list here shows a total before any house is chosen.
        bindList();
        // House selection opens at once; onActivityResult decides what a cancel does.
        startActivityForResult(new Intent(mActivity, ChargeSearchByHouseTreeActivity.class), GOTO_SEARCH);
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
                if (chargeQuery == null) {
                    toastShow("请选择房屋", Toast.LENGTH_SHORT);
                    return;
                }
                addItem();
            }
        });
        payUtils.setOnResultListener(new ChargePayUtils.OnResultListener() {
            @Override
            public void onActionCanceled(String orderNo) {
            }

            @Override
            public void onOrderCancelSuccess() {
            }

            @Override
            public void onPaySuccess() {
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onOrderRefundsSuccess() {
            }

            @Override
            public void onPrintBillSuccess(ChargePayOrderBillE payBill) {
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_house_name:
                startActivityForResult(new Intent(mActivity, ChargeSearchByHouseTreeActivity.class), GOTO_SEARCH);
                break;
            case R.id.iv_reset:
                // Reset drops the charges but keeps the chosen house and customer.
                lstCharge.clear();
                bindList();
                break;
            case R.id.btnPay:
                if (lstCharge.isEmpty()) {
                    toastShow("请添加收费项", Toast.LENGTH_SHORT);
                    return;
                }
                // A copy is passed, so later changes to lstCharge, such as a reset, do not alter
                // the list handed to payUtils.
                payUtils.pay(view, new ArrayList<>(lstCharge));
                break;
        }
    }

    /**
     * 输入金额后加入一项收费（预收款、押金）
     */
    protected void inputAmount(final String itemName, final int chargeItemTypeID) {
        final EditText edtAmount = new EditText(this);
        edtAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        new AlertDialog.Builder(this)
                .setTitle(itemName)
                .setView(edtAmount)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Blank or unparseable input keeps amount at 0. Zero and negative amounts
                        // are refused, so "12.5" adds 12.5, while "abc" or "-3" only shows the
                        // toast and adds nothing.
                        double amount = 0;
                        try {
                            amount = Double.parseDouble(edtAmount.getText().toString().trim());
                        } catch (NumberFormatException e) {
                        }
                        if (amount <= 0) {
                            toastShow("请输入金额", Toast.LENGTH_SHORT);
                            return;
                        }
                        ChargeQueryUnpayE unpay = new ChargeQueryUnpayE();
                        unpay.ChargeItemTypeID = chargeItemTypeID;
                        unpay.ChargeItemName = itemName;
                        unpay.BillAmount = amount;
                        unpay.BillDate = "";
                        unpay.ContractNo = "";
                        addCharge(unpay);
                    }
                })
                .show();
    }

    /**
     * Needs chargeQuery to be set; subclasses reach this through addItem, which the add button
     * calls only after its null check.
     */
    protected void addCharge(ChargeQueryUnpayE unpay) {
        unpay.CustomerID = chargeQuery.CustomerID;
        unpay.CustomerName = chargeQuery.CustomerName;
        unpay.HouseID = chargeQuery.HouseID;
        unpay.HouseName = chargeQuery.HouseName;
        lstCharge.add(unpay);
        bindList();
    }

    private void bindList() {
        lstText.clear();
        for (ChargeQueryUnpayE charge : lstCharge) {
            lstText.add(charge.ChargeItemName + "  ¥" + Utils.getRound(charge.BillAmount, 2));
        }
        adapter.notifyDataSetChanged();
        // The total comes from ChargePayUtils.getPayAmount over lstCharge and is rounded to two
        // places for display.
        tvPayValue.setText("¥" + Utils.getRound(ChargePayUtils.getPayAmount(lstCharge), 2));
    }

    protected void setChargeQuery(ChargeQueryE query) {
        chargeQuery = query;
        tvHouseName.setText(getHouseNameFormatStr(query.HouseName));
        // tvCustomerName may be null; in that case only the house name is shown.
        if (tvCustomerName != null) {
            tvCustomerName.setText(query.CustomerName);
        }
        // Changing house drops all charges, since each one carries the previous house and
        // customer.
        lstCharge.clear();
        bindList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the search check, for every request code.
        payUtils.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOTO_SEARCH) {
            if (resultCode == RESULT_OK) {
                // Missing ID extras default to 0.
                setChargeQuery(new ChargeQueryE(data.getLongExtra("CustomerID", 0), data.getStringExtra("CustomerName"),
                        data.getLongExtra("HouseID", 0), data.getStringExtra("HouseName")));
            } else if (chargeQuery == null) {
                finish();
            }
        }
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String tag) {
        super.onHttpSuccess(response, tag);
        // Lets payUtils handle the responses to the requests it sent through the shared task.
        payUtils.onHttpSuccess(response, tag);
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Closes the loading message after every finished request.
        dialogDismiss();
    }
}

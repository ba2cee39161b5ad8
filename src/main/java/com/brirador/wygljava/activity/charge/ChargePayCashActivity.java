/*
 * Cash payment screen. It reads a ChargePayOrderSubmitE from the "PayOrder" extra, shows the
 * amount due, and pre-fills the received-amount field with that amount. It recomputes the change
 * on every edit. On confirm it checks that the received amount covers the amount due, asks the
 * user to confirm, and sends a pay-success request through mHttpTask. The reply comes back in
 * onHttpSuccess, which closes the screen with RESULT_OK and the order when ReturnCode is "1000".
 */
package com.brirador.wygljava.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.agent.data.bean.charge.B_ChargePay;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderSubmitE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.NumberRuleEditText;

import java.util.Date;
import java.util.List;

/**
 * @ Description: 现金收款界面
 */
public class ChargePayCashActivity extends ChargeBaseActivity {

    // UI参数
    private LinearLayout lnlTopBack;
    /**
     * Tapping this clears the received-amount field; the change then drops to "0.00" through the
     * text watcher.
     */
    private TextView txvTopRight;// 清空
    private TextView txvPayAmount, txvPayChange, txvPayInfo;
    private NumberRuleEditText edtGetAmount;
    private Button btnSuccess;
    // Bll
    private B_ChargePay chargePayBll;

    // 传递变量
    private ChargePayOrderSubmitE payOrder;
    /**
     * Assigned in runRunnablePaySuccess just before the request is built; it is either a generated
     * number or the order number.
     */
    private String BillNo;

    @Override
    protected int getContentView() {
        return R.layout.a_charge_pay_cash;
    }

    @Override
    protected void initView() {
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        txvTopRight = (TextView) findViewById(R.id.txvTopRight);
        txvPayAmount = (TextView) findViewById(R.id.txvPayAmount);
        edtGetAmount = (NumberRuleEditText) findViewById(R.id.edtGetAmount);
        txvPayChange = (TextView) findViewById(R.id.txvPayChange);
        txvPayInfo = (TextView) findViewById(R.id.txvPayInfo);
        btnSuccess = (Button) findViewById(R.id.btnSuccess);
    }

    @Override
    protected void initData() {
        chargePayBll = new B_ChargePay();

        // The launching intent must carry a ChargePayOrderSubmitE under "PayOrder"; every handler
        // below reads payOrder without a null check.
        payOrder = (ChargePayOrderSubmitE) getIntent().getSerializableExtra("PayOrder");
        txvPayAmount.setText(Utils.getRound(payOrder.PayAmount, 2));
        edtGetAmount.setIntegerNum(6);
        edtGetAmount.setIsShowToast(false);
        // Pre-filling the field with the amount due means an untouched field already passes the
        // "not less than due" check.
        setInputAmount(payOrder.PayAmount);
        txvPayInfo.setText(payOrder.Subject);
    }

    @Override
    protected void initListener() {
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txvTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtGetAmount.setText("");
            }
        });

        btnSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the text cannot be parsed, getInputAmount returns 0. A typed value is written
                // back rounded to two places, so "50" becomes "50.00".
                double money = getInputAmount();
                // An empty field is left blank rather than rewritten with a rounded zero.
                if (!edtGetAmount.getText().toString().isEmpty()) {//实时更新余额
                    setInputAmount(money);
                }
                // With 123.45 due, an input of 100 or an empty field stops here with the "cannot
                // be less than the amount due" toast.
                if (money < payOrder.PayAmount) {
                    toastShow("支付金额不能小于应收金额", Toast.LENGTH_SHORT);
                    return;
                }

                // The request is sent only on confirm; cancel leaves the screen as it is so the
                // amount can be edited.
                showConfirmDialog("提醒", "确认现金已收取", "确定", "取消", false, new BaseActionBarActivity.OnDialogListener() {
                    @Override
                    public void confirm() {
                        runRunnablePaySuccess();
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });

        edtGetAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 最多输入6位整数
                String money = edtGetAmount.getText().toString();
                // index is the number of integer digits. For "1234567.5" it is 7, which is over
                // the 6-digit limit and triggers the toast. beforeTextChanged reads the text
                // before the pending edit, so the warning reflects the previous content.
                int index = money.contains(".") ? money.indexOf(".") : money.length();
                if (index > 6) {
                    toastShow("100万及以上金额，请通过其他方式缴款", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Change = received − due, rounded to two places; for example 200 − 123.45 shows
                // "76.55". Any received amount below the amount due shows "0.00" instead of a
                // negative value.
                double money = getInputAmount();
                if (money < payOrder.PayAmount) {
                    txvPayChange.setText("0.00");
                } else {
                    txvPayChange.setText(Utils.getRound(money - payOrder.PayAmount, 2));
                }
            }
        });
    }


    /**
     * Trims and parses the field text. An empty or non-numeric string makes Double.valueOf throw
     * NumberFormatException, which is swallowed, so the method returns 0.
     */
    private double getInputAmount() {
        String amountStr = edtGetAmount.getText().toString().trim();
        double amount = 0;
        try {
            amount = Double.valueOf(amountStr);
        } catch (NumberFormatException e) {
        }
        return amount;
    }

    /**
     * Writes the value rounded to two places and moves the cursor to the end so further typing
     * appends.
     */
    private void setInputAmount(double money) {
        edtGetAmount.setText(Utils.getRound(money, 2));
        edtGetAmount.setSelection(edtGetAmount.getText().length());
    }

    /**
     * 确认现金已收取：提交支付成功
     */
    private void runRunnablePaySuccess() {
        // When that package is installed, the bill number is today's date in yyyyMMdd followed by
        // Utils.getUUIDNumber(). Otherwise the order number is reused as the bill number.
        if (Utils.checkPackage(mActivity, "com.landicorp.android.allinpay")) {
            BillNo = DataUtils.getDateStrFormat(new Date(), "yyyyMMdd") + Utils.getUUIDNumber();
        } else {
            BillNo = payOrder.OrderNo;
        }
        showLoadingMessage();
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = chargePayBll;
        // Sends the sync flag, contract number, order number, amount, bill number, current
        // formatted time, precinct short name, the fixed code "110" and two nulls.
        requestBean.Data = chargePayBll.syncPaySuccess(payOrder.IsSyncPay, payOrder.ContractNo, payOrder.OrderNo, payOrder.PayAmount, BillNo, DataUtils
                        .getNowToFormatLong(),
                payOrder.PrecinctShortName, "110", null, null);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String reqType) {
        super.onHttpSuccess(responseData, reqType);
        // Only these two request types are handled here; every other type goes only to the base
        // class handler.
        if (reqType.equals("5002") || reqType.equals("500203")) {
            // An empty or null Record does nothing: no toast, and the screen stays open.
            if (responseData.Record != null && !responseData.Record.isEmpty()) {
                JSONObject objRecord = (JSONObject) responseData.Record.get(0);
                ChargeReturnE chargeReturnE = JSON.parseObject(objRecord.toString(), ChargeReturnE.class);
                // Only ReturnCode "1000" returns the order to the caller and closes the screen.
                // Any other value shows "submit failed" and keeps the screen open for a retry.
                if ("1000".equals(chargeReturnE.ReturnCode)) {
                    Intent data = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("PayOrder", payOrder);
                    data.putExtras(bundle);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    toastShow("提交失败...", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Receives only ReturnCode when fastjson parses the first record of the reply.
     */
    private static class ChargeReturnE {
        public String ReturnCode;
    }
}

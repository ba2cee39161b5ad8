package com.brirador.wygljava.activity.charge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderBillE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.Pay.ChargePayUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.ItemAlertDialog;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 合并支付：列出要合并缴费的账单，可选开票抬头与电子发票推送，然后缴费
 */
public class ChargeUnPayDetailActivity extends ChargeBaseActivity {

    @BindView(R.id.titleBar)
    HomeTitleBar titleBar;
    @BindView(R.id.lv_charge_order)
    FullSizeListView lvChargeOrder;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_bill_date)
    TextView tvBillDate;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_ticket)
    TextView tvTicket;
    @BindView(R.id.tv_auto_push)
    TextView tvAutoPush;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_pay_value)
    TextView tvPayValue;

    private List<ChargeQueryUnpayE> lstCharge;
    private ChargePayUtils payUtils;
    private B_Charge bllOn;

    @Override
    protected int getContentView() {
        return R.layout.a_charge_unpay_detail;
    }

    @Override
    protected void initView() {
        titleBar.setCenterTitle("合并支付");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        lstCharge = (List<ChargeQueryUnpayE>) getIntent().getSerializableExtra("lstCharge");
        if (lstCharge == null) {
            lstCharge = new ArrayList<>();
        }
        bllOn = new B_Charge();
        payUtils = new ChargePayUtils(this, mHttpTask);

        List<String> rows = new ArrayList<>();
        for (ChargeQueryUnpayE charge : lstCharge) {
            rows.add(charge.ChargeItemName + "  " + charge.BillDate + "  ¥" + Utils.getRound(charge.BillAmount, 2));
        }
        lvChargeOrder.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        if (!lstCharge.isEmpty()) {
            ChargeQueryUnpayE first = lstCharge.get(0);
            tvCustomerName.setText(first.CustomerName);
            tvBillDate.setText(first.BillDate);
        }
        String amount = "¥" + Utils.getRound(ChargePayUtils.getPayAmount(lstCharge), 2);
        tvPayAmount.setText(amount);
        tvPayValue.setText(amount);
        showPushType();
    }

    @Override
    protected void initListener() {
        titleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {
            @Override
            public void onAction() {
                finish();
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

    @OnClick({R.id.btn_pay, R.id.ll_ticket, R.id.ll_auto_push})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                payUtils.pay(view, lstCharge);
                break;
            case R.id.ll_ticket:
                if (!lstCharge.isEmpty()) {
                    showLoadingMessage();
                    BaseRequestBean requestBean = new BaseRequestBean();
                    requestBean.t = bllOn;
                    requestBean.Data = bllOn.getBillInfoList(lstCharge.get(0).CustomerID);
                    mHttpTask.doRequest(requestBean);
                }
                break;
            case R.id.ll_auto_push:
                int pushType = lstCharge.isEmpty() || lstCharge.get(0).PushType == 0 ? 1 : 0;
                for (ChargeQueryUnpayE charge : lstCharge) {
                    charge.PushType = pushType;
                }
                showPushType();
                break;
        }
    }

    private void showPushType() {
        boolean isPush = !lstCharge.isEmpty() && lstCharge.get(0).PushType == 1;
        tvAutoPush.setText(isPush ? "推送电子发票" : "不推送");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        payUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String tag) {
        super.onHttpSuccess(response, tag);
        payUtils.onHttpSuccess(response, tag);
        if ("5170".equals(tag)) {
            List<?> list = response.Record;
            if (list == null || list.isEmpty()) {
                tvTicket.setText("无开票抬头");
                return;
            }
            ItemAlertDialog.ItemBuilder builder = new ItemAlertDialog.ItemBuilder(mActivity);
            builder.addTitle("请选择开票抬头");
            for (final JSONObject bill : JSON.parseArray(list.toString(), JSONObject.class)) {
                builder.addItem(bill.getString("BillTitle"), new ItemAlertDialog.ItemBuilder.Callback() {
                    @Override
                    public void onItemClick(String item) {
                        for (ChargeQueryUnpayE charge : lstCharge) {
                            charge.BillID = bill.getLongValue("BillID");
                        }
                        tvTicket.setText(item);
                    }
                });
            }
            builder.create().show();
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
    }
}

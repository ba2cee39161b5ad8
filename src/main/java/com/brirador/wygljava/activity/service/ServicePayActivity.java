/*
 * Collects a temporary payment for one house. The launching intent supplies the customer, house
 * and service IDs, and the user then picks a charge standard, amount, billing period and split
 * flag, all kept in the shared tempPay object. Pressing pay validates tempPay, deletes any unpaid
 * items left by an earlier attempt, then submits the add request. The returned unpaid list goes to
 * ChargePayUtils for payment, or the screen finishes with RESULT_OK when no payment is needed.
 * Responses arrive through onHttpSuccess keyed by request code, and leaving by back also clears
 * leftover items before finishing.
 */
package com.brirador.wygljava.activity.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderBillE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryTempPayAddE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeTempPayChargeIDE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.ThreadPoolHelper;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerWheelPicker;
import com.brirador.wygljava.agent.util.Pay.ChargePayUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.fragment.charge.ChargeTempAddFragment;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.NumberRuleEditText;
import com.brirador.wygljava.views.basic_views.OnNoDoubleClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ServicePayActivity extends BaseActionBarActivity {
    /**
     * Request code matched in onActivityResult; a match takes the returned customer and house and
     * starts a new charge-standard fetch for that house.
     */
    private final int GOTO_SEARCH = 1;

    private HomeTitleBar titleBar;

    private TextView txvChargeID;
    private NumberRuleEditText edtBalance;
    private TextView txvCalcStartDate;
    private TextView txvCalcEndDate;
    private ToggleButton tgbIsSplit;
    private EditText edtRemark;
    private TextView txvPayValue;
    private Button btnPay;

    /**
     * Each non-empty "5010" response appends to this list, and the picker dialog indexes into it
     * by position.
     */
    private List<ChargeTempPayChargeIDE> lstChargeID;
    private AlertDialog.Builder adgChargeID;

    private B_Charge bllOn;
    private ChargePayUtils payUtils;

    /**
     * Single request object shared by every input handler. Validation reads it and AddTempPay
     * sends it, and lstTempUnpay keeps the server's unpaid result so clearTempData can delete it
     * later.
     */
    private ChargeQueryTempPayAddE tempPay;

    //是否需要缴费
    private boolean isNeedPay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_service_pay);

        // Order matters: initData writes dates into views found by initView, and initListener
        // registers on payUtils, which initData creates.
        initView();
        initData();
        initListener();
    }

    @Override
    public void onBackPressed() {
        // Unpaid items from a previous submission are deleted before closing; if deletion returns
        // a message, it is shown as a toast and the screen stays open.
        clearTempData(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    private void initView() {
        titleBar = findViewById(R.id.titleBar);

        txvChargeID = findViewById(R.id.txvChargeID);
        txvCalcStartDate = findViewById(R.id.txvCalcStartDate);
        txvCalcEndDate = findViewById(R.id.txvCalcEndDate);
        edtBalance = findViewById(R.id.edtBalance);
        tgbIsSplit = findViewById(R.id.tgbIsSplit);
        edtRemark = findViewById(R.id.edtRemark);
        txvPayValue = findViewById(R.id.txvPayValue);
        btnPay = findViewById(R.id.btnPay);

        titleBar.setCenterTitle("新增临时缴款");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);

        edtBalance.setIntegerNum(6);
        edtBalance.setIsShowToast(false);

        // Shows a zero total before anything is typed.
        txvPayValue.setText(getPayValueText(0));
    }

    private void initData() {
        Intent intent = getIntent();

        bllOn = new B_Charge();
        payUtils = new ChargePayUtils(this, mHttpTask);

        tempPay = new ChargeQueryTempPayAddE();
        tempPay.PayType = 1;//临时缴款
        tempPay.IsOrder = 1;

        // Only IDs come through the intent, so the names are empty; this call also sends the
        // charge-standard request right away, using 0 for a missing house ID.
        selectCustomAndHouse(intent.getLongExtra("CustomerID", 0), "",
                intent.getLongExtra("HouseID", 0), "");

        long prcID = intent.getLongExtra("PrecinctID", 0);

        tempPay.ServicesID = intent.getLongExtra("ServicesID", 0);

        isNeedPay = intent.getBooleanExtra("IsNeedPay", true);

        //初始化数据列表
        lstChargeID = new ArrayList<>();
        adgChargeID = new AlertDialog.Builder(this);
        adgChargeID.setTitle("请选择");

        // Both dates start at today, so the start-not-after-end check passes until the user
        // changes them.
        setCalcDate(true, DataUtils.getNowToFormatShort());
        setCalcDate(false, DataUtils.getNowToFormatShort());

        // After this default, only the toggle listener changes IsSplit.
        tempPay.IsSplit = 1;

        // A missing extra makes both IDs 0, which the first test already catches; either case
        // opens the dialog whose confirm closes the screen.
        if (tempPay.HouseID <= 0 || tempPay.HouseID == prcID) {
            //因为校验了小区ID跟房产ID一样，防止传错小区ID
            showErrorMsg("无房产信息");
        }
    }

    private void showErrorMsg(String msg) {
        // Confirming finishes the activity; cancel does nothing.
        showConfirmDialog("提醒", msg, "确定", null, true,
                new BaseActionBarActivity.OnDialogListener() {
                    @Override
                    public void confirm() {
                        finish();
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    private void initListener() {
        titleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {
            @Override
            public void onAction() {
                onBackPressed();
            }
        });

        txvChargeID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectChargeID(true);
            }
        });
        // beforeTextChanged reads the text as it was before the edit. For example, "1234567.5"
        // gives point = 7, so the warning appears; without a dot, the whole length is the integer
        // part.
        edtBalance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String str = edtBalance.getText().toString();
                int point = str.contains(".") ? str.indexOf(".") : str.length();
                if (point > 6) {
                    toastShow("100万及以上金额，请通过其他方式缴款", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The total is recomputed on every edit, and empty input counts as 0.
                float value = getInputAmount();

                txvPayValue.setText(getPayValueText(value));
            }
        });
        txvCalcStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(true);
            }
        });
        txvCalcEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(false);
            }
        });
        tgbIsSplit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tempPay.IsSplit = isChecked ? 1 : 0;
            }
        });
        btnPay.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The checks run in order (house, charge standard, amount, dates), and only the
                // first failure is reported. The dates are zero-padded yyyy-MM-dd strings, so
                // string comparison follows date order: a start on day 10 against an end on day 9
                // of the same month compares greater and is rejected.
                tempPay.Balance = getInputAmount();
                tempPay.Remark = edtRemark.getText().toString().trim();

                if (tempPay.HouseID <= 0) {
                    toastShow("无房产信息", Toast.LENGTH_SHORT);
                } else if (tempPay.ChargeID <= 0) {
                    toastShow("请选择收费标准", Toast.LENGTH_SHORT);
                } else if (tempPay.Balance <= 0) {
                    toastShow("请输入缴款金额", Toast.LENGTH_SHORT);
                } else if (tempPay.CalcStartDate.compareTo(tempPay.CalcEndDate) > 0) {
                    toastShow("计费周期开始日期不得大于结束日期", Toast.LENGTH_SHORT);
                } else {
                    // The add request is sent only after leftover unpaid items from an earlier
                    // press are deleted and deletion returns an empty message.
                    clearTempData(new Runnable() {
                        @Override
                        public void run() {
                            runRunnableAddTempPay();
                        }
                    });
                }
            }
        });

        // Only payment success is handled here, closing with RESULT_OK; the other callbacks are
        // left empty.
        payUtils.setOnResultListener(new ChargePayUtils.OnResultListener() {
            @Override
            public void onPrintBillSuccess(ChargePayOrderBillE bill) {
            }

            @Override
            public void onPaySuccess() {
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onOrderCancelSuccess() {
            }

            @Override
            public void onOrderRefundsSuccess() {
            }

            @Override
            public void onActionCanceled(String resultStatus) {
            }
        });
    }

    //<editor-fold desc="网络相关">
    private void runRunnableGetChargeIDAndName(final long houseID) {
        // The loading message stays up until a response arrives. A non-empty result fills
        // lstChargeID and auto-selects its first entry in onHttpSuccess.
        showLoadingMessage();

        BaseRequestBean mRequest = new BaseRequestBean();
        mRequest.t = bllOn;
        mRequest.Data = bllOn.getChargeIDAndName(houseID, 0L, 6);

        mHttpTask.doRequest(mRequest);
    }

    private void runRunnableAddTempPay() {
        showLoadingMessage();
        // AddTempPay builds the request from tempPay as it is now, so all fields must be set
        // before this call.
        BaseRequestBean mRequest = bllOn.AddTempPay(tempPay);

        mHttpTask.doRequest(mRequest);
    }

    @Override
    public void onHttpSuccess(BaseResponseData res, String reqCode) {
        super.onHttpSuccess(res, reqCode);

        // Every response goes to payUtils first so it can process its own payment requests; the
        // codes below handle this screen's responses.
        payUtils.onHttpSuccess(res, reqCode);

        if (reqCode.equals("5010")) {
            List lstvals = res.Record;

            // An empty list returns quietly, leaving the current charge-standard selection as it
            // is.
            if (lstvals == null || lstvals.isEmpty()) {
                return;
            }

            //转换数据
            List<ChargeTempPayChargeIDE> list = JSON.parseArray(lstvals.toString(),
                    ChargeTempPayChargeIDE.class);

            lstChargeID.addAll(list);

            // Auto-selects the first standard without opening the dialog.
            selectChargeID(false);

        } else if (reqCode.equals("5005")) {
            List lstvals = res.Record;

            // With no unpaid items back, the add is treated as failed and the screen stays open.
            if (lstvals == null || lstvals.isEmpty()) {
                toastShow("生成临时缴款失败", Toast.LENGTH_SHORT);
                return;
            }

            //转换数据
            List<ChargeQueryUnpayE> lstUnpay = JSON.parseArray(lstvals.toString(),
                    ChargeQueryUnpayE.class);

            onAddTempChargeSuccess(lstUnpay);
        }
    }
    //</editor-fold>

    /**
     * 生成临时缴款成功
     */
    private void onAddTempChargeSuccess(List<ChargeQueryUnpayE> lstUnpay) {
        // Saved so that a later back press or pay press deletes these items through clearTempData.
        tempPay.lstTempUnpay = lstUnpay;

        if (isNeedPay) {
            // Payment completion comes back through the onPaySuccess listener registered in
            // initListener.
            payUtils.pay(btnPay, tempPay.lstTempUnpay);
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    //============================================== 内部操作START

    /**
     * 选中客户跟房产
     */
    private void selectCustomAndHouse(long customID, String customName,
                                      long houseID, String houseName) {
        tempPay.CustomerID = customID;
        tempPay.HouseID = houseID;

        //获取收费标准跟费用信息
        runRunnableGetChargeIDAndName(tempPay.HouseID);
    }

    /**
     * When isShowDialog is true, a single-choice dialog opens with the current ChargeID
     * pre-checked, or nothing checked (-1) if no entry matches, and an empty list opens nothing.
     * When it is false, the first entry is taken, or the selection is cleared to 0 and empty text.
     */
    private void selectChargeID(boolean isShowDialog) {
        if (isShowDialog) {
            int len = lstChargeID.size();

            if (len > 0) {
                String[] items = new String[len];
                int initValue = -1;//初始值

                for (int i = 0; i < len; i++) {
                    items[i] = lstChargeID.get(i).ChargeName;

                    if (tempPay.ChargeID == lstChargeID.get(i).ChargeID) {
                        initValue = i;
                    }
                }

                // The builder is reused, and each call replaces its items and checked index before
                // showing.
                adgChargeID.setSingleChoiceItems(items, initValue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        tempPay.ChargeID = lstChargeID.get(which).ChargeID;

                        txvChargeID.setText(lstChargeID.get(which).ChargeName);
                    }
                });

                adgChargeID.show();
            }
        } else if (!lstChargeID.isEmpty()) {
            tempPay.ChargeID = lstChargeID.get(0).ChargeID;

            txvChargeID.setText(lstChargeID.get(0).ChargeName);
        } else {
            tempPay.ChargeID = 0;
            txvChargeID.setText("");
        }
    }

    /**
     * 选择日期，先开始时间再结束时间
     */
    private void selectDate(final boolean isStart) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(DataUtils.getDate(isStart ? tempPay.CalcStartDate : tempPay.CalcEndDate,
                "yyyy-MM-dd"));

        DateTimerWheelPicker.showDatePicker(this,
                isStart ? "开始时间" : "结束时间", cal.getTimeInMillis(), 0L, 0L,
                new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // Stored in the same yyyy-MM-dd pattern used to parse it above, which
                        // keeps the string comparison in the pay check valid.
                        setCalcDate(isStart, DataUtils
                                .getDateStrFormat(new Date(millseconds), "yyyy-MM-dd"));

                        if (isStart) {
                            selectDate(false);
                        }
                    }
                });
    }

    private void setCalcDate(boolean isStart, String calcDate) {
        if (isStart) {
            tempPay.CalcStartDate = calcDate;
            txvCalcStartDate.setText(calcDate);
        } else {
            tempPay.CalcEndDate = calcDate;
            txvCalcEndDate.setText(calcDate);
        }
    }

    /**
     * Html.fromHtml renders the font tag, so the amount appears in red after the label.
     */
    private Spanned getPayValueText(float value) {
        return Html.fromHtml("合计金额: <font color='#ff0000'>￥" + Utils.getRound(value, 2) + "</font>");
    }

    /**
     * Empty text becomes "0". Text Float.valueOf cannot parse, such as a lone ".", throws
     * NumberFormatException.
     */
    private float getInputAmount() {
        String txt = edtBalance.getText().toString().trim();
        if (txt.isEmpty()) txt = "0";

        return Float.valueOf(txt);
    }
    //============================================== 内部操作END

    private void clearTempData(final Runnable run) {
        showLoadingMessage();

        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final String msg = ChargeTempAddFragment.deleteFromServer(tempPay.lstTempUnpay, bllOn, mHttpTask);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialogDismiss();
                            }
                        }, 300);

                        if (TextUtils.isEmpty(msg)) {
                            run.run();
                        } else {
                            toastShow(msg, Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        payUtils.onActivityResult(requestCode, resultCode, data);

        // Only this screen's request code with RESULT_OK is handled; payUtils has already seen the
        // result above.
        if (requestCode == GOTO_SEARCH && resultCode == Activity.RESULT_OK) {
            selectCustomAndHouse(data.getLongExtra("CustomerID", 0), data.getStringExtra("CustomerName"),
                    data.getLongExtra("HouseID", 0), data.getStringExtra("HouseName"));
        }
    }

}

/*
 * Edits one pre-payment entry held in prePay. setData fills in the customer and house. The amount
 * watcher and the item picker update the entry as the user types or picks. doCommit checks the
 * entry and hands it to the listener. The static methods convert between a pre-payment entry and
 * an unpaid bill, and subclasses change typeID to reuse the form for other charge types.
 */
package com.brirador.wygljava.fragment.charge;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.charge.ChargeSelectChargeIDDialog;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryPrePayAddE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeTempPayChargeIDE;
import com.brirador.wygljava.agent.helper.HttpTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 预收款录入：收费科目、金额与备注。金额变化时通知宿主，提交时把预收款交给宿主去支付。
 */
public class ChargePreAddFragment extends ChargeBaseFragment {

    // 预收款的收费类型
    protected int typeID = ChargeQueryUnpayE.PRE_CHARGE_TYPE;

    private TextView txvChargeItem;
    private EditText edtBalance;
    private EditText edtRemark;

    /**
     * Starts as a blank entry so the watcher can write to it before setData runs; the inner
     * listeners read this field each time, so they follow a replaced entry.
     */
    private ChargeQueryPrePayAddE prePay = new ChargeQueryPrePayAddE();
    private OnActionListener listener;

    @Override
    protected int getContentView() {
        return R.layout.fragment_charge_pre_add;
    }

    @Override
    protected void initView(View view) {
        txvChargeItem = (TextView) view.findViewById(R.id.txvChargeItem);
        edtBalance = (EditText) view.findViewById(R.id.edtBalance);
        edtRemark = (EditText) view.findViewById(R.id.edtRemark);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        edtBalance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or unreadable text counts as 0; for example, "12a" gives 0 and "12.5"
                // gives 12.5. The listener still hears the 0.
                double balance = 0;
                try {
                    balance = Double.parseDouble(s.toString().trim());
                } catch (NumberFormatException e) {
                }
                prePay.Balance = balance;
                if (listener != null) {
                    listener.OnBalanceChanged(balance);
                }
            }
        });
        txvChargeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog lists items for the house set by setData and for typeID.
                ChargeSelectChargeIDDialog dialog = new ChargeSelectChargeIDDialog(mActivity, prePay.HouseID, typeID);
                dialog.setOnSelectChargeIDListener(new ChargeSelectChargeIDDialog.OnSelectChargeIDListener() {
                    @Override
                    public void onSelect(ChargeTempPayChargeIDE item) {
                        prePay.ChargeID = item.ChargeID;
                        prePay.ChargeItemID = item.ChargeItemID;
                        prePay.ChargeItemName = item.ChargeName;
                        txvChargeItem.setText(item.ChargeName);
                    }
                });
                dialog.create();
            }
        });
    }

    /**
     * 设置房屋与客户；prePay 为空时新建一笔
     */
    public void setData(List<ChargeQueryE> lstQuery, ChargeQueryPrePayAddE prePay) {
        // A given entry is kept by reference, not copied, so later edits change the caller's
        // object.
        this.prePay = prePay == null ? new ChargeQueryPrePayAddE() : prePay;
        // Only the first query is used; with none, the entry keeps its own customer and house.
        if (lstQuery != null && !lstQuery.isEmpty()) {
            ChargeQueryE query = lstQuery.get(0);
            this.prePay.CustomerID = query.CustomerID;
            this.prePay.CustomerName = query.CustomerName;
            this.prePay.HouseID = query.HouseID;
            this.prePay.HouseName = query.HouseName;
        }
        // This needs the views, so setData may only be called after onCreateView.
        txvChargeItem.setText(this.prePay.ChargeItemName);
        // A zero or negative balance shows an empty field. Once the watcher is attached, this
        // setText runs it, which writes the parsed value back into prePay and notifies the
        // listener.
        edtBalance.setText(this.prePay.Balance > 0 ? String.valueOf(this.prePay.Balance) : "");
    }

    public ChargeQueryPrePayAddE getPrePay() {
        return prePay;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void doCommit() {
        // The checks run in this order; the first failure shows a toast and returns without
        // calling the listener.
        if (prePay.HouseID <= 0) {
            toastShow("请选择房屋", Toast.LENGTH_SHORT);
            return;
        }
        if (prePay.Balance <= 0) {
            toastShow("请输入金额", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(prePay.ChargeItemName)) {
            prePay.ChargeItemName = "预收款";
        }
        // The remark is read only here and is not watched.
        prePay.Remark = edtRemark.getText().toString().trim();
        // Without a listener, a valid commit changes prePay but goes nowhere.
        if (listener != null) {
            List<ChargeQueryPrePayAddE> list = new ArrayList<>();
            list.add(prePay);
            listener.OnAddPrePayToServer(list);
        }
    }

    /**
     * 预收款在支付生成订单前不保存到服务端，没有需要删除的临时数据
     *
     * @return 失败时的提示，成功为空
     */
    public String deleteFromServer(HttpTask httpTask) {
        return "";
    }

    // 预收款 -> 待缴账单
    public static ChargeQueryUnpayE preToUnpay(ChargeQueryPrePayAddE pre) {
        ChargeQueryUnpayE unpay = new ChargeQueryUnpayE();
        // The type is always the pre-payment type. Balance becomes BillAmount, and BillDate and
        // ContractNo become empty strings rather than null.
        unpay.ChargeItemTypeID = ChargeQueryUnpayE.PRE_CHARGE_TYPE;
        unpay.ChargeID = pre.ChargeID;
        unpay.ChargeItemID = pre.ChargeItemID;
        unpay.ChargeItemName = pre.ChargeItemName;
        unpay.BillAmount = pre.Balance;
        unpay.CustomerID = pre.CustomerID;
        unpay.CustomerName = pre.CustomerName;
        unpay.HouseID = pre.HouseID;
        unpay.HouseName = pre.HouseName;
        unpay.Remark = pre.Remark;
        unpay.BillDate = "";
        unpay.ContractNo = "";
        return unpay;
    }

    // 待缴账单 -> 预收款明细
    public static ChargeQueryPrePayAddE unpayToPre(ChargeQueryUnpayE unpay) {
        // The reverse mapping carries only these fields; the bill's type, date and contract number
        // are dropped.
        ChargeQueryPrePayAddE pre = new ChargeQueryPrePayAddE();
        pre.ChargeID = unpay.ChargeID;
        pre.ChargeItemID = unpay.ChargeItemID;
        pre.ChargeItemName = unpay.ChargeItemName;
        pre.Balance = unpay.BillAmount;
        pre.CustomerID = unpay.CustomerID;
        pre.CustomerName = unpay.CustomerName;
        pre.HouseID = unpay.HouseID;
        pre.HouseName = unpay.HouseName;
        pre.Remark = unpay.Remark;
        return pre;
    }

    /**
     * The host receives the committed entry as a one-item list, and the parsed amount after every
     * edit.
     */
    public interface OnActionListener {
        void OnAddPrePayToServer(List<ChargeQueryPrePayAddE> prePayActionList);

        void OnBalanceChanged(double balance);
    }
}

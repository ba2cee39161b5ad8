/*
 * Builds one temporary charge in tempPay. initData takes the customer and house from the host
 * Intent, and the picker dialog fills in the charge item. doCommit checks the amount and either
 * saves the charge to the server first or hands it to the listener at once. Unpaid records the
 * server returns are kept in tempPay.lstTempUnpay so that the static deleteFromServer can remove
 * them later.
 */
package com.brirador.wygljava.fragment.charge;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.charge.ChargeBaseActivity;
import com.brirador.wygljava.activity.charge.ChargeSelectChargeIDDialog;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.entity.charge.ChargeEvent;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryTempPayAddE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeTempPayChargeIDE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 临时收费：选择收费科目、录入金额与备注。房屋与客户取自宿主页面的 "ChargeQuery" 列表（第一项）。
 */
public class ChargeTempAddFragment extends ChargeBaseFragment {

    // 临时收费的收费类型
    private static final int TEMP_TYPE_ID = 3;

    private TextView txvHouseName;
    private TextView txvChargeItem;
    private EditText edtBalance;
    private EditText edtRemark;

    /**
     * Created in initData, so getTempPay returns null before the fragment's activity is created.
     */
    private ChargeQueryTempPayAddE tempPay;
    private B_Charge bllOn;
    private OnActionListener listener;

    @Override
    protected int getContentView() {
        return R.layout.fragment_charge_temp_add;
    }

    @Override
    protected void initView(View view) {
        txvHouseName = (TextView) view.findViewById(R.id.txvHouseName);
        txvChargeItem = (TextView) view.findViewById(R.id.txvChargeItem);
        edtBalance = (EditText) view.findViewById(R.id.edtBalance);
        edtRemark = (EditText) view.findViewById(R.id.edtRemark);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        bllOn = new B_Charge();
        tempPay = new ChargeQueryTempPayAddE();
        // Starts empty so the 5005 reply can append to it.
        tempPay.lstTempUnpay = new ArrayList<>();
        List<ChargeQueryE> lstQuery = (List<ChargeQueryE>) mActivity.getIntent().getSerializableExtra("ChargeQuery");
        if (lstQuery != null && !lstQuery.isEmpty()) {
            ChargeQueryE query = lstQuery.get(0);
            tempPay.CustomerID = query.CustomerID;
            tempPay.CustomerName = query.CustomerName;
            tempPay.HouseID = query.HouseID;
            // Only the first query is used; the house name is only shown, not stored in tempPay.
            txvHouseName.setText(ChargeBaseActivity.getHouseNameFormatStr(query.HouseName));
        }
        tempPay.PayType = TEMP_TYPE_ID;
    }

    @Override
    protected void initListener() {
        txvChargeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog lists the temporary charge items for the house taken from the Intent.
                ChargeSelectChargeIDDialog dialog = new ChargeSelectChargeIDDialog(mActivity, tempPay.HouseID, TEMP_TYPE_ID);
                dialog.setOnSelectChargeIDListener(new ChargeSelectChargeIDDialog.OnSelectChargeIDListener() {
                    @Override
                    public void onSelect(ChargeTempPayChargeIDE item) {
                        // ChargeName is the field doCommit checks, so a commit fails until an item
                        // is picked.
                        tempPay.ChargeID = item.ChargeID;
                        tempPay.ChargeItemID = item.ChargeItemID;
                        tempPay.ChargeItemName = item.ChargeItemName;
                        tempPay.ChargeName = item.ChargeName;
                        tempPay.MeterType = item.MeterType;
                        txvChargeItem.setText(item.ChargeName);
                    }
                });
                // 对话框关闭时发出 ChargeEvent(1, 0) 隐藏遮罩
                EventBus.getDefault().post(new ChargeEvent<>(1, 1));
                dialog.create();
            }
        });
    }

    public ChargeQueryTempPayAddE getTempPay() {
        return tempPay;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * 提交临时收费：isAddToServer 时先保存到服务端（5005），成功后回调
     */
    public void doCommit(boolean isAddToServer) {
        if (TextUtils.isEmpty(tempPay.ChargeName)) {
            toastShow("请选择收费科目", Toast.LENGTH_SHORT);
            return;
        }
        // Empty or unreadable text counts as 0 and is refused, as is any amount of 0 or less; for
        // example, "abc" gives 0 and a toast.
        double balance = 0;
        try {
            balance = Double.parseDouble(edtBalance.getText().toString().trim());
        } catch (NumberFormatException e) {
        }
        if (balance <= 0) {
            toastShow("请输入金额", Toast.LENGTH_SHORT);
            return;
        }
        tempPay.Balance = balance;
        tempPay.ChargeSum = balance;
        tempPay.Remark = edtRemark.getText().toString().trim();
        // The listener hears the amount before any server save, even if that save later fails.
        if (listener != null) {
            listener.OnBalanceChanged(balance);
        }
        // With isAddToServer, the listener is called only from the 5005 reply; without it, the
        // listener is called at once.
        if (isAddToServer) {
            showLoadingMessage();
            BaseRequestBean requestBean = bllOn.AddTempPay(tempPay);
            mHttpTask.doRequest(requestBean);
        } else {
            notifyAdded();
        }
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String tag) {
        super.onHttpSuccess(response, tag);
        // Returned unpaid records are appended, not replaced, so repeated commits gather every
        // saved record for deleteFromServer.
        if ("5005".equals(tag)) {
            List<?> list = response.Record;
            if (list != null && !list.isEmpty()) {
                tempPay.lstTempUnpay.addAll(JSON.parseArray(list.toString(), ChargeQueryUnpayE.class));
            }
            notifyAdded();
        }
    }

    private void notifyAdded() {
        if (listener != null) {
            // The listener gets a one-item list holding this same tempPay object.
            List<ChargeQueryTempPayAddE> list = new ArrayList<>();
            list.add(tempPay);
            listener.OnAddTempPayToServer(list);
        }
    }

    /**
     * 删除已保存到服务端但未缴的临时应收款（同步请求，不可在主线程调用）
     *
     * @return 失败时的提示，成功为空
     */
    public static String deleteFromServer(List<ChargeQueryUnpayE> lstTempUnpay, B_Charge bllOn, HttpTask httpTask) {
        // A null list counts as success.
        if (lstTempUnpay == null) {
            return "";
        }
        // Deletes one record per synchronous request, in order, and stops at the first failure.
        for (ChargeQueryUnpayE unpay : lstTempUnpay) {
            BaseRequestBean requestBean = new BaseRequestBean();
            requestBean.t = bllOn;
            requestBean.Data = bllOn.deleteTempChargeUnpay(unpay.ChargeDetailIDList);
            BaseResponseData response = httpTask.doSyncRequest(requestBean);
            if (response == null || !response.isSuccess()) {
                // A null response gives a fixed message; otherwise the server's own error text is
                // returned.
                return response == null ? "删除失败" : response.NWErrMsg;
            }
        }
        // The list is cleared only when every delete succeeds, so after a failure it still holds
        // every record, including those already deleted.
        lstTempUnpay.clear();
        return "";
    }

    /**
     * The host receives the committed charge as a one-item list, and the amount on each commit
     * that passes the checks.
     */
    public interface OnActionListener {
        void OnAddTempPayToServer(List<ChargeQueryTempPayAddE> list);

        void OnBalanceChanged(double balance);
    }
}

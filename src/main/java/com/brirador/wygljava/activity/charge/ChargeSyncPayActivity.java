/*
 * Lets the user pick a customer and house on a search screen, then loads and pays that house's
 * sync-pay list. initData opens ChargeSearchByHouseTreeActivity for a result. A RESULT_OK stores
 * the returned IDs as both the current and the saved ("pre") filter, then requests the list
 * through bllOn. Responses with ServerID "500202" replace the adapter's list. Tapping an entry's
 * receipt wraps it as one ChargeQueryUnpayE for payUtils, and a successful payment reloads the
 * list. A bill-number search zeroes the IDs, and clearing it restores the saved ones.
 */
package com.brirador.wygljava.activity.charge;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.adapter.ChargeQueryListSyncPayAdapter;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderBillE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQuerySyncPayE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Pay.ChargePayUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ChargeSyncPayActivity extends ChargeBaseActivity {
    /**
     * Request code for the house search. onActivityResult forwards every result to payUtils before
     * checking this code.
     */
    private final int GOTO_SEARCH = 1;

    private HomeTitleBar titleBar;
    private LinearLayout lnlEmpty;
    private PullToRefreshListView lsvSyncPay;
    private EditText edtSearch;
    private ImageView imvSearchReset;

    /**
     * customerID and houseID are the filter sent with each list request. preCustomerID and
     * preHouseID keep the values from the house search, so they can be restored after a
     * bill-number search sets the filter to 0.
     */
    private long customerID, houseID, preCustomerID, preHouseID;
    private String billNum;
    private B_Charge bllOn;
    private ChargeQueryListSyncPayAdapter adapter;
    private List<ChargeQuerySyncPayE> list;
    private ChargePayUtils payUtils;
    private List<ChargeQueryUnpayE> lstCharge;

    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setCenterTitle("挂账销账");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        lsvSyncPay = findViewById(R.id.lsvSyncPay);
        lnlEmpty = findViewById(R.id.lnlEmpty);
        edtSearch = findViewById(R.id.edtSearch);
        imvSearchReset = findViewById(R.id.imvSearchReset);
    }

    protected int getContentView() {
        return R.layout.a_charge_sync_pay;
    }

    @Override
    protected void initData() {
        bllOn = new B_Charge();
        list = new ArrayList<ChargeQuerySyncPayE>();
        lstCharge = new ArrayList<>();
        payUtils = new ChargePayUtils(this, mHttpTask);
        adapter = new ChargeQueryListSyncPayAdapter(this, list);
        lsvSyncPay.setAdapter(adapter);
        // The list is not loaded here. It loads only after the search returns RESULT_OK; any other
        // result finishes this activity.
        startActivityForResult(new Intent(mActivity, ChargeSearchByHouseTreeActivity.class), GOTO_SEARCH);
    }

    @Override
    protected void initListener() {
        adapter.setOnReceiptListener(new ChargeQueryListSyncPayAdapter.OnReceiptListener() {
            @Override
            public void onClick(View view, ChargeQuerySyncPayE selectE) {
                // Each tap pays exactly one entry, so the shared list is cleared before the new
                // item is added.
                lstCharge.clear();
                ChargeQueryUnpayE ue = new ChargeQueryUnpayE();
                // The whole remaining balance of the selected entry is billed.
                ue.BillAmount = selectE.Balance;
                ue.OrderNo = Utils.getUUID();
                ue.CustomerName = selectE.CustomerName;
                ue.ChargeItemName = "";
                ue.BillDate = "";
                ue.HouseName = selectE.HouseName;
                ue.IsSyncPay = 1;
                ue.ContractNo = "";
                // Detail IDs are joined with commas and the trailing comma is cut off. For
                // example, IDs 5 and 8 give "5,8," and then "5,8". An empty Detail leaves
                // ContractNo as "".
                if (selectE.Detail.size() > 0) {
                    for (ChargeQuerySyncPayE.ChargeSyncDetailE detail : selectE.Detail) {
                        ue.ContractNo += detail.ID + ",";
                    }
                    ue.ContractNo = ue.ContractNo.substring(0, ue.ContractNo.length() - 1);
                }
                lstCharge.add(ue);
                payUtils.pay(view, lstCharge);

            }
        });

        payUtils.setOnResultListener(new ChargePayUtils.OnResultListener() {
            @Override
            public void onPaySuccess() {
                // Reloads so the paid entry's new balance or absence is shown.
                runRunnablegetSyncPayList();
            }

            @Override
            public void onActionCanceled(String BillNo) {

            }

            @Override
            public void onOrderCancelSuccess() {

            }

            @Override
            public void onOrderRefundsSuccess() {

            }

            @Override
            public void onPrintBillSuccess(ChargePayOrderBillE chargePayOrderBillE) {

            }
        });

        lsvSyncPay.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                runRunnablegetSyncPayList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // This local shadows the field, so the field is written below through
                // ChargeSyncPayActivity.this.
                String billNum = edtSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(billNum)) {
                    imvSearchReset.setVisibility(View.VISIBLE);
                } else {
                    // Emptying the box undoes a bill-number search: the saved house filter comes
                    // back, billNum is cleared and the list reloads.
                    imvSearchReset.setVisibility(View.GONE);
                    customerID = preCustomerID;
                    houseID = preHouseID;
                    ChargeSyncPayActivity.this.billNum = "";
                    runRunnablegetSyncPayList();
                }
            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A bill-number search is not limited to the chosen customer or house.
                    customerID = 0;
                    houseID = 0;
                    billNum = edtSearch.getText().toString().trim();
                    runRunnablegetSyncPayList();
                }
                // Returning false leaves the editor action to the default handling as well.
                return false;
            }
        });
        imvSearchReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending requests are dropped before the filter is reset and the list is
                // requested again.
                mHttpTask.cancelAllRequests();
                edtSearch.setText("");
                customerID = preCustomerID;
                houseID = preHouseID;
                billNum = "";
                runRunnablegetSyncPayList();
            }
        });
    }

    /**
     * Shows the loading dialog, which onHttpFinish dismisses. The current customerID, houseID and
     * billNum go to the request together with the stored user ID. The reply is handled in
     * onHttpSuccess.
     */
    public void runRunnablegetSyncPayList() {
        showLoadingMessage();
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bllOn;
        requestBean.Data = bllOn.getSyncPayList(customerID, houseID, LocalStoreSingleton.getInstance().getUserId(), "", "", billNum);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // payUtils sees every result first, so it can handle requests it started itself.
        payUtils.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOTO_SEARCH) {
            if (resultCode == RESULT_OK) {
                //返回住户id及住房id
                customerID = data.getLongExtra("CustomerID", 0);
                houseID = data.getLongExtra("HouseID", 0);
                preCustomerID = customerID;
                preHouseID = houseID;
                runRunnablegetSyncPayList();

            } else {
                // Leaving the search without a selection closes this screen, since there is
                // nothing to list.
                finish();
            }
        }
    }

    @Override
    public void onHttpSuccess(BaseResponseData MsgObj, String ServerID) {
        super.onHttpSuccess(MsgObj, ServerID);
        // payUtils receives every response. Only the list reply, ServerID "500202", is handled
        // here.
        payUtils.onHttpSuccess(MsgObj, ServerID);
        if (ServerID.equals("500202")) {
            List listIO = MsgObj.Record;
            List<ChargeQuerySyncPayE> newlist = new ArrayList<>();
            // A null or empty Record leaves newlist empty, which clears the list and shows the
            // empty view.
            if (listIO != null && !listIO.isEmpty()) {
                newlist = JSON.parseArray(listIO.toString(), ChargeQuerySyncPayE.class);
            }
            // The list is cleared in place rather than replaced, because the adapter holds this
            // same list object.
            if (!list.isEmpty() && list != null) {
                list.clear();
            }
            list.addAll(newlist);
            adapter.notifyDataSetChanged();
            lnlEmpty.setVisibility(this.list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Waits 500 ms before ending the pull-to-refresh state and closing the loading dialog.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lsvSyncPay.onRefreshComplete();
                dialogDismiss();
            }
        }, 500);
    }
}

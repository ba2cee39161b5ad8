/*
 * Collects a prepayment for a chosen house and customer. A query (customer plus house) is shared
 * with the host ChargePrePayActivity and pushed into the embedded ChargePreAddFragment, whose
 * prepay balance is shown as the amount to pay. Every query change, the pay button and back
 * navigation first go through clearTempData, which deletes the child's server-side temporary data
 * on a worker thread and continues only if that returns an empty message. Payment runs from the
 * child's add callback into ChargePayUtils, whose HTTP results are forwarded from onHttpSuccess; a
 * successful payment finishes the activity with RESULT_OK. initActivity must be called before
 * initData, since payUtils and loadData both dereference the activity.
 */
package com.brirador.wygljava.fragment.charge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.charge.ChargeBaseActivity;
import com.brirador.wygljava.activity.charge.ChargePrePayActivity;
import com.brirador.wygljava.activity.charge.ChargeSearchByHouseTreeActivity;
import com.brirador.wygljava.activity.charge.ChargeSearchCustomerActivity;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderBillE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryPrePayAddE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.ThreadPoolHelper;
import com.brirador.wygljava.agent.util.Pay.ChargePayUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.basic_views.OnNoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChargePrePayCollectFragment extends ChargeBaseFragment {

    /**
     * Host activity, set through initActivity; it keeps the current query, so the query outlives
     * this fragment being hidden.
     */
    private ChargePrePayActivity activity;

    private TextView txvHouseName;
    private EditText edtCustomerName;
    private ImageView imvReset;

    /**
     * Nested child fragment holding the prepay entry and its balance; it also performs the
     * server-side add, commit and delete of temporary data.
     */
    private ChargePreAddFragment chargePreAddFragment;

    private TextView txvPayValue;
    private Button btnPay;

    /**
     * Request codes that let onActivityResult tell the house-tree search apart from the customer
     * search.
     */
    private final int GOTO_SEARCH = 1;
    private final int SELECT_CUSTOMER = 2;


    public void initActivity(ChargePrePayActivity activity) {
        this.activity = activity;
    }
    /**
     * Created in initData; it must exist before initListener registers its result listener.
     */
    public ChargePayUtils payUtils;

    @Override
    protected void initView(View view) {
        txvHouseName = (TextView) view.findViewById(R.id.txvHouseName);
        edtCustomerName = (EditText) view.findViewById(R.id.edtCustomerName);
        imvReset = (ImageView) view.findViewById(R.id.imvReset);
        chargePreAddFragment = (ChargePreAddFragment) getChildFragmentManager().findFragmentById(R.id.chargePreAddFragment);
        txvPayValue = (TextView) view.findViewById(R.id.txvPayValue);
        btnPay = (Button) view.findViewById(R.id.btnPay);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_charge_pre_pay_collect;
    }

    @Override
    protected void initData() {
        // payUtils sends its requests through this fragment's mHttpTask, so its responses only
        // reach it through the forwarding in onHttpSuccess.
        payUtils = new ChargePayUtils(activity, mHttpTask);
        loadData();
    }

    @Override
    protected void initListener() {
        txvHouseName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ChargeSearchByHouseTreeActivity.class);
                startActivityForResult(intent, GOTO_SEARCH);
            }
        });
        //重置
        imvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetChargeQuery();
            }
        });
        //数据变化
        chargePreAddFragment.setOnActionListener(new ChargePreAddFragment.OnActionListener() {
            @Override
            public void OnAddPrePayToServer(List<ChargeQueryPrePayAddE> prePayActionList) {
                List<ChargeQueryUnpayE> unpayActionList = new ArrayList<>();
                // The child's current prepay is turned into an unpay entry, so ChargePayUtils pays
                // it the same way as an outstanding charge; the list always holds exactly one
                // item.
                ChargeQueryUnpayE unpay = ChargePreAddFragment.preToUnpay(chargePreAddFragment.getPrePay());
                unpayActionList.add(unpay);
                payUtils.pay(btnPay, unpayActionList);
            }

            @Override
            public void OnBalanceChanged(double balance) {
                // setPayValue rereads the balance from the child's prepay rather than using the
                // argument.
                setPayValue();
            }
        });
        //提交
        btnPay.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                clearTempData(new Runnable() {
                    @Override
                    public void run() {
                        // Runs only after temp data was cleared; whatever is typed in the name
                        // field overrides the customer name carried by the query.
                        chargePreAddFragment.getPrePay().CustomerName = edtCustomerName.getText().toString().trim();
                        chargePreAddFragment.doCommit();
                    }
                });
            }
        });
        payUtils.setOnResultListener(new ChargePayUtils.OnResultListener() {
            @Override
            public void onPaySuccess() {
                // RESULT_OK tells whoever started the activity for result that a payment went
                // through.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }

            @Override
            public void onOrderCancelSuccess() {

            }

            @Override
            public void onOrderRefundsSuccess() {

            }

            @Override
            public void onPrintBillSuccess(ChargePayOrderBillE printInfoE) {

            }

            @Override
            public void onActionCanceled(String unpayInfo) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the stored query (or a fresh reset one) is reapplied, which clears
        // temp data and reloads the child once more.
        if (!hidden) {
            loadData();
        }
    }

    private void loadData() {
        if (activity.getChargeQuery() == null){
            resetChargeQuery();
        } else {
            setChargeQuery(activity.getChargeQuery());
        }
        // In the EasyYS package the customer field cannot be typed in, because focus is off, yet
        // it stays enabled so that clicks still fire and open the customer search.
        if (GlobalApplication.getInstance().isPackageChargeEasyYS(mActivity)) {
            edtCustomerName.setEnabled(true);
            edtCustomerName.setFocusable(false);
            edtCustomerName.setFocusableInTouchMode(false);
            edtCustomerName.setBackgroundResource(R.drawable.all_click_selector);
            edtCustomerName.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent(mActivity, ChargeSearchCustomerActivity.class);
                    startActivityForResult(intent, SELECT_CUSTOMER);
                }
            });
        }
    }

    @Override
    public void onHttpSuccess(BaseResponseData BaseResponseData, String mHttpType) {
        super.onHttpSuccess(BaseResponseData, mHttpType);
        // Every response is handed to payUtils without filtering on mHttpType.
        payUtils.onHttpSuccess(BaseResponseData, mHttpType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOTO_SEARCH) {
            if (resultCode == Activity.RESULT_OK) {
                // Missing id extras default to 0. The new query replaces both house and customer,
                // and setChargeQuery clears temp data before the child is reloaded.
                long CustomerID = data.getLongExtra("CustomerID", 0);
                String CustomerName = data.getStringExtra("CustomerName");
                long HouseID = data.getLongExtra("HouseID", 0);
                String HouseName = data.getStringExtra("HouseName");
                ChargeQueryE query = new ChargeQueryE(CustomerID, CustomerName, HouseID, HouseName);
                setChargeQuery(query);
            }
        } else if (requestCode == SELECT_CUSTOMER) {
            if (resultCode == Activity.RESULT_OK) {
                long CustomerID = data.getLongExtra("CustomerID", 0);
                String CustomerName = data.getStringExtra("CustomerName");
                // Only the customer part of the existing query and prepay changes here. Unlike
                // GOTO_SEARCH, temporary data is not cleared and the child is not reloaded. The
                // activity's query is updated only if it has been set.
                if (activity.getChargeQuery() != null) {
                    activity.getChargeQuery().CustomerID = CustomerID;
                    activity.getChargeQuery().CustomerName = CustomerName;
                }
                edtCustomerName.setText(CustomerName);
                chargePreAddFragment.getPrePay().CustomerID = CustomerID;
                chargePreAddFragment.getPrePay().CustomerName = CustomerName;
            }
        }
    }

    public void onBackPressed() {
        clearTempData(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    /**
     * Shows a loading dialog and runs deleteFromServer(null) off the UI thread, because it blocks
     * until it returns a message. Back on the UI thread, the continuation runs only if that
     * message is empty; otherwise the message is toasted and the continuation is dropped. For
     * example, if the back press hits a failing delete, only a toast appears and the activity
     * stays open.
     */
    private void clearTempData(final Runnable runnable) {
        showLoadingMessage();
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final String resultMsg = chargePreAddFragment.deleteFromServer(null);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed 300 ms later, whatever the outcome, while the
                        // continuation or toast runs at once.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialogDismiss();
                            }
                        }, 300L);
                        if (TextUtils.isEmpty(resultMsg)) {
                            runnable.run();
                        } else {
                            toastShow(resultMsg, Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the default query, with customer 0 and an empty name. EasyYS uses the locally stored
     * precinct id and name as the house; other packages use house 0 and an empty name.
     */
    private void resetChargeQuery() {
        ChargeQueryE query;
        if (GlobalApplication.getInstance().isPackageChargeEasyYS(mActivity)) {
            query = new ChargeQueryE(0, "", LocalStoreSingleton.getInstance().getPrecinctID(), LocalStoreSingleton.getInstance().getPrecinctName());
        } else {
            query = new ChargeQueryE(0, "", 0, "");
        }
        setChargeQuery(query);
    }

    /**
     * The activity's query and the UI change only after the clear succeeds; on failure the
     * previous query stays in place.
     */
    private void setChargeQuery(final ChargeQueryE query) {
        clearTempData(new Runnable() {
            @Override
            public void run() {
                activity.setChargeQuery(query);
                txvHouseName.setText(ChargeBaseActivity.getHouseNameFormatStr(query.HouseName));
                edtCustomerName.setText(query.CustomerName);
                edtCustomerName.setHint("");
                if (GlobalApplication.getInstance().isPackageChargeEasyYS(mActivity)) {
                    // The reset icon shows only when the house differs from the user's own
                    // precinct. For example, after a reset in EasyYS the HouseID equals the
                    // precinct id, so the icon is hidden; picking another house from the tree
                    // makes it visible. Other packages always hide it.
                    boolean isOwnPrecinct = query.HouseID == LocalStoreSingleton.getInstance().getPrecinctID();
                    imvReset.setVisibility(isOwnPrecinct ? View.GONE : View.VISIBLE);
                } else {
                    imvReset.setVisibility(View.GONE);
                }
                List<ChargeQueryE> chargeQueryES = new ArrayList<>();
                chargeQueryES.add(query);
                // The child always receives a single-element list built from this query.
                chargePreAddFragment.setData(chargeQueryES, null);
            }
        });
    }

    private void setPayValue() {
        double value = chargePreAddFragment.getPrePay().Balance;
        // The amount is prefixed with ¥ and rounded to 2 decimals via Utils.getRound. A balance of
        // 0 or less disables the button and grays it; for example, 50 enables it with the main
        // background.
        txvPayValue.setText("¥" + Utils.getRound(value, 2));
        btnPay.setEnabled(value > 0);
        btnPay.setBackgroundResource(value > 0 ? R.drawable.matter_owner_pay_button_main_bg : R.drawable.matter_owner_pay_button_gray_bg);
    }

}

/*
 * Lists the pre-payment balances for the customer and house chosen in ChargePrePayActivity.
 * loadData sends one request built from the host's query, and the 5117 reply is turned into text
 * rows shown by a plain ArrayAdapter. The list reloads each time the fragment is shown again.
 */
package com.brirador.wygljava.fragment.charge;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.charge.ChargePrePayActivity;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryPrePayAddE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预收款结转：列出所选客户与房屋的预收款余额
 */
public class ChargePrePayTurnFragment extends ChargeBaseFragment {

    // 5117 的类型：预收款
    private static final int TYPE_PRE = 2;

    /**
     * Set by initActivity, which must run before onActivityCreated because loadData reads it
     * there.
     */
    private ChargePrePayActivity activity;
    private ListView lsvPre;
    private TextView txvEmpty;

    private final List<String> lstText = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private B_Charge bllOn;

    public void initActivity(ChargePrePayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_charge_pre_pay_turn;
    }

    @Override
    protected void initView(View view) {
        lsvPre = (ListView) view.findViewById(R.id.lsvPre);
        txvEmpty = (TextView) view.findViewById(R.id.txvEmpty);
    }

    @Override
    protected void initData() {
        // The bean is created before the first loadData, which uses it for every request.
        bllOn = new B_Charge();
        adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, lstText);
        lsvPre.setAdapter(adapter);
        loadData();
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
        }
    }

    private void loadData() {
        ChargeQueryE query = activity.getChargeQuery();
        // Without a query, nothing is sent and the rows shown before stay.
        if (query == null) {
            return;
        }
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bllOn;
        // Asks for page 1 with 100 rows, so at most the first 100 balances can appear.
        requestBean.Data = bllOn.getDepositOrPreList(query.CustomerID, query.HouseID, null, null, 100, 1, TYPE_PRE);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String tag) {
        super.onHttpSuccess(response, tag);
        if ("5117".equals(tag)) {
            // Cleared on every 5117 reply, so a reply without records leaves the list empty and
            // shows the empty text.
            lstText.clear();
            List<?> list = response.Record;
            if (list != null && !list.isEmpty()) {
                for (ChargeQueryPrePayAddE pre : JSON.parseArray(list.toString(), ChargeQueryPrePayAddE.class)) {
                    // Each row is the item name, two spaces, the yuan sign and the balance rounded
                    // by Utils.getRound to 2 places.
                    lstText.add(pre.ChargeItemName + "  ¥" + Utils.getRound(pre.Balance, 2));
                }
            }
            adapter.notifyDataSetChanged();
            txvEmpty.setVisibility(lstText.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}

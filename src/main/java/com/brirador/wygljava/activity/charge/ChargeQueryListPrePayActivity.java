/*
 * Lists the advance-payment records for the customer and house passed in as the ChargeQuery extra.
 * initData sends one 5117 request of type TYPE_PRE and shows a loading dialog. onHttpSuccess turns
 * each returned record into a one-line text row for a plain ArrayAdapter and shows the empty view
 * when there are none. onHttpFinish closes the loading dialog.
 */
package com.brirador.wygljava.activity.charge;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.charge.B_Charge;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryPrePayAddE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预收款记录：所选客户与房屋（ChargeQuery）的预收款
 */
public class ChargeQueryListPrePayActivity extends ChargeBaseActivity {

    // 5117 的类型：预收款
    private static final int TYPE_PRE = 2;

    private ListView lsvPre;
    private TextView txvEmpty;
    /**
     * Backs the adapter directly, so it is cleared and refilled in place and then followed by
     * notifyDataSetChanged.
     */
    private final List<String> lstText = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_charge_pre_pay_turn;
    }

    @Override
    protected void initView() {
        lsvPre = (ListView) findViewById(R.id.lsvPre);
        txvEmpty = (TextView) findViewById(R.id.txvEmpty);
        setTitle("预收款记录");
    }

    @Override
    protected void initData() {
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lstText);
        lsvPre.setAdapter(adapter);
        ChargeQueryE query = (ChargeQueryE) getIntent().getSerializableExtra("ChargeQuery");
        B_Charge bllOn = new B_Charge();
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bllOn;
        // A missing ChargeQuery extra sends 0 for both customer and house. Only one batch is
        // requested, with the arguments 100 and 1.
        requestBean.Data = bllOn.getDepositOrPreList(query == null ? 0 : query.CustomerID, query == null ? 0 : query.HouseID,
                null, null, 100, 1, TYPE_PRE);
        showLoadingMessage();
        mHttpTask.doRequest(requestBean);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String tag) {
        super.onHttpSuccess(response, tag);
        // Only the 5117 reply is handled. Any other tag leaves the list as it was.
        if ("5117".equals(tag)) {
            lstText.clear();
            List<?> list = response.Record;
            if (list != null && !list.isEmpty()) {
                for (ChargeQueryPrePayAddE pre : JSON.parseArray(list.toString(), ChargeQueryPrePayAddE.class)) {
                    // Each row shows the formatted house name, the charge item and the balance
                    // rounded to two decimals, separated by two spaces.
                    lstText.add(getHouseNameFormatStr(pre.HouseName) + "  " + pre.ChargeItemName + "  ¥" + Utils.getRound(pre.Balance, 2));
                }
            }
            adapter.notifyDataSetChanged();
            // The empty view shows whenever no rows were built, including when Record is null.
            txvEmpty.setVisibility(lstText.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
    }
}

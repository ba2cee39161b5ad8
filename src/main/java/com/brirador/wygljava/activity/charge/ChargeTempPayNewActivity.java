/*
 * Temporary-charge page built on the shared new-style pay page. The customer name is typed into an
 * edit field, and addItem passes the current query to ChargeTempAddActivity. Returned items are
 * bills already saved on the server, and each one is added with addCharge.
 */
package com.brirador.wygljava.activity.charge;

import android.content.Intent;
import android.widget.EditText;

import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryTempPayAddE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版临时收费：收费项在 ChargeTempAddActivity 中录入并保存到服务端，缴的是服务端保存下的应收款
 */
public class ChargeTempPayNewActivity extends ChargePayNewBaseActivity {
    /**
     * Request code that links the add screen's result back to this page.
     */
    private static final int ADD_TEMP = 2;

    EditText etCustomerName;

    @Override
    protected String getTitleText() {
        return "临时收费";
    }

    @Override
    protected void setChargeQuery(ChargeQueryE query) {
        // Points the base class's customer-name view at the edit field before the base method
        // runs, so its handling of tvCustomerName applies to the editable field.
        tvCustomerName = etCustomerName;
        super.setChargeQuery(query);
    }

    @Override
    protected void addItem() {
        // The typed name, trimmed, overwrites the query's CustomerName before the query is sent to
        // the add screen.
        chargeQuery.CustomerName = etCustomerName.getText().toString().trim();
        List<ChargeQueryE> list = new ArrayList<>();
        list.add(chargeQuery);
        ChargeTempAddActivity.startForResult(this, ADD_TEMP, list, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code is read. A cancelled add changes nothing.
        if (requestCode == ADD_TEMP && resultCode == RESULT_OK) {
            ChargeQueryTempPayAddE tempPay = (ChargeQueryTempPayAddE) data.getSerializableExtra("ChargeQueryTempPayAdd");
            // 缴的是服务端保存下的临时应收款（5005 的回复），按其合同编号销账
            for (ChargeQueryUnpayE unpay : tempPay.lstTempUnpay) {
                addCharge(unpay);
            }
        }
    }
}

/*
 * Shows one material passed in the GOODE extra and lets the user enter how much to take out. The
 * title bar's right button runs confirm. confirm parses the amount and rejects it with a toast
 * when it is zero, negative, unparsable or above goods.Amount. Otherwise it returns a one-element
 * list under RESULT_LIST with the material, amount, price and balance filled in.
 */
package com.brirador.wygljava.activity.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseBillDataWithMaterialE;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseGoodsE;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;

/**
 * 出库确认（WarehouseOutAddAndChangeActivity）：扫码或选出的物料（GOODE，Amount 为可出库存）填出库数量，
 * 以 RESULT_LIST 返回一行出库物料
 */
public class WarehouseConfirmForOutStoreActivity extends BaseActivity {
    /**
     * Read from GOODE in onCreate. The setText calls right after it require the extra to be
     * present.
     */
    private WarehouseGoodsE goods;
    private EditText edtAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_warehouse_confirm_out);
        goods = (WarehouseGoodsE) getIntent().getSerializableExtra("GOODE");
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCenterTitle("出库确认");
        titleBar.setRightBtnVisibleBC(View.VISIBLE);
        titleBar.setRightBtnBCText("确定");
        ((TextView) findViewById(R.id.txvName)).setText(goods.MaterialName);
        ((TextView) findViewById(R.id.txvCode)).setText(goods.MaterialCode);
        ((TextView) findViewById(R.id.txvStock)).setText("" + goods.Amount);
        ((TextView) findViewById(R.id.txvPrice)).setText("" + goods.RefPrice);
        edtAmount = (EditText) findViewById(R.id.edtAmount);
        titleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
            @Override
            public void onAction() {
                confirm();
            }
        });
    }

    /**
     * Empty or non-numeric text becomes 0 and lands in the first check. For example, "abc" gives 0
     * and the 请输入 toast, while "12" with goods.Amount 10 gives the 不能大于 toast.
     */
    private void confirm() {
        String text = edtAmount.getText().toString().trim();
        float amount;
        try {
            amount = TextUtils.isEmpty(text) ? 0 : Float.parseFloat(text);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            toastShow("请输入出库数量", Toast.LENGTH_SHORT);
            return;
        } else if (amount > goods.Amount) {
            toastShow("出库数量不能大于库存", Toast.LENGTH_SHORT);
            return;
        }
        WarehouseBillDataWithMaterialE line = new WarehouseBillDataWithMaterialE();
        line.MaterialID = goods.ID;
        line.MaterialName = goods.MaterialName;
        line.MaterialCode = goods.MaterialCode;
        line.Amount = amount;
        // temporaryAmount starts equal to Amount.
        line.temporaryAmount = amount;
        line.Price = goods.RefPrice;
        // Balance is the amount times the reference price, for example 2.5 × 4 = 10.
        line.Balance = amount * goods.RefPrice;
        // An ArrayList is Serializable, so putExtra stores the whole list as one extra under
        // RESULT_LIST, even though this screen returns a single line.
        ArrayList<WarehouseBillDataWithMaterialE> lines = new ArrayList<WarehouseBillDataWithMaterialE>();
        lines.add(line);
        setResult(RESULT_OK, new Intent().putExtra("RESULT_LIST", lines));
        finish();
    }
}

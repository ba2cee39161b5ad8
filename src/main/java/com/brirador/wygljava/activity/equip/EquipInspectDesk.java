/*
 * Shows the inspection desk layout titled 设备巡检 with two actions: the top back area finishes it,
 * and the txvNeedTake entry starts EquipNeedTakeOnlineActivity on top of it.
 */
package com.brirador.wygljava.activity.equip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;

/**
 * 设备巡检 (menu 7721): the entry to the inspection tasks waiting to be received.
 */
public class EquipInspectDesk extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_inspect_desk);

        ((TextView) findViewById(R.id.txvTopTitle)).setText("设备巡检");
        findViewById(R.id.lnlTopBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.txvNeedTake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries no extras, and this desk stays on the back stack, so closing
                // the task list returns here.
                startActivity(new Intent(mContext, EquipNeedTakeOnlineActivity.class));
            }
        });
    }
}

/*
 * Puts the title 设备保养复检 on the plain equipment layout; tapping the top back area finishes it and
 * returns to the screen below.
 */
package com.brirador.wygljava.activity.equip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;

/**
 * 设备保养复检 (menu 7723A).
 */
public class EquipMaintainRecheckList extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with EquipMaintainPlanList and EnclosureActivity; only the title
        // text set next differs among the three.
        setContentView(R.layout.a_equip_plain);

        ((TextView) findViewById(R.id.txvTopTitle)).setText("设备保养复检");
        findViewById(R.id.lnlTopBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Puts the title 设备保养计划 on the plain equipment layout; its only action is the top back area, which
 * ends the screen with finish().
 */
package com.brirador.wygljava.activity.equip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;

/**
 * 设备保养计划 (menu 7723).
 */
public class EquipMaintainPlanList extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EnclosureActivity and EquipMaintainRecheckList inflate this same layout, and each writes
        // its own title into txvTopTitle.
        setContentView(R.layout.a_equip_plain);

        ((TextView) findViewById(R.id.txvTopTitle)).setText("设备保养计划");
        findViewById(R.id.lnlTopBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

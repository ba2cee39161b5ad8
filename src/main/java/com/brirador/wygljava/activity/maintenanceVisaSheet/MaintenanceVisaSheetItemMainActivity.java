/*
 * Puts the title 签证单详情 on the plain equipment layout; tapping the top back area calls finish() and
 * returns to the list row that opened it.
 */
package com.brirador.wygljava.activity.maintenanceVisaSheet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;

/**
 * 签证单详情, opened from a list row with the sheet's "ID".
 */
public class MaintenanceVisaSheetItemMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the plain equipment layout with the equipment screens; txvTopTitle is the only
        // view changed here.
        setContentView(R.layout.a_equip_plain);

        ((TextView) findViewById(R.id.txvTopTitle)).setText("签证单详情");
        findViewById(R.id.lnlTopBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

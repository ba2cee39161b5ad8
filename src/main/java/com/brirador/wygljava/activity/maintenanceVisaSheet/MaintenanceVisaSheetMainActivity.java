/*
 * Shows the sheet entry layout titled 维保修签证单. Each of its five state entries starts
 * MaintenanceVisaSheetListActivity with its own TYPE code, and the back area finishes the screen.
 */
package com.brirador.wygljava.activity.maintenanceVisaSheet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;

/**
 * 维保修签证单 (menu 7711): opens the sheet list for one transaction state; "TYPE" is the state
 * code the list filters on, "" for all.
 */
public class MaintenanceVisaSheetMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_maintenance_visasheet_main);

        ((TextView) findViewById(R.id.txvTopTitle)).setText("维保修签证单");
        findViewById(R.id.lnlTopBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each call binds one view, so a new state entry needs its view id and code added here;
        // for example, tapping txvStateDone starts the list with TYPE "3".
        openList(R.id.txvStateAll, "");
        openList(R.id.txvStateDealing, "2");
        openList(R.id.txvStateVisit, "7");
        openList(R.id.txvStateDone, "3");
        openList(R.id.txvStateVoid, "4");
    }

    /**
     * type is final so that the click listener can capture it, and each tap builds a fresh Intent.
     */
    private void openList(int id, final String type) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MaintenanceVisaSheetListActivity.class);
                intent.putExtra("TYPE", type);
                startActivity(intent);
            }
        });
    }
}

/*
 * Puts the title 公文收发 on the shared matter layout; tapping lnlTopBack calls finish() and returns
 * to the screen below.
 */
package com.brirador.wygljava.activity.matter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;

/**
 * 公文收发：要事页打开的页面，只显示标题。
 */
public class MatterDoc extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MatterMail, MatterTimer and MatterWeeklyPlanSummary inflate this same layout, and each
        // writes its own title into txvTopTitle.
        setContentView(R.layout.a_matter_plain);
        ((TextView) findViewById(R.id.txvTopTitle)).setText("公文收发");
        findViewById(R.id.lnlTopBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

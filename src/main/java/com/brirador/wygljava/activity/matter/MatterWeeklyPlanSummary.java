/*
 * Puts the title 计划总结 on the shared matter layout and fills txvContent from the caller's extras;
 * tapping lnlTopBack finishes the screen.
 */
package com.brirador.wygljava.activity.matter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;

/**
 * 计划总结：要事页打开的页面，只显示标题与要事页传来的年、月、周。
 */
public class MatterWeeklyPlanSummary extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_matter_plain);
        ((TextView) findViewById(R.id.txvTopTitle)).setText("计划总结");
        findViewById(R.id.lnlTopBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the presence of Year is checked. The text then joins the three string extras, so
        // Month "3" and Week "2" end as 3月 第2周; without Year, txvContent keeps its layout text.
        if (getIntent().hasExtra("Year")) {
            ((TextView) findViewById(R.id.txvContent)).setText(getIntent().getStringExtra("Year") + "年"
                    + getIntent().getStringExtra("Month") + "月 第" + getIntent().getStringExtra("Week") + "周");
        }
    }
}

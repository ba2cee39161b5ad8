/*
 * Puts the title 我的消息 on the shared matter layout; tapping lnlTopBack calls finish() and returns
 * to the screen below it.
 */
package com.brirador.wygljava.activity.matter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;

/**
 * @我的消息：要事页打开的页面，只显示标题。
 */
public class MatterTimer extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout as the other matter screens; here only the title text set next is
        // changed.
        setContentView(R.layout.a_matter_plain);
        ((TextView) findViewById(R.id.txvTopTitle)).setText("我的消息");
        findViewById(R.id.lnlTopBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Puts the title 查看附件 on the plain equipment layout; tapping the top back area finishes the
 * activity and returns to the screen below it.
 */
package com.brirador.wygljava.activity.equip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;

/**
 * 查看附件, opened from a check item with the "extra_file_id" of its photos.
 */
public class EnclosureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_plain);

        ((TextView) findViewById(R.id.txvTopTitle)).setText("查看附件");
        // The back area calls finish() and sets no result, so the caller gets nothing back from
        // this screen.
        findViewById(R.id.lnlTopBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

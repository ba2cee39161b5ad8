package com.brirador.wygljava.weex.core;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.brirador.wygljava.activity.BaseActivity;

/**
 * Host of the Weex pages that Weex.startActivity opens. The Weex engine, a renderer, can't be
 * had here: this stand-in shows the page's bundle path (the "url" extra) instead of running it.
 */
public class WeexRenderActivity extends BaseActivity {

    private TextView txvPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txvPage = new TextView(this);
        setContentView(txvPage);
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        txvPage.setText(intent.getStringExtra("url"));
    }
}

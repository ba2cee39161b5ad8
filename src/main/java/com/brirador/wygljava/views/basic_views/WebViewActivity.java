/*
 * Sets the title bar from the matterTitle extra and loads the matterUrl extra in a WebView with
 * JavaScript turned on.
 */
package com.brirador.wygljava.views.basic_views;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;

/**
 * Shows a web page inside the app: the matterUrl extra under the matterTitle extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_webview);
        mTitleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        mTitleBar.setCenterTitle(getIntent().getStringExtra("matterTitle"));
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, links would open in an outside browser; with it, they load in
        // this view.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("matterUrl");
        // With no matterUrl the page stays blank instead of loading null.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}

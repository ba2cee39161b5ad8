/*
 * Shows a server page in a WebView under a HomeTitleBar, and takes both the title and the address
 * from the launching Intent's extras. initData and initListener use the views that initView finds,
 * so initView has to run first. Back, from the title bar or the device, steps through the page
 * history before it closes the screen.
 */
package com.brirador.wygljava.activity.charge;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

/**
 * 收费网页（缴费记录查询等服务端页面）：标题与地址由调用方传入（Title、URL）
 */
public class ChargeWebViewActivity extends ChargeBaseActivity {

    private HomeTitleBar titleBar;
    private WebView webView;

    @Override
    protected int getContentView() {
        return R.layout.a_charge_web_view;
    }

    @Override
    protected void initView() {
        titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        titleBar.setCenterTitle(getIntent().getStringExtra("Title"));
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    protected void initListener() {
        titleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {
            @Override
            public void onAction() {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

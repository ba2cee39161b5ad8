/*
 * Hosts a BTWebView that fills the layout's LinearLayout, sets the title and loads the URL from
 * the launching Intent's "matterTitle" and "matterUrl" extras. It also attaches the app-wide
 * LocationClient to the BTWebView's inner WebView for assisted location. initView must run before
 * initData, because initData uses the web view that initView creates. Activity results are passed
 * on to the BTWebView. onDestroy releases the web view and shuts down the location client.
 */
package com.brirador.wygljava.activity.lvCheng;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.baidu.location.LocationClient;
import com.brideria.gaiasdk.BTWebView;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.globle.ApplicationHelper;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class GaiaH5WebActivity extends BaseActivity {
    LinearLayout ll;
    CommonTitleView titleView;
    private BTWebView webview;
    private LocationClient mLocationClient;
    private WebView contentWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gaiah5;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view that initView built; the location client is then unhooked because
        // it is shared through ApplicationHelper and would otherwise stay bound to this WebView.
        webview.destroy();
        if (mLocationClient != null) {
            mLocationClient.disableAssistantLocation();
            mLocationClient.stop();
        }
    }

    @Override
    protected void initView() {
        // The web view is created in code and not inflated, then added to the bound container `ll`
        // at full width and height.
        webview = new BTWebView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll.addView(webview, params);
        enableAssistantLocation();
    }

    @Override
    protected void initData() {
        titleView.setTitle(getIntent().getStringExtra("matterTitle"));
        LogUtil.d("OMG", getIntent().getStringExtra("matterUrl"));
        // Depends on `webview` already existing, so initView must have run before this.
        webview.setData(getIntent().getStringExtra("matterUrl"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gives the embedded page the result of any activity it launched, after the base class has
        // seen it.
        webview.setResult(requestCode, resultCode, data);
    }

    ////////////////地图辅助定位///////////////////////////////////////////

    private void enableAssistantLocation() {
        contentWebView = webview.getWebView();
        // The client comes from the application-wide helper, so it is shared and not owned by this
        // screen.
        mLocationClient = ApplicationHelper.getInstance().getLocationClient();
        //给client对象设置webview对象。
        mLocationClient.enableAssistantLocation(contentWebView);
        mLocationClient.start();
        setWebView();
    }

    private void setWebView() {
        //注意：webview配置要求
        contentWebView.loadUrl("file:///android_asset/AssistantLoc.html");

        //webview配置要求
        WebSettings webSettings = contentWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(false);
    }

}

/*
 * Shows the installed app version next to the latest version name held in the local store. The
 * back button closes the screen.
 */
package com.brirador.wygljava.activity.charge;

import android.view.View;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

/**
 * 版本介绍：安装的版本与服务端最新版本
 */
public class ChargeVersionActivity extends ChargeBaseActivity {

    private HomeTitleBar titleBar;
    private TextView txvVersion;
    private TextView txvNewVersion;

    @Override
    protected int getContentView() {
        return R.layout.a_charge_version;
    }

    @Override
    protected void initView() {
        titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setCenterTitle("版本介绍");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        txvVersion = (TextView) findViewById(R.id.txvVersion);
        txvNewVersion = (TextView) findViewById(R.id.txvNewVersion);
    }

    @Override
    protected void initData() {
        txvVersion.setText("当前版本：" + Utils.getVersion(this));
        // The latest version is read from the local store as it stands; nothing is fetched here,
        // so it is only as fresh as the stored value.
        txvNewVersion.setText("最新版本：" + LocalStoreSingleton.getInstance().getVersionName());
    }

    @Override
    protected void initListener() {
        // The back button closes the screen.
        titleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {
            @Override
            public void onAction() {
                finish();
            }
        });
    }
}

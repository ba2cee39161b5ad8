/*
 * Shows the installed app version on the charge About screen and handles its two rows. One row
 * opens ChargeVersionActivity. The other compares the installed version with a version name kept
 * in LocalStoreSingleton, then either sends a version request through the inherited mHttpTask or
 * shows a toast. A successful reply tagged "4010" carries a BVersionInfo, which compareVersion
 * checks against the installed version before showing its feature text in a dialog. The base class
 * runs initView before initData and initListener, so both of those can rely on the view fields.
 */
package com.brirador.wygljava.activity.charge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.delegate.dialog.AlertDialog;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.my.BVersionInfo;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

public class ChargeAboutActivity extends ChargeBaseActivity {
    private HomeTitleBar titleBar;
    private TextView txvVersion;
    private TextView tvNotify;
    /**
     * Despite the tv prefix, these two fields are RelativeLayout rows, and they are used only as
     * click targets.
     */
    private RelativeLayout tvAboutVersion;
    private RelativeLayout tvUpdateVersion;

    @Override
    protected int getContentView() {
        return R.layout.a_charge_about;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setCenterTitle("关于");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);

        txvVersion = findViewById(R.id.txvVersion);
        tvNotify = findViewById(R.id.tv_notify);
        tvAboutVersion = findViewById(R.id.tv_about_version);
        tvUpdateVersion = findViewById(R.id.tv_update_version);
    }

    @Override
    protected void initData() {

        txvVersion.setText("版本号：" + Utils.getVersion(this));

        // newVersion holds the installed version, not a newer one. The stored name is the other
        // side of the comparison.
        String newVersion = Utils.getVersion(mActivity);
        // The notice appears only when the locally stored version name is newer than the installed
        // one, compared part by part. Otherwise it keeps its layout visibility.
        if (Utils.compareVersionName(newVersion, LocalStoreSingleton.getInstance().getVersionName()) < 0) {
            tvNotify.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        tvAboutVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChargeAboutActivity.this, ChargeVersionActivity.class);
                startActivity(intent);
            }
        });

        tvUpdateVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newVersion = Utils.getVersion(mActivity);
                // The check is repeated on every click, so a request is sent only while the stored
                // version is still newer than the installed one.
                if (Utils.compareVersionName(newVersion, LocalStoreSingleton.getInstance().getVersionName()) < 0) {
                    // Passing false means no loading message is shown. The reply arrives later
                    // through onHttpSuccess.
                    checkVersion(false);
                } else {
                    toastShow("已经是最新版本了", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 检查新版本
     *
     * @param isManual 是否显示加载提示
     */
    public void checkVersion(boolean isManual) {
        if (isManual) showLoadingMessage();
        // The same BVersionInfo instance is stored in t, and its getReqData builds the request
        // payload from ChargeEasyVersionKey.
        BaseRequestBean reqData = new BaseRequestBean<>();
        BVersionInfo versionInfo = new BVersionInfo();
        reqData.t = versionInfo;
        reqData.Data = versionInfo.getReqData(mActivity, LocalStoreSingleton.ChargeEasyVersionKey);
        // The reply is handled in onHttpSuccess, which reacts only to the tag "4010".
        mHttpTask.doRequest(reqData, false);
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String tag) {
        // The superclass handles the reply first, and only then does this screen react to its own
        // tag.
        super.onHttpSuccess(data, tag);
        if (tag.equals("4010")) {
            BVersionInfo bVersionInfo = (BVersionInfo) data.record;
            // A null record skips the comparison, and no dialog is shown.
            if (bVersionInfo != null)
                compareVersion(mActivity, bVersionInfo, null);
        }
    }

    //compare版本号
    public int compareVersion(Context context, final BVersionInfo bVersionInfo, final Runnable cancelRunnable) {
        // This is positive when the server's VersionName is newer than the installed version. The
        // value is returned unchanged.
        int code = Utils.compareVersionName(bVersionInfo.VersionName, Utils.getVersion(mActivity));
        if (code > 0) {
            // cancelRunnable may be null. It runs only when the server version is newer.
            if (cancelRunnable != null) {
                cancelRunnable.run();
            }
        }
        // The dialog is shown whenever VersionFeature is non-empty, whatever code is. Null or
        // empty feature text means no dialog.
        if (!TextUtils.isEmpty(bVersionInfo.VersionFeature)) {
            String title = bVersionInfo.VersionFeature;
            // With the marker present, everything up to and including the first \n is dropped, so
            // "请升级！\r\nFix login" becomes "Fix login". Otherwise the regex matches a literal
            // backslash followed by n, and those two characters become a real CRLF.
            if (title.contains("请升级！\r\n"))
                title = bVersionInfo.VersionFeature.substring(bVersionInfo.VersionFeature.indexOf("\n") + 1,
                        bVersionInfo.VersionFeature.length());
            else
                title = bVersionInfo.VersionFeature.replaceAll("\\\\n", "\r\n");

            // The dialog is shown with mActivity rather than the context argument, and its only
            // listener just dismisses it.
            DialogManager.getInstance().showUpdateVersionDialog(mActivity, bVersionInfo.VersionName, title,
                    "", "知道了", new OnDialogClickListener() {
                        @Override
                        public void onClick(AlertDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    });
        }

        return code;
    }
}

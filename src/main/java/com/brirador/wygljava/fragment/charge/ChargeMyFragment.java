/*
 * Shows the logged-in user and precinct names from LocalStoreSingleton, a new-version badge and an
 * entry to the about screen. The public refresh methods let the host redraw these after a change.
 */
package com.brirador.wygljava.fragment.charge;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.charge.ChargeAboutActivity;
import com.brirador.wygljava.activity.charge.ChargeMainActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

/**
 * 收费首页抽屉“我的”：收费员、项目与“关于”入口（有新版本时显示提示）
 */
public class ChargeMyFragment extends ChargeBaseFragment {

    private TextView txvUserName;
    private TextView txvPrecinctName;
    private View rllAbout;
    private View txvAboutNotify;

    @Override
    protected int getContentView() {
        return R.layout.fragment_charge_my;
    }

    @Override
    protected void initView(View view) {
        txvUserName = (TextView) view.findViewById(R.id.txvUserName);
        txvPrecinctName = (TextView) view.findViewById(R.id.txvPrecinctName);
        rllAbout = view.findViewById(R.id.rllAbout);
        txvAboutNotify = view.findViewById(R.id.txvAboutNotify);
    }

    @Override
    protected void initData() {
        // Both refreshes run once here, and the host can call them again later.
        refreshData();
        refreshNotifyData();
    }

    @Override
    protected void initListener() {
        rllAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ChargeAboutActivity.class));
            }
        });
    }

    public void refreshData() {
        // The names are read on each call, so calling again after a user or precinct switch shows
        // the new values.
        txvUserName.setText(LocalStoreSingleton.getInstance().getUserName());
        txvPrecinctName.setText(LocalStoreSingleton.getInstance().getPrecinctName());
    }

    // 首页标题栏的收费员
    public void updateChargeIndexFragmentHead() {
        // Casts the host to ChargeMainActivity; if the index fragment or its name view does not
        // exist yet, nothing is set.
        ChargeIndexFragment indexFragment = ((ChargeMainActivity) mActivity).chargeIndexFragment;
        if (indexFragment != null && indexFragment.txvUserName != null) {
            indexFragment.txvUserName.setText(LocalStoreSingleton.getInstance().getUserName());
        }
    }

    // 新版本提示：保存的版本号比安装的新时显示
    public void refreshNotifyData() {
        // If this is called before initView, the badge view is still null and the call does
        // nothing.
        if (txvAboutNotify == null) {
            return;
        }
        // A negative result from comparing the installed version name with the stored one shows
        // the badge; zero or above hides it.
        boolean isNew = Utils.compareVersionName(Utils.getVersion(mActivity), LocalStoreSingleton.getInstance().getVersionName()) < 0;
        txvAboutNotify.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }
}

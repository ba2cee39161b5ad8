/*
 * Hosts clock-in (SignInFragment) and records (SignRecordMainFragment) in one container through
 * FragmentHelper, and the bottom bar switches between them. A third bar item, settings, opens
 * SignCheckMapActivity with the clock-in fragment's check places. onCreate works out whose
 * attendance is shown: intent extras come first, and the id and account fall back to the logged-in
 * user from LocalStoreSingleton. Those values sit in public fields, so any class holding this
 * activity can read them. addSignSettingFragment and removeSignSettingFragment only show or hide
 * the settings item; they add no fragment.
 */
package com.brirador.wygljava.activity.signIn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.helper.FragmentHelper;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.fragment.signIn.SignInFragment;
import com.brirador.wygljava.fragment.signIn.SignRecordMainFragment;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Attendance (MainActivity's sign-in menu, SignTeamActivity's member row): the clock-in page and
 * the records page under one title bar, switched by the bottom bar. Without extras it is the
 * user's own attendance; SignTeamActivity passes the member (extra_user_*), whose name then
 * stands in signName. The clock-in page adds the settings item (the check ranges) for an admin.
 */
public class SignMainActivity extends BaseActivity implements View.OnClickListener {

    public HomeTitleBar titleBar;
    public String userId;
    public String Account;
    public String signName;
    public String DepartmentName;
    public String PhotoUrl;

    private TextView txvTabSign, txvTabRecord, txvTabSetting;
    private FragmentHelper fragmentHelper;
    private SignInFragment signInFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_sign_main);

        Intent intent = getIntent();
        userId = intent.getStringExtra("extra_user_id");
        // Concatenating "" turns whatever getUserId returns into a String. A caller's extra always
        // takes precedence over the stored user.
        if (userId == null) {
            userId = LocalStoreSingleton.getInstance().getUserId() + "";
        }
        Account = intent.getStringExtra("extra_user_account");
        if (Account == null) {
            Account = LocalStoreSingleton.getInstance().getUserAccount();
        }
        // Name, department and photo have no fallback, so they stay null when the extras are
        // absent.
        signName = intent.getStringExtra("extra_user_name");
        DepartmentName = intent.getStringExtra("extra_user_department_name");
        PhotoUrl = intent.getStringExtra("extra_user_photo_url");

        titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        txvTabSign = (TextView) findViewById(R.id.txvTabSign);
        txvTabRecord = (TextView) findViewById(R.id.txvTabRecord);
        txvTabSetting = (TextView) findViewById(R.id.txvTabSetting);
        txvTabSign.setOnClickListener(this);
        txvTabRecord.setOnClickListener(this);
        txvTabSetting.setOnClickListener(this);

        List<Fragment> fragments = new ArrayList<>();
        signInFragment = new SignInFragment();
        fragments.add(signInFragment);
        fragments.add(new SignRecordMainFragment());
        // The list order fixes the tab indices: 0 is clock-in and 1 is records. The trailing 0
        // matches the clock-in tab being marked selected just below.
        fragmentHelper = new FragmentHelper(this, (FrameLayout) findViewById(R.id.content), fragments, 0);
        txvTabSign.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // Settings is not a tab. It launches the check-range map and returns early, so the current
        // tab selection stays unchanged.
        if (v == txvTabSetting) {
            startActivity(new Intent(this, SignCheckMapActivity.class)
                    .putExtra("CheckPlaceList", signInFragment.getCheckPlaceList()));
            return;
        }
        // Any view other than the record tab maps to index 0. For example, tapping txvTabRecord
        // gives 1, which selects only that tab and shows SignRecordMainFragment.
        int index = v == txvTabRecord ? 1 : 0;
        txvTabSign.setSelected(index == 0);
        txvTabRecord.setSelected(index == 1);
        fragmentHelper.changeFragment(index);
    }

    public void addSignSettingFragment() {
        txvTabSetting.setVisibility(View.VISIBLE);
    }

    public void removeSignSettingFragment() {
        txvTabSetting.setVisibility(View.GONE);
    }
}

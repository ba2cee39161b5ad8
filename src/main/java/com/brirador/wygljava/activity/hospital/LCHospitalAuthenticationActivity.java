package com.brirador.wygljava.activity.hospital;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.activity.BaseActivity;

/**
 * Hospital binding, opened by the main screen's menu 7748 (MainActivity); it shows its title.
 * It holds the fields and the click handler that its binding names.
 */
public class LCHospitalAuthenticationActivity extends BaseActivity {
    CommonTitleView titleView;
    TextView tvDescription;
    ImageView ivAgreePublicInfo;
    ImageView ivAgreePersonalInfo;
    TextView tvAuthLogin;
    LinearLayout llWrapper;

    public void onViewClicked(View view) {
    }
}

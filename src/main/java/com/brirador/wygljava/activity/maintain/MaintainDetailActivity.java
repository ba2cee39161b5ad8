/*
 * Inflates the maintenance detail layout and binds its tab, pager and reason views with
 * ButterKnife. onViewClicked finishes the screen when the clicked view is lnlTopBack and does
 * nothing for any other id.
 */
package com.brirador.wygljava.activity.maintain;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;

import butterknife.ButterKnife;

/**
 * 维保详情: the views its binding names.
 */
public class MaintainDetailActivity extends BaseActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView ivReasonType;
    TextView tvReason;
    LinearLayout llReason;
    LinearLayout llComplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_detail);
        // Binding must come after setContentView, because it looks the views up in the layout just
        // set.
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.lnlTopBack) {
            finish();
        }
    }
}

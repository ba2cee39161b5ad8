/*
 * Hosts the charge home content and a side drawer, each as a fragment added once at startup. The
 * drawer is locked closed, so a swipe cannot open it. Back closes the drawer first when it is open
 * and otherwise leaves the screen.
 */
package com.brirador.wygljava.activity.charge;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.brirador.wygljava.R;
import com.brirador.wygljava.fragment.charge.ChargeIndexFragment;
import com.brirador.wygljava.fragment.charge.ChargeMyFragment;

/**
 * 收费首页：房产树与搜索（ChargeIndexFragment），左侧抽屉为“我的”（ChargeMyFragment）
 */
public class ChargeMainActivity extends ChargeBaseActivity {

    public DrawerLayout drawerLayout;
    public ChargeIndexFragment chargeIndexFragment;
    public ChargeMyFragment chargeMyFragment;

    @Override
    protected int getContentView() {
        return R.layout.a_charge_main;
    }

    @Override
    protected void initView() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // LOCKED_CLOSED stops swipes from opening the drawer; opening it from code still works.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void initData() {
        chargeIndexFragment = new ChargeIndexFragment();
        chargeMyFragment = new ChargeMyFragment();
        // commitNow adds both fragments at once, so they exist as soon as initData returns.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.flContent, chargeIndexFragment)
                .add(R.id.flMy, chargeMyFragment)
                .commitNow();
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}

package com.brirador.wygljava.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.fragment.ColleagueFragment;
import com.brirador.wygljava.fragment.MatterFragment;
import com.brirador.wygljava.fragment.MyFragment;
import com.brirador.wygljava.fragment.WorkFragment;
import com.brirador.wygljava.fragment.NewUI201801.NeedToDoNewFragment;

/**
 * The four tabs of MainActivity in the order of its radio buttons: matter (the 2018 to-do page
 * when app setting 25 is 2, as MainActivity's initData reads it), work, colleague, my.
 */
public class MainActivityOfStateAdapter extends FragmentStatePagerAdapter {

    private final Fragment[] fragments;

    public MainActivityOfStateAdapter(FragmentManager fm, Context context) {
        super(fm);
        boolean new2018 = LocalStoreSingleton.getInstance().getAppSettingByIndex(25) == 2;
        fragments = new Fragment[]{new2018 ? new NeedToDoNewFragment() : new MatterFragment(),
                new WorkFragment(), new ColleagueFragment(), new MyFragment()};
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}

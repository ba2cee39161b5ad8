/*
 * Fragment that only supplies its layout; initView and initData do nothing, so the screen shows
 * the inflated layout without added behaviour.
 */
package com.brirador.rcwz.ui.fragment;

import com.brirador.rcwz.R;
import com.brirador.rcwz.base.BaseFragment;

public class SelectUserFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.wz_fragment_select_user;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}

/*
 * Lists material requisition forms in one tab per MaterialStatus. Each tab is a
 * MaterialReceiveFragment that receives its status as an argument. Pressing Enter in the search
 * box, clearing the box and returning successfully from the add screen each ask every fragment to
 * refresh. getKeyword exposes the trimmed search text, and tab labels show a count that
 * notifyTabCount updates.
 */
package com.brirador.rcwz.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

import com.brirador.rcwz.R;
import com.brirador.rcwz.base.BaseActivity;
import com.brirador.rcwz.base.BaseFragment;
import com.brirador.rcwz.bean.MaterialStatus;
import com.brirador.rcwz.ui.fragment.MaterialReceiveFragment;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.indicator.IndicatorAdapter;
import com.brirador.rcwz.widget.indicator.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 物料申领单
 */
public class MaterialReceiveActivity extends BaseActivity {
    /**
     * Request code for the add screen. onActivityResult refreshes the lists only for this code
     * together with RESULT_OK.
     */
    private final static int RESULT_ADD_MATERIAL_SUCCESS = 100;

    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.vp_indicator)
    ViewPagerIndicator vpIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private IndicatorAdapter<MaterialStatus> mIndicatorAdapter;
    private List<BaseFragment> mFragments;

    @Override
    protected int getLayoutId() {
        return R.layout.wz_activity_material_receive;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleView.setTitle("物料申领单列表")
                .setTitleColor(R.color.wz_color_66645D)
                .setTitleSize(15)
                .setRightText("新增")
                .setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(mContext, AddMaterialReceiveActivity.class), RESULT_ADD_MATERIAL_SUCCESS);
                    }
                });

        // All setup happens here, as initData is empty. initIndicator must run before
        // initViewPager, which builds one page per indicator item.
        initSearch();
        initIndicator();
        initViewPager();
    }

    private void initViewPager() {
        mFragments = new ArrayList<>();
        for (int i = 0; i < mIndicatorAdapter.getCount(); i++) {
            MaterialStatus materialStatus = mIndicatorAdapter.getItem(i);
            // Resets the count kept on each status, so every label starts as the bare name until
            // notifyTabCount sets it.
            materialStatus.setCount(0);
            MaterialReceiveFragment fragment = new MaterialReceiveFragment();

            Bundle bundle = new Bundle();
            // The fragment gets only its status, under "extra_status".
            bundle.putSerializable("extra_status", materialStatus);
            fragment.setArguments(bundle);

            mFragments.add(fragment);
        }

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The FragmentManager may hand back a restored fragment instead of the one created
                // above. Storing that instance in mFragments keeps notifyFragment reaching the
                // fragment on screen.
                BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
                mFragments.set(position, fragment);
                return fragment;
            }
        });
        // Keeps every page alive, e.g. three statuses give a limit of 2, so each fragment stays
        // created when a refresh reaches it.
        viewPager.setOffscreenPageLimit(mIndicatorAdapter.getCount() - 1);
        vpIndicator.bindViewPager(viewPager);
    }

    private void initIndicator() {
        mIndicatorAdapter = new IndicatorAdapter<MaterialStatus>(MaterialStatus.values()) {
            @Override
            public String getIndicator(MaterialStatus item, int position) {
                // The count is shown in parentheses only when it is above 0.
                if (item.getCount() > 0) {
                    return item.mName + "(" + item.getCount() + ")";
                } else {
                    return item.mName;
                }
            }
        };

        vpIndicator.setAdapter(mIndicatorAdapter);
    }

    private void initSearch() {
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only on key release makes one Enter press refresh once. Returning false
                // leaves the key to the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    notifyFragment();
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptying the field refreshes; other edits wait for Enter.
                if (TextUtils.isEmpty(s)) {
                    notifyFragment();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void notifyFragment() {
        // Every page is refreshed, not just the visible one, each with a null argument.
        for (BaseFragment item : mFragments) {
            item.notifyData(null);
        }
    }

    public String getKeyword() {
        return etSearch.getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_ADD_MATERIAL_SUCCESS && resultCode == Activity.RESULT_OK) {
            notifyFragment();
        }
    }

    /**
     * 更改tab数量
     */
    public void notifyTabCount(MaterialStatus mStatus, int count) {
        // A null status is ignored. The count is stored on the status, and the indicator redraws
        // its labels.
        if (mStatus == null) {
            return;
        }
        mStatus.setCount(count);
        mIndicatorAdapter.notifyDataSetChanged();
    }
}

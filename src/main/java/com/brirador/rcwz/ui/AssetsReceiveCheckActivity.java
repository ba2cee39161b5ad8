/*
 * Shows three tabs for asset requests and returns. The first two tabs are
 * AssetsReceiveCheckFragment instances that differ only by the status index in their arguments;
 * the third is AssetsReceiveReturnFragment. An optional intent extra picks the tab shown first.
 * notifyFragment tells every page to refresh.
 */
package com.brirador.rcwz.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;

import com.brirador.rcwz.R;
import com.brirador.rcwz.base.BaseActivity;
import com.brirador.rcwz.base.BaseFragment;
import com.brirador.rcwz.ui.fragment.AssetsReceiveCheckFragment;
import com.brirador.rcwz.ui.fragment.AssetsReceiveReturnFragment;
import com.brirador.rcwz.utils.LogUtil;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.indicator.IndicatorAdapter;
import com.brirador.rcwz.widget.indicator.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class AssetsReceiveCheckActivity extends BaseActivity {

    /**
     * Intent extra holding the tab index to open; 0 or absent keeps the first tab.
     */
    public static final String EXTRA_PAGE_TYPE = "extra_page_type";
    /**
     * Tab labels. The array length sets both the fragment count and the offscreen limit.
     */
    private static final String STATUS[] = {"待处理申领单", "待领用资产", "资产归还"};

    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.vp_indicator)
    ViewPagerIndicator vpIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<BaseFragment> mFragments; // fragment数组
    private int mPageType = 0;

    @Override
    protected void initView() {
        titleView.setTitle("资产领用及归还")
                .setTitleColor(R.color.wz_color_66645D)
                .setTitleSize(15);

        mPageType = getIntent().getIntExtra(EXTRA_PAGE_TYPE, mPageType);

        initIndicator();
        initViewPager();
    }

    /**
     * Passes null to notifyData on every page, visible or not.
     */
    public void notifyFragment() {
        for (BaseFragment fragment : mFragments) {
            fragment.notifyData(null);
        }
    }

    private void initViewPager() {
        mFragments = new ArrayList<>();
        for (int i = 0; i < STATUS.length; i++) {
            LogUtil.i("initViewPager---->" + i);
            // Tabs 0 and 1 get EXTRA_ASSETS_STATUS equal to their index; tab 2 gets an empty
            // bundle.
            if (i != 2) {
                AssetsReceiveCheckFragment assetsReceiveFragment = new AssetsReceiveCheckFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("EXTRA_ASSETS_STATUS", i);
                assetsReceiveFragment.setArguments(bundle2);
                mFragments.add(assetsReceiveFragment);
            } else {
                AssetsReceiveReturnFragment assetsReceiveReturnFragment = new AssetsReceiveReturnFragment();
                assetsReceiveReturnFragment.setArguments(new Bundle());
                mFragments.add(assetsReceiveReturnFragment);
            }

        }


        // A limit of 3 with three pages keeps all of them in memory.
        viewPager.setOffscreenPageLimit(STATUS.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                LogUtil.i("当前是：" + position);
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            // Writes back the fragment FragmentPagerAdapter actually attached, which may be a
            // restored one, so notifyFragment reaches live pages.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
                mFragments.set(position, fragment);
                return fragment;
            }
        });

        vpIndicator.bindViewPager(viewPager);

        // For example, passing 2 opens the "资产归还" tab directly.
        if (mPageType > 0) {
            viewPager.setCurrentItem(mPageType);
        }
    }

    private void initIndicator() {
        vpIndicator.setAdapter(new IndicatorAdapter<String>(STATUS) {
            @Override
            public String getIndicator(String data, int pos) {
                return data;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wz_activity_assets_receive_check;
    }

    @Override
    protected void initData() {

    }

}

/*
 * Hosts a tabbed detail screen for one service task, with a ViewPager of fragments kept in step
 * with a TabLayout. onCreate reads the can-operate flag, finds the views, builds the fragment list
 * and adapter in initData, wires tab and page listeners, then jumps to the page given by
 * "ViewPagerItem". The pages present depend on the YangGuangCheng check and on app settings 44 and
 * 45. ServiceID, bllOff and isOnLine are public for other code to read. getServiceDetail pulls the
 * loaded detail from whichever detail fragment was created.
 */
package com.brirador.wygljava.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.agent.data.bean.service.B_Service_Sql;
import com.brirador.wygljava.agent.data.entity.service.ServiceDetailE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.fragment.Service.ServiceChargeFragment;
import com.brirador.wygljava.fragment.Service.ServiceDetailFragment;
import com.brirador.wygljava.fragment.Service.ServiceDetailFragmentYGC;
import com.brirador.wygljava.fragment.Service.ServiceFollowFragment;
import com.brirador.wygljava.fragment.Service.ServiceMaterielFragment;
import com.brirador.wygljava.fragment.Service.ServiceProgressFragment;

import java.util.ArrayList;

public class ServiceDetail extends BaseActionBarActivity {
    public static final String EXTRA_TASK_ID = "extra_task_id";
    public static final String EXTRA_TASK_CODE = "extra_task_code";
    /**
     * Read with a default of true, so operations stay enabled when the caller omits it.
     */
    public static final String EXTRA_CAN_OPERATE = "extra_can_operate";

    private LinearLayout lnlTopBack;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private ArrayList<Fragment> lstFragment;
    private ServiceDetailFragment serviceDetailFragment;
    private ServiceProgressFragment serviceProgressFragment;
    private ServiceFollowFragment serviceFollowFragment;
    private ServiceChargeFragment serviceChargeFragment;
    private ServiceMaterielFragment serviceMaterielFragment;

    private ServiceDetailFragmentYGC mServiceDetailFragmentYGC;

    /**
     * These three are set in initData and are public so that other code can read them.
     */
    public B_Service_Sql bllOff;
    public long ServiceID;
    public boolean isOnLine;

    //是否可进行操作,传给详情页
    private boolean mCanOperate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_service_detail);

        mCanOperate = getIntent().getBooleanExtra(EXTRA_CAN_OPERATE,mCanOperate);

        initView();
        initData();
        initListener();

        // Runs after initData has set the adapter, so the index refers to the built pages; it
        // defaults to the first page.
        viewPager.setCurrentItem(getIntent().getIntExtra("ViewPagerItem", 0));
    }

    /**
     * May return a fragment that bindShownFragment swapped in after state restore, not the one
     * created in initData.
     */
    public ServiceFollowFragment getServiceFollowFragment() {
        return serviceFollowFragment;
    }

    private void initView() {
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    private void initData() {
        lstFragment = new ArrayList<>();

        // In YangGuangCheng mode the detail fragment gets no arguments, so mCanOperate is not
        // passed to it.
        if(GlobalApplication.getInstance().isYangGuangCheng(mContext)){
            mServiceDetailFragmentYGC = new ServiceDetailFragmentYGC();
            lstFragment.add(mServiceDetailFragmentYGC);
        }else{
            serviceDetailFragment = new ServiceDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean(EXTRA_CAN_OPERATE,mCanOperate);
            serviceDetailFragment.setArguments(bundle);
            lstFragment.add(serviceDetailFragment);
        }

        // The progress and follow pages are always present, at indices 1 and 2.
        serviceProgressFragment = new ServiceProgressFragment();
        lstFragment.add(serviceProgressFragment);

        serviceFollowFragment = new ServiceFollowFragment();
        lstFragment.add(serviceFollowFragment);

        // Charge and materiel pages each get a tab appended together with the page. With both
        // settings at 1 the order is detail, progress, follow, charge, materiel; with only setting
        // 45 at 1, materiel is at index 3.
        if (LocalStoreSingleton.getInstance().getAppSettingByIndex(44) == 1) {
            serviceChargeFragment = new ServiceChargeFragment();
            lstFragment.add(serviceChargeFragment);
            tabLayout.addTab(tabLayout.newTab().setText("收费"));
        }

        if (LocalStoreSingleton.getInstance().getAppSettingByIndex(45) == 1) {
            serviceMaterielFragment = new ServiceMaterielFragment();
            lstFragment.add(serviceMaterielFragment);
            tabLayout.addTab(tabLayout.newTab().setText("物料"));
        }

        // Keeps two pages on each side of the current one alive. getItem returns the instances
        // held in lstFragment; instantiateItem puts restored pages back into lstFragment and the
        // fragment fields, so they stay the ones shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return lstFragment.get(position);
            }

            @Override
            public int getCount() {
                return lstFragment.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a restore, super.instantiateItem can return a fragment the FragmentManager
                // rebuilt instead of calling getItem. That instance is the one on screen, so the
                // list and the typed field are repointed to it.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (fragment != lstFragment.get(position)) {
                    bindShownFragment(position, fragment);
                }
                return fragment;
            }
        });

        // Prefers EXTRA_TASK_ID and falls back to the "ServiceID" key; ServiceID is 0 when neither
        // is present.
        if (getIntent().hasExtra(EXTRA_TASK_ID)) {
            ServiceID = getIntent().getLongExtra(EXTRA_TASK_ID, 0);
        } else {
            ServiceID = getIntent().getLongExtra("ServiceID", 0);
        }

        bllOff = new B_Service_Sql(this);
        // Network state is sampled once at creation and not refreshed later.
        isOnLine = PublicFunction.IsNetworkEnabled(this);
    }

    /**
     * Replaces the list entry and, by runtime type, the matching field. A fragment of any other
     * type updates only the list.
     */
    private void bindShownFragment(int position, Fragment fragment) {
        lstFragment.set(position, fragment);
        if (fragment instanceof ServiceDetailFragmentYGC) {
            mServiceDetailFragmentYGC = (ServiceDetailFragmentYGC) fragment;
        } else if (fragment instanceof ServiceDetailFragment) {
            serviceDetailFragment = (ServiceDetailFragment) fragment;
        } else if (fragment instanceof ServiceProgressFragment) {
            serviceProgressFragment = (ServiceProgressFragment) fragment;
        } else if (fragment instanceof ServiceFollowFragment) {
            serviceFollowFragment = (ServiceFollowFragment) fragment;
        } else if (fragment instanceof ServiceChargeFragment) {
            serviceChargeFragment = (ServiceChargeFragment) fragment;
        } else if (fragment instanceof ServiceMaterielFragment) {
            serviceMaterielFragment = (ServiceMaterielFragment) fragment;
        }
    }

    private void initListener() {
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position is used directly as the page index, so tabs and pages must stay in
                // the same order.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Requires a tab at every page index; getTabAt returns null otherwise.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 刷新服务进程
     */
    public void refreshServiceProgress() {
        // serviceProgressFragment is always created in initData, so this can be called any time
        // after onCreate.
        serviceProgressFragment.runRunnable_Process(false);
    }

    /**
     * Returns a fresh empty ServiceDetailE instead of null when the detail has not been loaded.
     * The branch must match initData's, since only one of the two detail fragments is ever
     * created.
     */
    public ServiceDetailE getServiceDetail() {
        if(GlobalApplication.getInstance().isYangGuangCheng(mContext)){
            return mServiceDetailFragmentYGC.sdE == null ? new ServiceDetailE() : mServiceDetailFragmentYGC.sdE;
        }
        return serviceDetailFragment.sdE == null ? new ServiceDetailE() : serviceDetailFragment.sdE;
    }

    /**
     * True only when app setting 26 equals 1.
     */
    public static boolean getIsNeedPhotoLabel() {
        boolean result = false;

        if (LocalStoreSingleton.getInstance().getAppSettingByIndex(26) == 1) {
            result = true;
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to all pages, so each fragment must ignore request codes it did
        // not start.
        for (Fragment fragment : lstFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}

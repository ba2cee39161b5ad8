/*
 * Shows one inventory plan's assets in tabbed pages and looks up scanned assets against that plan.
 * The plan bean arrives through the launch intent, and its name and department fill the header.
 * One AssetsInventoryDetailFragment is built per status from AsstsInventoryStatus.values(). Tab 0
 * filters on "1" and every other tab on "2,3,4". The selected tab's filter is kept in
 * schemeStatus, so search, clearing the box and page changes all reload the current fragment with
 * the same keyword and filter. Fragments report their totals back through notifyTabCount. A
 * scanned code is checked by the presenter, and the result opens a web detail page only if the
 * asset's department matches the plan's.
 */
package com.brirador.rcwz.ui;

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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.brirador.rcwz.R;
import com.brirador.rcwz.base.BaseActivity;
import com.brirador.rcwz.bean.AssetsDetailBean;
import com.brirador.rcwz.bean.AssetsInventoryListBean;
import com.brirador.rcwz.bean.AssetsInventoryListDetailBean;
import com.brirador.rcwz.bean.AsstsInventoryStatus;
import com.brirador.rcwz.dialog.DialogManager;
import com.brirador.rcwz.global.WebRoute;
import com.brirador.rcwz.mvp.annotation.InjectPresenter;
import com.brirador.rcwz.ui.fragment.AssetsInventoryDetailContract;
import com.brirador.rcwz.ui.fragment.AssetsInventoryDetailFragment;
import com.brirador.rcwz.ui.fragment.AssetsInventoryDetailPresenter;
import com.brirador.rcwz.utils.LogUtil;
import com.brirador.rcwz.utils.ToastUtil;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.XTextView;
import com.brirador.rcwz.widget.indicator.IndicatorAdapter;
import com.brirador.rcwz.widget.indicator.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class AssetsInventoryDetailActivity extends BaseActivity implements AssetsInventoryDetailContract.View {

    /**
     * Intent extra key for the AssetsInventoryListBean that initData reads.
     */
    public static final String ASSETS_INVENTORY_LIST_BEAN = "assets_inventory_list_bean";

    @InjectPresenter
    private AssetsInventoryDetailPresenter mPresenter;

    @BindView(R.id.title_view)
    CommonTitleView titleView;

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_title)
    XTextView tvTitle;
    @BindView(R.id.tv_department)
    XTextView tvDepartment;

    @BindView(R.id.vp_indicator)
    ViewPagerIndicator vpIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Index i holds the fragment for tab i; instantiateItem keeps each entry pointing at the
     * instance that is actually attached.
     */
    private List<AssetsInventoryDetailFragment> mFragments; // fragment数组
    private IndicatorAdapter<AsstsInventoryStatus> mIndicatorAdapter;

    public AssetsInventoryListBean mBean;
    /**
     * Filter for the current tab, updated in onPageSelected. The default "1" matches tab 0, the
     * page shown first.
     */
    private String schemeStatus = "1";
    /**
     * Set to true by the IME search action and never cleared in this class.
     */
    public boolean isSearch = false;

    @Override
    protected int getLayoutId() {
        return R.layout.wz_activity_assets_inventory_detail;
    }

    @Override
    protected void initView() {
        etSearch.setHint("资产名称、编码查询");

        titleView.setTitle("盘点明细")
                .setTitleColor(R.color.wz_color_66645D)
                .setTitleSize(15)
                .setRightImage(R.drawable.wz_bt_scan)
                .setRightImageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startQRCode();//启动扫码
                    }
                });

        // Order matters: initViewPager reads mIndicatorAdapter, which is only assigned in
        // initIndicator.
        initSearch();
        initIndicator();
        initViewPager();
    }

    private void initViewPager() {
        mFragments = new ArrayList<>();
        for (int i = 0; i < mIndicatorAdapter.getCount(); i++) {
            AsstsInventoryStatus asstsInventoryStatus = mIndicatorAdapter.getItem(i);

            AssetsInventoryDetailFragment fragment = new AssetsInventoryDetailFragment();
            Bundle bundle = new Bundle();
            // Only the first status gets "1"; every later status shares "2,3,4". The status object
            // goes along too so the fragment can report counts for it.
            if (i == 0) {
                bundle.putString("schemeStatus", "1");
            } else {
                bundle.putString("schemeStatus", "2,3,4");
            }
            bundle.putSerializable("inventory", asstsInventoryStatus);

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

            // FragmentPagerAdapter may return a fragment the FragmentManager restored by tag
            // instead of the one from getItem. Writing it back keeps mFragments aimed at the live
            // instance, so runGetListData calls reach the page on screen.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                AssetsInventoryDetailFragment fragment = (AssetsInventoryDetailFragment) super.instantiateItem(container, position);
                mFragments.set(position, fragment);
                return fragment;
            }
        });
        // With n tabs, a limit of n-1 keeps every page alive from any position, so no fragment is
        // torn down while tabs are switched.
        viewPager.setOffscreenPageLimit(mIndicatorAdapter.getCount() - 1);

        vpIndicator.bindViewPager(viewPager);

    }

    private void initIndicator() {
        vpIndicator.setAdapter(mIndicatorAdapter = new IndicatorAdapter<AsstsInventoryStatus>(AsstsInventoryStatus.values()) {
            @Override
            public String getIndicator(AsstsInventoryStatus data, int pos) {
                // For example, a status with count 3 shows as its name followed by "(3)". A count
                // of 0 or less shows the name alone.
                if (data.getCount() > 0)
                    return data.mName + "(" + data.getCount() + ")";
                return data.mName;
            }
        });
        vpIndicator.setOnPageChangeListener(new ViewPagerIndicator.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Each selection reloads the newly shown tab with the current keyword, so results
                // follow the search box across tabs.
                if (position == 0) {
                    schemeStatus = "1";
                    mFragments.get(position).runGetListData(getKeyword(), schemeStatus);
                } else {
                    schemeStatus = "2,3,4";
                    mFragments.get(position).runGetListData(getKeyword(), schemeStatus);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initSearch() {

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //输入法的搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isSearch = true;
                    hideKeyboard(v);//隐藏键盘
                    // The query always goes to the fragment of the current page with the current
                    // tab's filter.
                    mFragments.get(viewPager.getCurrentItem()).runGetListData(getKeyword(), schemeStatus);

                    return true;
                }
                // Returning false for other actions leaves them to the default editor handling.
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Typing alone never queries; only when the box becomes empty does the current tab
                // reload, and getKeyword then yields "".
                if (TextUtils.isEmpty(s)) {
                    mFragments.get(viewPager.getCurrentItem()).runGetListData(getKeyword(), schemeStatus);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public String getKeyword() {
        // Trimmed, so "  abc " becomes "abc" and a whitespace-only entry becomes "".
        return etSearch.getText().toString().trim();
    }

    @Override
    protected void initData() {
        mBean = (AssetsInventoryListBean) getIntent().getSerializableExtra(ASSETS_INVENTORY_LIST_BEAN);
        // With no bean, the labels are left as they are and mBean stays null, which makes
        // onGetAssetsSuccess always show the toast.
        if (mBean != null) {
            tvTitle.setText(mBean.PlanName != null ? mBean.PlanName : "");
            tvDepartment.setText(mBean.Department != null ? mBean.Department : "");
        }
    }

    /**
     * 接收二维码返回结果
     *
     * @param result 扫描结果
     */
    @Override
    protected void parseQRCode(String result) {
        super.parseQRCode(result);
        LogUtil.i("扫描结果----->" + result);

        //         =2为资产
        if (result.contains("2|")) {
            mPresenter.getAssetsByCode(0L, result, "");
        } else {
            DialogManager.getInstance().showMessageDialog(mContext, "请扫描资产二维码");
        }

    }

    @Override
    public void onGetAssetsListSuccess(List<AssetsInventoryListDetailBean> list) {
    }

    @Override
    public void onGetAssetsSuccess(AssetsDetailBean bean) {
        LogUtil.i("扫描结果----->" + bean.AssetsCode);
        // The page opens only when both department IDs are non-empty and equal. Otherwise,
        // including when mBean is null, the toast is shown. For example, code A1 in plan P1 gives
        // "AssetsCode=A1&type=1&InventoryPlanID=P1".
        if (mBean != null && !TextUtils.isEmpty(bean.DepartmentID) && !TextUtils.isEmpty(mBean.DepartmentID) && bean.DepartmentID.equals(mBean.DepartmentID)) {
            String params = "AssetsCode=" + bean.AssetsCode + "&type=1&InventoryPlanID=" + mBean.ID;
            WebRoute.startWebPage(mContext, "archivesAssetsDetails", null, 0, params, false);
        } else {
            ToastUtil.show("此资产不允许在此盘点计划中盘点");
        }
    }

    @Override
    public void onPostAssetsMsgSuccess() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Always reloads the first tab with filter "1", whatever tab is selected, and leaves
        // schemeStatus unchanged.
        mFragments.get(0).runGetListData(getKeyword(), "1");
        LogUtil.i("------------onRestart------------------->");
    }

    /**
     * A null status is ignored. Otherwise the count is stored on the status object the adapter
     * renders, and the refresh redraws the tab labels, for example "name(5)".
     */
    public void notifyTabCount(AsstsInventoryStatus status, int count) {
        if (status == null) return;
        status.setCount(count);
        mIndicatorAdapter.notifyDataSetChanged();
    }
}

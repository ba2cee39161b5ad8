/*
 * Shows the material lines of one inventory plan in two tabs, pending and counted, and lets the
 * user search them, scan a material code and submit a counted quantity. The plan bean arrives as
 * an intent extra, fills the header and is handed to both page fragments. The activity keeps
 * references to those fragments so it can ask the one for the current tab to reload. The tab
 * choice is held in inventoryResult, which search, clearing the field and the reloads after a list
 * load or a submit read to pick the fragment and the result filter. A scan looks up the material
 * through the presenter. A quantity dialog and, for a shortfall, a reason dialog then lead to a
 * submit.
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
import com.brirador.rcwz.base.BaseFragment;
import com.brirador.rcwz.bean.AsstsInventoryStatus;
import com.brirador.rcwz.bean.MaterialInventoryListBean;
import com.brirador.rcwz.bean.MaterialInventoryTypeDetailBean;
import com.brirador.rcwz.bean.MaterialInventoryTypeListBean;
import com.brirador.rcwz.dialog.AlertDialog;
import com.brirador.rcwz.dialog.DialogManager;
import com.brirador.rcwz.dialog.listener.OnDialogClickListener;
import com.brirador.rcwz.mvp.annotation.InjectPresenter;
import com.brirador.rcwz.ui.fragment.MaterialInventoryDetailContract;
import com.brirador.rcwz.ui.fragment.MaterialInventoryDetailLVFragment;
import com.brirador.rcwz.ui.fragment.MaterialInventoryDetailPresenter;
import com.brirador.rcwz.ui.fragment.MaterialInventoryDetailRVFragment;
import com.brirador.rcwz.utils.LogUtil;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.XTextView;
import com.brirador.rcwz.widget.indicator.IndicatorAdapter;
import com.brirador.rcwz.widget.indicator.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘点资产详情
 */

public class MaterialInventoryDetailActivity extends BaseActivity implements MaterialInventoryDetailContract.View {
    /**
     * Intent extra key that initData reads to get the plan bean.
     */
    public static final String ASSETS_INVENTORY_LIST_BEAN = "material_inventory_list_bean";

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

    private IndicatorAdapter<AsstsInventoryStatus> mIndicatorAdapter;
    private List<BaseFragment> mFragments;
    /**
     * Plan read from the intent. Its ID is sent with each list reload and each scan lookup; when
     * the extra is missing it stays null and no pages are built.
     */
    public MaterialInventoryListBean mBean;//计划实体
    /**
     * Result filter for the selected tab: "1" for the first page and "2,3,4" for any other, set in
     * onPageSelected. It starts at "1" because a ViewPager opens on page 0.
     */
    private String inventoryResult = "1";//盘点结果
    /**
     * Page fragments for the counted (LV) and pending (RV) tabs. They are created in initViewPager
     * and repointed in instantiateItem to the instance the pager actually shows.
     */
    private MaterialInventoryDetailLVFragment lvFragment;
    private MaterialInventoryDetailRVFragment rvFragment;

    /**
     * Set to true by the keyboard search action; nothing in this class sets it back to false.
     */
    public boolean isSearch = false;

    /**
     * Used for the scan lookup and the quantity submit.
     */
    @InjectPresenter
    private MaterialInventoryDetailPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.wz_activity_assets_inventory_detail;
    }

    @Override
    protected void initView() {
        etSearch.setHint("请输入物料名称查询");

        // The right scan icon opens the scanner through the inherited startQRCode.
        titleView.setTitle("盘点明细")
                .setTitleColor(R.color.wz_color_66645D)
                .setTitleSize(15)
                .setRightImage(R.drawable.wz_bt_scan)
                .setRightImageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startQRCode();
                    }
                });
    }

    @Override
    protected void initData() {
        mBean = (MaterialInventoryListBean) getIntent().getSerializableExtra(ASSETS_INVENTORY_LIST_BEAN);
        initSearch();
        // initIndicator must run before initViewPager, which loops over mIndicatorAdapter to build
        // the pages.
        initIndicator();
        // Without a plan bean the header stays empty and no pages or fragments are created.
        if (mBean != null) {
            tvTitle.setText(mBean.PlanName != null ? mBean.PlanName : "");
            tvDepartment.setText(mBean.StoreHouseName != null ? mBean.StoreHouseName : "");
            initViewPager();
        }
    }

    //初始化搜素框
    private void initSearch() {
        // Only the keyboard's search action filters the list. The trimmed keyword goes to the
        // fragment of the current tab with page 0 and an empty last argument.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isSearch = true;
                    hideKeyboard(v);
                    // A filter of "1" means the pending tab, shown by the RV fragment; any other
                    // value routes to the LV fragment.
                    if (inventoryResult.equals("1")) {
                        rvFragment.loadMaterialDetailList(mBean.ID,
                                0,
                                inventoryResult,
                                getKeyword(),
                                ""
                        );
                    } else {
                        lvFragment.loadMaterialDetailList(mBean.ID,
                                0,
                                inventoryResult,
                                getKeyword(),
                                ""
                        );
                    }

                    // Returning true consumes the search action; other actions return false so the
                    // editor handles them as usual.
                    return true;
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
                // Typing alone does not filter. Only when the field becomes empty, e.g. after
                // deleting the last character, does the current tab reload with an empty keyword
                // so the full list returns.
                if (TextUtils.isEmpty(s)) {
                    if (inventoryResult.equals("1")) {
                        rvFragment.loadMaterialDetailList(mBean.ID,
                                0,
                                inventoryResult,
                                "",
                                ""
                        );
                    } else {
                        lvFragment.loadMaterialDetailList(mBean.ID,
                                0,
                                inventoryResult,
                                "",
                                ""
                        );
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initIndicator() {
        mIndicatorAdapter = new IndicatorAdapter<AsstsInventoryStatus>(AsstsInventoryStatus.values()) {
            @Override
            public String getIndicator(AsstsInventoryStatus dangerStatus, int position) {
                // The count is shown in parentheses only when positive: a count of 5 gives
                // "name(5)", while 0 gives just the name. Counts are set through notifyTabCount.
                if (dangerStatus.getCount() > 0) {
                    return dangerStatus.mName + "(" + dangerStatus.getCount() + ")";
                } else {
                    return dangerStatus.mName;
                }
            }
        };
        vpIndicator.setAdapter(mIndicatorAdapter);
        //根据indexTab Index 进入判断结果
        vpIndicator.setOnPageChangeListener(new ViewPagerIndicator.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 maps to "1" and any other page to "2,3,4". Selecting a tab reloads
                // nothing; the value is used by the next search, clear or reload.
                if (position == 0) {//待盘点
                    inventoryResult = "1";
                } else {//已盘点
                    inventoryResult = "2,3,4";
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void initViewPager() {
        mFragments = new ArrayList<>();
        // Pages are created by matching each status name to the pending or counted label. A status
        // with any other name gets no page, so mFragments can hold fewer entries than the
        // indicator has tabs.
        for (int i = 0; i < mIndicatorAdapter.getCount(); i++) {
            AsstsInventoryStatus inventoryStatus = mIndicatorAdapter.getItem(i);
            if (mIndicatorAdapter.getItem(i).mName.equals("待盘点")) {
                rvFragment = new MaterialInventoryDetailRVFragment();
                Bundle bundle = new Bundle();
                // Each fragment gets the plan bean under "extra_status" and its own status under
                // "inventory".
                bundle.putSerializable("extra_status", mBean);
                bundle.putSerializable("inventory", inventoryStatus);
                rvFragment.setArguments(bundle);
                mFragments.add(rvFragment);
            } else if (mIndicatorAdapter.getItem(i).mName.equals("已盘点")) {
                lvFragment = new MaterialInventoryDetailLVFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_status", mBean);
                bundle.putSerializable("inventory", inventoryStatus);
                lvFragment.setArguments(bundle);
                mFragments.add(lvFragment);
            }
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
                // After the activity is recreated, super.instantiateItem can return a fragment
                // that the FragmentManager restored rather than the one built above. The fields
                // are repointed to the instance actually shown, so reloads reach the fragment on
                // screen.
                Object fragment = super.instantiateItem(container, position);
                if (fragment instanceof MaterialInventoryDetailRVFragment) rvFragment = (MaterialInventoryDetailRVFragment) fragment;
                if (fragment instanceof MaterialInventoryDetailLVFragment) lvFragment = (MaterialInventoryDetailLVFragment) fragment;
                return fragment;
            }
        });
        // Keeps every page other than the current one alive off screen: two tabs give a limit of
        // 1. Both fragments therefore stay created and can be reloaded from either tab.
        viewPager.setOffscreenPageLimit(mIndicatorAdapter.getCount() - 1);
        vpIndicator.bindViewPager(viewPager);
    }

    public String getKeyword() {
        // An entry made only of spaces gives an empty keyword.
        return etSearch.getText().toString().trim();
    }

    /**
     * Accepts a code containing "0|" that has a second "|"-separated segment and sends that segment
     * as the material code, e.g. "0|ABC" sends "ABC". Other codes prompt the user to scan a material code.
     */
    @Override
    protected void parseQRCode(String msg) {
        super.parseQRCode(msg);
        LogUtil.i("扫描结果----->" + msg);
        // The bar is escaped because split takes a regular expression. A code of just "0|" splits
        // into one element and so falls to the prompt.
        String[] split = msg.split("\\|");
        // contains matches "0|" anywhere, e.g. "10|X" also passes and sends "X". Only the second
        // segment is used; any further segments are ignored.
        if (msg.contains("0|") && split.length > 1) {
            // Looks up the scanned material code within this plan's ID, page 0, with empty
            // filters.
            mPresenter.getMaterialTypeDetail(mBean.ID, 0, "", "", split[1]);
        } else {
            DialogManager.getInstance().showMessageDialog(mContext, "请扫描物料二维码");
        }
    }


    @Override
    public void noDataSuccess() {
    }

    @Override
    public void onGetMaterialTypeListSuccess(List<MaterialInventoryTypeListBean> result) {
        //加载数据重新显示列表
        if (inventoryResult.equals("1")) {//刷新 rv
            // Reloads the current tab from page 0 with no keyword, so text left in the search box
            // is not applied to the refreshed list.
            rvFragment.loadMaterialDetailList(mBean.ID,
                    0,
                    inventoryResult,
                    "",
                    ""
            );
        } else {//刷新 lv
            lvFragment.loadMaterialDetailList(mBean.ID,
                    0,
                    inventoryResult,
                    "",
                    ""
            );
        }

    }

    @Override
    public void onGetMaterialTypeDetailSuccess(List<MaterialInventoryTypeDetailBean> result) {
        // Only the first entry of the result is read, so the list must hold at least one item.
        LogUtil.i("----->" + result.get(0).toString());
        // InventoryResult 1 matches the pending filter "1". Only such a line opens the quantity
        // dialog; any other shows that the material has already been counted.
        if (result.get(0).InventoryResult == 1) {
            // Amount, cast to int, is passed both as the number the dialog starts with and as the
            // book quantity the entered count is checked against.
            showNum(result.get(0).ID, (int) result.get(0).Amount, result.get(0).MaterialName, (int) result.get(0).Amount);
        } else {
            DialogManager.getInstance().showMessageDialog(mContext, "此物料已盘点");
        }
    }

    //提交物料
    @Override
    public void postMaterialSuccess() {
        //加载数据重新显示列表
        if (inventoryResult.equals("1")) {//刷新 rv
            // After a submit, the current tab reloads from page 0 without a keyword.
            rvFragment.loadMaterialDetailList(mBean.ID,
                    0,
                    inventoryResult,
                    "",
                    ""
            );
        } else {//刷新 lv
            lvFragment.loadMaterialDetailList(mBean.ID,
                    0,
                    inventoryResult,
                    "",
                    ""
            );
        }
    }

    /**
     * Opens the quantity dialog for one material line. id identifies the line for postMaterial,
     * and inventory is the quantity the entered count is compared with.
     */
    public void showNum(int id, int num, String materialName, int inventory) {
        DialogManager.getInstance().showMaterialNumDialog(mContext, num, materialName, new OnDialogClickListener() {
            @Override
            public void onClick(AlertDialog dialog, View view) {
                //盘见数量
                TextView tvNum = (TextView) dialog.getView(R.id.tv_num);
                // A count below the book quantity needs a shortfall reason. With inventory 10, an
                // entry of 8 opens the reason dialog, while 10 or 12 submits at once with an empty
                // reason. The entry must parse as an integer.
                if (Integer.parseInt(tvNum.getText().toString().trim()) < inventory) {
                    showEditMessage(id, tvNum.getText().toString().trim());
                } else if (Integer.parseInt(tvNum.getText().toString().trim()) >= inventory) {
                    //调用盘点接口
                    mPresenter.postMaterial(id, tvNum.getText().toString().trim(), "");
                }
                // The quantity dialog closes in both branches; on a shortfall the reason dialog
                // takes over.
                dialog.dismiss();

            }
        });
    }

    /**
     * 盘亏差异原因提示弹窗
     */
    private void showEditMessage(int id, String num) {
        // num is the count already entered, passed on as text.
        DialogManager.getInstance().showEditMessageDialog(mContext, "盘亏差异原因", new OnDialogClickListener() {
            @Override
            public void onClick(AlertDialog dialog, View view) {
                EditText etContent = (EditText) dialog.getView(R.id.et_content);
                // A blank reason keeps the dialog open and shows a prompt. Only a non-empty
                // trimmed reason is submitted, and only then does the dialog close.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    DialogManager.getInstance().showMessageDialog(mContext, "请填写盘亏差异原因");
                } else {
                    //调用盘亏了
                    mPresenter.postMaterial(id, num, etContent.getText().toString().trim());
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 更改tab数量
     */
    public void notifyTabCount(AsstsInventoryStatus mStatus, int count) {
        // A null status is ignored. The count is stored on the status object itself, and
        // notifyDataSetChanged redraws the labels through getIndicator.
        if (mStatus == null) {
            return;
        }
        mStatus.setCount(count);
        mIndicatorAdapter.notifyDataSetChanged();
    }
}

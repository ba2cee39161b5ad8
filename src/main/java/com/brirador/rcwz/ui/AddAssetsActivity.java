/*
 * Shows assets in two columns, a type list on the left and matching assets on the right, filtered
 * by the selected type and by search text. The page type from the intent decides the mode: in mode
 * 1 the user toggles assets into a selection and returns it with the result, and in mode 2 the
 * list is browsed and a scan button is offered. initView sets up the title, search and adapters,
 * and then initData asks the presenter for types. onGetAssetsTypeListSuccess prepends an all-types
 * entry and triggers the first detail query, whose rows arrive in onGetAssetsDetailListSuccess.
 * mTypePosition is shared by the type row rendering and the detail query, and the query reads it
 * as mTypePosition - 1.
 */
package com.brirador.rcwz.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.rcwz.R;
import com.brirador.rcwz.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.ViewHolder;
import com.brirador.rcwz.base.BaseActivity;
import com.brirador.rcwz.bean.AssetsDetailBean;
import com.brirador.rcwz.bean.DataDictionaryBean;
import com.brirador.rcwz.global.AppManager;
import com.brirador.rcwz.global.WZHelper;
import com.brirador.rcwz.global.WebRoute;
import com.brirador.rcwz.image.ImageLoader;
import com.brirador.rcwz.mvp.annotation.InjectPresenter;
import com.brirador.rcwz.utils.LogUtil;
import com.brirador.rcwz.utils.ToastUtil;
import com.brirador.rcwz.utils.UIUtil;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.XTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddAssetsActivity extends BaseActivity implements AddAssetsContract.View {

    /**
     * Key under which checkAssets returns the selected assets list in the result intent.
     */
    public static final String EXTRA_RESULT_ASSETS = "extra_result_assets";
    /**
     * Intent extra holding the page mode, 1 for picking and 2 for browsing; when it is absent the
     * field default of 1 is used.
     */
    public static final String EXTRA_ASSETS_PAGE_TYPE = "extra_assets_page_type";

    @InjectPresenter
    private AddAssetsPresenter mPresenter;
    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_confirm)
    XTextView tvConfirm;
    @BindView(R.id.type_recycler_view)
    XRecyclerView typeRecyclerView;
    @BindView(R.id.detail_recycler_view)
    XRecyclerView detailRecyclerView;

    private SimpleRecyclerAdapter<DataDictionaryBean> mAssetsTypeAdapter;
    private List<DataDictionaryBean> mAssetsTypeList;

    private SimpleRecyclerAdapter<AssetsDetailBean> mAssetsDetailAdapter;
    private List<AssetsDetailBean> mAssetsDetailList;
    private List<AssetsDetailBean> mAssetsCheckList;

    /**
     * Selected type row, one above its index in mAssetsTypeList; the default 1 maps to index 0,
     * which holds the all-types entry once types have loaded.
     */
    private int mTypePosition = 1;

    /**
     * Set only in initView; any value other than 1 or 2 leaves the title unconfigured while the
     * rest of the screen still works.
     */
    private int mAssetsPageType = 1;

    @Override
    protected void initView() {
        mAssetsPageType = getIntent().getIntExtra(EXTRA_ASSETS_PAGE_TYPE, mAssetsPageType);
        switch (mAssetsPageType) {
            case 1:
                titleView.setTitle("添加资产")
                        .setTitleColor(R.color.wz_color_66645D)
                        .setTitleSize(15)
                        .setRightText("确定")
                        .setRightTextDrawable(null, null)
                        .setRightTextClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkAssets();
                            }
                        });
                break;
            case 2:
                titleView.setTitle("资产列表")
                        .setTitleColor(R.color.wz_color_66645D)
                        .setTitleSize(15)
                        .setRightImage(R.drawable.wz_bt_scan)
                        .setRightImageClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startQRCode();
                            }
                        });

                // Browse mode selects nothing, so the confirm view is hidden.
                tvConfirm.setVisibility(View.GONE);
                break;
        }
        // initDetailAdapter creates mAssetsCheckList and mAssetsDetailList, which the title and
        // search listeners read, so those listeners only work correctly once the whole setup has
        // finished.
        initSearch();
        initRecycler();
        initTypeAdapter();
        initDetailAdapter();
    }

    private void initSearch() {
        etSearch.setHint("请输入资产名称、编码、状态查询");
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key up runs one search per Enter press; returning false lets the
                // EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && KeyEvent.ACTION_UP == event.getAction()) {
                    loadAssetsDetailList();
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
                // Clearing the box reloads the unfiltered list at once, while typed text is
                // searched only when Enter is pressed.
                if (TextUtils.isEmpty(s)) {
                    loadAssetsDetailList();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Returns the current selection as RESULT_OK; an empty selection only shows a toast and keeps
     * the screen open.
     */
    private void checkAssets() {
        if (mAssetsCheckList.isEmpty()) {
            ToastUtil.show("未选择资产");
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The list is an ArrayList, created in initDetailAdapter, so the Serializable cast holds
        // for the container.
        bundle.putSerializable(EXTRA_RESULT_ASSETS, (Serializable) mAssetsCheckList);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        ToastUtil.show("选择成功");
        AppManager.getInstance().detachLastActivity();
    }

    private void initDetailAdapter() {
        mAssetsDetailList = new ArrayList<>();
        mAssetsCheckList = new ArrayList<>();
        // The adapter is built over mAssetsDetailList, so later loads mutate that same list and
        // then notify the adapter.
        mAssetsDetailAdapter = new SimpleRecyclerAdapter<AssetsDetailBean>(mContext, mAssetsDetailList, R.layout.wz_adapter_add_assets_detail) {
            @Override
            protected void convert(ViewHolder helper, final AssetsDetailBean data, int position) {
                helper.setText(R.id.tv_assets_name, data.AssetsName)
                        .setText(R.id.tv_assets_code, data.AssetsCode);
                XTextView tvStatus = helper.getView(R.id.tv_assets_status);
                tvStatus.setText(data.AssetsStatus);
                // The '闲置' status gets one color, and every other status, including null, gets the
                // other; the text and the border always match.
                tvStatus.setTextColor("闲置".equals(data.AssetsStatus) ? Color.parseColor("#FF91C683") : Color.parseColor("#FFEA7359"));
                tvStatus.setBorderColor("闲置".equals(data.AssetsStatus) ? Color.parseColor("#FF91C683") : Color.parseColor("#FFEA7359"));

                // A null URL is passed as an empty string, and the default picture is used both
                // while loading and on error.
                ImageLoader.with(mContext)
                        .url(data.AssetsImageUrl == null ? "" : data.AssetsImageUrl)
                        .placeholder(R.drawable.wz_pic_default)
                        .into((ImageView) helper.getView(R.id.iv_assets_icon))
                        .diskCache()
                        .onError(R.drawable.wz_pic_default)
                        .request();

                // The icon shows whether this asset's ID is in the selection; tapping it toggles
                // that membership.
                helper.setImageRes(R.id.iv_add, hasChecked(data) ? R.drawable.wz_bt_subtract : R.drawable.wz_bt_add)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateAssetsChecked(data);
                            }
                        });
                // Because the page type never changes after initView, rows for mode 1 need no
                // branch to restore these views.
                if (mAssetsPageType == 2) {
                    helper.setVisible(R.id.iv_add, View.GONE);
                    helper.setVisible(R.id.iv_arrow_right, View.VISIBLE);
                }
            }
        };
        detailRecyclerView.setAdapter(mAssetsDetailAdapter);
        mAssetsDetailAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // position includes the XRecyclerView header
                LogUtil.e(mAssetsDetailList.get(position - 1).toString());
                // Opens the detail web page for the tapped asset's ID, using a different page name
                // for each mode.
                if (mAssetsPageType == 1) {
                    WebRoute.startWebPage(mContext, "assetDetails", mAssetsDetailList.get(position - 1).ID);
                } else {
                    WebRoute.startWebPage(mContext, "archivesAssetsDetails", mAssetsDetailList.get(position - 1).ID);
                }
            }
        });
    }

    /**
     * Toggles by ID: with a selection [ID 5], tapping ID 5 removes it and leaves [], while tapping
     * ID 7 gives [ID 5, ID 7].
     */
    private void updateAssetsChecked(AssetsDetailBean assets) {
        boolean hasChecked = false;
        // Stops at the first match, so each tap removes at most one entry.
        for (int i = mAssetsCheckList.size() - 1; i >= 0; i--) {
            if (mAssetsCheckList.get(i).ID == assets.ID) {
                mAssetsCheckList.remove(i);
                hasChecked = true;
                break;
            }
        }
        if (!hasChecked) {
            mAssetsCheckList.add(assets);
        }
        // Every visible row is redrawn so each add or subtract icon matches the new selection.
        this.mAssetsDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Linear scan by ID, run once for each bound row.
     */
    private boolean hasChecked(AssetsDetailBean assets) {
        for (AssetsDetailBean checked : mAssetsCheckList) {
            if (checked.ID == assets.ID) {
                return true;
            }
        }
        return false;
    }

    private void initTypeAdapter() {
        mAssetsTypeList = new ArrayList<>();
        mAssetsTypeAdapter = new SimpleRecyclerAdapter<DataDictionaryBean>(mContext, mAssetsTypeList, R.layout.wz_adapter_add_material_type) {
            @Override
            protected void convert(ViewHolder helper, DataDictionaryBean data, int position) {
                // The selected row gets a white background and a visible line marker; every other
                // row gets the page background.
                helper.setText(R.id.tv_type_name, data.ParamValueName)
                        .setBackgroundColor(UIUtil.getColor(mTypePosition == position ? R.color.wz_color_white : R.color.wz_background_color))
                        .setTextColor(UIUtil.getColor(mTypePosition == position ? R.color.wz_color_B2B2B2 : R.color.wz_color_66645D));
                if (mTypePosition == position) {
                    helper.getView(R.id.tv_line).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_line).setVisibility(View.INVISIBLE);
                }
            }
        };
        typeRecyclerView.setAdapter(mAssetsTypeAdapter);
        mAssetsTypeAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // Tapping the row that is already selected sends no new request.
                if (mTypePosition == position) {
                    return;
                }
                mTypePosition = position;
                mAssetsTypeAdapter.notifyDataSetChanged();
                loadAssetsDetailList();
            }
        });
    }

    @Override
    protected void parseQRCode(String scanCode) {
        WZHelper.parseQrCode(mContext, scanCode, 2);
    }

    private void initRecycler() {
        typeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The type column neither refreshes nor pages; only the detail column supports pull to
        // refresh.
        typeRecyclerView.setLoadingMoreEnabled(false);
        typeRecyclerView.setPullRefreshEnabled(false);

        detailRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        detailRecyclerView.setRefreshProgressStyle(25);
        // Paging is off, so pull to refresh simply reruns the current query with the current
        // search text and type.
        detailRecyclerView.setLoadingMoreEnabled(false);
        detailRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadAssetsDetailList();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void initData() {
        // Only types are requested here; the first detail query runs from
        // onGetAssetsTypeListSuccess.
        loadAssetsTypeList();
    }

    private void loadAssetsTypeList() {
        showLoading();
        mPresenter.getAssetsTypeList();
    }

    /**
     * Does nothing until the type list has loaded, since mAssetsTypeList must hold index
     * mTypePosition - 1. Page type 2 passes null as the last filter; page type 1 passes "1".
     */
    private void loadAssetsDetailList() {
        if (mAssetsTypeList.isEmpty()) {
            detailRecyclerView.refreshComplete();
            return;
        }
        showLoading();
        // With mTypePosition 1, index 0 is read, and its ParamValue "" is the all-types entry.
        mPresenter.getAssetsDetailList(
                etSearch.getText().toString().trim(),
                mAssetsTypeList.get(mTypePosition - 1).ParamValue,
                mAssetsPageType == 2 ? null : "1");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wz_activity_add_material;
    }

    @Override
    public void onGetAssetsTypeListSuccess(List<DataDictionaryBean> typeList) {
        // Replaces rather than appends, so a repeated load does not duplicate types.
        mAssetsTypeList.clear();
        mAssetsTypeList.addAll(typeList);
        mAssetsTypeAdapter.notifyDataSetChanged();
        // A fresh type list always restarts on the first row, the all-types entry.
        mTypePosition = 1;
        DataDictionaryBean tempBean = new DataDictionaryBean();
        tempBean.ParamValueName = "全部";
        tempBean.ParamValue = "";
        // Inserted at index 0 so that mTypePosition 1 maps to it; server types start at
        // mTypePosition 2.
        mAssetsTypeList.add(0, tempBean);
        loadAssetsDetailList();
    }

    @Override
    public void onGetAssetsDetailListSuccess(List<AssetsDetailBean> detailList) {
        // Replaces the rows and then stops any pull-refresh indicator the request came from.
        mAssetsDetailList.clear();
        mAssetsDetailList.addAll(detailList);
        mAssetsDetailAdapter.notifyDataSetChanged();
        detailRecyclerView.refreshComplete();
        detailRecyclerView.loadMoreComplete();
    }
}

/*
 * A generic picker for warehouses, material uses or organizations, chosen by the integer select
 * type in the intent: 1 for warehouses, 2 for dictionary entries and 3 for organizations. initData
 * asks the presenter for the matching list. Each success callback refills mCacheList, rebuilds the
 * filtered mList from it and redraws. Pressing Enter in the search box filters by substring, and
 * clearing the box restores all rows. Tapping a row returns that item with the select type as the
 * activity result, and pull-to-refresh reloads the same list.
 */
package com.brirador.rcwz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.rcwz.R;
import com.brirador.rcwz.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.rcwz.adapter.recycler.ViewHolder;
import com.brirador.rcwz.base.BaseActivity;
import com.brirador.rcwz.bean.DataDictionaryBean;
import com.brirador.rcwz.bean.OrganizationBean;
import com.brirador.rcwz.bean.WarehouseBean;
import com.brirador.rcwz.global.AppManager;
import com.brirador.rcwz.mvp.annotation.InjectPresenter;
import com.brirador.rcwz.utils.ToastUtil;
import com.brirador.rcwz.utils.UIUtil;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.RecycleViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 切换仓库，物料用途，切换组织等
 */

@SuppressWarnings("unchecked")
public class SelectListActivity extends BaseActivity implements SelectListContract.View {
    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    /**
     * Intent keys shared with callers such as ProcessActivity. The page title, select type and
     * default id come in; the result type and chosen item go back.
     */
    public static final String EXTRA_PAGE_NAME = "extra_page_name";
    public static final String EXTRA_RESULT_TYPE = "result_type";
    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_SELECT_TYPE = "extra_select_type";
    public static final String EXTRA_DEFAULT_ID = "EXTRA_DEFAULT_ID";

    @InjectPresenter
    private SelectListPresenter mPresenter;

    private SimpleRecyclerAdapter<Object> mAdapter;
    /**
     * mCacheList holds the last loaded list, and mList holds the rows shown after filtering. The
     * adapter wraps mList, so both lists are only cleared and refilled, never reassigned.
     */
    private List<Object> mList, mCacheList;
    /**
     * Stays 0 when no type extra is given. 0 matches no case, so no list is requested and no row
     * text is set.
     */
    private int mSelectType; // 选择类型
    private long mDefaultId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.wz_activity_select_list;
    }

    @Override
    protected void initView() {
        // The current field values serve as defaults, so missing extras leave the type at 0 and
        // the id at -1.
        mSelectType = getIntent().getIntExtra(EXTRA_SELECT_TYPE, mSelectType);
        mDefaultId = getIntent().getLongExtra(EXTRA_DEFAULT_ID, mDefaultId);
        titleView.setTitle(getIntent().getStringExtra(EXTRA_PAGE_NAME))
                .setTitleColor(R.color.wz_color_66645D).setTitleSize(15);
        // Order matters: the adapter is attached after the layout manager is set, and the search
        // listeners call mAdapter, which initAdapter creates.
        initRecycler();
        initAdapter();
        initSearch();
    }

    private void initSearch() {
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Filtering runs only when the Enter key is released. Returning false lets the
                // EditText still handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {//如果用户点击键盘的"搜索"按钮
                    updateList();
                    mAdapter.notifyDataSetChanged();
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
                // Typing alone does not filter; only emptying the field restores the full list
                // without pressing Enter.
                if (TextUtils.isEmpty(s)) {
                    updateList();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initAdapter() {
        // mCacheList must exist before updateList iterates it. updateList also creates mList,
        // which the adapter below then wraps.
        mCacheList = new ArrayList<>();
        updateList();
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<Object>(mContext, mList, R.layout.wz_adapter_select_list) {
            @Override
            protected void convert(ViewHolder holder, Object item, int position) {
                // Each type casts the item to its own bean and shows that bean's name field; any
                // other type leaves the row text unset.
                switch (mSelectType) {
                    case 1:
                        WarehouseBean wb = (WarehouseBean) item;
                        holder.setText(R.id.tv_name, wb.StoreHouseName);
                        break;
                    case 2:
                        DataDictionaryBean bean2 = (DataDictionaryBean) item;
                        holder.setText(R.id.tv_name, bean2.ParamValueName);
                        break;
                    case 3:
                        OrganizationBean organizationBean = (OrganizationBean) item;
                        holder.setText(R.id.tv_name, organizationBean.ProjectName);
                        break;
                }
            }
        });

        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_RESULT_TYPE, mSelectType);
                Bundle bundle = new Bundle();
                // XRecyclerView places its refresh header at position 0, so the first data row
                // arrives as position 1 and maps to mList.get(0). Reading from the filtered list
                // makes the returned item match the row on screen.
                bundle.putSerializable(EXTRA_RESULT, (Serializable) mList.get(position - 1));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                ToastUtil.show("选择成功");
                AppManager.getInstance().detachLastActivity();
            }
        });
    }

    private void updateList() {
        // Creates mList on the first call, from initAdapter; later calls reuse it, so the
        // adapter's reference stays valid.
        if (mList == null) mList = new ArrayList<>();
        mList.clear();
        // Trimmed, so a search made only of spaces counts as empty and shows every cached item.
        String searchText = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(searchText)) {
            mList.addAll(mCacheList);
            return;
        }
        // Case-sensitive substring match on the type's display name: searching "B2" keeps "Store
        // B2" but drops "store b2". Types other than 1–3 add nothing.
        for (Object obj : mCacheList) {
            switch (mSelectType) {
                case 1:
                    WarehouseBean wb = (WarehouseBean) obj;
                    if (wb.StoreHouseName.contains(searchText)) mList.add(obj);
                    break;
                case 2:
                    DataDictionaryBean bean = (DataDictionaryBean) obj;
                    if (bean.ParamValueName.contains(searchText)) mList.add(obj);
                    break;
                case 3:
                    OrganizationBean organizationBean = (OrganizationBean) obj;
                    if (organizationBean.ProjectName.contains(searchText)) mList.add(obj);
                    break;
            }
        }
    }

    private void initRecycler() {
        // A grid with one column lays rows out like a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        recyclerView.setRefreshProgressStyle(25);
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, 1, 2, UIUtil.getColor(R.color.wz_background_color)));
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // Load-more is switched off; only pull-to-refresh is used, and it reloads everything
        // through initData.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
            }
        });

    }

    private void resetRecycler() {
        // Stops both the refresh and the load-more indicators once data has arrived; every success
        // callback calls this.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    protected void initData() {
        // The loading indicator is shown for any type, but the presenter is asked for data only
        // when the type is 1, 2 or 3.
        showLoading();
        switch (mSelectType) {
            case 1:
                mPresenter.loadWarehouseList();
                break;
            case 2:
                mPresenter.loadMaterialUse();
                break;
            case 3:
                // A fixed code is sent for organizations here, whereas ProcessActivity sends an
                // empty one for its own default lookup.
                mPresenter.loadOrganization("6000116");
                break;
        }
    }

    @Override
    public void onGetWarehouseListSuccess(List<WarehouseBean> result) {
        // Every success callback follows the same order: replace the cache, rebuild the filtered
        // list against the current search text, redraw, then end the refresh. Filtering before
        // notifying keeps an active search applied to freshly loaded data.
        mCacheList.clear();
        mCacheList.addAll(result);
        updateList();
        mAdapter.notifyDataSetChanged();
        resetRecycler();
    }

    @Override
    public void onGetMaterialUseSuccess(List<DataDictionaryBean> result) {
        mCacheList.clear();
        mCacheList.addAll(result);
        updateList();
        mAdapter.notifyDataSetChanged();
        resetRecycler();
    }

    @Override
    public void onGetOrganizationSuccess(List<OrganizationBean> result) {
        mCacheList.clear();
        mCacheList.addAll(result);
        updateList();
        mAdapter.notifyDataSetChanged();
        resetRecycler();
    }

}

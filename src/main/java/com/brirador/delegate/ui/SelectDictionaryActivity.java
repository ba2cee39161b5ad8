/*
 * Shows the items of one data dictionary as a pull-to-refresh list and returns the tapped item to
 * the caller. startSelectDictionary passes the dictionary parameter and title. initData asks the
 * presenter for that dictionary, which answers through onLoadDictionarySuccess and then
 * onHttpFinish. Picking an item puts it, as a Serializable under EXTRA_RESULT, into a RESULT_OK
 * intent before the activity is detached through AppManager.
 */
package com.brirador.delegate.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.R;
import com.brirador.delegate.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.DictionaryBean;
import com.brirador.delegate.bean.DictionaryItemBean;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.widget.CommonTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择数据字典项
 */
public class SelectDictionaryActivity extends BaseActivity implements SelectDictionaryContract.View {

    public static final String EXTRA_RESULT = "extra_result";
    public static final String EXTRA_PARAM = "extra_param";
    public static final String EXTRA_TITLE = "extra_title";

    @InjectPresenter
    private SelectDictionaryPresenter mPresenter;

    CommonTitleView titleView;
    XRecyclerView recyclerView;

    private SimpleRecyclerAdapter<DictionaryItemBean> mAdapter;
    /**
     * This is the same list instance handed to the adapter; it is refilled in place and never
     * reassigned.
     */
    private List<DictionaryItemBean> mDictionaryList;

    private String mTitle;
    private String mParam;

    /**
     * RESULT is used as the request code of startActivityForResult, so the caller's
     * onActivityResult sees it as requestCode.
     */
    public static final void startSelectDictionary(Activity cur, String param, String title, int RESULT) {
        Intent intent = new Intent(cur, SelectDictionaryActivity.class);
        intent.putExtra(EXTRA_PARAM, param);
        intent.putExtra(EXTRA_TITLE, title);
        cur.startActivityForResult(intent, RESULT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_dictionary;
    }

    @Override
    protected void initView() {
        setStatusBarDark(UIUtil.getColor(R.color.color_white));

        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mParam = getIntent().getStringExtra(EXTRA_PARAM);

        titleView.setTitle(mTitle);

        initXRecyclerView(recyclerView, 1, 2);
        initAdapter();
    }

    private void initAdapter() {
        mDictionaryList = new ArrayList<>();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the full load; load-more does nothing, and onHttpFinish
                // marks the list as having no more.
                loadParam();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Each row shows only dictionaryitemItemname.
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<DictionaryItemBean>(mContext, mDictionaryList, R.layout.adapter_select_dictionary) {
            @Override
            protected void convert(ViewHolder holder, DictionaryItemBean item, int pos) {
                holder.setText(R.id.tv_item_name, item.dictionaryitemItemname);
            }
        });
        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // XRecyclerView counts its refresh header as position 0, so position 1 is
                // mDictionaryList index 0.
                DictionaryItemBean dictionaryItem = mDictionaryList.get(position - 1);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(EXTRA_RESULT, dictionaryItem);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                AppManager.getInstance().detachLastActivity();
            }
        });
        mAdapter.setEmptyLayout(R.layout.layout_recycler_empty);
        mAdapter.setEmptyText("暂无数据");
    }

    @Override
    protected void initData() {
        loadParam();
    }

    private void loadParam() {
        // The loading indicator shown here is closed by the presenter's onFinish.
        showLoading();
        mPresenter.loadDictionary(mParam);
    }

    @Override
    public void onLoadDictionarySuccess(DictionaryBean dictionary) {
        // A null dictionaryitemVos leaves the list empty after the clear rather than keeping stale
        // items.
        mDictionaryList.clear();
        if (dictionary.dictionaryitemVos != null) {
            mDictionaryList.addAll(dictionary.dictionaryitemVos);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Called from the presenter's onFinish; ends any pull-to-refresh and disables further
        // load-more.
        recyclerView.refreshComplete();
        recyclerView.setNoMore(true);
    }
}

/*
 * Lets the user pick a precinct from a list fetched through the presenter, with a search box that
 * narrows the list by name. Loaded results go into mPrecinctTotalList, and filterPrecinct copies
 * the matching entries into mPrecinctList, which is the list the adapter shows, so every load and
 * every keystroke end in the same refilter. Tapping a row stores the chosen id and name in
 * LocalManager. It then either sets RESULT_OK, posting an event if the choice changed, or opens
 * the activity named by the EXTRA_TARGET_CLAZZ extra, detaching this screen in both cases.
 */
package com.brirador.delegate.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.R;
import com.brirador.delegate.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.EventBean;
import com.brirador.delegate.bean.PrecinctBean;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.globle.LocalManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectPrecinctActivity extends BaseActivity implements SelectPrecinctContract.View {

    /**
     * Intent extra holding a fully qualified activity class name; when present, a selection opens
     * that activity instead of setting a result.
     */
    public static final String EXTRA_TARGET_CLAZZ = "extra_target_clazz";

    @InjectPresenter
    private SelectPrecinctPresenter mPresenter;

    private String mTargetClazz;

    private XRecyclerView recyclerView;
    private EditText etSearch;

    private SimpleRecyclerAdapter<PrecinctBean> mAdapter;
    /**
     * Full unfiltered result of the last load; it is never bound to the adapter directly.
     */
    private List<PrecinctBean> mPrecinctTotalList;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<PrecinctBean> mPrecinctList;

    @Override
    protected void initView() {
        setStatusBarDark(UIUtil.getColor(R.color.color_white));

        if (getIntent().hasExtra(EXTRA_TARGET_CLAZZ)) {
            mTargetClazz = getIntent().getStringExtra(EXTRA_TARGET_CLAZZ);
        }

        recyclerView = findViewById(R.id.recycler_view);
        etSearch = findViewById(R.id.et_search);

        initAdapter();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refilters on every character change, so typing narrows the shown rows step by
                // step without a new request.
                filterPrecinct();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initAdapter() {

        mPrecinctTotalList = new ArrayList<>();
        mPrecinctList = new ArrayList<>();

        initXRecyclerView(recyclerView, 1, 1);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the same request; the presenter's onFinish path calls
                // refreshComplete to stop the spinner.
                loadPrecinctList();
            }

            @Override
            public void onLoadMore() {

            }
        });

        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<PrecinctBean>(mContext, mPrecinctList, R.layout.adapter_select_precinct) {
            @Override
            protected void convert(ViewHolder holder, PrecinctBean item, int position) {
                holder.setText(R.id.tv_item_name, item.precinctName);
                // The tick marks only the precinct whose id matches the one currently stored in
                // LocalManager.
                holder.setVisible(R.id.iv_tick, LocalManager.getInstance().getWOPrecinctId() == item.precinctId ? View.VISIBLE : View.GONE);
            }
        });

        mAdapter.setEmptyLayout(R.layout.layout_recycler_empty);
        mAdapter.setEmptyText("没有项目");

        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Keeps the previous id so the event below fires only when the selection actually
                // changes.
                long precinctId = LocalManager.getInstance().getWOPrecinctId();
                // Click positions run one ahead of list indexes here, so position 1 maps to
                // mPrecinctList.get(0).
                LocalManager.getInstance().storeWOPrecinctId(mPrecinctList.get(position - 1).precinctId);
                LocalManager.getInstance().storeWOPrecinctName(mPrecinctList.get(position - 1).precinctName);

                if (TextUtils.isEmpty(mTargetClazz)) {
                    if (precinctId != mPrecinctList.get(position - 1).precinctId) {
                        // Event code 1 carries the newly chosen precinct to subscribers on the
                        // default bus; picking the already selected precinct posts nothing.
                        EventBus.getDefault().post(new EventBean<>(1, mPrecinctList.get(position - 1)));
                    }
                    setResult(RESULT_OK);
                } else {
                    try {
                        // Resolves the target by name; an unknown name only prints the stack
                        // trace, and the screen is still detached below without a result being
                        // set.
                        Class clazz = Class.forName(mTargetClazz);
                        Intent intent = new Intent(mContext, clazz);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                AppManager.getInstance().detachLastActivity();
            }
        });
    }

    @Override
    protected void initData() {
        loadPrecinctList();
    }

    private void loadPrecinctList() {
        // Loading is shown here and closed by the presenter on success or failure.
        showLoading();
        mPresenter.loadPrecinctList("admin", "YOUR_PASSWORD");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_precinct;
    }

    @Override
    public void onLoadPrecinctListSuccess(List<PrecinctBean> precinctList) {
        // Replaces rather than appends, so a refresh never duplicates entries.
        mPrecinctTotalList.clear();
        mPrecinctTotalList.addAll(precinctList);

        // Applies the current search text to fresh data, so a filter typed before the load
        // finished still holds.
        filterPrecinct();
    }

    @Override
    public void onHttpFinish() {
        recyclerView.refreshComplete();
    }

    private void filterPrecinct() {

        mPrecinctList.clear();

        // Trimmed so that whitespace-only text counts as empty and shows everything.
        String etContent = etSearch.getText().toString().trim();

        if (TextUtils.isEmpty(etContent)) {
            mPrecinctList.addAll(mPrecinctTotalList);
        } else {
            for (PrecinctBean precinctBean : mPrecinctTotalList) {
                // Case-sensitive substring match; "East" matches "Eastgate" but not "eastgate".
                if (precinctBean.precinctName.contains(etContent)) {
                    mPrecinctList.add(precinctBean);
                }
            }
        }

        mAdapter.notifyDataSetChanged();
    }
}

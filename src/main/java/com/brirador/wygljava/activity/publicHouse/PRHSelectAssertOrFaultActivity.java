/*
 * Lets the user pick an equipment item and then one of its faults, using two stacked instances of
 * this same screen. With type 1 it lists equipment for the passed id; tapping an item remembers it
 * and opens a second instance with type 2 and that item's ID. The type 2 instance lists faults
 * and, on a tap, returns the chosen fault as its result. When that result comes back, the first
 * instance adds the remembered equipment and returns both to its own caller. Pull-to-refresh
 * reloads the current list through the presenter.
 */
package com.brirador.wygljava.activity.publicHouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.DensityUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.adapter.recycler.decoration.DefaultItemDecoration;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.publicHouse.bean.PRHAssertBean;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class PRHSelectAssertOrFaultActivity extends BaseActivity implements PRHSelectAssertOrFaultContract.View {

    /**
     * Intent keys shared by the caller, this screen and its nested instance; the two result keys
     * carry serialized PRHAssertBean objects.
     */
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_RESULT_FAULT = "extra_result_fault";
    public static final String EXTRA_RESULT_EQUIP = "extra_result_equip";

    /**
     * Request code for the nested fault-selection instance, checked again in onActivityResult.
     */
    private static final int RESULT_SELECT_SUCCESS = 1001;

    @InjectPresenter
    private PRHSelectAssertOrFaultPresenter mPresenter;

    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;


    private SimpleRecyclerAdapter<PRHAssertBean> mAdapter;
    private List<PRHAssertBean> mAssertList;

    /**
     * Equipment tapped in type 1 mode, held until the nested fault screen returns so both can be
     * sent back together.
     */
    private PRHAssertBean mCurrBean;
    private long mId;
    private int mType = 1; //1.设备 2.故障

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prh_select_assert_or_fault;
    }

    @Override
    protected void initView() {

        titleView.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // A missing id keeps the field default of zero, and a missing type keeps mode 1.
        mId = getIntent().getLongExtra(EXTRA_ID, mId);
        mType = getIntent().getIntExtra(EXTRA_TYPE, mType);

        initXRecyclerView(recyclerView, 1, 1);

        initAdapter();
    }

    private void initAdapter() {
        // The adapter keeps this same list, so onLoadListSuccess mutates it in place instead of
        // replacing the reference.
        mAssertList = new ArrayList<>();

        recyclerView.addItemDecoration(new DefaultItemDecoration(mContext, 1, UIUtil.getColor(R.color.color_gray_F2),
                DensityUtil.dp2px(mContext, 1)));

        // Pull-to-refresh repeats the initial load; load-more does nothing, so the list is never
        // paged.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<PRHAssertBean>(mContext, mAssertList, R.layout.adapter_prh_select_assert) {
            @Override
            protected void convert(ViewHolder holder, PRHAssertBean prhAssertBean, int position) {
                holder.setText(R.id.tv_item_name, prhAssertBean.Name);
            }
        });
        // Shown while mAssertList is empty, including before the first reply arrives.
        mAdapter.setEmptyLayout(R.layout.layout_recycler_empty);
        mAdapter.setEmptyText("暂无数据");

        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // The click position is one higher than the list index, so position 1 maps to the
                // first bean.
                PRHAssertBean bean = mAssertList.get(position - 1);

                Intent intent = new Intent();

                // Any mode other than 1 or 2 ignores the tap.
                switch (mType) {
                    case 1:

                        // Remembered before launching the fault screen because the tapped bean is
                        // no longer at hand when onActivityResult runs.
                        mCurrBean = bean;

                        intent.setClass(mContext, PRHSelectAssertOrFaultActivity.class);
                        intent.putExtra(EXTRA_TITLE, "选择故障");
                        intent.putExtra(EXTRA_ID, bean.ID);
                        intent.putExtra(EXTRA_TYPE, 2);
                        startActivityForResult(intent, RESULT_SELECT_SUCCESS);
                        break;

                    case 2:

                        Bundle bundle = new Bundle();
                        // Only the fault is returned here; the equipment is added by the parent
                        // instance that opened this one.
                        bundle.putSerializable(EXTRA_RESULT_FAULT, bean);
                        intent.putExtras(bundle);

                        setResult(RESULT_OK, intent);
                        // Called after setResult so the result is already set when AppManager's
                        // detachLastActivity runs.
                        AppManager.getInstance().detachLastActivity();
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancels and other request codes are ignored, leaving the equipment list open for another
        // choice.
        if (requestCode == RESULT_SELECT_SUCCESS && resultCode == RESULT_OK) {

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The fault is forwarded under the same key, and the remembered equipment is added
            // beside it.
            bundle.putSerializable(EXTRA_RESULT_FAULT, data.getSerializableExtra(EXTRA_RESULT_FAULT));
            bundle.putSerializable(EXTRA_RESULT_EQUIP, mCurrBean);

            intent.putExtras(bundle);

            setResult(RESULT_OK, intent);
            AppManager.getInstance().detachLastActivity();
        }
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {

        // Loading is closed by the presenter's success or failure callback; a mode other than 1 or
        // 2 sends no request.
        showLoading();

        switch (mType) {
            case 1:
                // 加载设备
                mPresenter.loadPRHAssertList(mId);
                break;
            case 2:
                // 加载故障
                mPresenter.loadPRHFaultList(mId);
                break;
        }
    }

    @Override
    public void onLoadListSuccess(List<PRHAssertBean> prhAssertBeans) {
        // Ends the pull-to-refresh animation before the list is redrawn.
        recyclerView.refreshComplete();

        // Replaces the whole list with the reply, so a refresh never duplicates items.
        mAssertList.clear();
        mAssertList.addAll(prhAssertBeans);

        mAdapter.notifyDataSetChanged();
    }
}

/*
 * Searches houses by a keyword that arrives as an EventBus event of type 2, and lists each match's
 * full name with the keyword highlighted. A non-empty keyword starts a request through
 * HouseSearchPresenter, which answers through onLoadHouseListSuccess. An empty keyword sends no
 * request: it clears the list and shows the input prompt. Tapping a row hands that HouseBean back
 * to the host activity as its result and detaches the activity through AppManager. mKeyword is
 * shared between the search and the row binding, so rows bound after a new keyword highlight the
 * new text.
 */
package com.brirador.delegate.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.R;
import com.brirador.delegate.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.base.BaseFragment;
import com.brirador.delegate.bean.EventBean;
import com.brirador.delegate.bean.HouseBean;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.globle.LocalManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HouseSearchFragment extends BaseFragment implements HouseSearchContract.View {

    private String mKeyword = "";

    private XRecyclerView recyclerView;

    private SimpleRecyclerAdapter<HouseBean> mAdapter;
    /**
     * The adapter holds this list, so it is cleared and refilled in place rather than replaced,
     * and the adapter keeps the same reference.
     */
    private List<HouseBean> mHouseList;

    @InjectPresenter
    private HouseSearchPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_house_search;
    }

    @Override
    protected void initView() {
        recyclerView = (XRecyclerView) mRootView.findViewById(R.id.recycler_view);

        initAdapter();
    }

    @Override
    protected void initData() {

    }

    private void initAdapter() {
        mHouseList = new ArrayList<>();

        initXRecyclerView(recyclerView, 1, 0);
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<HouseBean>(mContext, mHouseList, R.layout.adapter_house_search) {
            @Override
            protected void convert(ViewHolder holder, HouseBean houseBean, int position) {
                TextView tvHouseName = holder.getView(R.id.tv_house_name);
                // Every occurrence of the keyword is wrapped in an orange font tag before the name
                // is parsed as HTML. For example, keyword "3" in "A-3-301" marks both 3s.
                tvHouseName.setText(Html.fromHtml(houseBean.houseFullName.replace(mKeyword, "<font color='#FF6600'>" + mKeyword + "</font>")));
            }
        });
        //设置空布局
        mAdapter.setEmptyLayout(R.layout.layout_recycler_empty);
        //设置默认文字
        mAdapter.setEmptyText("请输入关键字搜索");
        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // No result is set when the fragment is detached or its activity is already
                // finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();

                    // The click position is one past the list index, so position 1 maps to the
                    // first house. The cast requires HouseBean to be Serializable.
                    bundle.putSerializable("result", (Serializable) mHouseList.get(position - 1));

                    intent.putExtras(bundle);
                    getActivity().setResult(Activity.RESULT_OK, intent);

                    // The result has to be set before this call detaches the last activity.
                    AppManager.getInstance().detachLastActivity();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doSearch(EventBean<String> eventBean) {
        // Only type 2 events carry the keyword; events of any other type are ignored.
        if (eventBean.mType == 2) {
            mKeyword = eventBean.mValue;
            LogUtil.d("keyWord = " + mKeyword);
            // An empty keyword restores the input prompt and empties the list. Otherwise the empty
            // text switches to the no-result message before loading, so a search with no matches
            // shows that message.
            if (TextUtils.isEmpty(mKeyword)) {
                mAdapter.setEmptyText("请输入关键字搜索");

                mHouseList.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.setEmptyText("没有找到对应的房间");

                loadHouse();
            }
        }
    }

    private void loadHouse() {
        showLoading();
        // parentId is always passed as 0, and the precinct id comes from LocalManager.
        mPresenter.searchHouse(mKeyword, 0, LocalManager.getInstance().getWOPrecinctId());
    }

    @Override
    public void onLoadHouseListSuccess(List<HouseBean> beans) {
        // The list contents are replaced with the results. An empty result leaves the empty layout
        // showing the no-result text.
        mHouseList.clear();
        mHouseList.addAll(beans);
        mAdapter.notifyDataSetChanged();
    }
}

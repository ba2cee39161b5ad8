/*
 * Lists people for a search screen in two modes chosen by mKeyword. When it is empty, the list
 * shows offline history records with a clear button and no paging. When it is set, the presenter
 * pages through online results, and the keyword is highlighted in each name. A keyword arrives
 * either as a type 2 EventBean through doSearch or from a tap on a history record; both paths
 * reset to page 1 and save the keyword to history. Tapping a result in search mode returns that
 * UserBean to the calling activity.
 */
package com.brirador.delegate.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.DensityUtil;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.R;
import com.brirador.delegate.adapter.recycler.MultiRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.SimpleRecyclerAdapter;
import com.brirador.delegate.adapter.recycler.ViewHolder;
import com.brirador.delegate.base.BaseFragment;
import com.brirador.delegate.bean.EventBean;
import com.brirador.delegate.bean.UserBean;
import com.brirador.delegate.bean.work_order.WOWrapperOrderBean;
import com.brirador.delegate.globle.AppManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserSearchFragment extends BaseFragment implements UserSearchContract.View
{
    @InjectPresenter
    private UserSearchPresenter mPresenter;
    /**
     * The generated view binding assigns recyclerView, tvHistory and viewLine, which is why they
     * are package-private.
     */
    XRecyclerView recyclerView;
    TextView tvHistory;
    View viewLine;

    private SimpleRecyclerAdapter<UserBean> mAdapter;
    /**
     * Backing list handed to mAdapter; every update clears it or appends to it and then notifies
     * the adapter.
     */
    private List<UserBean> mUserList;
    /**
     * An empty keyword means history mode; convert, the click handler and doSearch all branch on
     * it.
     */
    private String mKeyword = "";

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_user_search;
    }

    @Override
    protected void initView()
    {
        // Each online page asks for twenty users.
        mPageSize = 20;
        initXRecyclerView(recyclerView, 1, 0);
        initAdapter();
    }

    private void initAdapter()
    {
        mUserList = new ArrayList<>();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener()
        {
            @Override
            public void onRefresh()
            {
                // A refresh restarts at page 1 so the success handler clears the old rows.
                // Load-more keeps mPageNum, which the previous success has already advanced.
                mPageNum = 1;
                loadUserSearchOnline();
            }

            @Override
            public void onLoadMore()
            {
                loadUserSearchOnline();
            }
        });
        recyclerView.setAdapter(mAdapter = new SimpleRecyclerAdapter<UserBean>
                (mContext, mUserList, R.layout.adapter_user_search, R.layout.layout_recycler_empty)
        {
            @Override
            protected void convert(ViewHolder holder, UserBean bean, int position)
            {
                TextView tvName = holder.getView(R.id.tv_user_name);
                TextView tvClear = holder.getView(R.id.tv_clear);
                tvClear.setVisibility(View.GONE);
                if (TextUtils.isEmpty(mKeyword))
                {
                    tvName.setText(bean.userName);
                    holder.setText(R.id.tv_department, "");
                    if (position == mDataList.size())
                    {
                        tvClear.setVisibility(View.VISIBLE);
                        tvClear.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                showLoading();
                                mPresenter.clearHistoryRecord();
                            }
                        });
                    }
                }
                else
                {
                    // Wraps each occurrence of the keyword in the name with an orange font tag
                    // that Html.fromHtml renders as highlighting. For example, keyword ab in abc
                    // becomes the tagged ab followed by c.
                    String hight = "<font color='#FF6600'>" + mKeyword + "</font>";
                    tvName.setText(Html.fromHtml(bean.userName.replace(mKeyword, hight)));
                    holder.setText(R.id.tv_department, bean.organizationName);
                }
            }
        });
        mAdapter.setOnItemClickListener(new MultiRecyclerAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position)
            {
                // Click positions run one ahead of list indexes, so position 1 selects
                // mUserList.get(0).
                UserBean bean = mUserList.get(position - 1);
                if (TextUtils.isEmpty(mKeyword))
                {
                    // Tapping a history record searches for it: the name becomes the keyword, a
                    // type 3 event carries it out, page 1 is loaded and the record is saved again.
                    mKeyword = bean.userName;
                    mPageNum = 1;
                    EventBus.getDefault().post(new EventBean<>(3, mKeyword));
                    loadUserSearchOnline();
                    mPresenter.updateHistoryRecord(mKeyword);
                }
                else
                {
                    LogUtil.d("--->" + bean.toString());
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The chosen user goes back under extra_result_user with RESULT_OK before
                    // AppManager detaches the last activity.
                    bundle.putSerializable("extra_result_user", bean);
                    intent.putExtras(bundle);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    AppManager.getInstance().detachLastActivity();
                }
            }
        });
    }

    @Override
    protected void initData()
    {
        loadUserSearchOffline();
    }

    //加载离线搜索记录
    private void loadUserSearchOffline()
    {
        showLoading();
        mPresenter.loadUserSearchOffline();
    }

    //加载在线数据
    private void loadUserSearchOnline()
    {
        showLoading();
        mPresenter.loadUserSearchOnline(mKeyword, mPageNum, mPageSize);
    }

    @Override
    public void onLoadUserSearchOfflineSuccess(List<UserBean> list)
    {
        mAdapter.setEmptyText("请输入关键字搜索");
        mUserList.clear();
        mUserList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadUserSearchOnlineSuccess(WOWrapperOrderBean<UserBean> baseBean)
    {
        mAdapter.setEmptyText("没有找到对应的人员");
        List<UserBean> list = baseBean.list;
        // Page 1 replaces the list and later pages append to it. mPageNum then advances, for
        // example from 1 to 2, so the next load-more asks for page 2.
        if (mPageNum == 1)
        {
            mUserList.clear();
        }
        mUserList.addAll(list);
        mAdapter.notifyDataSetChanged();
        mPageNum++;
        // Load-more switches off once the response reports no next page; doSearch switches it back
        // on for a non-empty keyword.
        if (!baseBean.hasNextPage)
        {
            recyclerView.setLoadingMoreEnabled(false);
        }
    }

    @Override
    public void onClearHistoryRecordSuccess()
    {
        // Announces the now-empty keyword through a type 3 event, then empties the shown history.
        EventBus.getDefault().post(new EventBean<>(3, ""));
        mUserList.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHttpFinish()
    {
        // Both calls are needed because this one finish callback serves refresh and load-more
        // alike.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doSearch(EventBean<String> eventBean)
    {
        // Only type 2 events carry a search keyword here; type 3 events are the ones this fragment
        // posts itself.
        if (eventBean.mType != 2) return;
        mKeyword = eventBean.mValue;
        LogUtil.d("keyWord = " + mKeyword);
        if (TextUtils.isEmpty(mKeyword))
        {
            // History mode: reload offline records, disable paging, show the history header and
            // indent the divider by 20dp.
            loadUserSearchOffline();
            recyclerView.setPullRefreshEnabled(false);
            recyclerView.setLoadingMoreEnabled(false);
            tvHistory.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewLine.getLayoutParams();
            params.leftMargin = DensityUtil.dp2px(mContext, 20);
            viewLine.setLayoutParams(params);
        }
        else
        {
            // Search mode: restart at page 1, enable paging, hide the header, set the divider
            // flush and save the keyword to history.
            mPageNum = 1;
            loadUserSearchOnline();
            recyclerView.setPullRefreshEnabled(true);
            recyclerView.setLoadingMoreEnabled(true);
            tvHistory.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewLine.getLayoutParams();
            params.leftMargin = DensityUtil.dp2px(mContext, 0);
            viewLine.setLayoutParams(params);
            mPresenter.updateHistoryRecord(mKeyword);
        }
    }
}

/*
 * Lists the current user's meetings for one sign-in state, chosen by a tab. The tab position
 * becomes mReceipt, which loadList sends to CommonModel with the stored user ID. The reply
 * replaces the contents of mList, the adapter's backing list, and refreshes the adapter. Tapping a
 * row opens ConferenceDetailActivity for that meeting, and returning from it reloads the current
 * tab.
 */
package com.brirador.wygljava.mvpmodule.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.core.http.observer.HttpObserver;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.mvpmodule.bean.ConferenceListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议中心：按签到状态（未签到、已签到、请假）列出我的会议，点开看详情并签到。
 */
public class ConferenceListActivity extends BaseActivity {

    /**
     * Request code of the detail screen; onActivityResult reloads on it whatever the result code.
     */
    private static final int GOTO_DETAIL = 100;
    /**
     * Order matters: a tab's index is sent as the receipt filter, so 未签到 sends 0, 已签到 1 and 请假 2.
     */
    private static final String[] TITLES = {"未签到", "已签到", "请假"};

    private CommonModel mModel = new CommonModel();
    private TabLayout tlTab;
    private TextView tvEmpty;
    private SimpleListAdapter<ConferenceListBean> mAdapter;
    /**
     * Shared with the adapter: loadList refills this same list in place, so the adapter sees new
     * rows after notifyDataSetChanged.
     */
    private List<ConferenceListBean> mList = new ArrayList<>();
    /**
     * Starts at 0 to match the first tab, so initData's load fits the tab shown before the user
     * picks one.
     */
    private int mReceipt = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conference_list;
    }

    @Override
    protected void initView() {
        ((CommonTitleView) findViewById(R.id.title_view)).setTitle("会议中心").showBack(true);
        tlTab = (TabLayout) findViewById(R.id.tl_tab);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        ListView listView = (ListView) findViewById(R.id.list_view);
        // tvEmpty takes the list's place whenever mList has no rows.
        listView.setEmptyView(tvEmpty);
        listView.setAdapter(mAdapter = new SimpleListAdapter<ConferenceListBean>(mContext, mList, R.layout.adapter_conference_list) {
            @Override
            public void convert(ViewHolder holder, ConferenceListBean bean, int position) {
                holder.setText(R.id.tv_topic, bean.getTopic());
                holder.setText(R.id.tv_start_time, bean.getMeetingTimeStr() + " " + bean.getStartTimeStr() + "-" + bean.getEndTimeStr());
                holder.setText(R.id.tv_charge_user_name, bean.getChargeUserName());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mList directly, which holds because no header rows are added to
                // this list view.
                ConferenceListBean bean = mList.get(position);
                Intent intent = new Intent(mContext, ConferenceDetailActivity.class);
                intent.putExtra(ConferenceDetailActivity.EXTRA_MEETING_ID, bean.getId());
                intent.putExtra(ConferenceDetailActivity.EXTRA_RECEIPT, bean.getReceipt());
                // Started for a result so that coming back reaches onActivityResult and refreshes
                // the list.
                startActivityForResult(intent, GOTO_DETAIL);
            }
        });
        for (String title : TITLES) {
            tlTab.addTab(tlTab.newTab().setText(title));
        }
        // Added after the tabs, so adding them triggers no load; only a change of tab does, and
        // reselecting the same tab does nothing.
        tlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mReceipt = tab.getPosition();
                loadList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void initData() {
        loadList();
    }

    private void loadList() {
        showLoading();
        mModel.getConferenceList(LocalStoreSingleton.getInstance().getUserId(), mReceipt, 1, new HttpObserver<List<ConferenceListBean>>() {
            @Override
            public void onSuccess(List<ConferenceListBean> list) {
                closeLoading();
                // Cleared before adding, so a null reply leaves an empty list and shows the empty
                // view.
                mList.clear();
                if (list != null) {
                    mList.addAll(list);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String code, Throwable e) {
                // On failure the rows from the previous load stay on screen.
                closeLoading();
                showErrorMsg(code, e.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any result code, including when the user just backs out of the detail screen.
        if (requestCode == GOTO_DETAIL) {
            loadList();
        }
    }
}

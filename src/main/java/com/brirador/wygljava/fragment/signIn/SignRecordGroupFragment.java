/*
 * Shows the team's attendance for today. getListData sends a request with the user id from
 * SignMainActivity, the device id and today's date. The 104065 reply refills mData, which the
 * shared team adapter draws. The list loads when the fragment is created and again each time it is
 * shown.
 */
package com.brirador.wygljava.fragment.signIn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.signIn.SignMainActivity;
import com.brirador.wygljava.activity.signIn.SignTeamActivity;
import com.brirador.wygljava.agent.data.entity.signIn.SignTeamListBean;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The team's records tab, the first page of the sign-in records (SignRecordMainFragment): the
 * team's attendance of the day in SignTeamActivity's rows; a member's row opens what they open.
 */
public class SignRecordGroupFragment extends BaseFragment {
    /**
     * Shared by the adapter and the click handler; a row's position indexes this list.
     */
    private List<SignTeamListBean> mData = new ArrayList<>();
    private BaseAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the ListView itself, which is returned as the fragment's view.
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_sign_record_group, container, false);
        mAdapter = SignTeamActivity.teamAdapter(mContext, mData);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped member's record builds the intent that SignTeamActivity uses for a
                // member.
                startActivity(SignTeamActivity.memberIntent(mContext, mData.get(position)));
            }
        });
        getListData();
        return listView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab is hidden and shown again, it reloads so the day's attendance stays
        // current.
        if (!hidden) {
            getListData();
        }
    }

    private void getListData() {
        SignTeamListBean signTeamListBean = new SignTeamListBean();
        BaseRequestBean<SignTeamListBean> baseRequestBean = new BaseRequestBean<SignTeamListBean>();
        baseRequestBean.t = signTeamListBean;
        // The host must be SignMainActivity; the date is today in year-month-day form.
        baseRequestBean.Data = signTeamListBean.getSignTeamListData(((SignMainActivity) getActivity()).userId,
                Utils.getDeviceId(mContext), DataUtils.getDateStrFormat(new Date(), "yyyy-MM-dd"));
        mHttpTask.doRequest(baseRequestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData result, String key) {
        super.onHttpSuccess(result, key);
        // A null Record leaves the rows as they were; an empty one clears them.
        if ("104065".equals(key) && result.Record != null) {
            mData.clear();
            mData.addAll(JSON.parseArray(result.Record.toString(), SignTeamListBean.class));
            mAdapter.notifyDataSetChanged();
        }
    }
}

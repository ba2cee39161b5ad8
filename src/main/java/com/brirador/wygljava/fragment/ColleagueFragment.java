/*
 * Shows one level of the colleague tree in a list. onCreateView asks for the level of the stored
 * department. Tapping a row opens ContactInfoActivity for a person, or asks for the sub-level of a
 * department. onHttpSuccess refills the shared list for any of three request codes. The label
 * above the list shows the name of the department last opened, and nothing in this code goes back
 * up a level.
 */
package com.brirador.wygljava.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.my.ContactInfoActivity;
import com.brirador.wygljava.adapter.ListColleagueStructureAdapter;
import com.brirador.wygljava.agent.data.bean.colleague.BColleagueInfo;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * The colleague tab: the people and departments at the user's level (9005), a department opens
 * the level below it (900505), a person opens ContactInfoActivity.
 */
public class ColleagueFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Each level is fetched as a single request of up to 999 rows, and no further pages are asked
     * for.
     */
    private static final int PAGE_SIZE = 999;

    /**
     * This one list instance is handed to the adapter, so replies refill it in place instead of
     * assigning a new list.
     */
    private final List<BColleagueInfo> lstColleague = new ArrayList<>();
    private ListColleagueStructureAdapter adapter;
    private TextView txvPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_colleague, container, false);
        txvPath = (TextView) view.findViewById(R.id.txvPath);
        ListView lsvColleague = (ListView) view.findViewById(R.id.lsvColleague);
        adapter = new ListColleagueStructureAdapter(getActivity(), lstColleague, null, null, 0);
        lsvColleague.setAdapter(adapter);
        lsvColleague.setOnItemClickListener(this);
        txvPath.setText(LocalStoreSingleton.getInstance().getDepartmentName());
        BaseRequestBean<BColleagueInfo> requestBean = new BaseRequestBean<>();
        BColleagueInfo t = new BColleagueInfo();
        requestBean.t = t;
        // The request goes out as soon as the view is built, with no loading dialog.
        requestBean.Data = t.getBllUser(LocalStoreSingleton.getInstance().getDepartmentID(), "0", PAGE_SIZE, 0);
        mHttpTask.doRequest(requestBean);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BColleagueInfo item = lstColleague.get(position);
        // A UserId of 0 marks a department row; any other value is a person.
        if (item.UserId != 0) {
            Intent intent = new Intent(getActivity(), ContactInfoActivity.class);
            intent.putExtra("UserId", item.UserId);
            intent.putExtra("BusinessName", item.DepartmentName);
            startActivity(intent);
            return;
        }
        // The label changes before the reply comes back. If the request fails, the list still
        // shows the previous level under the new name.
        txvPath.setText(item.DepartmentName);
        BaseRequestBean<BColleagueInfo> requestBean = new BaseRequestBean<>();
        BColleagueInfo t = new BColleagueInfo();
        requestBean.t = t;
        requestBean.Data = t.getSubordinate(item.DepartmentID, "0", PAGE_SIZE, 1);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        // Only these three codes refill the list. A null records field leaves the current rows as
        // they are. The unchecked cast assumes records holds BColleagueInfo items.
        if (("9005".equals(requestCode) || "900501".equals(requestCode) || "900505".equals(requestCode))
                && responseData.records != null) {
            lstColleague.clear();
            lstColleague.addAll((List<BColleagueInfo>) responseData.records);
            adapter.notifyDataSetChanged();
        }
    }
}

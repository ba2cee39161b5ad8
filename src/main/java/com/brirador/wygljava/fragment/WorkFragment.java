/*
 * Shows the user's work menus in a grid. onCreateView builds the adapter over lstWork and sends
 * one request. onHttpSuccess refills lstWork from the first record's Menus array. A grid tap with
 * action 0 hands the menu to MainActivity. The 7710e menu is never shown in the grid; it is posted
 * as a sticky EventBus event instead.
 */
package com.brirador.wygljava.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.delegate.bean.EventBean;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.MainActivity;
import com.brirador.wygljava.adapter.FragmentWorkbenchGridMenuAdapter;
import com.brirador.wygljava.agent.data.bean.work.BWorkInfo;
import com.brirador.wygljava.agent.data.entity.work.WorkMenuE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The work tab: the menus the server gives the user (2513), each opened by
 * MainActivity.gotoWorkDetail.
 */
public class WorkFragment extends BaseFragment implements FragmentWorkbenchGridMenuAdapter.OnGridListener {

    /** Menu ids that the matter tab leaves out of its work shortcuts. */
    public static final List<String> PSMenuIDs = Collections.emptyList();

    private final List<WorkMenuE> lstWork = new ArrayList<>();
    private FragmentWorkbenchGridMenuAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_work, container, false);
        // The adapter holds lstWork itself, so clearing and refilling the list and then calling
        // notifyDataSetChanged is enough to redraw the grid.
        adapter = new FragmentWorkbenchGridMenuAdapter(getActivity(), lstWork, this, false, 0);
        ((GridView) view.findViewById(R.id.gridWork)).setAdapter(adapter);
        BaseRequestBean<BWorkInfo> requestBean = new BaseRequestBean<>();
        BWorkInfo t = new BWorkInfo();
        requestBean.t = t;
        requestBean.Data = t.getReqData();
        mHttpTask.doRequest(requestBean);
        return view;
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        // Only a reply with code 2513 and at least one record is handled; an empty reply keeps the
        // current menus.
        if ("2513".equals(requestCode) && responseData.Record != null && !responseData.Record.isEmpty()) {
            lstWork.clear();
            // A sticky null is posted first so that a menu set without 7710e leaves no earlier
            // item behind; EventBus keeps one sticky event per class, so a found item replaces it.
            EventBus.getDefault().postSticky(new EventBean<>(EventBean.TYPE_MENU_7710E, null));
            JSONObject info = (JSONObject) responseData.Record.get(0);
            for (WorkMenuE item : JSON.parseArray(String.valueOf(info.getJSONArray("Menus")), WorkMenuE.class)) {
                if ("7710e".equalsIgnoreCase(item.MenuID)) {// the complaint form's flow picker, not an entry
                    EventBus.getDefault().postSticky(new EventBean<>(EventBean.TYPE_MENU_7710E, item));
                } else if (!TextUtils.isEmpty(item.MenuID)) {
                    lstWork.add(item);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGridAction(WorkMenuE item, int action) {
        // Other actions are ignored.
        if (action == 0) {
            ((MainActivity) getActivity()).gotoWorkDetail(item);
        }
    }
}

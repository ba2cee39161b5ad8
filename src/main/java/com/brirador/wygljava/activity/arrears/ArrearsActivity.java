/*
 * Shows the arrears overview of the property stored in LocalStoreSingleton. loadOverview sets the
 * title to the property's name and sends one request, built from ArrearsAbout, for its ID.
 * onHttpSuccess fills the rate, counts and sums from the first record of the 5201 answer. Taps go
 * back, open SettingPrecinctActivity to change the property, or open ArrearsWaitActivity with a
 * ListType. A property change reloads the whole screen.
 */
package com.brirador.wygljava.activity.arrears;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.agent.data.bean.arrears.ArrearsAbout;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import butterknife.ButterKnife;

/**
 * Arrears overview (MainActivity, menu 7705B): the chosen property's arrears figures (5201). The
 * waiting, all and today's figures open the list of those arrears (ArrearsWaitActivity); the
 * title picks another property.
 */
public class ArrearsActivity extends BaseActivity {
    /**
     * Request code for SettingPrecinctActivity, checked in onActivityResult.
     */
    private static final int SELECT_PRECINCT = 1;

    TextView txvTopTitle;
    TextView tvArrearsRate;
    TextView tvWaitArrears1;
    TextView tvAllArrears1;
    TextView tvWaitArrears;
    TextView tvAllArrears;
    TextView tvTodayArrears;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrears);
        ButterKnife.bind(this);
        loadOverview();
    }

    private void loadOverview() {
        // The title is read from the store on each load, so after a property change it shows the
        // new choice.
        txvTopTitle.setText(LocalStoreSingleton.getInstance().getPrecinctName());
        BaseRequestBean bean = new BaseRequestBean();
        ArrearsAbout arrearsAbout = new ArrearsAbout();
        bean.t = arrearsAbout;
        bean.Data = arrearsAbout.queryArrearsOverviewData(LocalStoreSingleton.getInstance().getPrecinctID());
        mHttpTask.doRequest(bean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String api) {
        // Any other answer, or a 5201 answer with no records, leaves the figures as they were.
        // Failures go to BaseActivity's toast.
        if ("5201".equals(api) && data.Record != null && !data.Record.isEmpty()) {
            JSONObject overview = (JSONObject) data.Record.get(0);
            tvArrearsRate.setText(overview.getString("ArrearsRate"));
            // The views without a suffix take the counts and the views ending in 1 take the sums,
            // for both waiting and all; today has a count only.
            tvWaitArrears.setText(overview.getString("WaitCount"));
            tvWaitArrears1.setText(overview.getString("WaitSum"));
            tvAllArrears.setText(overview.getString("AllCount"));
            tvAllArrears1.setText(overview.getString("AllSum"));
            tvTodayArrears.setText(overview.getString("TodayCount"));
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lnlTopBack:
                finish();
                break;
            case R.id.lnlTopTitle:
                startActivityForResult(new Intent(this, SettingPrecinctActivity.class), SELECT_PRECINCT);
                break;
            case R.id.lylt_wait_arrears:
            // The count area and the sum area of a figure open the same list.
            case R.id.lylt_wait_arrears1:
                openList(ArrearsWaitActivity.WAIT);
                break;
            case R.id.lylt_all_arrears:
            case R.id.lylt_all_arrears1:
                openList(ArrearsWaitActivity.ALL);
                break;
            case R.id.lylt_today_arrears:
                openList(ArrearsWaitActivity.TODAY);
                break;
        }
    }

    private void openList(int listType) {
        // The extra name must match what ArrearsWaitActivity reads. The value is one of its WAIT,
        // ALL and TODAY constants.
        startActivity(new Intent(this, ArrearsWaitActivity.class).putExtra("ListType", listType));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SettingPrecinctActivity answers 1 once it has stored the chosen property
        if (requestCode == SELECT_PRECINCT && resultCode == 1) {
            loadOverview();
        }
    }
}

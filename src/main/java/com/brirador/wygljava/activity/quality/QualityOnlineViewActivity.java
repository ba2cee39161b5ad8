/*
 * Lists the inspection plans for the ids passed in by intent and opens one on tap. initView reads
 * the ids string and builds a ListQualityPlanAdapter over mQualityPlanList. initData shows the
 * loading view and asks the presenter to load; the presenter closes loading and calls
 * onGetQualitySuccess, which refills the list. A tapped plan is handed to
 * QualityOnlineItemActivity whole, as a Serializable extra.
 */
package com.brirador.wygljava.activity.quality;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.adapter.ListQualityPlanAdapter;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanDetailE;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanE;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 进入巡检后
 */
public class QualityOnlineViewActivity extends BaseActivity implements QualityOnlineViewContract.View {
    /**
     * Intent key for the id string that is passed unchanged to the presenter's loadQuality.
     */
    public static final String EXTRA_DATA = "extra_data";
    ListView listView;
    TextView tvEmpty;
    CommonTitleView titleView;

    @InjectPresenter
    private QualityOnlineViewPresenter mPresenter;

    private String mItemIds;
    private ListQualityPlanAdapter mAdapter;
    private List<QualityPlanE> mQualityPlanList;
    private List<QualityPlanDetailE> mPlanDetailList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quality_online_view;
    }

    @Override
    protected void initView() {
        mItemIds = getIntent().getStringExtra(EXTRA_DATA);
        LogUtil.d("id = " + mItemIds);
        listView.setEmptyView(tvEmpty);
        initAdapter();
    }

    private void initAdapter() {
        mQualityPlanList = new ArrayList<>();
        mAdapter = new ListQualityPlanAdapter(mContext, mQualityPlanList, null);
        mAdapter.isOnline = true;
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 巡检
                Intent intent = new Intent(mContext, QualityOnlineItemActivity.class);
                Bundle bundle = new Bundle();
                // The whole QualityPlanE goes across under the item screen's own EXTRA_DATA key,
                // which that screen reads in its initView.
                bundle.putSerializable(QualityOnlineItemActivity.EXTRA_DATA, (Serializable) mQualityPlanList.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        loadQuality();
    }

    private void loadQuality() {
        showLoading();

        mPresenter.loadQuality(mItemIds);
    }

    @Override
    public void onGetQualitySuccess(List<QualityPlanE> list) {
        LogUtil.d(list.toString());
        // Refills in place because mAdapter and the click listener keep a reference to this list
        // instance.
        mQualityPlanList.clear();
        mQualityPlanList.addAll(list);
        mPlanDetailList.clear();
        mAdapter.notifyDataSetChanged();
    }
}

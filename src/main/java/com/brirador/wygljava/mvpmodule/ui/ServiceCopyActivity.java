/*
 * Shows the work orders copied to the current user, with a dot on each unread row, and loads them
 * through the presenter by the stored user id. Tapping a row opens the service detail screen with
 * extra_can_operate set to false. If the row was unread, the tap also asks the presenter to mark
 * it read. On success the presenter calls back, and the activity flips that row's flag and
 * redraws. The adapter and the click listener share mServiceList, which each load clears and
 * refills rather than replaces.
 */
package com.brirador.wygljava.mvpmodule.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.mvpmodule.bean.ServiceCopyBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceCopyActivity extends BaseActivity implements ServiceCopyContract.View {

    CommonTitleView titleView;
    ListView listView;
    TextView tvEmpty;

    @InjectPresenter
    private ServiceCopyPresenter mPresenter;

    private SimpleListAdapter<ServiceCopyBean> mAdapter;
    /**
     * The click listener reads a row with the position it receives, so this list must stay in the
     * same order as the adapter's rows.
     */
    private List<ServiceCopyBean> mServiceList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_copy;
    }

    @Override
    protected void initView() {
        titleView.setTitle("抄送给我的工单").showBack(true);

        initAdapter();
    }

    private void initAdapter() {
        // tvEmpty shows whenever the list has no rows, including before the first load returns.
        listView.setEmptyView(tvEmpty);

        mServiceList = new ArrayList<>();
        listView.setAdapter(mAdapter = new SimpleListAdapter<ServiceCopyBean>(mContext, mServiceList, R.layout.adapter_service_copy) {
            @Override
            public void convert(ViewHolder holder, ServiceCopyBean bean, int position) {
                // IsRead 0 shows the unread dot; any other value hides it.
                holder.setVisible(R.id.iv_unread, bean.IsRead == 0 ? View.VISIBLE : View.GONE);
                holder.setText(R.id.tv_title, bean.ServicesID);
                holder.setText(R.id.tv_content, bean.Reason);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into mServiceList because the adapter was built over
                // that same list.
                final ServiceCopyBean bean = mServiceList.get(position);

                //跳转详情
                Intent intent = new Intent(mContext, ServiceDetail.class);
                intent.putExtra("ServiceID", bean.ServiceId);
                intent.putExtra("extra_can_operate", false);
                // The detail screen opens first. The read update is sent only for unread rows, and
                // the row's flag changes only after the presenter reports success.
                startActivity(intent);

                //更新已读状态
                if (bean.IsRead == 0)
                    mPresenter.updateServiceRead(bean.ID);
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter closes this indicator in both its success and its failure callback.
        showLoading();

        mPresenter.loadServiceCopyList(LocalStoreSingleton.getInstance().getUserId());
    }

    @Override
    public void onLoadServiceCopyListSuccess(List<ServiceCopyBean> list) {
        // The list is refilled in place because the adapter holds a reference to mServiceList;
        // assigning a new list would leave the adapter showing the old rows.
        mServiceList.clear();
        mServiceList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdateServiceCopyUnReadSuccess(int id) {
        //更新状态
        for (ServiceCopyBean scb : mServiceList) {
            // Rows are matched on ID, the record id that was sent to updateServiceRead, not on
            // ServiceId. The loop stops at the first match; if nothing matches, no row changes but
            // the adapter is still notified.
            if (scb.ID == id) {
                scb.IsRead = 1;
                break;
            }
        }

        mAdapter.notifyDataSetChanged();
    }
}

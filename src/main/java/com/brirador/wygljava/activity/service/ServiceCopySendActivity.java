/*
 * Shows a list of copy-send records passed in through the launching Intent. initView copies the
 * serialized list from the Intent into the field list, then initAdapter hands that same list to a
 * SimpleListAdapter. Each row gets a 1-based number, names, reason and time, and the top and
 * bottom connector lines are hidden on the first and last rows. The empty view appears when the
 * list has no items.
 */
package com.brirador.wygljava.activity.service;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.service.ServiceCopySendBean;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 描述: 抄送
 */

public class ServiceCopySendActivity extends BaseActivity {
    /**
     * Intent key under which the caller must put a serializable List of ServiceCopySendBean.
     */
    public static final String EXTRA_DATA="data";
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;


    /**
     * The adapter holds this same instance, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<ServiceCopySendBean> list=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_copy_send;
    }
    @Override
    protected void initView() {
        list.clear();
        // Unchecked cast of whatever the caller stored; if the extra is absent, listBean is null
        // and addAll throws NullPointerException.
        List<ServiceCopySendBean> listBean= (List<ServiceCopySendBean>) getIntent().getSerializableExtra(EXTRA_DATA);
        list.addAll(listBean);
        initAdapter();
    }
    private void initAdapter() {
        listView.setEmptyView(tvEmpty);
        listView.setAdapter(new SimpleListAdapter<ServiceCopySendBean>(mContext,list,R.layout.adapter_service_copy_send) {
            @Override
            public void convert(ViewHolder helper, ServiceCopySendBean item, int position) {
                // Position is 0-based, so the third row (position 2) shows "3".
                helper.setText(R.id.tv_number,(position+1)+"");
                helper.setText(R.id.tv_copy_send_user_name,item.MessageUserName);
                helper.setText(R.id.tv_reason,item.Reason);
                // The create time becomes the main text and the user name becomes the tag text of
                // the custom view.
                XTextView textView=(XTextView)helper.getView(R.id.tv_name_and_time);
                textView.setText(item.CreateTime);
                textView.setTagText(item.UserName);

                // Row views are recycled, so both branches must set visibility explicitly. With 3
                // rows, row 0 hides line_top and row 2 hides line_bottom; a single row hides both.
                if (position==0){
                    helper.setVisible(R.id.line_top,View.INVISIBLE);
                }
                else{
                    helper.setVisible(R.id.line_top,View.VISIBLE);

                }
                if (position==ServiceCopySendActivity.this.list.size()-1){
                    helper.setVisible(R.id.line_bottom,View.INVISIBLE);
                }else {
                    helper.setVisible(R.id.line_bottom,View.VISIBLE);

                }
            }
        });
    }

    @Override
    protected void initData() {

    }
}

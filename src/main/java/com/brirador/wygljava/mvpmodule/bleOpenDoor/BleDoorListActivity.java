/*
 * Lists the Bluetooth doors of the HGJ community that the stored precinct maps to. initData opens
 * loading and asks the presenter to convert the precinct. Its answer reaches convertCommunityId,
 * which asks for the doors of that community id, and loadBleDoorList refills the list the adapter
 * reads. showErrorMsg closes loading for a failure at either step. Tapping a row passes that
 * door's bean to BleOpenDoorActivity.
 */
package com.brirador.wygljava.mvpmodule.bleOpenDoor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.hui_guan_jia.BleDoorBean;
import com.brirador.delegate.bean.hui_guan_jia.CommunityBean;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙开门: the Bluetooth doors of the current precinct's community (MainActivity, menu 7717); a
 * door opens on its own screen.
 */
public class BleDoorListActivity extends BaseActivity implements BleDoorListContract.View {

    /**
     * The conversion type of a precinct of this app into an HGJ community.
     */
    private static final int TYPE_PRECINCT = 1;

    /**
     * Found by id in initView, so they are null until it runs.
     */
    CommonTitleView titleView;
    ListView lvBleDoor;

    @InjectPresenter
    private BleDoorListPresenter mPresenter;

    /**
     * The adapter is built on this same list object, so it is always cleared and refilled in place
     * and never replaced.
     */
    private List<BleDoorBean> mDoorList;
    private SimpleListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ble_door_list;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title_view);
        lvBleDoor = findViewById(R.id.lv_ble_door);
        titleView.setTitle(getString(R.string.title_ble_door));
        mDoorList = new ArrayList<>();
        // Each row shows only the door name; the other fields of the bean ride along to the open
        // screen.
        mAdapter = new SimpleListAdapter<BleDoorBean>(this, mDoorList, R.layout.item_ble_door) {
            @Override
            public void convert(ViewHolder holder, BleDoorBean bean, int position) {
                holder.setText(R.id.tv_door_name, bean.doorName);
            }
        };
        lvBleDoor.setAdapter(mAdapter);
        lvBleDoor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BleDoorListActivity.this, BleOpenDoorActivity.class);
                // position indexes mDoorList, the adapter's own list; the bean travels as a
                // Serializable under "BleDoor", the key BleOpenDoorActivity reads.
                intent.putExtra("BleDoor", mDoorList.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        showLoading();
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        // The presenter receives type 1, the stored precinct id and the user id; the answer comes
        // back through convertCommunityId.
        mPresenter.getConvertCommunityInfo(TYPE_PRECINCT, store.getPrecinctID(), store.getUserId());
    }

    @Override
    public void convertCommunityId(CommunityBean community) {
        // Second request, made only once the conversion has answered.
        mPresenter.getBleDoorList(community.communityId);
    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {
        // The community conversion leaves loading open on failure.
        closeLoading();
        super.showErrorMsg(errorCode, errorMsg);
    }

    @Override
    public void loadBleDoorList(List<BleDoorBean> list) {
        // A null answer leaves the list empty rather than keeping the old doors.
        mDoorList.clear();
        if (list != null) {
            mDoorList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }
}

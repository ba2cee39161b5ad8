/*
 * Opens one Bluetooth door. initView reads the door bean from the intent and titles the screen
 * with the door's name. onViewClicked shows an opening message, hands the door's mac to
 * BleDoorLock.open, and replaces the message with the opened or failed text when the callback
 * reports.
 */
package com.brirador.wygljava.mvpmodule.bleOpenDoor;

import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.hui_guan_jia.BleDoorBean;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.WaterWaveView;
import com.brirador.wygljava.R;

import standin.ble.BleDoorLock;

/**
 * 开门: opens the door that BleDoorListActivity hands on (extra "BleDoor") over Bluetooth when
 * the wave is tapped.
 */
public class BleOpenDoorActivity extends BaseActivity {

    CommonTitleView titleView;
    WaterWaveView wvOpenDoor;
    ImageView ivOpenDoor;
    TextView tvOpenDoor;

    private BleDoorBean mDoor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ble_open_door;
    }

    @Override
    protected void initView() {
        // The screen must be started with a "BleDoor" extra, as BleDoorListActivity does; the
        // title and the later open both read mDoor.
        mDoor = (BleDoorBean) getIntent().getSerializableExtra("BleDoor");
        titleView.setTitle(mDoor.doorName);
    }

    @Override
    protected void initData() {
    }

    public void onViewClicked() {
        // Set before the open starts, so the opening text stays up until the callback replaces it.
        tvOpenDoor.setText(R.string.ble_door_opening);
        BleDoorLock.open(this, mDoor.mac, new BleDoorLock.Callback() {
            @Override
            public void onResult(boolean opened) {
                tvOpenDoor.setText(opened ? R.string.ble_door_opened : R.string.ble_door_open_failed);
            }
        });
    }
}

package com.brideria.gaiasdk;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import org.altbeacon.beacon.BeaconConsumer;

/**
 * The BeaconConsumer that BTModule binds to the beacon service: the service is bound through the
 * application context, and the ranging starts in onBeaconServiceConnect.
 */
public abstract class BTConsumer implements BeaconConsumer {
    private final Context mContext;

    public BTConsumer(Context context) {
        this.mContext = context;
    }

    @Override
    public Context getApplicationContext() {
        return mContext;
    }

    @Override
    public void unbindService(ServiceConnection connection) {
        mContext.unbindService(connection);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int mode) {
        return mContext.bindService(intent, connection, mode);
    }
}

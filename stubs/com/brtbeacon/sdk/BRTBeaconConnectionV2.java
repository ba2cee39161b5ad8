package com.brtbeacon.sdk;

import android.content.Context;

import com.brtbeacon.sdk.callback.BRTBeaconConnectionListener;

/**
 * Stand-in for the BrightBeacon SDK's connection to one beacon, a Bluetooth device that can't be
 * had here. connect() reports a connected service, readBeacon() the beacon it was made for, and
 * writeBeacon() applies the config to that beacon and reports the write.
 */
public class BRTBeaconConnectionV2 {
    private final BRTBeacon beacon;
    private final BRTBeaconConnectionListener listener;
    private boolean connected;

    public BRTBeaconConnectionV2(Context context, String password, BRTBeacon beacon,
                                 BRTBeaconConnectionListener listener) {
        this.beacon = beacon;
        this.listener = listener;
    }

    public void connect() {
        connected = beacon != null;
        listener.onConnectedState(connected ? 1 : 0, connected ? 2 : 0);
    }

    public void disconnect() {
        connected = false;
    }

    public void readBeacon() {
        if (connected) {
            listener.onBeaconRead(beacon);
        } else {
            listener.onError(new BRTThrowable("not connected"));
        }
    }

    public void writeBeacon(BRTBeaconConfig config) {
        if (!connected || config == null) {
            listener.onError(new BRTThrowable("not connected"));
            return;
        }
        BRTBeacon written = new BRTBeacon(config.getUuid(), config.getMajor(), config.getMinor(),
                beacon.getRssi(), beacon.getMacAddress(), config.getName());
        listener.onBeaconWrite(written, 0);
    }
}

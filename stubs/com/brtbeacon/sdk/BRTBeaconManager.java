package com.brtbeacon.sdk;

import android.content.Context;

import com.brtbeacon.sdk.callback.BRTBeaconManagerListener;

import java.util.ArrayList;

/**
 * Stand-in for the BrightBeacon SDK's scanner, a Bluetooth device service that can't be had here.
 * It scans nothing by itself: while ranging, report() (called by a test or the start in place of
 * the radio) hands the beacons seen to the listener, and fail() an error.
 */
public class BRTBeaconManager {
    private static BRTBeaconManager instance;
    private BRTBeaconManagerListener listener;
    private boolean ranging;
    private String appKey;
    private int powerMode;

    public static synchronized BRTBeaconManager getInstance(Context context) {
        if (instance == null) {
            instance = new BRTBeaconManager();
        }
        return instance;
    }

    public void registerApp(String appKey) {
        this.appKey = appKey;
    }

    public void setPowerMode(int mode) {
        this.powerMode = mode;
    }

    public void setBRTBeaconManagerListener(BRTBeaconManagerListener listener) {
        this.listener = listener;
    }

    public void startRanging() {
        ranging = true;
    }

    public void stopRanging() {
        ranging = false;
    }

    public boolean isRanging() {
        return ranging;
    }

    /** One scan result from the radio's stand-in: new beacons, then the update of all seen. */
    public void report(ArrayList<BRTBeacon> beacons) {
        if (!ranging || listener == null) {
            return;
        }
        for (BRTBeacon beacon : beacons) {
            listener.onNewBeacon(beacon);
        }
        listener.onUpdateBeacon(beacons);
    }

    public void fail(String message) {
        if (listener != null) {
            listener.onError(new BRTThrowable(message));
        }
    }
}

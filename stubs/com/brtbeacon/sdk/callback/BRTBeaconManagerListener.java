package com.brtbeacon.sdk.callback;

import com.brtbeacon.sdk.BRTBeacon;
import com.brtbeacon.sdk.BRTThrowable;

import java.util.ArrayList;

/**
 * Stand-in for the BrightBeacon SDK's scan callbacks.
 */
public interface BRTBeaconManagerListener {
    void onNewBeacon(BRTBeacon beacon);

    void onGoneBeacon(BRTBeacon beacon);

    void onUpdateBeacon(ArrayList<BRTBeacon> beacons);

    void onError(BRTThrowable throwable);
}

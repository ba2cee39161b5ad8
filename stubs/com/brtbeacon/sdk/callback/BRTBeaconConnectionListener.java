package com.brtbeacon.sdk.callback;

import com.brtbeacon.sdk.BRTBeacon;
import com.brtbeacon.sdk.BRTThrowable;

/**
 * Stand-in for the BrightBeacon SDK's connection callbacks.
 */
public interface BRTBeaconConnectionListener {
    void onCharacteristicChanged(String uuid, int status, byte[] value);

    void onCharacteristicRead(String uuid, int status, byte[] value);

    void onCharacteristicWrite(String uuid, int status, byte[] value);

    void onBeaconRead(BRTBeacon beacon);

    void onBeaconWrite(BRTBeacon beacon, int status);

    void onError(BRTThrowable throwable);

    void onConnectedState(int serviceStatus, int connectedState);
}

package com.brideria.brightbeacon;

import org.json.JSONObject;

/**
 * What BrightScanInfoUtil reports: the info of the beacon found (null on a failure), and the end
 * of the scan.
 */
public interface DeviceInfoListener {
    void onResult(JSONObject info);

    void onEnd();
}

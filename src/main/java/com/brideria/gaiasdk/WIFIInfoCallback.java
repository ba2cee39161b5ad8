/*
 * Receives Wi-Fi results as JSON: bssid and ssid, or errorCode "0".
 */
package com.brideria.gaiasdk;

import org.json.JSONObject;

public interface WIFIInfoCallback {
    void wifiCallback( JSONObject wifiMessage );
}

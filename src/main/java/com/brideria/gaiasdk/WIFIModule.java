/*
 * Reads the current Wi-Fi connection once and passes it to the registered WIFIInfoCallback as
 * JSON. A lazily created single instance holds the callback, so setWifiCallback must be called
 * before getWifiConnectionInfo. When Wi-Fi is off, nothing is reported.
 */
package com.brideria.gaiasdk;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WIFIModule {
    private static WIFIModule wifiModule;
    private WIFIModule() {
    }

    /**
     * Created on first call; later calls return the same instance and its callback.
     */
    public static WIFIModule getInstance(){
        if (wifiModule==null){
            wifiModule = new WIFIModule();
        }
        return wifiModule;
    }
    private WIFIInfoCallback wifiInfoCallback;

    public void getWifiConnectionInfo(Context context) {

        // 是否开启wifi
        if (BTUtils.isWifiEnable(context)) {
            WifiManager wifiManager=(WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo=wifiManager.getConnectionInfo();
            JSONObject initview = new JSONObject();
            // Sends errorCode "0" in place of bssid and ssid when no access point is known.
            if(wifiInfo == null || wifiInfo.getBSSID() == null){//当wifi信号不存在时，mac地址为null
                try {
                    initview.put("errorCode", "0");
                    wifiInfoCallback.wifiCallback(initview);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                try {
                    initview.put("bssid", wifiInfo.getBSSID());
                    String ssidRAW = wifiInfo.getSSID();
                    String ssidModify = ssidRAW;

                    // SSIDs readable as text come wrapped in double quotes, so "\"Home\"" becomes
                    // Home; unquoted values pass through unchanged.
                    if (ssidRAW.startsWith("\"") && ssidRAW.endsWith("\"")) {
                        ssidModify = ssidRAW.substring(1, ssidRAW.length() - 1);
                    }

                    initview.put("ssid", ssidModify);
                    wifiInfoCallback.wifiCallback(initview);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setWifiCallback(WIFIInfoCallback wifiInfoCallback) {
        this.wifiInfoCallback = wifiInfoCallback;
    }
}

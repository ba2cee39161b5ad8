/*
 * Listens for Wi-Fi broadcasts and reports Wi-Fi being switched off to a WIFIInfoCallback as JSON
 * with errorCode "0". Enabling Wi-Fi and connection state changes are only logged. All exceptions
 * in onReceive are caught and logged, including those from a callback that was never set or from a
 * broadcast without network info.
 */
package com.brideria.gaiasdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.brideria.common.log.LogUtil;

import org.json.JSONObject;

public class WifiReceiver extends BroadcastReceiver {

    private WIFIInfoCallback wifiInfoCallback;
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {//wifi连接上与否
                // A missing state extra defaults to disabled, so such a broadcast is also reported
                // as errorCode "0".
                int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                if (wifistate == WifiManager.WIFI_STATE_DISABLED) {
                    LogUtil.Log(LogUtil.TAG_MODULE_WIFI, "wifi不可用");
                    JSONObject initview = new JSONObject();
                    initview.put("errorCode", "0");
                    wifiInfoCallback.wifiCallback(initview);
                }else if (wifistate == WifiManager.WIFI_STATE_ENABLED) {
                    LogUtil.Log(LogUtil.TAG_MODULE_WIFI, "wifi可用");
                }
            }
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {//网络状态变化
                // Calling getState on a null extra throws, which the catch below logs.
                NetworkInfo wifiinfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                NetworkInfo.State wifistate = wifiinfo.getState();
                if (wifistate == NetworkInfo.State.DISCONNECTED) {
                    LogUtil.Log(LogUtil.TAG_MODULE_WIFI, "wifi未连接");
                } else if (wifistate == NetworkInfo.State.CONNECTED) {
                    LogUtil.Log(LogUtil.TAG_MODULE_WIFI, "wifi已经连接");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.Log(LogUtil.TAG_MODULE_WIFI, "Exception==" + e.toString());
        }
    }

    public void setWifiCallback(WIFIInfoCallback wifiInfoCallback) {
        this.wifiInfoCallback = wifiInfoCallback;
    }
}

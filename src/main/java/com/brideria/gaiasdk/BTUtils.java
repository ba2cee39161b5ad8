/*
 * Static helpers for beacon code: checks of Bluetooth, GPS and Wi-Fi state, AltBeacon region
 * builders, converters that turn AltBeacon or BRT beacons into JSON arrays with the same keys, a
 * region-to-map converter, and a call into a WebView's JavaScript. BTModule uses createRegion and
 * createRangingResponse.
 */
package com.brideria.gaiasdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.webkit.WebView;

import com.brtbeacon.sdk.BRTBeacon;
import com.brideria.common.log.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BTUtils {

    /**
     *  蓝牙是否打开
     */
    public static boolean bluetoothEnabled() {
        // False when the device has no Bluetooth adapter or the adapter is off.
        return isBluetoothSupported() && isBluetoothEnabled();
    }

    /**
     * 是否支持蓝牙
     */
    private static boolean isBluetoothSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    /**
     *  蓝牙是否开启
     */
    private static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled();
        }
        return false;
    }

    /**
     * GPS是否开启
     */
    public static boolean GPSEnabled (Context mReactContext) {
        LocationManager locationManager = (LocationManager) mReactContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gpsEnabled;
    }

    /**
     * 创建region
     */
    public static Region createRegion(String identifier, String uuid) {
        // A null UUID leaves the identifier null, which in AltBeacon matches any UUID; major and
        // minor are always left open.
        Identifier beaconUUID = uuid == null ? null : Identifier.parse(uuid);
        Region region = new Region(identifier, beaconUUID, null, null);
        return region;
    }

    /**
     * The parameters list minor first, but major goes into the second identifier and minor into
     * the third.
     */
    public static Region createRegion(String identifier, String uuid, int minor, int major) {
        Identifier beaconUUID = uuid == null ? null : Identifier.parse(uuid);
        Region region = new Region(identifier, beaconUUID, Identifier.fromInt(major), Identifier.fromInt(minor));
        return region;
    }

    /**
     * One object per beacon with name, uuid, major, minor, rssi, distance, proximity and
     * macAddress; the three identifier reads assume a layout with at least three identifiers, as
     * the iBeacon layout has.
     */
    public static JSONArray createRangingResponse(Collection<Beacon> beacons) {
        JSONArray array = new JSONArray();

        for (Beacon beacon : beacons) {
            JSONObject map = new JSONObject();
            try {
                map.put("name", beacon.getBluetoothName());
                map.put("uuid", beacon.getId1().toString());
                map.put("major", beacon.getId2().toInt());
                map.put("minor", beacon.getId3().toInt());
                map.put("rssi", beacon.getRssi());
                map.put("distance", beacon.getDistance());
                map.put("proximity", getProximity(beacon.getDistance()));
                map.put("macAddress", beacon.getBluetoothAddress());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(map);
        }

        return array;
    }

    /**
     * Same keys as createRangingResponse, but distance and proximity are empty strings because no
     * distance is read from BRT beacons; null entries are skipped.
     */
    public static JSONArray createRangingResponse_Bright(ArrayList<BRTBeacon> beacons) {
        JSONArray array = new JSONArray();

        for (BRTBeacon beacon : beacons) {
            if (beacon != null) {
                JSONObject map = new JSONObject();
                try {
                    map.put("name", beacon.getName());
                    map.put("uuid", beacon.getUuid());
                    map.put("major", beacon.getMajor());
                    map.put("minor", beacon.getMinor());
                    map.put("rssi", beacon.getRssi());
                    map.put("distance", "");
                    map.put("proximity", "");
                    map.put("macAddress", beacon.getMacAddress());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(map);
            }
        }

        return array;
    }

    /**
     * The region must have a first identifier; an open major or minor is reported as 0.
     */
    public static HashMap createMonitoringResponse(Region region) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("identifier", region.getUniqueId());
        map.put("uuid", region.getId1().toString());
        map.put("major", region.getId2() != null ? region.getId2().toInt() : 0);
        map.put("minor", region.getId3() != null ? region.getId3().toInt() : 0);
        return map;
    }

    /**
     * WIFI是否开启
     */
    public static boolean isWifiEnable(Context mCtx) {
        WifiManager wifiManager = (WifiManager) mCtx.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    /**
     * Example: functionName "onBeacons" and a JSONArray val give
     * "onBeacons(JSON.stringify([...]))". val is joined in by its toString, so that text must be a
     * valid JavaScript expression; a null or empty function name sends nothing.
     */
    public static void sendMessage(WebView webView, String functionName , Object val) {
        if (functionName != null && functionName.length() > 0) {
            String script = functionName + "(JSON.stringify(" + val + "))";
            String function = "javascript:" + script;
            LogUtil.Log(LogUtil.TAG_MODULE_WEB,"function=="+function);
            // KitKat and later run the script with evaluateJavascript; older versions load it as a
            // "javascript:" URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(script, null);
            } else {
                webView.loadUrl(function);
            }
        }
    }

    /**
     * -1.0 is "unknown"; 0.8 gives "immediate", 2.5 "near", and 3.0 or more "far". Any other
     * negative value falls under "immediate".
     */
    private static String getProximity(double distance) {
        if (distance == -1.0) {
            return "unknown";
        } else if (distance < 1.0) {
            return "immediate";
        } else if (distance < 3.0) {
            return "near";
        } else {
            return "far";
        }
    }
}

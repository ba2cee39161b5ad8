/*
 * Reads the device's Wi-Fi hardware address. It first looks for the interface named wlan0 (in any
 * letter case) and formats its bytes here. Failing that, it reads WifiManager's connection info.
 * When neither gives an address, or anything throws, the result is the empty string.
 */
package com.brirador.rcwz.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Facts about the device that the server is told.
 */
public class AppUtil {

    /** The Wi-Fi MAC address (AA:BB:..), "" when the device doesn't tell it. */
    public static String getMac(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || ni.getHardwareAddress() == null) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : ni.getHardwareAddress()) {
                    // The colon goes before every byte but the first. Each byte becomes two
                    // upper-case hex digits, so -1 gives FF and bytes 0x0A, 0xB2 give "0A:B2".
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return sb.toString();
            }
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }
}

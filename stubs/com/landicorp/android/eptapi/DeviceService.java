package com.landicorp.android.eptapi;

import android.content.Context;

/**
 * Stand-in for the device service of a POS terminal (a device that can't be had here). Log-in
 * always fails, as no terminal is present.
 */
public class DeviceService {
    public static void login(Context context) throws Exception {
        throw new Exception("no POS terminal");
    }

    public static void logout() {
    }
}

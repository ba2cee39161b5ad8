package com.brirador.wygljava.agent.util.Printer;

import com.ccb.deviceservice.aidl.printer.IPrinter;

/**
 * Stand-in for the device service of a bank smart-POS terminal (a device that can't be had
 * here): log-in does nothing and no printer is handed out (getPrinter answers null).
 */
public class CCBDeviceHelper {
    private static CCBDeviceHelper instance;

    public static synchronized CCBDeviceHelper getInstance() {
        if (instance == null) {
            instance = new CCBDeviceHelper();
        }
        return instance;
    }

    public void login() {
    }

    public void logout() {
    }

    public IPrinter getPrinter() {
        return null;
    }
}

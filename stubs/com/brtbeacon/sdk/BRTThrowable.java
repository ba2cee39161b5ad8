package com.brtbeacon.sdk;

/**
 * Stand-in for the BrightBeacon SDK's error report.
 */
public class BRTThrowable extends Throwable {
    public BRTThrowable(String message) {
        super(message);
    }
}

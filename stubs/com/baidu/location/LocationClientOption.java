package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options; the scan span (ms, 0 = one fix) is kept.
 */
public class LocationClientOption {
    private int scanSpan;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }
}

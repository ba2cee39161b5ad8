package com.brtbeacon.sdk;

/**
 * Stand-in for the BrightBeacon SDK's writable beacon settings: a plain holder of the values
 * that BRTBeaconConnectionV2.writeBeacon sends to the device.
 */
public class BRTBeaconConfig {
    private String uuid;
    private int major;
    private int minor;
    private int batteryIntervalMillis;
    private int adIntervalMillis;
    private int txPower;
    private String name;
    private int apEncrypType;
    private int devolMode;
    private int measuredPower;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public int getMajor() { return major; }
    public void setMajor(int major) { this.major = major; }
    public int getMinor() { return minor; }
    public void setMinor(int minor) { this.minor = minor; }
    public int getBatteryIntervalMillis() { return batteryIntervalMillis; }
    public void setBatteryIntervalMillis(int millis) { this.batteryIntervalMillis = millis; }
    public int getAdIntervalMillis() { return adIntervalMillis; }
    public void setAdIntervalMillis(int millis) { this.adIntervalMillis = millis; }
    public int getTxPower() { return txPower; }
    public void setTxPower(int txPower) { this.txPower = txPower; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getApEncrypType() { return apEncrypType; }
    public int getdevolMode() { return devolMode; }
    public void setdevolMode(int mode) { this.devolMode = mode; }
    public void setMeasuredPower(int power) { this.measuredPower = power; }
}

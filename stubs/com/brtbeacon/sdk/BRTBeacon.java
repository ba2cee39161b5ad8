package com.brtbeacon.sdk;

/**
 * Stand-in for the BrightBeacon SDK's beacon record (a Bluetooth device the SDK reports): the
 * values one advertisement carries. The scan stand-in (BRTBeaconManager.report) hands these on.
 */
public class BRTBeacon {
    private String uuid;
    private int major;
    private int minor;
    private int rssi;
    private String macAddress;
    private String name;
    private boolean brightBeacon = true;
    private int battery;
    private int temperature;
    private int temperatureIntervalMillis;
    private int deviceMode;
    private int txPower;
    private int adIntervalMillis;
    private int measuredPower;

    public BRTBeacon() {
    }

    public BRTBeacon(String uuid, int major, int minor, int rssi, String macAddress, String name) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
        this.macAddress = macAddress;
        this.name = name;
    }

    public String getUuid() { return uuid; }
    public int getMajor() { return major; }
    public int getMinor() { return minor; }
    public int getRssi() { return rssi; }
    public String getMacAddress() { return macAddress; }
    public String getName() { return name; }
    public boolean isBrightBeacon() { return brightBeacon; }
    public int getBattery() { return battery; }
    public int getTemperature() { return temperature; }
    public int getTemperatureIntervalMillis() { return temperatureIntervalMillis; }
    public int getDeviceMode() { return deviceMode; }
    public int getTxPower() { return txPower; }
    public int getAdIntervalMillis() { return adIntervalMillis; }
    public int getMeasuredPower() { return measuredPower; }
}

package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's fix (the SDK is not served): a plain value object that
 * LocationClient fills from the device's own location service. Only the members the app calls.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private double latitude;
    private double longitude;
    private double altitude;
    private int locType = TypeServerError;
    private String time = "";
    private Address address = new Address();
    private String locationDescribe = "";
    private List<Poi> poiList = new ArrayList<>();

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getLocTypeDescription() {
        return locType == TypeGpsLocation || locType == TypeNetWorkLocation ? "定位成功" : "定位失败，无可用的位置";
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address.address;
    }

    public void setAddrStr(String addr) {
        address.address = addr;
    }

    public String getProvince() {
        return address.province;
    }

    public String getCity() {
        return address.city;
    }

    public String getCityCode() {
        return address.cityCode;
    }

    public String getDistrict() {
        return address.district;
    }

    public String getStreet() {
        return address.street;
    }

    public String getStreetNumber() {
        return address.streetNumber;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    /**
     * Nothing in this stub fills this list, so it stays empty unless a caller adds to it; the SDK
     * fills it with points near the fix when its options ask for them.
     */
    public List<Poi> getPoiList() {
        return poiList;
    }
}

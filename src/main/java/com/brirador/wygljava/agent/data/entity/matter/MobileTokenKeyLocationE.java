/*
 * The location report a phone sends: UserIDMac and one fix with coordinates, address parts and
 * time, under the same field names that LocationE uses.
 */
package com.brirador.wygljava.agent.data.entity.matter;

/**
 * 手机定位上报（用户ID_Mac 与百度定位结果）。
 */
public class MobileTokenKeyLocationE {
    public String UserIDMac;
    public double Altitude;
    public double Latitude;
    public double Longitude;
    public String AddrStr;
    public String Province;
    public String City;
    public String CityCode;
    public String District;
    public String Street;
    public String StreetNumber;
    public String Time;
}

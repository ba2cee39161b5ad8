package com.brirador.wygljava.agent.data.entity.common;

import java.io.Serializable;

/**
 * 定位信息: the last fix and its address, with who took it and for which function; a photo taken
 * with it carries these as its watermark.
 */
public class LocationE implements Serializable {
    public String Name;           //姓名
    public String functionName;   //功能名称
    public String projectName;    //项目名称
    public String Addr;           //地址
    public String AddrStr;
    public double Latitude;
    public double Longitude;
    public double Altitude;
    public String Time;
    public String Province;
    public String City;
    public String CityCode;
    public String District;
    public String Street;
    public String StreetNumber;
    public String UserIDMac;
}

package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's address of a fix: its parts, empty when unknown.
 */
public class Address {
    public String address = "";
    public String province = "";
    public String city = "";
    public String cityCode = "";
    public String district = "";
    public String street = "";
    public String streetNumber = "";
}

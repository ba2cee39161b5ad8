/*
 * Carries the details of a single asset as public mutable fields, with dates and price kept as
 * plain strings, and turns them into one readable line.
 */
package com.brirador.rcwz.bean;

import java.io.Serializable;

public class AssetsDetailBean implements Serializable {

    public int ID;
    public String AssetsCode;
    public String AssetsName;
    public String SpeType;
    public String DepartmentID;
    public String AssetsStatus;
    public String AssetsClass;
    public String Brand;
    public String AssetsImageUrl;
    public String BuyDate;
    /**
     * Held as text, so any arithmetic on the price needs parsing first, and a value that is not a
     * number is passed through unchecked.
     */
    public String BuyPrice;
    public String StorageUser;
    public String StorageDepartment;
    public String UseUser;
    public String UseDepartment;
    public String UseDepartmentID;
    public String StorageLocation;

    @Override
    public String toString() {
        // Fields appear in a different order than they are declared; a null string field prints as
        // 'null' inside the quotes, so it reads like text rather than a missing value.
        return "AssetsDetailBean{" +
                "ID=" + ID +
                ", AssetsCode='" + AssetsCode + '\'' +
                ", AssetsName='" + AssetsName + '\'' +
                ", AssetsClass='" + AssetsClass + '\'' +
                ", AssetsStatus='" + AssetsStatus + '\'' +
                ", AssetsImageUrl='" + AssetsImageUrl + '\'' +
                ", Brand='" + Brand + '\'' +
                ", SpeType='" + SpeType + '\'' +
                ", BuyDate='" + BuyDate + '\'' +
                ", BuyPrice='" + BuyPrice + '\'' +
                ", StorageUser='" + StorageUser + '\'' +
                ", StorageDepartment='" + StorageDepartment + '\'' +
                ", UseUser='" + UseUser + '\'' +
                ", UseDepartment='" + UseDepartment + '\'' +
                ", UseDepartmentID='" + UseDepartmentID + '\'' +
                ", DepartmentID='" + DepartmentID + '\'' +
                ", StorageLocation='" + StorageLocation + '\'' +
                '}';
    }
}

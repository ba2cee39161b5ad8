/*
 * Represents one asset row in an inventory check, with its location and result, plus a total
 * record count repeated on each row.
 */
package com.brirador.rcwz.bean;

import java.io.Serializable;

public class AssetsInventoryListDetailBean implements Serializable {

    public int ID;
    public String AssetsID;
    public String AssetsName;
    public String AssetsCode;
    public String Brand;
    public String SpeType;
    public String AssetsStatus;
    public String Location;
    public String InventoryResult;
    /**
     * An int carried on every row rather than on a list wrapper; it is 0 when nothing sets it.
     */
    public int TotalRecordCount;

    @Override
    public String toString() {
        // TotalRecordCount is printed quoted like the string fields, so a count of 25 shows as
        // TotalRecordCount='25'.
        return "AssetsInventoryListDetailBean{" +
                "ID=" + ID +
                ", AssetsID='" + AssetsID + '\'' +
                ", AssetsName='" + AssetsName + '\'' +
                ", AssetsCode='" + AssetsCode + '\'' +
                ", Brand='" + Brand + '\'' +
                ", SpeType='" + SpeType + '\'' +
                ", AssetsStatus='" + AssetsStatus + '\'' +
                ", Location='" + Location + '\'' +
                ", InventoryResult='" + InventoryResult + '\'' +
                ", TotalRecordCount='" + TotalRecordCount + '\'' +
                '}';
    }
}

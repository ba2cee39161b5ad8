/*
 * Holds one asset-use application as public mutable fields, with its asset lines nested in a list,
 * and renders the whole record as one text line.
 */
package com.brirador.rcwz.bean;

import java.io.Serializable;
import java.util.List;

public class AssetsBean implements Serializable{

    public int ID;
    public String ApplyUseNo;
    public String StartDate;
    public String ReturnDate;
    public String CheckStatus;
    public String ApplyDescription;
    public String ApplyUserName;
    public String ApplyDepartmentName;
    /**
     * For Java serialization to succeed, the runtime class of this list and each of its elements
     * must be serializable; AssetsDetailBean is.
     */
    public List<AssetsDetailBean> AssetsDetails;

    @Override
    public String toString() {
        // The nested list prints through its own toString, which for standard lists joins each
        // AssetsDetailBean.toString inside brackets.
        return "AssetsBean{" +
                "ID=" + ID +
                ", ApplyUseNo='" + ApplyUseNo + '\'' +
                ", StartDate='" + StartDate + '\'' +
                ", ReturnDate='" + ReturnDate + '\'' +
                ", CheckStatus='" + CheckStatus + '\'' +
                ", ApplyDescription='" + ApplyDescription + '\'' +
                ", ApplyUserName='" + ApplyUserName + '\'' +
                ", ApplyDepartmentName='" + ApplyDepartmentName + '\'' +
                ", AssetsDetails=" + AssetsDetails +
                '}';
    }
}

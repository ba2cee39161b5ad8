/*
 * Summarizes one return record: its number, start date, starter name, check status and remark, all
 * strings except the int ID, printed by toString on one line.
 */
package com.brirador.rcwz.bean;

import java.io.Serializable;

public class ReturnListBean implements Serializable{

    public int ID;
    public String ReturnNo;
    public String StartDate;
    public String StartUserName;
    public String CheckStatus;
    public String Remark;

    @Override
    public String toString() {
        return "ReturnListBean{" +
                "ID=" + ID +
                ", ReturnNo='" + ReturnNo + '\'' +
                ", StartDate='" + StartDate + '\'' +
                ", StartUserName='" + StartUserName + '\'' +
                ", CheckStatus='" + CheckStatus + '\'' +
                ", Remark='" + Remark + '\'' +
                '}';
    }
}

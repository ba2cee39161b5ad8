/*
 * Holds one dictionary entry: a value and its name under a type id, with ordering, flags, status,
 * and who created or last updated it and when. All fields are public and mutable, and toString
 * joins them into one line.
 */
package com.brirador.rcwz.bean;

import java.io.Serializable;

public class DataDictionaryBean implements Serializable{

    public int ParamValueID;
    public long ParamTypeID;
    public String ParamValueName;
    public String ParamValue;
    public int OrderId;
    public int ParamFlag;
    public String ParamFlagName;
    public int Status;
    public int IsApp;
    public int ID;
    public String Remark;
    public int CreateUserID;
    /**
     * Typed Object, so toString prints it through the runtime value's own toString with no quotes,
     * and Java serialization of the bean fails unless that value is serializable.
     */
    public Object CreateUserName;
    public int UpdateUserID;
    public Object UpdateUserName;
    /**
     * Timestamps are kept as strings; no format is checked or parsed here.
     */
    public String UpdateDateTime;
    public String CreateDateTime;


    @Override
    public String toString() {
        return "DataDictionaryBean{" +
                "ParamValueID=" + ParamValueID +
                ", ParamTypeID=" + ParamTypeID +
                ", ParamValueName='" + ParamValueName + '\'' +
                ", ParamValue='" + ParamValue + '\'' +
                ", OrderId=" + OrderId +
                ", ParamFlag=" + ParamFlag +
                ", ParamFlagName='" + ParamFlagName + '\'' +
                ", Status=" + Status +
                ", IsApp=" + IsApp +
                ", ID=" + ID +
                ", Remark='" + Remark + '\'' +
                ", CreateUserID=" + CreateUserID +
                ", CreateUserName=" + CreateUserName +
                ", UpdateUserID=" + UpdateUserID +
                ", UpdateUserName=" + UpdateUserName +
                ", UpdateDateTime='" + UpdateDateTime + '\'' +
                ", CreateDateTime='" + CreateDateTime + '\'' +
                '}';
    }
}

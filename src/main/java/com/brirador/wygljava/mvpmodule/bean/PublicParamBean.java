/*
 * Serializable record of one parameter value, held entirely in public mutable fields that callers
 * fill and read directly with no validation. Its only behaviour is a toString that lists every
 * field for logging or debugging.
 */
package com.brirador.wygljava.mvpmodule.bean;

import java.io.Serializable;

public class PublicParamBean implements Serializable{
	public String ParamValueID;
	public String ParamTypeID;
	public String ParamValueName;
	public String ParamValue;
	public int OrderId;
	public int ParamFlag;
	public String ParamFlagName;
	public int Status;
	public int IsApp;
	public int fatherParamTypeID;
	public int ID;
	public String Remark;
	public int CreateUserID;
	public int UpdateUserID;
	public String UpdateDateTime;
	public String CreateDateTime;

	@Override
	public String toString() {
		// String fields are wrapped in single quotes and int fields are not, so a null string
		// prints as 'null' inside quotes while an unset int prints as 0.
		return "PublicParamBean{" + "ParamValueID='" + ParamValueID + '\'' + ", ParamTypeID='" + ParamTypeID + '\'' +
				", ParamValueName='" + ParamValueName + '\'' + ", ParamValue='" + ParamValue + '\'' + ", OrderId=" +
				OrderId + ", ParamFlag=" + ParamFlag + ", ParamFlagName='" + ParamFlagName + '\'' + ", Status=" +
				Status + ", IsApp=" + IsApp + ", fatherParamTypeID=" + fatherParamTypeID + ", ID=" + ID + ", Remark='" +
				Remark + '\'' + ", CreateUserID=" + CreateUserID + ", UpdateUserID=" + UpdateUserID + ", UpdateDateTime='"
				+ UpdateDateTime + '\'' + ", CreateDateTime='" + CreateDateTime + '\'' + '}';
	}
}

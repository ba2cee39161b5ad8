/*
 * Serializable record kept in public mutable fields with no validation. Its only behaviour is a
 * toString that lists every field.
 */
package com.brirador.wygljava.mvpmodule.bean;

import java.io.Serializable;

public class ServiceCopyBean implements Serializable{
	public int ID;
	public String ServicesID;
	public long ServiceId;
	public int UserId;
	public String Reason;
	public int IsRead;
	public String Condition;
	public int PageSize;
	public int PageIndex;
	public int CreateUserID;
	public int UpdateUserID;
	public String UpdateDateTime;
	public String CreateDateTime;

	@Override
	public String toString() {
		// Reason and Condition are printed without quotes, unlike ServicesID and the dates. An
		// empty value shows as "Reason=," and a null one as "Reason=null".
		return "ServiceCopyBean{" + "ID=" + ID + ", ServicesID='" + ServicesID + '\'' + ", ServiceId=" + ServiceId +
				", UserId=" + UserId + ", Reason=" + Reason + ", IsRead=" + IsRead + ", Condition=" + Condition +
				", PageSize=" + PageSize + ", PageIndex=" + PageIndex + ", CreateUserID=" + CreateUserID +
				", UpdateUserID=" + UpdateUserID + ", UpdateDateTime='" + UpdateDateTime + '\'' + ", CreateDateTime='" +
				CreateDateTime + '\'' + '}';
	}
}

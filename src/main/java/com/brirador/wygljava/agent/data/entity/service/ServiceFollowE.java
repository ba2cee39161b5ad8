/*
 * Holds one follow-up record on a service request as public fields: its type, progress notes,
 * finish time, linked contact, handler, photo file and supplier. toString renders every field on
 * one line.
 */
package com.brirador.wygljava.agent.data.entity.service;

import java.io.Serializable;

public class ServiceFollowE  implements Serializable {

	@Override
	public String toString() {
		// String fields are wrapped in single quotes and numeric fields are not, so an unset
		// String prints as 'null' while an unset number prints as 0.
		return "ServiceFollowE{" +
				"BusinessID=" + BusinessID +
				", ID=" + ID +
				", FollowType=" + FollowType +
				", FollowTypeName='" + FollowTypeName + '\'' +
				", ProcessInfo='" + ProcessInfo + '\'' +
				", UnFinishiReason='" + UnFinishiReason + '\'' +
				", FinishiTime='" + FinishiTime + '\'' +
				", LinkCustomerName='" + LinkCustomerName + '\'' +
				", LinkPhone='" + LinkPhone + '\'' +
				", FollowUserID=" + FollowUserID +
				", FollowUserName='" + FollowUserName + '\'' +
				", FollowTime='" + FollowTime + '\'' +
				", TreatmentLink='" + TreatmentLink + '\'' +
				", FileID=" + FileID +
				", PurveyCompanyID=" + PurveyCompanyID +
				", PurveyCompanyName='" + PurveyCompanyName + '\'' +
				'}';
	}

	public long BusinessID;
	public long ID;
	public int FollowType;
	public String FollowTypeName;
	public String ProcessInfo;
	public String UnFinishiReason;
	public String FinishiTime;
	public String LinkCustomerName;
	public String LinkPhone;
	public long FollowUserID;//处理人ID
	public String FollowUserName;//处理人名称
	public String FollowTime;//处理时间
	/**
	 * Starts as an empty string, unlike the other String fields, which stay null until assigned.
	 */
	public String TreatmentLink = "";//处理内容
	public long FileID;//处理图片文件id
	public int PurveyCompanyID;
	public String PurveyCompanyName;
}

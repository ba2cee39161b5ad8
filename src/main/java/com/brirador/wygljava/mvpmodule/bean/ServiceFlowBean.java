/*
 * Serializable record of one step in a flow, held in public mutable fields with no behaviour
 * beyond a toString that lists them all. Most fields are ints or Strings, but several are typed
 * Object, so they accept values of any type. Callers read and write the fields directly.
 */
package com.brirador.wygljava.mvpmodule.bean;

import java.io.Serializable;

public class ServiceFlowBean implements Serializable{
	public int StepID;
	public int UserID;
	public String StepName;
	public int StepFlag;
	public int FixStepUserWay;
	public String InterfaceID;
	public int FlowID;
	public int IsCanAccept;
	public int CanNotAcceptReason;
    public int OperatorStatus;
	public String StartDate;
	public String StartDealDate;
	public String DealDate;
	/**
	 * Declared as Object rather than String, so this field and the other Object fields can hold a
	 * value of any type. toString prints them through string concatenation without quotes, and a
	 * null prints as null.
	 */
	public Object ActionName;
	public int ActionId;
	public Object PreInterfaceID;
	public int ProgressStatus;
	public Object JumpInterfaceID;
	public int IsAcceptance;
	public String FlowName;
	public int ID;
	public Object Remark;
	public int CreateUserID;
	public Object CreateUserName;
	public int UpdateUserID;
	public Object UpdateUserName;
	public String UpdateDateTime;
	public String CreateDateTime;

	@Override
	public String toString() {
		// String fields are quoted and int and Object fields are not. For example, a null StepName
		// prints as StepName='null', while a null ActionName prints as ActionName=null.
		return "ServiceFlowBean{" + "StepID=" + StepID + ", UserID=" + UserID + ", StepName='" + StepName + '\'' +
				", StepFlag=" + StepFlag + ", FixStepUserWay=" + FixStepUserWay + ", InterfaceID='" + InterfaceID +
				'\'' + ", FlowID=" + FlowID + ", IsCanAccept=" + IsCanAccept + ", CanNotAcceptReason=" +
				CanNotAcceptReason + ", OperatorStatus=" + OperatorStatus + ", StartDate='" + StartDate + '\'' +
				", StartDealDate='" + StartDealDate + '\'' + ", DealDate='" + DealDate + '\'' + ", ActionName=" +
				ActionName + ", ActionId=" + ActionId + ", PreInterfaceID=" + PreInterfaceID + ", ProgressStatus=" +
				ProgressStatus + ", JumpInterfaceID=" + JumpInterfaceID + ", IsAcceptance=" + IsAcceptance +
				", FlowName='" + FlowName + '\'' + ", ID=" + ID + ", Remark=" + Remark + ", CreateUserID=" +
				CreateUserID + ", CreateUserName=" + CreateUserName + ", UpdateUserID=" + UpdateUserID +
				", UpdateUserName=" + UpdateUserName + ", UpdateDateTime='" + UpdateDateTime + '\'' +
				", CreateDateTime='" + CreateDateTime + '\'' + '}';
	}
}

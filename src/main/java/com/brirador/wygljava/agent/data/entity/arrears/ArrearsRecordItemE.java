/*
 * Carries one customer's arrears entry with its house, contact and latest-status fields, plus that
 * customer's follow-up records.
 */
package com.brirador.wygljava.agent.data.entity.arrears;

import java.util.ArrayList;
import java.util.List;

public class ArrearsRecordItemE {

	/** 欠费金额 */
	public float LackChargeSum;
	/** id */
	public long ChargeReminderLetterID;
	/** 客户id*/
	public long CustomerID;
	/** 客户类型*/
	public String CustomerType;
	/** 客户类型名称*/
	public String CustomerTypeName;
	/** 客户姓名*/
	public String CustomerName;
	/** 房屋名称*/
	public String HouseName;
	public String MobilePhone;
	public long HouseID;
	public long LastProgressStatus;
	public String LastOperatorDate;
	public String LastProgressStatusName;
	/**
	 * Starts as an empty list, so code can iterate or add before any records are assigned.
	 */
	public List<ArrearsRecordDataWithMaterial> ReminderRecord = new ArrayList<>();

}

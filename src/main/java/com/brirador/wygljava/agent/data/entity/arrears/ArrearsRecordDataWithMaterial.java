/*
 * Carries one arrears follow-up record. Each coded value (progress status, reminder result, reject
 * reason type) comes with a matching name string. Attached files appear both as a count and ID and
 * as the FileList of PhotoE entries.
 */
package com.brirador.wygljava.agent.data.entity.arrears;

import com.brirador.wygljava.agent.data.entity.common.PhotoE;

import java.util.List;

public class ArrearsRecordDataWithMaterial {

	/** 跟进记录ID */
	public int ChargeReminderLetterID;
	//"跟进状态"
	public int ProgressStatus;
	/** "跟进状态名称"*/
	public String ProgressStatusName;
	 /**
	  * 提醒结果
	  */
	public int ReminderResult;
	/** "提醒结果名称"*/
	public String ReminderResultName;
	 /**
	  * 欠费原因类型
	  */
	public int RejectReasonType;
	/** "欠费原因类型名称"*/
	public String RejectReasonTypeName;
	/** "详细原因"*/
	public String DetailReason;
	/** "跟进时间"*/
	public String OperatorDate;
	//"文件数量"
	public long FileCount;
	/** "文件ID"*/
	public long FileID;
	/** "备注*/
	public String Remark;
	/** "跟进人ID"*/
	public int UserID;
	/** "跟进人名称"*/
	public String UserName;
	/** "处理人ID"*/
	public int DealUserID;
	public String FollowDate;
	public List<PhotoE> FileList;
}

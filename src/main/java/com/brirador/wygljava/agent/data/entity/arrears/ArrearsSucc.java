/*
 * Serves both as a result holder (Type, Summary, ReturnData, Message, Code) and, through BBase, as
 * the builder of the arrears follow-up save request.
 */
package com.brirador.wygljava.agent.data.entity.arrears;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class ArrearsSucc extends BBase {
	
	public String Type;
	public String Summary;
	public String ReturnData;
	public String Message;
	public int Code;
	
	/**
	 * 欠费跟进保存
	 * @param chargeReminderLetterID
	 * @param userID
	 * @param progressStatus
	 * @param reminderResult
	 * @param rejectReasonType
	 * @param detailReason
	 * @param followDate
	 * @param dealUserID
	 * @return HashMap<String, String> getReqData
	 */
	public HashMap<String, String> postArrearsFollowData( long chargeReminderLetterID, long userID,
																								int progressStatus, int reminderResult,
																								int rejectReasonType, String detailReason,
																								String followDate, long dealUserID ) {
		// Each numeric argument becomes decimal text by string concatenation. detailReason is
		// handled the same way, so a null value is sent as the text "null". followDate is stored
		// unchanged, so a null followDate stays null in the map.
		APICode = "5205";
		HashMap<String, String> reqData = super.getReqData();
		reqData.put("ChargeReminderLetterID", "" + chargeReminderLetterID);
		reqData.put("UserID", "" + userID);
		reqData.put("ProgressStatus", "" + progressStatus);
		reqData.put("ReminderResult", "" + reminderResult);
		reqData.put("RejectReasonType", "" + rejectReasonType);
		reqData.put("DetailReason", "" + detailReason);
		reqData.put("FollowDate", followDate);
		reqData.put("DealUserID", "" + dealUserID);
		return reqData;
	}
	
}

package com.brirador.wygljava.agent.data.bean.arrears;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 欠费催缴: 催缴详情及跟进记录（5203）、欠费记录（5204）、跟进保存（5205）
 */
public class ArrearsAbout extends BBase {

    public HashMap<String, String> queryArrearsDetailData(long chargeReminderLetterID) {
        APICode = "5203";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ChargeReminderLetterID", "" + chargeReminderLetterID);
        return reqData;
    }

    public HashMap<String, String> queryArrearsDelayData(long chargeReminderLetterID) {
        APICode = "5204";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ChargeReminderLetterID", "" + chargeReminderLetterID);
        return reqData;
    }

    public HashMap<String, String> postArrearsFollowData(long chargeReminderLetterID, long userID,
                                                         int progressStatus, int reminderResult,
                                                         int rejectReasonType, String detailReason,
                                                         String followDate, long dealUserID) {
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

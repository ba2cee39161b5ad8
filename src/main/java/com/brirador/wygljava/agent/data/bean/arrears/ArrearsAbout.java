/*
 * Builds the five requests of the arrears reminder screens; each method sets its APICode on the
 * bean and returns a new map of text fields, with numbers written as decimal text.
 */
package com.brirador.wygljava.agent.data.bean.arrears;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 欠费催缴: 欠费概况（5201）、欠费列表（5202）、催缴详情及跟进记录（5203）、欠费记录（5204）、跟进保存（5205）
 */
public class ArrearsAbout extends BBase {

    public HashMap<String, String> queryArrearsOverviewData(long precinctID) {
        APICode = "5201";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("PrecinctID", "" + precinctID);
        return reqData;
    }

    /** isWait "1" for the letters waiting, reminderDate a day (yyyy-MM-dd); "" for no filter. */
    public HashMap<String, String> queryArrearsListData(long precinctID, String isWait, String reminderDate, String keyWord) {
        APICode = "5202";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("PrecinctID", "" + precinctID);
        reqData.put("IsWait", isWait);
        reqData.put("ReminderDate", reminderDate);
        reqData.put("KeyWord", keyWord);
        return reqData;
    }

    /**
     * Detail (5203) and delay records (5204) take the same single key, the reminder letter's ID.
     */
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
        // UserID is the one passed in, not read from LocalStoreSingleton as some other builders
        // do.
        reqData.put("UserID", "" + userID);
        reqData.put("ProgressStatus", "" + progressStatus);
        reqData.put("ReminderResult", "" + reminderResult);
        reqData.put("RejectReasonType", "" + rejectReasonType);
        // Concatenation writes a null reason as the text "null" rather than leaving it empty,
        // unlike FollowDate, which is put as given.
        reqData.put("DetailReason", "" + detailReason);
        reqData.put("FollowDate", followDate);
        reqData.put("DealUserID", "" + dealUserID);
        return reqData;
    }
}

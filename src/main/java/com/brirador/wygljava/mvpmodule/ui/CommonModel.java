/*
 * Data layer for several screens: each method sends one request through the ApiCodeRetrofit
 * singleton, applies the shared RxHelper transformer and subscribes the caller's Observer. No
 * method returns a value or keeps state, so results and errors reach the caller only through that
 * Observer, and every call starts a new request. Arguments go to the endpoint unchanged and in the
 * same order, so a caller's argument order has to match the endpoint's.
 */
package com.brirador.wygljava.mvpmodule.ui;

import com.brirador.core.http.observer.RxHelper;
import com.brirador.core.mvp.IMvpModel;
import com.brirador.wygljava.http.ApiCodeRetrofit;

import io.reactivex.Observer;

import java.util.List;

/**
 * Holds no fields; every method fetches the singleton at call time, so one instance can serve any
 * caller.
 */
public class CommonModel implements IMvpModel {

    /**
     * Loads the copies addressed to one receiver; the int receiver ID goes straight into the
     * request.
     */
    public void getServiceCopyList(int receiverId, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .getServiceCopyList(receiverId)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    /**
     * Marks one copy record as read by its int copyId; the reply goes only to the Observer and
     * nothing is cached here.
     */
    public void updateServiceCopyRead(int copyId, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .updateServiceCopyRead(copyId)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    /**
     * Looks up one user's status for one conference; the caller reads the outcome from the
     * Observer.
     */
    public void getConferenceStatus(int userId, int conferenceId, Observer observer) {
        ApiCodeRetrofit.getInstance()
                .getConferenceStatus(userId, conferenceId)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * Sends a sign-in record. signStatus, signTime and remark pass through unchecked, so
     * formatting and trimming are up to the caller.
     */
    public void conferenceSign(int userId, int conferenceId, int signStatus, String signTime, String remark, Observer observer) {
        ApiCodeRetrofit.getInstance()
                .conferenceSign(userId, conferenceId, signStatus, signTime, remark)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }


    /**
     * Takes an int user ID, while getConferenceList below takes a long one.
     */
    public void loadConferenceCenterCount(int userId, Observer observer) {
        ApiCodeRetrofit.getInstance()
                .loadConferenceCenterCount(userId)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * userId, userOrgId and choice are all long and are passed in that order.
     */
    public void getConferenceList(long userId, long userOrgId, long choice, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .getConferenceList(userId, userOrgId, choice)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    /**
     * Mixes a long org ID with an int conference ID, in the endpoint's order.
     */
    public void getConferenceDetail(long orgId, int conferenceId, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .getConferenceDetail(orgId, conferenceId)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    /**
     * Takes string IDs, unlike the numeric IDs used by most other methods here; waitFlowType below
     * has the same shape.
     */
    public void handleFlowType(String userId, String serviceId, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .handleFlowType(userId, serviceId)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    public void waitFlowType(String userId, String serviceId, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .waitFlowType(userId, serviceId)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    /**
     * The ids string goes out as the caller built it; nothing here splits or checks it.
     * forceCloseService follows the same pattern.
     */
    public void pendingService(long userId, String ids, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .pendingService(userId, ids)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    /**
     * The org ID sits between the user ID and the ids string.
     */
    public void transferToGroup(long userId, long orgId, String ids, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .transferToGroup(userId, orgId, ids)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    public void forceCloseService(long userId, String ids, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .forceCloseService(userId, ids)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    /**
     * copyUsers is one string sent after ids.
     */
    public void copySendService(long userId, String ids, String copyUsers, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .copySendService(userId, ids, copyUsers)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    /**
     * Exposed as getQualityOnline but calls the getQuality endpoint, so the two names differ
     * between this layer and the API.
     */
    public void getQualityOnline(String qualityID, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .getQuality(qualityID)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }


    /**
     * Ten query values are forwarded by position; any change to this parameter list has to be
     * matched in the endpoint call below.
     */
    public void loadNeedTakeTaskList(long orderIds,
                                     long userId,
                                     String keyWord,
                                     int pageIndex,
                                     int pageSize,
                                     String ds,
                                     String de,
                                     int hasTask,
                                     int elevatorStandards,
                                     int fileSize,
                                     Observer observer) {
        ApiCodeRetrofit.getInstance()
                .loadNeedTakeTaskList(orderIds,
                        userId,
                        keyWord,
                        pageIndex,
                        pageSize,
                        ds,
                        de,
                        hasTask,
                        elevatorStandards,
                        fileSize)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }

    /**
     * Takes IDs as a List<Long>, where the methods above take a single ids string.
     */
    public void doTaskAction(long userId, List<Long> taIDs, Observer observer) {
        ApiCodeRetrofit.getInstance()
                .doTaskAction(userId, taIDs)
                .compose(RxHelper.transformer())
                .subscribe(observer);
    }


    /**
     * The person ID is a string.
     */
    public void loadPublicParam(String personId, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .loadPublicParam(personId)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    /**
     * A string service type ID followed by a long org code.
     */
    public void commitServiceTypeId(String serviceTypeID, long orgCode, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .commitServiceTypeId(serviceTypeID, orgCode)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    public void loadServiceFlowList(String serviceRequestID, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .loadServiceFlowList(serviceRequestID)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }


    /**
     * Here pageSize comes before pageIndex, the reverse of loadPRHPlanList; every filter is a
     * string.
     */
    public void loadSafetyIncidentReportingList(String ReportNo,
                                                String Type,
                                                String startDate,
                                                String endDate,
                                                String checkStatus,
                                                int pageSize,
                                                int pageIndex,
                                                Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .loadSafetyIncidentReportingList(ReportNo,
                        Type,
                        startDate,
                        endDate,
                        checkStatus,
                        pageSize,
                        pageIndex)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    /**
     * Both IDs are int.
     */
    public void getNoCheckRecord(int userID, int serviceTypeID, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .getNoCheckRecord(userID, serviceTypeID)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    /**
     * isAgreed is an int flag sent alongside the ids string and processOptions.
     */
    public void submitQualityTask(String ids, int isAgreed, String processOptions, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .submitQualityTask(ids, isAgreed, processOptions)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    /**
     * orgId comes first, then userID.
     */
    public void loadPRHOverview(long orgId, long userID, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .loadPRHOverview(orgId, userID)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    /**
     * pageIndex comes before pageSize.
     */
    public void loadPRHPlanList(long orgId, long userID, int pageIndex, int pageSize, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .loadPRHPlanList(orgId, userID, pageIndex, pageSize)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    /**
     * Sends only a page index; no page size is passed.
     */
    public void loadPRHTaskList(long orgId, long userID, int pageIndex, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .loadPRHTaskList(orgId, userID, pageIndex)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    /**
     * planID comes before orgID, while the other PRH list methods put the org ID first.
     */
    public void loadPRHTaskDetailList(long planID, long orgID, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .loadPRHTaskDetailList(planID, orgID)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    /**
     * The org ID comes last here, after the result fields.
     */
    public void submitPRHTaskResult(long pcID, int isCompleted, String processOptions, long orgId, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .submitPRHTaskResult(pcID, isCompleted, processOptions, orgId)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    /**
     * Sends one info string for the batch together with the personal ID.
     */
    public void submitBatchPRHTaskResult(String info, long personalID, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .submitBatchPRHTaskResult(info, personalID)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    /**
     * Keyed by a single long pcID, as loadPRHAssert and loadPRHFault are.
     */
    public void loadPRHTaskResult(long pcID, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .loadPRHTaskResult(pcID)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    /**
     * Keyed by a single long file group ID.
     */
    public void loadFileGroupInfo(long fileGroupID, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .loadFileGroupInfo(fileGroupID)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    public void loadPRHAssert(long pcID, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .loadPRHAssert(pcID)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }

    public void loadPRHFault(long pcID, Observer subscribe) {
        ApiCodeRetrofit.getInstance()
                .loadPRHFault(pcID)
                .compose(RxHelper.transformer())
                .subscribe(subscribe);
    }
}

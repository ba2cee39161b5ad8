/*
 * Builds JSON request bodies for one style of remote call, where each request names its operation
 * with a code under the "NWCode" key, and hands them to the Retrofit service proxy. Each public
 * method fills a fresh HashMap with that code and its own parameters, turns the map into a JSON
 * RequestBody through getBody, and returns the Observable from the matching ApiCodeService method
 * without subscribing to it. A single instance is created lazily by getInstance and shared by all
 * callers, and its one proxy serves every method. Several methods share one service method and
 * differ only in the code they send, so the code is what tells the server apart.
 */
package com.brirador.wygljava.http;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.brirador.core.http.RetrofitHelper;
import com.brirador.core.http.result.HttpResult;
import com.brirador.delegate.bean.RequestCodeResult;
import com.brirador.delegate.bean.house_visit.HouseVisitBean;
import com.brirador.delegate.bean.house_visit.HouseVisitGetInfoBean;
import com.brirador.delegate.bean.house_visit.HouseVisitTopicBean;
import com.brirador.wygljava.activity.matter.MatterFlowBean;
import com.brirador.wygljava.activity.publicHouse.bean.PRHAssertBean;
import com.brirador.wygljava.activity.publicHouse.bean.PRHPlanBean;
import com.brirador.wygljava.activity.publicHouse.bean.PRHTaskBean;
import com.brirador.wygljava.activity.publicHouse.bean.PRHTaskDetailBean;
import com.brirador.wygljava.activity.publicHouse.bean.PRHTaskResultBean;
import com.brirador.wygljava.agent.data.bean.SafetyIncidentReportingBean;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.equip.InspectTaskE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanE;
import com.brirador.wygljava.agent.data.entity.quality.QualityTaskReportE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.mvpmodule.bean.ConferenceCountBean;
import com.brirador.wygljava.mvpmodule.bean.ConferenceListBean;
import com.brirador.wygljava.mvpmodule.bean.PublicParamBean;
import com.brirador.wygljava.mvpmodule.bean.ServiceCopyBean;
import com.brirador.wygljava.mvpmodule.bean.ServiceFlowBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 代码块功能调用
 */
public class ApiCodeRetrofit {

    /**
     * Retrofit proxy created once in the constructor and never reassigned, so every request from
     * this class goes through the same service interface.
     */
    private ApiCodeService mApiService;
    /**
     * JSON key that carries the operation code in every request body built here; the server
     * receives it as a string even for numeric-looking codes such as "6801".
     */
    private static final String NWCode = "NWCode";

    /**
     * Private so that instances only come from getInstance; the proxy stays bound to the Retrofit
     * object that RetrofitHelper returns on first use.
     */
    private ApiCodeRetrofit() {
        mApiService = RetrofitHelper.getInstance().getRetrofit().create(ApiCodeService.class);
    }

    /**
     * Volatile is needed for the double-checked locking below, so that a thread reading a non-null
     * reference also sees the fully constructed object and its mApiService field.
     */
    private static volatile ApiCodeRetrofit mInstance;

    public static ApiCodeRetrofit getInstance() {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each building an instance.
        if (mInstance == null) {
            synchronized (ApiCodeRetrofit.class) {
                if (mInstance == null) {
                    mInstance = new ApiCodeRetrofit();
                }
            }
        }
        return mInstance;
    }

    /**
     * A null map is replaced by an empty one so the body becomes "{}" rather than failing. Gson
     * writes int and long values as JSON numbers and strings as quoted text, which is why many
     * callers append "" to send ids as strings; null values are left out under Gson's default
     * settings.
     */
    private RequestBody getBody(Map<String, Object> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        // The media type carries an explicit UTF-8 charset, so OkHttp encodes the JSON text in
        // UTF-8.
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson
            (map));
    }

    /**
     * 获取拜访的人列表，加载顾客信息
     */
    public Observable<HttpResult<List<HouseVisitGetInfoBean>>> getVisitCustomerInfo(int houseid) {
        // For houseid 12 the body is {"NWCode":"6801","HouseID":12}, with key order not guaranteed
        // because the map is a HashMap.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "6801");
        map.put("HouseID", houseid);
        return mApiService.getVisitCustomerInfo(getBody(map));
    }

    /**
     * 开始拜访
     */
    public Observable<HttpResult<List<HouseVisitBean>>> startCustomerSurvey(int surveyPlanID, int houseID,
                                                                            String customerName, int customerType, String mobilePhone,
                                                                            int houseStatus, String surveyLat, String surveyLng, String surveyLocation) {
        // Ids, type and status go out as JSON numbers, while latitude, longitude and location stay
        // strings exactly as the caller formatted them.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "6802");
        map.put("SurveyPlanID", surveyPlanID);
        map.put("HouseID", houseID);
        map.put("CustomerName", customerName);
        map.put("CustomerType", customerType);
        map.put("MobilePhone", mobilePhone);
        map.put("HouseStatus", houseStatus);
        map.put("SurveyLat", surveyLat);
        map.put("SurveyLng", surveyLng);
        map.put("SurveyLocation", surveyLocation);
        return mApiService.startCustomerSurvey(getBody(map));
    }


    /**
     * 拜访计划列表查询/拜访记录列表查询
     */
    public Observable<HttpResult<List<HouseVisitBean>>> getVisitCustomerList(
            String CustomerInfo, String HouseID, String SurveyStatus, String SurveyBeginDate
            , String SurveyEndDate, int pageIndex) {

        /*CustomerInfo(客户信息)： 搜索框内输入信息支持搜索业主名、大客户名、栋座、铺名;
        HouseID(铺id)： 铺id;
        SurveyStatus(拜访状态)：0未拜访，1已计划、2已拜访、9已取消 ;
        SurveyBeginDate和SurveyEndDate(搜索时间)： 和拜访状态同时传或者都不传*/

        Map<String, Object> map = new HashMap<>();
        // HouseID is taken as a String here, so it is sent quoted, and any null filter argument is
        // simply omitted from the JSON.
        map.put(NWCode, "6803");
        map.put("CustomerInfo", CustomerInfo);
        map.put("HouseID", HouseID);
        map.put("SurveyStatus", SurveyStatus);
        map.put("SurveyBeginDate", SurveyBeginDate);
        map.put("SurveyEndDate", SurveyEndDate);
        map.put("PageIndex", pageIndex);
        // The page size is not chosen by the caller; it comes from
        // LocalStoreSingleton.Fetch_PageSize, so paging with pageIndex depends on that shared
        // value.
        map.put("PageSize", LocalStoreSingleton.Fetch_PageSize);
        return mApiService.getVisitCustomerList(getBody(map));
    }


    /**
     * 获取话题列表
     */
    public Observable<HttpResult<List<HouseVisitTopicBean>>> getSurveyTopicList(int SurveyObjectID) {
        // Sends one numeric SurveyObjectID; the topics returned are those for that survey object.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "6804");
        map.put("SurveyObjectID", SurveyObjectID);
        return mApiService.getSurveyTopicList(getBody(map));
    }

    /**
     * 提交话题答案
     */
    public Observable<HttpResult<Object>> submitSurveyTopicList(int surveyObjectID, String answerInfo,
                                                                String surveyLat, String surveyLng,
                                                                String surveyLocation) {
        // AnswerInfo is passed through as one string, so the caller is responsible for its format.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "6805");
        map.put("SurveyObjectID", surveyObjectID);
        map.put("AnswerInfo", answerInfo);
        map.put("SurveyLat", surveyLat);
        map.put("SurveyLng", surveyLng);
        map.put("SurveyLocation", surveyLocation);
        return mApiService.submitSurveyTopicList(getBody(map));
    }

    /**
     * 获取授权状态
     */
    public Observable<HttpResult<Integer>> getLcHospitalAuth(String AppID, int UserID) {
        // Shares the lcHospital service method with requestLcHospitalAuth; only the code 104091
        // versus 104090 separates reading the authorization state from applying for it.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "104091");
        map.put("AppID", AppID);
        map.put("UserID", UserID);
        return mApiService.lcHospital(getBody(map));
    }

    /**
     * 申请授权
     */
    public Observable<HttpResult<Integer>> requestLcHospitalAuth(String AppID, int UserID) {
        // Same body shape as getLcHospitalAuth; swapping the code would turn this application into
        // a status query.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "104090");
        map.put("AppID", AppID);
        map.put("UserID", UserID);
        return mApiService.lcHospital(getBody(map));
    }


    /**
     * 获取设备养护记录列表
     */
    public Observable<HttpResult<List<MaintainPlanE>>> getEquipMaintainHistoryList(int chargeUserId, String BeginDate, String EndDate) {
        // The user id is sent under the key ChargeUserID, and the date strings go out unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "203015");
        map.put("ChargeUserID", chargeUserId);
        map.put("BeginDate", BeginDate);
        map.put("EndDate", EndDate);
        return mApiService.getEquipMaintainList(getBody(map));
    }

    /**
     * 提交参数：UserId, PageIndex（分页0开始）, PageSize（每页显示大小）
     * 抄送数量查询
     */
    public Observable<HttpResult<List<ServiceCopyBean>>> getServiceCopyList(int UserID) {
        // Page 0 with size 9999 asks for the whole list in one request; the user id key is spelled
        // "UserId" here.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "602028");
        map.put("UserId", UserID);
        map.put("PageIndex", 0);
        map.put("PageSize", 9999);
        return mApiService.getServiceCopyList(getBody(map));
    }

    /**
     * 提交参数：ID:ServiceCopyBean的ID
     * 更新抄送流转记录为已读
     */
    public Observable<HttpResult<Object>> updateServiceCopyRead(int ID) {
        // The ID should be the ID of a ServiceCopyBean returned by getServiceCopyList.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "602027");
        map.put("ID", ID);
        return mApiService.updateServiceCopyRead(getBody(map));
    }


    /**
     * 暂缓任务
     * 接口：602030固定业务流程
     */
    public Observable<HttpResult<Object>> pendingService(long id, String reason) {
        // The id is turned into text, so 42 is sent as "42". The pendingService endpoint is shared
        // with forceCloseService and copySendService, and the code 602030 selects the deferral.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "602030");
        map.put("ServicesID", id + "");
        map.put("Reason", reason);
        return mApiService.pendingService(getBody(map));
    }


    /**
     * 轉派工組：
     * 接口：253001
     */
    public Observable<HttpResult<Object>> transferToGroup(long ProcessInstanceID, long UserID, String UserName) {
        // Both ids are sent as strings, and the call goes through operateService rather than
        // pendingService.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "253001");
        map.put("ID", ProcessInstanceID + "");
        map.put("UserID", UserID + "");
        map.put("Reason", UserName);
        return mApiService.operateService(getBody(map));
    }

    /**
     * 辅助功能 强行关闭
     * 接口：602031固定业务流程
     */
    public Observable<HttpResult<Object>> forceCloseService(long id, String reason) {
        // Uses the same service method and body shape as pendingService; only the code 602031
        // makes this a forced close.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "602031");
        map.put("ServicesID", id + "");
        map.put("Reason", reason);
        return mApiService.pendingService(getBody(map));
    }

    /**
     * 辅助功能 抄送
     * 接口：602032固定业务流程
     */
    public Observable<HttpResult<Object>> copySendService(long id, String userID, String reason) {
        // The recipient id is already a String and is sent unchanged as MessageUserId, next to the
        // service id converted to text.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "602032");
        map.put("ServicesID", id + "");
        map.put("MessageUserId", userID);
        map.put("Reason", reason);
        return mApiService.pendingService(getBody(map));
    }


    /**
     * 获取用户会议签到状态OA_MEETING_getMeetingAttendance
     */
    public Observable<HttpResult<List<Object>>> getConferenceStatus(int userId, int meetingId) {
        // The code is a named operation rather than a number, and the keys use lower camel case;
        // both ids go out as strings.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "OA_MEETING_getMeetingAttendance");
        map.put("userId", userId + "");
        map.put("meetingId", meetingId + "");
        return mApiService.getConferenceStatus(getBody(map));
    }

    /**
     * 会议签收OA_MEETING_addMeetingAttendance
     */
    public Observable<HttpResult<Object>> conferenceSign(int userId, int meetingId, int attendStatus,
                                                         String attendStr, String opinion) {
        // The attendance status is sent as text under "receipt", for example 1 becomes "1", and
        // attendStr is sent as the sign-in time.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "OA_MEETING_addMeetingAttendance");
        map.put("userId", userId + "");
        map.put("meetingId", meetingId + "");
        map.put("receipt", attendStatus + "");
        map.put("signInTime", attendStr);
        map.put("remark", opinion);
        return mApiService.conferenceSign(getBody(map));
    }


    /**
     * 加载会议中心数量
     */
    public Observable<HttpResult<List<ConferenceCountBean>>> loadConferenceCenterCount(int userId) {
        // The key here is "userID" with a capital ID, unlike "userId" in the attendance calls, so
        // the spelling must match each operation.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "OA_MEETING_getMeetingAttendCount");
        map.put("userID", userId + "");
        return mApiService.loadConferenceCenterCount(getBody(map));
    }

    /**
     * 加载会议列表
     */
    public Observable<HttpResult<List<ConferenceListBean>>> getConferenceList(long userId, long isAttend,
                                                                              long pageNum) {
        // All paging values are strings; the page size again comes from
        // LocalStoreSingleton.Fetch_PageSize, so only pageNum moves between pages.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "OA_MEETING_getMeetingAttendInfo");
        map.put("userID", userId + "");
        map.put("isAttend", isAttend + "");
        map.put("pageSize", LocalStoreSingleton.Fetch_PageSize + "");
        map.put("pageNum", pageNum + "");
        return mApiService.getConferenceList(getBody(map));
    }

    /**
     * 获取会议详情
     */
    public Observable<HttpResult<List<ConferenceListBean>>> getConferenceDetail(long id, int userId) {
        // The result is a list type even though one meeting is requested, so callers read its
        // elements.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "OA_MEETING_getMeetingByUserIDAndID");
        map.put("id", id + "");
        map.put("userID", userId + "");
        return mApiService.getConferenceDetail(getBody(map));
    }

    /*255101	用户（公司内）流程类型列表*/
    public Observable<HttpResult<List<MatterFlowBean>>> handleFlowType(String path, String BpmVersion) {
        // Shares getFlowType with waitFlowType; the code 255101 rather than 250101 selects which
        // flow type list comes back.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "255101");
        map.put("Path", path);
        map.put("BpmVersion", BpmVersion);
        return mApiService.getFlowType(getBody(map));
    }

    /*250101	用户（公司内）流程类型列表*/
    public Observable<HttpResult<List<MatterFlowBean>>> waitFlowType(String path, String BpmVersion) {
        // Same parameters as handleFlowType; only the code 250101 differs.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "250101");
        map.put("Path", path);
        map.put("BpmVersion", BpmVersion);
        return mApiService.getFlowType(getBody(map));
    }


    /**
     * 获取品质检查选择列表
     */
    public Observable<HttpResult<List<QualityPlanE>>> getQuality(String ItemIDs) {
        // ItemIDs is one string, so the caller joins several ids itself.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "610102");
        map.put("ItemIDs", ItemIDs);
        return mApiService.getQuality(getBody(map));
    }


    /**
     * 无效质检查询接口；
     */
    public Observable<HttpResult<List<QualityTaskReportE>>> getNoCheckRecord(int isReport, int cycleType) {
        // Every field except the two arguments is read at call time: today's date formatted by
        // DataUtils, and the current user id and precinct id from LocalStoreSingleton. The
        // precinct id is sent under the HouseID key, so results change with the date and the
        // logged-in context.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "6104");
        map.put("PlanDate", DataUtils.getNowToFormatSlash());
        map.put("PlanUserID", String.valueOf(LocalStoreSingleton.getInstance().getUserId()));
        map.put("HouseID", String.valueOf(LocalStoreSingleton.getInstance().getPrecinctID()));
        map.put("IsReported", isReport);
        map.put("CycleType", cycleType);
        return mApiService.getNoCheckRecord(getBody(map));
    }


    /**
     * 品质检查标记无效；
     */
    public Observable<HttpResult<Object>> submitQualityTask(String IDs, int IsReported, String ReportReason) {
        // IsReported is sent as a string here, while getNoCheckRecord sends it as a number.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "6105");
        map.put("IDs", IDs);
        map.put("IsReported", IsReported + "");
        map.put("ReportReason", ReportReason);
        return mApiService.submitQualityTask(getBody(map));
    }


    /**
     * 提交参数：HouseID, TaskUserID, TaskName, ReceiveState, InspectStatus, TaskDate, Location,
     * CycleType（为0时不传）, PageIndex, PageSize
     * 加载待领取计划任务
     */
    public Observable<HttpResult<List<InspectTaskE>>> loadNeedTakeTaskList(long houseId, long taskUserId, String taskName
            , int receiveState, int inspectStatus, String taskDate, String location, int cycleType, int pageIndex, int pageSize) {
        // All numeric arguments are converted to strings before they are sent.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "203105");
        map.put("HouseID", houseId + "");
        map.put("TaskUserID", taskUserId + "");
        map.put("TaskName", taskName);
        map.put("ReceiveState", receiveState + "");
        map.put("InspectStatus", inspectStatus + "");
        map.put("TaskDate", taskDate);
        map.put("Location", location);
        // A cycleType of 0 leaves the key out entirely, so 0 means no cycle filter and 2 is sent
        // as "2".
        if (cycleType != 0) {
            map.put("CycleType", cycleType + "");
        }
        map.put("PageSize", pageSize + "");
        map.put("PageIndex", pageIndex + "");
        return mApiService.loadNeedTakeTaskList(getBody(map));
    }

    /**
     * 提交参数：TaskUserID, ID
     * 领取计划,ID，多个用‘,’隔开
     */
    public Observable<HttpResult<Object>> doTaskAction(long taskUserId, List<Long> iDs) {
        // The ids are joined into one comma-separated string; a null list throws
        // NullPointerException in the loop.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "203106");
        map.put("TaskUserID", taskUserId + "");
        StringBuffer idStr = new StringBuffer();
        for (Long id : iDs) {
            idStr.append(id);
            idStr.append(",");
        }
        // Removes the trailing comma that the loop leaves, so [5, 8, 13] becomes "5,8,13". For an
        // empty list the guard skips the delete, which would otherwise get a negative index, and
        // the ID sent is "".
        if (idStr.length() > 0) {
            idStr.delete(idStr.length() - 1, idStr.length());
        }
        map.put("ID", idStr.toString());
        return mApiService.doTaskAction(getBody(map));
    }


    /**
     * 加载公共区域管理首页设施设备统计以及任务信息
     * 提交参数：NWCode： 203135，HouseID：为当前小区的ID，UserID：为当前用户的ID
     */
    public Observable<HttpResult<List<JSONObject>>> loadPRHOverview(long houseID, long UserID) {
        // The result is parsed into generic fastjson JSONObject items rather than a bean, so
        // callers read the statistics fields by name; both ids are sent as numbers.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "203135");
        map.put("HouseID", houseID);
        map.put("UserID", UserID);
        return mApiService.loadPRHOverview(getBody(map));
    }


    /**
     * 加载公共区域管理任务列表
     * 提交参数：NWCode： 203136，HouseID，UserID:当前登录用户ID，PlanStatus，CycleTypeID:巡更周期ID
     */
    public Observable<HttpResult<List<PRHPlanBean>>> loadPRHPlanList(long houseID, long UserID,
                                                                     int taskStatus, int cycleTypeID) {
        // The taskStatus argument is sent under the key PlanStatus.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "203136");
        map.put("HouseID", houseID);
        map.put("UserID", UserID);
        map.put("PlanStatus", taskStatus);
        map.put("CycleTypeID", cycleTypeID);
        return mApiService.loadPRHPlanList(getBody(map));
    }

    /**
     * 加载公共区域设施设备完保养任务列表
     * 提交参数：NWCode： 203137，RoomID:公共区域ID，UserID:当前登录用户ID，TaskStatus：需要加载的任务类型
     * 1：待提交巡检，3：巡检未提交，4：已完成巡检,5：全部
     */
    public Observable<HttpResult<List<PRHTaskBean>>> loadPRHTaskList(long roomID, long UserID, int taskStatus) {
        // Unlike the ids in the older service calls, RoomID and UserID go out as JSON numbers.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "203137");
        map.put("RoomID", roomID);
        map.put("UserID", UserID);
        map.put("TaskStatus", taskStatus);
        return mApiService.loadPRHTaskList(getBody(map));
    }


    /**
     * 加载公共区域的设施设备任务详情
     * 提交参数：NWCode： 203138，PlanID:任务ID，EquipID:当前巡更点ID
     */
    public Observable<HttpResult<List<PRHTaskDetailBean>>> loadPRHTaskDetailList(long PlanID, long EquipID) {
        // Returns the detail rows for one plan at one equipment point identified by EquipID.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "203138");
        map.put("PlanID", PlanID);
        map.put("EquipID", EquipID);
        return mApiService.loadPRHTaskDetailList(getBody(map));
    }


    /**
     * 提交巡更点的任务详情
     * 提交参数：NWCode： 203139，ID:数据ID，ItemResult:状态列表ID，ItemRemark:处理说明，OpUserID:当前用户ID
     */
    public Observable<HttpResult<List<RequestCodeResult>>> submitPRHTaskResult(long ID, int itemResult
            , String itemRemark, long opUserID) {
        // Shares the submitPRHTaskResult service method with submitBatchPRHTaskResult; the code
        // 203139 makes this a single-item submit that carries result and remark.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "203139");
        map.put("ID", ID);
        map.put("ItemResult", itemResult);
        map.put("ItemRemark", itemRemark);
        map.put("OpUserID", opUserID);
        return mApiService.submitPRHTaskResult(getBody(map));
    }


    /**
     * 批量处理任务详情
     * 提交参数：NWCode： 203141，IDs:数据ID集合用，分割,OpUserID:当前用户ID
     */
    public Observable<HttpResult<List<RequestCodeResult>>> submitBatchPRHTaskResult(String IDs, long OpUserID) {
        // IDs must already be joined by the caller, as in "3,7", because no joining is done here,
        // unlike doTaskAction; no result or remark is sent with the batch.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "203141");
        map.put("IDs", IDs);
        map.put("OpUserID", OpUserID);
        return mApiService.submitPRHTaskResult(getBody(map));
    }


    /**
     * 加载任务处理详情
     * 提交参数：NWCode： 203140，ID:任务的详情数据ID
     */
    public Observable<HttpResult<List<PRHTaskResultBean>>> loadPRHTaskResult(long ID) {
        // ID is the detail record id, such as the ID passed to submitPRHTaskResult.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "203140");
        map.put("ID", ID);
        return mApiService.loadPRHTaskResult(getBody(map));
    }


    //203131	按公共区域ID加载设施设备
    public Observable<HttpResult<List<PRHAssertBean>>> loadPRHAssert(long PublicRoomID) {
        // Shares loadPRHAssertFault with loadPRHFault; the code 203131 with PublicRoomID asks for
        // the equipment in one public area.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "203131");
        map.put("PublicRoomID", PublicRoomID);
        return mApiService.loadPRHAssertFault(getBody(map));
    }


    //203132	按设备ID加载故障信息
    public Observable<HttpResult<List<PRHAssertBean>>> loadPRHFault(long EquipID) {
        // The code 203132 with EquipID asks for fault entries, which come back in the same
        // PRHAssertBean shape as the equipment list.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "203132");
        map.put("EquipID", EquipID);
        return mApiService.loadPRHAssertFault(getBody(map));
    }

    /**
     * GetFileGroupInfo	9902	文件组下文件列表信息查询
     */
    public Observable<HttpResult<List<PhotoE>>> loadFileGroupInfo(long FileGroupID) {
        // The group id is sent as a string under the key FileID.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "9902");
        map.put("FileID", FileGroupID + "");
        return mApiService.loadFileGroupInfo(getBody(map));
    }


    /**
     * 公共参数设置
     */
    public Observable<HttpResult<List<PublicParamBean>>> loadPublicParam(String nwCode) {
        // The code is always 9904; the nwCode argument is sent as the ParamTypeID filter, not as
        // the operation code.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "9904");
        map.put("ParamTypeID", nwCode);
        return mApiService.loadPublicParam(getBody(map));
    }

    /**
     * 服务单提交服务类型ID
     */
    public Observable<HttpResult<Object>> commitServiceTypeId(String multiServiceTypeList, long ServicesID) {
        // The service type list goes out as one prepared string, and the service id is converted
        // to text.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "602034");
        map.put("MultiServiceTypeID", multiServiceTypeList);
        map.put("ServicesID", ServicesID + "");
        return mApiService.commitServiceTypeId(getBody(map));
    }


    /**
     * 加载服务流程列表，FlowStyleID：流程样式ID
     */
    public Observable<HttpResult<List<ServiceFlowBean>>> loadServiceFlowList(String FlowStyleID) {
        // FlowStyleID is sent as the caller's string.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "602008");
        map.put("FlowStyleID", FlowStyleID);
        return mApiService.loadServiceFlowList(getBody(map));
    }


    /**
     * 根据条件分页查询安全事件上报列表
     */
    public Observable<HttpResult<List<SafetyIncidentReportingBean>>> loadSafetyIncidentReportingList(
            String reportCompany,
            String occurrenceDateFrom,
            String occurrenceDateTo,
            String eventStateName,
            String orderBy,
            int pageNum,
            int pageSize) {
        // Null filter strings are dropped by getBody, so only the filters that are given reach the
        // server; the page number and page size are sent as strings.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "OA_getSecurityIncidentByPage");
        map.put("reportCompany", reportCompany);
        map.put("occurrenceDateFrom", occurrenceDateFrom);
        map.put("occurrenceDateTo", occurrenceDateTo);
        map.put("eventStateName", eventStateName);
        map.put("orderBy", orderBy);
        map.put("pageNum", pageNum+"");
        map.put("pageSize", pageSize+"");
        return mApiService.loadSafetyIncidentReportingList(getBody(map));
    }
}

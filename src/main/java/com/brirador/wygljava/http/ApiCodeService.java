/*
 * Declares the Retrofit endpoints for the netApiCode service as RxJava calls. Every method posts a
 * caller-built body to the same relative path with the same serviceType header, so the path does
 * not pick the operation. Instead, the interceptors below read the NWCode field from the body to
 * choose the host and to wrap the body in a Request/Head/Data envelope. Each call returns an
 * Observable that emits one HttpResult whose payload type differs per method. When
 * ReqResWrapperInterceptor is in the chain, the body that reaches decoding is the Data object it
 * unwraps from the server's Response envelope.
 */
package com.brirador.wygljava.http;

import com.alibaba.fastjson.JSONObject;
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
import com.brirador.wygljava.mvpmodule.bean.ConferenceCountBean;
import com.brirador.wygljava.mvpmodule.bean.ConferenceListBean;
import com.brirador.wygljava.mvpmodule.bean.PublicParamBean;
import com.brirador.wygljava.mvpmodule.bean.ServiceCopyBean;
import com.brirador.wygljava.mvpmodule.bean.ServiceFlowBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiCodeService {

    /**
     * Relative path shared by every endpoint. For netApiCode requests, UpdateUrlInterceptor
     * replaces the whole URL with a host chosen from the NWCode, so this path never reaches the
     * server for them.
     */
    String API_CODE = "apiCode";
    /**
     * Retrofit splits this at the colon into a header named serviceType with value netApiCode. All
     * three interceptors switch on that exact value. An unknown value leaves the URL unchanged and
     * the body unwrapped in both directions.
     */
    String SERVICE_TYPE = "serviceType:netApiCode";

    /**
     * Typed as a plain Object, so the caller has to inspect whatever Data the server sent; the
     * same holds for every Object-typed method below.
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<Object>> pendingService(@Body RequestBody requestBody);
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<Object>> operateService(@Body RequestBody requestBody);

    /**
     * Starting a survey and listing visit customers both decode into HouseVisitBean lists; only
     * the NWCode inside the body tells the server which of the two is meant.
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<HouseVisitBean>>> startCustomerSurvey(@Body RequestBody body);
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<HouseVisitBean>>> getVisitCustomerList(@Body RequestBody body);
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<HouseVisitTopicBean>>> getSurveyTopicList(@Body RequestBody body);
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<Object>> submitSurveyTopicList(@Body RequestBody body);

    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<HouseVisitGetInfoBean>>> getVisitCustomerInfo(@Body RequestBody body);
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<PublicParamBean>>> loadPublicParam(@Body RequestBody body);


    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<PRHPlanBean>>> loadPRHPlanList(@Body RequestBody body);

    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<PRHTaskBean>>> loadPRHTaskList(@Body RequestBody body);

    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<PRHTaskDetailBean>>> loadPRHTaskDetailList(@Body RequestBody body);
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<PRHAssertBean>>> loadPRHAssertFault(@Body RequestBody body);
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<PRHTaskResultBean>>> loadPRHTaskResult(@Body RequestBody body);
    /**
     * Submission replies decode into RequestCodeResult entries rather than a bare Object.
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<RequestCodeResult>>> submitPRHTaskResult(@Body RequestBody body);
    /**
     * Entries decode into fastjson JSONObject values, so field access is left to the caller
     * instead of a fixed bean.
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<JSONObject>>> loadPRHOverview(@Body RequestBody body);


    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<ServiceFlowBean>>> loadServiceFlowList(@Body RequestBody body);
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<ServiceCopyBean>>> getServiceCopyList(@Body RequestBody body);
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<Object>> updateServiceCopyRead(@Body RequestBody requestBody);
    //日常巡检
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<QualityTaskReportE>>> getNoCheckRecord(@Body RequestBody body);
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<MatterFlowBean>>> getFlowType(@Body RequestBody body);
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<QualityPlanE>>> getQuality(@Body RequestBody body);
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<Object>> submitQualityTask(@Body RequestBody requestBody);
    /**
     * Payload is declared as a single Integer rather than a list or bean.
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<Integer>> lcHospital(@Body RequestBody body);
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<MaintainPlanE>>> getEquipMaintainList(@Body RequestBody requestBody);
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<Object>> doTaskAction(@Body RequestBody requestBody);
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<SafetyIncidentReportingBean>>> loadSafetyIncidentReportingList(@Body RequestBody requestBody);
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<InspectTaskE>>> loadNeedTakeTaskList(@Body RequestBody requestBody);
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<Object>> commitServiceTypeId(@Body RequestBody requestBody);
    //获取图片信息
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<PhotoE>>> loadFileGroupInfo(@Body RequestBody requestBody);

    /**
     * Both the list and the detail call decode into ConferenceListBean lists, written with the
     * fully qualified name although the class is also imported.
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<com.brirador.wygljava.mvpmodule.bean.ConferenceListBean>>> getConferenceList(@Body RequestBody requestBody);

    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<com.brirador.wygljava.mvpmodule.bean.ConferenceListBean>>> getConferenceDetail(@Body RequestBody requestBody);
    /**
     * Status entries are kept as untyped list elements.
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<Object>>> getConferenceStatus(@Body RequestBody requestBody);
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<Object>>   conferenceSign(@Body RequestBody requestBody);

    /**
     * Counts arrive as ConferenceCountBean list entries.
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<com.brirador.wygljava.mvpmodule.bean.ConferenceCountBean>>> loadConferenceCenterCount(@Body RequestBody requestBody);
}

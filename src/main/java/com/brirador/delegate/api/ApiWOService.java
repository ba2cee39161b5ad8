/*
 * Declares the work-order HTTP endpoints as Retrofit methods that each return an RxJava Observable
 * of HttpResult wrapping the response type. Every method carries the SERVICE_TYPE header; the two
 * login methods add one more marker header each. Paths are relative, so they resolve against
 * whatever base URL the Retrofit instance is built with. Requests take their input as a raw
 * RequestBody built by the caller, as URL query parameters, or as explicit headers. Paged list
 * methods all return the same wrapper type, parameterised by the item bean.
 */
package com.brirador.delegate.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirador.core.http.result.HttpResult;
import com.brirador.delegate.bean.DictionaryBean;
import com.brirador.delegate.bean.HouseBean;
import com.brirador.delegate.bean.OwnerBean;
import com.brirador.delegate.bean.PrecinctBean;
import com.brirador.delegate.bean.UserBean;
import com.brirador.delegate.bean.work_order.WOClassifyBean;
import com.brirador.delegate.bean.work_order.WOMenuWrapperBean;
import com.brirador.delegate.bean.work_order.WOStyleBean;
import com.brirador.delegate.bean.work_order.WOTodayInfoCountBean;
import com.brirador.delegate.bean.work_order.WOWrapperOrderBean;
import com.brirador.delegate.bean.work_order.WorkOrderBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @desc: 工单模块接口
 */
public interface ApiWOService {
    /**
     * Written in Retrofit's "name:value" header form, so it sends a header named serviceType with
     * the value javaWorkOrder. Every method below carries it, which lets shared HTTP code
     * recognise calls from this interface. Changing the text changes the header sent by all of
     * them at once.
     */
    String SERVICE_TYPE = "serviceType:javaWorkOrder";
    /**
     * A relative path in the same style as the endpoint paths, kept as a constant so upload
     * requests built outside this interface can use it. As a relative path, it resolves against
     * the base URL like the annotated endpoints do.
     */
    String UPLOAD_PATH = "api/zuul/fastdfs/fastdfs/upload-files-standard";
    /**
     * The download counterpart to UPLOAD_PATH, also relative, for use where a download request is
     * built outside this interface.
     */
    String DOWNLOAD_PATH = "api/zuul/fastdfs/fastdfs/downloadFile";

    /**
     * 登录
     */
    @POST("api/oauth/login")
    @Headers({SERVICE_TYPE, "WOLogin:1"})
    Observable<HttpResult<Object>> login(@Body RequestBody body);

    /**
     * The srcSys query value is fixed in the path, while appClientType and appId are sent as
     * request headers taken from the arguments. The extra ssoLogin:1 header sits alongside
     * SERVICE_TYPE to tell this call apart from the plain login, which sends WOLogin:1 instead.
     */
    @POST("api/oauth/sso?srcSys=v8")
    @Headers({SERVICE_TYPE, "ssoLogin:1"})
    Observable<HttpResult<Object>> loginSSO(@Body RequestBody body, @Header("appClientType") String appClientType, @Header("appId") String appId);

    /**
     * 获取项目列表
     */
    @GET("api/service/precinct/getProjectListByUser")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<List<PrecinctBean>>> loadPrecinctList();

    /**
     * 获取专业分类
     */
    @POST("api/service/service-wygl/getServiceType")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<List<WOClassifyBean>>> loadOrderClassify(@Body RequestBody body);

    /**
     * 根据项目ID获取流程中绑定的人
     */
    @POST("api/service/groupuser/getGroupUserByPrecinctFlow")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<List<UserBean>>> loadOrderFlowBindUser(@Body RequestBody body);

    /**
     * 根据项目获取绑定的模版列表
     */
    @GET("api/service/service-wygl/getFlowByPrecinctIdAndStyleId")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<JSONObject>> loadTemplateByPrecinctId(@Query("styleId") int styleId,
                                                                @Query("precinctId") long precinctId);

    /**
     * 获取数据字典接口
     */
    @POST("api/system/dictionary/getDictionary")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<DictionaryBean>> loadDictionary(@Body RequestBody body);

    /**
     * 按房屋名称模糊搜索
     */
    @GET("api/owner/owner-rest/house/house-tree-search")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<List<HouseBean>>> searchHouse(@Query("houseName") String houseName,
                                                        @Query("houseType") int houseType,
                                                        @Query("precinctId") long projectId);

    /**
     * 获取房屋子树
     */
    @GET("api/owner/owner-rest/house/house-child-tree")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<List<HouseBean>>> loadHouseList(@Query("houseId") long houseId);

    /**
     * 获取指定住户信息
     */
    @POST("api/owner/owner-rest/resultInfo")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<OwnerBean>> loadOwnerByHouseId(@Query("houseId") long houseId);

    /**
     * 获取工单查询风格
     */
    @GET("api/service/service-wygl/getStyleList")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<List<WOStyleBean>>> loadOrderStyleList();

    /**
     * 获取我的权限菜单
     */
    @POST("api/service/service-wygl/getMyMenu")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<WOMenuWrapperBean>> loadMenus();

    /**
     * 根据工单ID获取工单信息
     */
    @POST("api/service/service-wygl/getById")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<JSONObject>> loadOrderById(@Body RequestBody body);

    /**
     * 创建工单
     */
    @POST("api/service/service-wygl/add")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<Object>> createOrder(@Body RequestBody body);

    /**
     * 创建简易工单
     */
    @POST("api/service/service-wygl/addSimple")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<Object>> createSimpleOrder(@Body RequestBody body);

    /**
     * 处理工单
     */
    @POST("api/service/service-wygl/accomplishService")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<Object>> completeOrder(@Body RequestBody body);

    /**
     * 跟进工单
     */
    @POST("api/service/service-wygl/comment")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<Object>> followUpOrder(@Body RequestBody body);

    /**
     * 派送工单
     */
    @POST("api/service/service-wygl/assignService")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<Object>> dispatchOrder(@Body RequestBody body);

    /**
     * 回复工单
     */
    @POST("api/service/service-wygl/reply")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<Object>> replyOrder(@Body RequestBody body);

    /**
     * 工单转发
     */
    @POST("api/service/service-wygl/transfer")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<Object>> transferOrder(@Body RequestBody body);

    /**
     * 抄送工单
     */
    @POST("api/service/service-wygl/send")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<Object>> copySendOrder(@Body RequestBody body);

    /**
     * 暂缓/延期审核
     */
    @POST("api/service/service-wygl/delayApprove")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<Object>> delayApprove(@Body RequestBody body);

    /**
     * 关闭审核
     */
    @POST("api/service/service-wygl/closeApprove")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<Object>> closedApprove(@Body RequestBody body);

    /**
     * 失效工单
     */
    @POST("api/service/service-wygl/void")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<Object>> invalidOrder(@Body RequestBody body);

    /**
     * 暂缓/延期/关闭工单
     */
    @POST("api/service/service-wygl/close")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<Object>> closedOrDelayOrder(@Body RequestBody body);

    /**
     * 接单
     */
    @POST("api/service/service-wygl/acceptService")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<Object>> acceptOrder(@Body RequestBody body);

    /**
     * 拒单
     */
    @POST("api/service/service-wygl/rejectService")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<Object>> rejectOrder(@Body RequestBody body);

    /**
     * 确认处理结果
     */
    @POST("api/service/service-wygl/confirmService")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<Object>> confirmOrder(@Body RequestBody body);

    /**
     * 回访工单
     */
    @POST("api/service/service-wygl/visit")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<Object>> visitOrder(@Body RequestBody body);

    /**
     * 获取子级部门
     */
    @GET("api/system/organization/get-child-organization-form-standard")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<JSONObject>> loadDepartment(@Query("id") long id);

    /**
     * 获取一级部门
     */
    @GET("api/system/organization/get-orgtree-form-standard")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<JSONObject>> loadRootDepartment();

    /**
     * 获取部门下的成员信息
     */
    @GET("api/system/user/list-user-by-organizationId")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<JSONArray>> loadDepartmentMembers(@Query("organizationId") long id);

    /**
     * 获取用户详细信息
     */
    @GET("api/system/user/detail-user-wygl")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<UserBean>> loadUserInfoById(@Query("userId") long id);

    /**
     * 分页获取待办工单列表
     */
    @POST("api/service/service-wygl/getListTodo")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<WOWrapperOrderBean<WorkOrderBean>>> loadTodoOrderList(@Body RequestBody Body);


    /**
     * 分页获取工单回访列表
     */
    @POST("api/service/service-wygl/getListCopy")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<WOWrapperOrderBean<WorkOrderBean>>> loadBackAccessOrderList(@Body RequestBody Body);

    /**
     * 分页获取总览工单列表
     */
    @POST("api/service/service-wygl/getListOverview")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<WOWrapperOrderBean<WorkOrderBean>>> loadOverviewOrderList(@Body RequestBody Body);

    /**
     * 分页获取送给我的工单列表
     */
    @POST("api/service/service-wygl/getListSendToMe")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<WOWrapperOrderBean<WorkOrderBean>>> loadSendToMeOrderList(@Body RequestBody Body);

    /**
     * 获取待办列表数量
     */
    @POST("api/service/service-wygl/getTodoCount")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<HashMap<String, Integer>>> loadTodoCount(@Body RequestBody Body);

    /**
     * 获取工单统计信息
     */
    @POST("api/service/service-wygl/getTopCount")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<WOTodayInfoCountBean>> loadTodayInfoCount(@Body RequestBody Body);


    /**
     * 分页获取我已处理的工单列表
     */
    @POST("api/service/service-wygl/getListDone")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<WOWrapperOrderBean<WorkOrderBean>>> loadMyHandleOrderList(@Body RequestBody Body);

    /**
     * 模糊查询用户
     */
    @POST("api/system/user/getUserListByUserName")
    @Headers(SERVICE_TYPE)
    Observable<HttpResult<WOWrapperOrderBean<UserBean>>> searchUserFromServer(@Query("userName") String keyword,
                                                                              @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);


}

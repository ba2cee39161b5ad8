/*
 * Wraps each work-order endpoint of the Retrofit service behind one lazily created shared
 * instance: every public method turns its arguments into a request body or plain arguments, calls
 * the matching service method and returns its Observable without subscribing. Most methods fill a
 * HashMap and pass it through getBody, which serialises it with Gson into a JSON body, so the map
 * keys are exactly the field names the server receives. Login is the exception: it builds a
 * URL-encoded form body and picks single sign-on or password login from the SDK user id kept in
 * LocalManager. The service proxy is built once in the private constructor, so getInstance is the
 * only way in.
 */
package com.brirador.delegate.http;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.brirador.core.http.RetrofitHelper;
import com.brirador.core.http.result.HttpResult;
import com.brirador.delegate.api.ApiWOService;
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
import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.utils.EncryptionUtil;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiWORetrofit {

    /**
     * Volatile so that a thread reading a non-null mInstance outside the lock also sees the fully
     * built object, including mApiService.
     */
    private static volatile ApiWORetrofit mInstance;
    /**
     * Created once from the shared Retrofit instance and reused by every call, so changes to
     * RetrofitHelper's base URL or client after the first getInstance do not reach this proxy.
     */
    private ApiWOService mApiService;

    private ApiWORetrofit() {
        // Runs only inside the synchronized block of getInstance, so RetrofitHelper.getInstance()
        // must already be usable the first time any method here is needed.
        mApiService = RetrofitHelper.getInstance().getRetrofit().create(ApiWOService.class);
    }

    public static ApiWORetrofit getInstance() {
        // Double-checked locking: the unlocked check keeps later calls lock-free, and the second
        // check inside the lock stops two threads that both saw null from each building an
        // instance.
        if (mInstance == null) {
            synchronized (ApiWORetrofit.class) {
                if (mInstance == null) {
                    mInstance = new ApiWORetrofit();
                }
            }
        }
        return mInstance;
    }

    /**
     * Shared by every JSON endpoint: serialises the map into a body typed
     * application/json;charset=UTF-8, with a new Gson each call.
     */
    private RequestBody getBody(Map<String, Object> param) {
        // A null map becomes an empty one, so callers such as createOrder(null) send the body {}
        // rather than the text null.
        if(param == null) {
            param = new HashMap<>();
        }
        // Gson's default settings leave out map entries whose value is null, so a null Integer
        // filter such as serviceStyle is absent from the JSON rather than sent as null; an empty
        // List is still sent as [].
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(param));
    }

    //region 用户
    //region 登录
    public Observable<HttpResult<Object>> login(String acount, String pwd) {
        // Both branches send application/x-www-form-urlencoded text rather than JSON, so getBody
        // is not used here, and the branch is chosen only by whether LocalManager holds an SDK
        // user id other than -1.
        RequestBody requestBody;
        //已有SDK用户ID时走单点登录
        if (LocalManager.getInstance().getWoSDKUserId() != -1) {
            // The single sign-on token is the plain text account#userId#timestamp, so the account
            // and id are taken from LocalManager and acount and pwd are ignored on this path.
            StringBuffer para = new StringBuffer();
            para.append(LocalManager.getInstance().getWOSDKAccount());
            para.append("#");
            para.append(LocalManager.getInstance().getWoSDKUserId());
            para.append("#");
            // SimpleDateFormat with yyyyMMddHHmmss gives a 14-digit stamp in the device's default
            // time zone, four digits of year followed by two each for month, day, hour, minute and
            // second.
            para.append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));

            // The joined text is passed to EncryptionUtil.encrypt and the result is URL-encoded,
            // since the cipher text may hold characters such as + or = that would break the
            // token=... form field.
            requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "token=" + URLEncoder.encode(EncryptionUtil.encrypt(para.toString())));
            // loginSSO receives the form body plus two extra fixed string arguments, the first of
            // which is pc.
            return mApiService.loginSSO(requestBody, "pc", "YOUR_SSO_APP_KEY");
        } else {
            // Builds username=...&password=... by hand; each value is URL-encoded with the
            // one-argument URLEncoder.encode, which uses the platform default character encoding.
            StringBuffer s = new StringBuffer();
            s.append("username=").append(URLEncoder.encode(acount)).append("&");
            // Only the password goes through encryptionWO; the account is not encrypted.
            s.append("password=").append(URLEncoder.encode(EncryptionUtil.encryptionWO(pwd)));
            // Concatenating with an empty string turns the StringBuffer into the form text passed
            // to RequestBody.create.
            requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), s + "");
            return mApiService.login(requestBody);
        }
    }
    //endregion

    //region 字典
    public Observable<HttpResult<DictionaryBean>> loadDictionary(String dictionaryDdcode) {
        Map<String, Object> param = new HashMap<>();
        param.put("dictionaryDdcode",dictionaryDdcode);
        return mApiService.loadDictionary(getBody(param));
    }
    //endregion

    //region 获取人员相关项目今日信息统计
    public Observable<HttpResult<WOTodayInfoCountBean>> loadTodayInfoCount(long precinctId) {
        Map<String, Object> param = new HashMap<>();
        param.put("precinctId", precinctId);
        return mApiService.loadTodayInfoCount(getBody(param));
    }
    //endregion

    //region 加载菜单
    public Observable<HttpResult<WOMenuWrapperBean>> loadMenus() {
        return mApiService.loadMenus();
    }
    //endregion

    //region 加载待办数量
    public Observable<HttpResult<HashMap<String, Integer>>> loadTodoCount(long precinctId, List<String> codeList) {
        // A null codeList drops the codeList field from the JSON, as getBody's Gson omits null
        // values.
        Map<String, Object> param = new HashMap<>();
        param.put("precinctId", precinctId);
        param.put("codeList", codeList);
        return mApiService.loadTodoCount(getBody(param));
    }
    //endregion

    //region 首页加载待办列表
    public Observable<HttpResult<WOWrapperOrderBean<WorkOrderBean>>> loadTodoOrderList(long precinctId, String userId, Integer searchFlag, Integer serviceStyle, Integer serviceStatus, Integer servicePropertyId, Integer serviceLevelId, Integer serviceSourceId, String status, int pageNum, int pageSize) {
        // Home-screen list query: the five Integer filters and status may be null, and each null
        // one is left out of the JSON, so the server sees no such filter; pageNum and pageSize are
        // always sent.
        Map<String, Object> param = new HashMap<>();
        param.put("precinctId", precinctId);
        // The user id travels under the field name key, not userId.
        param.put("key", userId);
        param.put("searchFlag", searchFlag);
        param.put("serviceStyle", serviceStyle);
        param.put("serviceStatus", serviceStatus);
        // Field names are sent exactly as written, so servicePropertyid and serviceSourceid end in
        // a lower-case id while serviceLevelId does not.
        param.put("servicePropertyid", servicePropertyId);
        param.put("serviceLevelId", serviceLevelId);
        param.put("serviceSourceid", serviceSourceId);
        param.put("status", status);
        param.put("pageNum", pageNum);
        param.put("pageSize", pageSize);

        return mApiService.loadTodoOrderList(getBody(param));
    }
    //endregion

    //region 首页加载概览列表
    public Observable<HttpResult<WOWrapperOrderBean<WorkOrderBean>>> loadOverviewOrderList(long precinctId, String userId, Integer searchFlag, Integer serviceStyle, Integer serviceStatus, Integer servicePropertyId, Integer serviceLevelId, Integer serviceSourceId, String status, int pageNum, int pageSize) {
        // Builds the same eleven fields as loadTodoOrderList, so only the endpoint decides which
        // list comes back.
        Map<String, Object> param = new HashMap<>();
        param.put("precinctId", precinctId);
        param.put("key", userId);
        param.put("searchFlag", searchFlag);
        param.put("serviceStyle", serviceStyle);
        param.put("serviceStatus", serviceStatus);
        param.put("servicePropertyid", servicePropertyId);
        param.put("serviceLevelId", serviceLevelId);
        param.put("serviceSourceid", serviceSourceId);
        param.put("status", status);
        param.put("pageNum", pageNum);
        param.put("pageSize", pageSize);

        return mApiService.loadOverviewOrderList(getBody(param));
    }
    //endregion

    //region 首页加载我处理的工单列表
    public Observable<HttpResult<WOWrapperOrderBean<WorkOrderBean>>> loadMyHandleOrderList(long precinctId, String userId, Integer searchFlag, Integer serviceStyle, Integer serviceStatus, Integer servicePropertyId, Integer serviceLevelId, Integer serviceSourceId, String status, int pageNum, int pageSize) {
        // Same parameter map as the other home-screen lists, sent to the my-handled endpoint.
        Map<String, Object> param = new HashMap<>();
        param.put("precinctId", precinctId);
        param.put("key", userId);
        param.put("searchFlag", searchFlag);
        param.put("serviceStyle", serviceStyle);
        param.put("serviceStatus", serviceStatus);
        param.put("servicePropertyid", servicePropertyId);
        param.put("serviceLevelId", serviceLevelId);
        param.put("serviceSourceid", serviceSourceId);
        param.put("status", status);
        param.put("pageNum", pageNum);
        param.put("pageSize", pageSize);

        return mApiService.loadMyHandleOrderList(getBody(param));
    }
    //endregion

    //region 首页加载发送给我的工单列表
    public Observable<HttpResult<WOWrapperOrderBean<WorkOrderBean>>> loadSendToMeOrderList(long precinctId, String userId, Integer searchFlag, Integer serviceStyle, Integer serviceStatus, Integer servicePropertyId, Integer serviceLevelId, Integer serviceSourceId, String status, int pageNum, int pageSize) {
        // Same parameter map again, sent to the sent-to-me endpoint.
        Map<String, Object> param = new HashMap<>();
        param.put("precinctId", precinctId);
        param.put("key", userId);
        param.put("searchFlag", searchFlag);
        param.put("serviceStyle", serviceStyle);
        param.put("serviceStatus", serviceStatus);
        param.put("servicePropertyid", servicePropertyId);
        param.put("serviceLevelId", serviceLevelId);
        param.put("serviceSourceid", serviceSourceId);
        param.put("status", status);
        param.put("pageNum", pageNum);
        param.put("pageSize", pageSize);

        return mApiService.loadSendToMeOrderList(getBody(param));
    }
    //endregion

    //region 首页加载工单列表
    public Observable<HttpResult<WOWrapperOrderBean<WorkOrderBean>>> loadBackAccessOrderList(long precinctId, String userId, Integer searchFlag, Integer serviceStyle, Integer serviceStatus, Integer servicePropertyId, Integer serviceLevelId, Integer serviceSourceId, String status, int pageNum, int pageSize) {
        // Same parameter map again, sent to loadBackAccessOrderList.
        Map<String, Object> param = new HashMap<>();
        param.put("precinctId", precinctId);
        param.put("key", userId);
        param.put("searchFlag", searchFlag);
        param.put("serviceStyle", serviceStyle);
        param.put("serviceStatus", serviceStatus);
        param.put("servicePropertyid", servicePropertyId);
        param.put("serviceLevelId", serviceLevelId);
        param.put("serviceSourceid", serviceSourceId);
        param.put("status", status);
        param.put("pageNum", pageNum);
        param.put("pageSize", pageSize);

        return mApiService.loadBackAccessOrderList(getBody(param));
    }
    //endregion

    //region 根据工单ID加载工单对象
    public Observable<HttpResult<JSONObject>> loadOrderById(long orderId) {
        Map<String, Object> param = new HashMap<>();
        // The order id goes under the field id, and the reply is an untyped JSONObject rather than
        // a bean.
        param.put("id", orderId);
        return mApiService.loadOrderById(getBody(param));
    }
    //endregion

    //region 加载工单形态
    public Observable<HttpResult<List<WOStyleBean>>> loadOrderStyleList() {
        return mApiService.loadOrderStyleList();
    }
    //endregion

    //region 加载工单模板
    public Observable<HttpResult<JSONObject>> loadTemplateByPrecinctId(int styleId, long precinctId) {
        // Both values are passed straight to the service as arguments instead of a JSON body, so
        // how they are placed in the request is set by ApiWOService.
        return mApiService.loadTemplateByPrecinctId(styleId, precinctId);
    }
    //endregion

    //region 加载工单分类
    public Observable<HttpResult<List<WOClassifyBean>>> loadOrderClassify(long precinctId, long parentId, int styleId) {
        // The precinctId argument is sent under the field name userId, next to parentId and
        // styleId.
        Map<String, Object> param = new HashMap<>();
        param.put("userId", precinctId);
        param.put("parentId", parentId);
        param.put("styleId", styleId);
        return mApiService.loadOrderClassify(getBody(param));
    }
    //endregion

    //region 创建简单工单
    public Observable<HttpResult<Object>> createSimpleOrder(
            int serviceKindId, long precinctId, long houseId, String contactName, String contactPhone, String content, String remark,
            String fileGroupId, Long soundFileId, Float soundFileDuration, int serviceStyleId, Long customerId, String customerName, String customerPhone) {
        // Argument names and field names do not line up: content is sent as title and remark is
        // sent as content.
        Map<String, Object> param = new HashMap<>();
        param.put("serviceKindId", serviceKindId);
        param.put("precinctId", precinctId);
        param.put("houseId", houseId);
        param.put("contactName", contactName);
        param.put("contactPhone", contactPhone);
        param.put("title", content);
        param.put("content", remark);
        param.put("fileGroupId", fileGroupId);
        param.put("soundFileId", soundFileId);
        // The duration is turned into a whole count by multiplying by 1000 and truncating, e.g.
        // 2.5f gives 2500; when it is null the field is left out entirely.
        if (soundFileDuration != null) {
            param.put("soundFileDuration", (long) (soundFileDuration * 1000));
        }
        param.put("serviceStyleId", serviceStyleId);
        // customerId and soundFileId are boxed Longs, so null values drop out of the JSON while
        // the primitive ids are always present.
        param.put("customerId", customerId);
        param.put("customerName", customerName);
        param.put("customerPhone", customerPhone);

        return mApiService.createSimpleOrder(getBody(param));
    }
    //endregion

    //region 创建工单
    public Observable<HttpResult<Object>> createOrder(Map<String, Object> param) {
        // Sends the caller's map as it stands, so the caller owns every field name; a null map
        // sends {}.
        return mApiService.createOrder(getBody(param));
    }
    //endregion

    //region 派单
    public Observable<HttpResult<Object>> dispatchOrder(long id, long actionId, String actionNameEn, String dispatchingRemark, String fileGroupid,
                                                        long planAccomplishUserid, String planAccomplishUsername, String requireDate, long serviceTypeid) {
        // Field names mix cases, fileGroupid, planAccomplishUserid and serviceTypeid, and each is
        // sent as spelled; requireDate is passed through as a string with no formatting here.
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("actionId", actionId);
        param.put("actionNameEn", actionNameEn);
        param.put("dispatchingRemark", dispatchingRemark);
        param.put("fileGroupid", fileGroupid);
        param.put("planAccomplishUserid", planAccomplishUserid);
        param.put("planAccomplishUsername", planAccomplishUsername);
        param.put("requireDate", requireDate);
        param.put("serviceTypeid", serviceTypeid);
        return mApiService.dispatchOrder(getBody(param));
    }
    //endregion

    //region 接单
    public Observable<HttpResult<Object>> acceptOrder(long id, long actionId, String actionNameEn, long serviceTypeId) {
        // Here the field is serviceTypeId with a capital I, unlike dispatchOrder and
        // completeOrder.
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("actionId", actionId);
        param.put("actionNameEn", actionNameEn);
        param.put("serviceTypeId", serviceTypeId);
        return mApiService.acceptOrder(getBody(param));
    }
    //endregion

    //region 完成工单
    public Observable<HttpResult<Object>> completeOrder(long id, long actionId, String actionNameEn, long serviceTypeId, String accomplishBeforeFileGroupid,
                                                        String accomplishAfterFileGroupid, String accomplishSignFileGroupid, String accomplishRemark) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("actionId", actionId);
        param.put("actionNameEn", actionNameEn);
        // Sent as serviceTypeid with a lower-case i, although the parameter is serviceTypeId.
        param.put("serviceTypeid", serviceTypeId);
        param.put("accomplishBeforeFileGroupid", accomplishBeforeFileGroupid);
        param.put("accomplishAfterFileGroupid", accomplishAfterFileGroupid);
        param.put("accomplishSignFileGroupid", accomplishSignFileGroupid);
        param.put("accomplishRemark", accomplishRemark);
        return mApiService.completeOrder(getBody(param));
    }
    //endregion

    //region 确认工单
    public Observable<HttpResult<Object>> confirmOrder(long id, long actionId, String actionNameEn) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("actionId", actionId);
        param.put("actionNameEn", actionNameEn);
        return mApiService.confirmOrder(getBody(param));
    }
    //endregion

    //region 退回工单
    public Observable<HttpResult<Object>> rejectOrder(long id, long actionId, String actionNameEn, String opFileGroupid, String opRemark) {
        // opFileGroupid and opRemark are Strings, so either may be null and then drops out of the
        // JSON.
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("actionId", actionId);
        param.put("actionNameEn", actionNameEn);
        param.put("opFileGroupid", opFileGroupid);
        param.put("opRemark", opRemark);
        return mApiService.rejectOrder(getBody(param));
    }
    //endregion

    //region 上门
    public Observable<HttpResult<Object>> visitOrder(Map<String, Object> param) {
        // Like createOrder, the caller supplies the whole map and its field names.
        return mApiService.visitOrder(getBody(param));
    }
    //endregion

    //region 抄送订单
    public Observable<HttpResult<Object>> copySendOrder(String actionNameEn, long serviceId, String copyContent, String fileGroupid, List<UserBean> userList) {
        Map<String, Object> param = new HashMap<>();
        param.put("actionNameEn", actionNameEn);
        param.put("serviceId", serviceId);
        param.put("copyContent", copyContent);
        param.put("fileGroupid", fileGroupid);
        // Each UserBean is flattened into a map with userId, userName and userTelephone, so the
        // server gets an array of objects; a null userList throws NullPointerException in the
        // loop, and an empty one sends userList as [].
        List<Map<String, Object>> list = new ArrayList<>();
        for (UserBean user : userList) {
            Map<String, Object> subParam = new HashMap<>();
            subParam.put("userId", user.userId);
            subParam.put("userName", user.userName);
            subParam.put("userTelephone", user.userTelephone);
            list.add(subParam);

        }
        param.put("userList", list);
        return mApiService.copySendOrder(getBody(param));
    }
    //endregion

    //region 回复工单
    public Observable<HttpResult<Object>> replyOrder(long serviceId, String copyContent, String fileGroupid, List<Long> userList) {
        Map<String, Object> param = new HashMap<>();
        param.put("serviceId", serviceId);
        param.put("copyContent", copyContent);
        param.put("fileGroupid", fileGroupid);
        // Unlike copySendOrder, the user list here is sent as a plain JSON array of id numbers.
        param.put("userList", userList);
        return mApiService.replyOrder(getBody(param));
    }
    //endregion

    //region 作废工单
    public Observable<HttpResult<Object>> invalidOrder(String actionNameEn, long id, int cancelReason, String content, String fileGroupid) {
        // cancelReason is a primitive int, so it is always sent, even when it is 0.
        Map<String, Object> param = new HashMap<>();
        param.put("actionNameEn", actionNameEn);
        param.put("id", id);
        param.put("cancelReason", cancelReason);
        param.put("content", content);
        param.put("fileGroupid", fileGroupid);
        return mApiService.invalidOrder(getBody(param));
    }
    //endregion

    //region 转单
    public Observable<HttpResult<Object>> transferOrder(String actionNameEn, long id, long userId, long toUserId, String reason) {
        // Both the current user id and the target user id are sent as numbers, with actionNameEn
        // naming the action.
        Map<String, Object> param = new HashMap<>();
        param.put("actionNameEn", actionNameEn);
        param.put("id", id);
        param.put("userId", userId);
        param.put("toUserId", toUserId);
        param.put("reason", reason);
        return mApiService.transferOrder(getBody(param));
    }
    //endregion

    //region 结单/申请延期
    public Observable<HttpResult<Object>> closedOrDelayOrder(long id, String retRemark, int optType, Integer delayDay, String retFileGroupId) {
        // One endpoint covers both closing and requesting a delay; optType is sent as opType and
        // retRemark as content, and a null delayDay leaves the delay field out.
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("content", retRemark);
        param.put("opType", optType);
        param.put("delayDay", delayDay);
        param.put("fileGroupId", retFileGroupId);
        return mApiService.closedOrDelayOrder(getBody(param));
    }
    //endregion

    //region 延期审核结果
    public Observable<HttpResult<Object>> delayApprove(long id, int stepId, int approveResult, String approveRemark, String approveFileGroupId) {
        // stepId is sent as subStep and approveResult as isPass, both as ints.
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("subStep", stepId);
        param.put("isPass", approveResult);
        param.put("content", approveRemark);
        param.put("fileGroupId", approveFileGroupId);
        return mApiService.delayApprove(getBody(param));
    }
    //endregion

    //region 结单审核结果
    public Observable<HttpResult<Object>> closedApprove(long id, int stepId, int approveResult, String approveRemark, String approveFileGroupId) {
        // Same fields as delayApprove, sent to the closing-approval endpoint.
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("subStep", stepId);
        param.put("isPass", approveResult);
        param.put("content", approveRemark);
        param.put("fileGroupId", approveFileGroupId);
        return mApiService.closedApprove(getBody(param));
    }
    //endregion

    //region 跟进
    public Observable<HttpResult<Object>> followUpOrder(long id, int commentType, String remark, String fileGroupId) {
        // The remark is sent as content and commentType is always sent, as it is a primitive int.
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("commentType", commentType);
        param.put("content", remark);
        param.put("fileGroupId", fileGroupId);
        return mApiService.followUpOrder(getBody(param));
    }
    //endregion

    //region 加载管辖项目列表
    public Observable<HttpResult<List<PrecinctBean>>> loadPrecinctList() {
        // No request body; the call is passed through to the service as is.
        return mApiService.loadPrecinctList();
    }
    //endregion

    //region 加载项目的楼栋户室
    public Observable<HttpResult<List<HouseBean>>> loadHouseList(long precinctId) {
        return mApiService.loadHouseList(precinctId);
    }

    public Observable<HttpResult<List<HouseBean>>> searchHouse(String houseName, int pageCount, long precinctId) {
        // Passes the search text, page number and precinct through to the service; as a plain
        // argument, houseName is not run through getBody.
        return mApiService.searchHouse(houseName, pageCount, precinctId);
    }
    //endregion

    //region 根据户室ID加载业主信息
    public Observable<HttpResult<OwnerBean>> loadOwnerByHouseId(long houseId) {
        return mApiService.loadOwnerByHouseId(houseId);
    }
    //endregion

    //region 加载根部门
    public Observable<HttpResult<JSONObject>> loadRootDepartment() {
        return mApiService.loadRootDepartment();
    }
    //endregion

    //region 加载部门对象
    public Observable<HttpResult<JSONObject>> loadDepartment(long deptId) {
        return mApiService.loadDepartment(deptId);
    }
    //endregion

    //region 加载部门下的人员列表
    public Observable<HttpResult<JSONArray>> loadDepartmentMembers(long deptId) {
        // The member list comes back as a raw fastjson JSONArray, leaving the parsing to the
        // caller.
        return mApiService.loadDepartmentMembers(deptId);
    }
    //endregion

    //region 搜索用户
    public Observable<HttpResult<WOWrapperOrderBean<UserBean>>> searchUserFromServer(String key, int pageNum, int pageSize) {
        // Paged search: the key and page values go straight to the service, and the result reuses
        // the paged wrapper type of the order lists, with UserBean items.
        return mApiService.searchUserFromServer(key, pageNum, pageSize);
    }
    //endregion

    //region 根据用户ID加载人员信息
    public Observable<HttpResult<UserBean>> loadUserInfoById(long id) {
        return mApiService.loadUserInfoById(id);
    }
    //endregion

    //region 加载接单人员
    public Observable<HttpResult<List<UserBean>>> loadOrderFlowBindUser(long precinctId, long serviceId, long actionId) {
        // The three ids are always sent as numbers in a JSON body, and the reply is a typed list
        // of UserBean.
        Map<String, Object> param = new HashMap<>();
        param.put("precinctId", precinctId);
        param.put("serviceId", serviceId);
        param.put("actionId", actionId);
        return mApiService.loadOrderFlowBindUser(getBody(param));
    }
    //endregion
}

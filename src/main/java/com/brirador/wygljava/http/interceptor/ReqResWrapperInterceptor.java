/*
 * Rewrites request bodies before sending and response bodies after receiving, keyed on the
 * serviceType header. For netApiCode it wraps the caller's flat JSON body in a Request/Head/Data
 * envelope filled with account, user, precinct and location values from LocalStoreSingleton. On a
 * successful reply it strips the Response/Head wrapper and passes on only Data, with page info
 * copied into each record and two NWCodes normalised. For javaCheckHouse and javaHGJ the request
 * is left as it is, and only replies to calls marked as logins are read to store tokens through
 * LocalManager.
 */
package com.brirador.wygljava.http.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brirador.core.http.interceptor.BaseInterceptor;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ReqResWrapperInterceptor extends BaseInterceptor {

    private Gson mGson = new Gson();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String serviceType = request.header("serviceType");
        if (serviceType == null || serviceType.isEmpty()) {
            return chain.proceed(request);
        }
        Request rebuildRequest = requestWrapper(request, serviceType);
        Response respProceed = chain.proceed(rebuildRequest);
        // Response handling needs the sent request to read its ssoLogin and HGJLogin headers.
        return responseTakeOffWrapper(rebuildRequest, respProceed, serviceType);
    }

    private Response responseTakeOffWrapper(Request request, Response oldResp, String serviceType) throws IOException {
        // Non-2xx replies are returned untouched, so error bodies keep their original shape.
        if (!oldResp.isSuccessful()) {
            return oldResp;
        }
        MediaType mediaType = oldResp.body().contentType();
        String detail = getResponseDetail(oldResp);
        JsonObject data;
        // A body that is not a JSON object, such as an array or plain text, makes fromJson throw,
        // and the reply is returned unchanged.
        try {
            data = mGson.fromJson(detail, JsonObject.class);
        } catch (Exception e) {
            return oldResp;
        }
        switch (serviceType) {
            case "netApiCode": {
                // A null result means the envelope could not be unwrapped; control then breaks out
                // and the original reply is returned.
                Response takeOffRespWrapper = takeOffNetApiCodeResponse(oldResp, data, mediaType);
                if (takeOffRespWrapper != null) {
                    return takeOffRespWrapper;
                }
            }
            break;
            case "javaCheckHouse": {
                // 仅在单点登录请求时缓存登录信息
                if (!TextUtils.isEmpty(request.header("ssoLogin"))) {
                    doSSOCache(oldResp, data);
                }
            }
            break;
            case "javaHGJ":
                // Only calls with a non-empty HGJLogin header have their token stored; other
                // javaHGJ replies are not inspected.
                if (!TextUtils.isEmpty(request.header("HGJLogin"))) {
                    doHGJCache(oldResp, data);
                }
                break;
        }
        return oldResp;
    }

    /**
     * Expects {"Response":{"Head":{…},"Data":{…}}} and returns a copy of the reply whose body is
     * just Data, re-serialised with the original media type. Returns null if any of the three
     * objects is missing or is not an object.
     */
    private Response takeOffNetApiCodeResponse(Response oldResp, JsonObject data, MediaType mediaType) {
        try {
            JsonObject response = data.get("Response").getAsJsonObject();
            JsonObject head = response.get("Head").getAsJsonObject();
            JsonObject resp = response.get("Data").getAsJsonObject();

            //老的格式中没有分页信息，走新的需要添加进去
            try {
                // Copies the shared page info into every record. For example, Data
                // {"PAGE_INFO":{"Total":2},"Record":[{"A":1},{"A":2}]} becomes Record
                // [{"A":1,"PageInfo":{"Total":2}},{"A":2,"PageInfo":{"Total":2}}], and PAGE_INFO
                // also stays in Data.
                if (resp.has("PAGE_INFO")) {
                    JsonObject pageInfo = resp.get("PAGE_INFO").getAsJsonObject();
                    JsonArray records = resp.get("Record").getAsJsonArray();
                    if (records != null) {
                        JsonArray newRecords = new JsonArray();
                        for (JsonElement record : records) {
                            JsonObject newRecord = mGson.fromJson(record, JsonObject.class);
                            newRecord.add("PageInfo", pageInfo);
                            newRecords.add(newRecord);
                        }
                        // Record is replaced only after every element converts. If one element is
                        // not an object, fromJson throws, the catch below logs it, and Data keeps
                        // its original Record.
                        resp.add("Record", newRecords);
                        LogUtil.d("---------->" + resp.toString());
                    }
                }
            } catch (Exception e) {
                LogUtil.d("-->" + e.getMessage());
            }

            // Only the NWCode in Head is consulted; the rest of Head is dropped from the body
            // passed on.
            JsonObject headData = parseHead(head, resp);
            if (headData == null) {
                headData = resp;
            }
            ResponseBody newResponseBody = ResponseBody.create(mediaType, mGson.toJson(headData));
            return oldResp.newBuilder().body(newResponseBody).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores the SSO token, account and user id only for replies to a URL containing
     * api/oauth/sso. A missing or mistyped field ends the method silently, and values stored
     * before that point stay stored.
     */
    private void doSSOCache(Response oldResp, JsonObject data) {
        try {
            String requestUrl = oldResp.request().url().toString();
            if (requestUrl.contains("api/oauth/sso")) {
                JsonObject resultData = data.get("resultData").getAsJsonObject();
                String token = resultData.get("token").getAsString();
                LocalManager.getInstance().storeSSOToken(token);
                String userAccount = resultData.get("userAccount").getAsString();
                LocalManager.getInstance().storeCheckHouseUserAccount(userAccount);
                long userId = resultData.get("userId").getAsLong();
                LocalManager.getInstance().storeCheckHouseUserId(userId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Expects {"data":{"accessToken":…}}; any other shape is ignored and nothing is stored.
     */
    private void doHGJCache(Response oldResp, JsonObject data) {
        try {
            JsonObject content = data.get("data").getAsJsonObject();
            String accessToken = content.get("accessToken").getAsString();
            LocalManager.getInstance().storeHGJToken(accessToken);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the edited Data only for the two listed NWCodes and only when NWRespCode is "1" or
     * "0". In that case NWRespCode becomes "0000" and Record is overwritten with the number 1 or 0
     * to match. Every other case returns null, and the caller keeps Data unchanged.
     */
    private JsonObject parseHead(JsonObject head, JsonObject data) {
        try {
            String appCode = head.get("NWCode").getAsString();
            if (appCode.equals("104091") || appCode.equals("104090")) {
                String respCode = data.get("NWRespCode").getAsString();
                if (respCode.equals("1")) {
                    data.addProperty("NWRespCode", "0000");
                    data.addProperty("Record", 1);
                    LogUtil.e(data.toString());
                    return data;
                } else if (respCode.equals("0")) {
                    data.addProperty("NWRespCode", "0000");
                    data.addProperty("Record", 0);
                    LogUtil.e(data.toString());
                    return data;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An empty body, or any type other than netApiCode, leaves the request as it was.
     */
    private Request requestWrapper(Request request, String serviceType) throws IOException {
        String detail = getRequestDetail(request);
        if (TextUtils.isEmpty(detail)) {
            return request;
        }
        // The type is first mapped to a small code. Codes 1 and 2 and unmatched types all return
        // the request unchanged.
        int code = -1;
        switch (serviceType) {
            case "netApiCode":
                code = 0;
                break;
            case "javaHGJ":
                code = 1;
                break;
            case "javaCheckHouse":
                code = 2;
                break;
        }
        switch (code) {
            case 0:
                return rebuildNetApiCodeRequest(request, detail);
            case 1:
                return request;
            case 2:
                return request;
        }
        return request;
    }

    /**
     * 针对NetApiCode的业务重构，重构流程如下：
     * 1.拦截业务请求。
     * 2.获取请求的操作标识和对应的请求参数，即apiCode和接口数据信息。
     * 3.在基本的请求信息的基础上添加多个个性化的请求参数，常见的比如（类型、用户ID、辖区ID、定位信息等等）。
     * 4.将步骤3的公有参数添加到HEAD中，将业务数据添加到DATA中，再而添加REQUEST和对应的附加参数。
     * 5.完成从Header的配置到Body的拼装并返回。
     */
    private Request rebuildNetApiCodeRequest(Request oldRequest, String detail) {
        // Builds the same envelope BasicDataInterceptor puts in its tag, but writes it into the
        // body. NWCode moves from the flat body into Head, and the stored user and location fields
        // are added to Data.
        try {
            Map<String, Object> requestMap = mGson.fromJson(detail, new TypeToken<Map<String, JsonElement>>() {
            }.getType());
            requestMap.put("Account", LocalStoreSingleton.getInstance().getUserAccount());
            requestMap.put("UserID", Integer.toString(LocalStoreSingleton.getInstance().getUserId()));
            requestMap.put("PrecinctID",
                    Integer.toString(LocalStoreSingleton.getInstance().getPrecinctID()));
            String location = LocalStoreSingleton.getInstance().getLocation();
            requestMap.put("LngLat",
                    TextUtils.isEmpty(location) ? "0,0" : location);
            requestMap.put("OS", "Android");
            Map<String, Object> HEAD = new HashMap<>();
            HEAD.put("NWGUID", "201109090001");
            HEAD.put("NWExID", LocalStoreSingleton.getInstance().getExtID());
            HEAD.put("SubDBConfigID", LocalStoreSingleton.getInstance().getSubDBConfigID() + "");
            HEAD.put("NWCode", requestMap.remove("NWCode"));
            HEAD.put("NWVersion", "1");
            Map<String, Object> REQUEST = new HashMap<>();
            REQUEST.put("Head", HEAD);
            REQUEST.put("Data", requestMap);
            Map<String, Object> request_param = new HashMap<>();
            request_param.put("Request", REQUEST);
            // Keeps the original content type and re-issues the call as a POST. If the body is not
            // a JSON object or the request has no body, the exception is caught and the unmodified
            // request goes out.
            RequestBody requestBody = MultipartBody.create(oldRequest.body().contentType(), mGson.toJson(request_param));
            return oldRequest.newBuilder().post(requestBody).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oldRequest;
    }

}

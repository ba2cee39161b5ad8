/*
 * Rewrites requests and unwraps responses for calls marked with a serviceType header, and caches
 * login results for some services. For "netApiCode" calls, intercept first replaces the request
 * body with JSON built from the request tag. After the network call it strips the
 * Response/Head/Data envelope so callers receive only the data object, with paging info copied
 * into each record. For the other three service types the response passes through unchanged, but
 * when the request carried the matching login header, token and user fields from the body are
 * stored in LocalManager. Each parsing step catches its own failures and falls back to the
 * unmodified request or response.
 */
package com.brirador.delegate.http.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.brirador.core.http.interceptor.BaseInterceptor;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.globle.LocalManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ReqResWrapperInterceptor extends BaseInterceptor {

    /**
     * One Gson instance is shared by request rebuilding, response parsing and re-serialization.
     */
    private Gson mGson;

    public ReqResWrapperInterceptor() {
        super();
        mGson = new Gson();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        String platformType = request.header("serviceType");

        // Requests without a non-empty serviceType header go through untouched. Otherwise the
        // rebuilt request, not the original, is passed to the response step, so the login headers
        // checked there are those of the request actually sent.
        if (platformType != null && !platformType.isEmpty()) {
            Request rebuildRequest = requestWrapper(request, platformType);
            Response response = chain.proceed(rebuildRequest);
            return responseTakeOffWrapper(rebuildRequest, response, platformType);
        }

        return chain.proceed(request);
    }

    private Response responseTakeOffWrapper(Request request, Response response, String platFormType) throws IOException {

        // Only successful responses are examined. The content type is read before the body so the
        // rewritten body can reuse it, and a body that is not valid JSON leaves the response as it
        // is.
        if (response.isSuccessful()) {
            MediaType contentType = response.body().contentType();
            String responseDetail = getResponseDetail(response);
            JsonObject jsonObject;
            try {
                jsonObject = mGson.fromJson(responseDetail, JsonObject.class);
            } catch (JsonParseException e) {
                return response;
            }

            switch (platFormType) {
                case "netApiCode":
                    // A null result means the envelope could not be unwrapped, so the original
                    // response is kept.
                    Response modifyResponse = takeOffNetApiCodeResponse(response, jsonObject, contentType);
                    if (modifyResponse != null) {
                        response = modifyResponse;
                    }
                    break;
                case "javaCheckHouse":
                    String ssoCacheToken = request.header("ssoLogin");
                    if (!TextUtils.isEmpty(ssoCacheToken)) {
                        doSSOCache(response, jsonObject);
                    }
                    break;
                case "javaHGJ":
                    String hgjCacheToken = request.header("HGJLogin");
                    if (!TextUtils.isEmpty(hgjCacheToken)) {
                        doHGJCache(response, jsonObject);
                    }
                    break;
                case "javaWorkOrder":
                    String woCacheToken = request.header("WOLogin");
                    String woSSOCacheToken = request.header("ssoLogin");
                    // The work order cache runs when either the WOLogin or the ssoLogin header is
                    // non-empty, and is skipped only when both are empty.
                    if (!(TextUtils.isEmpty(woCacheToken) && TextUtils.isEmpty(woSSOCacheToken))) {
                        doWOCache(response, jsonObject);
                    }
                    break;
            }
        }

        return response;
    }


    /**
     * Expects {"Response":{"Head":{...},"Data":{...}}} and returns a copy of the response whose
     * body is only Data, possibly adjusted by parseHead. Any missing key or wrong type in the
     * envelope falls to the outer catch and yields null.
     */
    private Response takeOffNetApiCodeResponse(Response response, JsonObject jsonObject, MediaType contentType) {
        try {
            JsonObject responseObj = jsonObject.get("Response").getAsJsonObject();
            JsonObject headObj = responseObj.get("Head").getAsJsonObject();
            JsonObject bodyObj = responseObj.get("Data").getAsJsonObject();

            try {
                // When Data has PAGE_INFO, each Record element gets that object added as PageInfo,
                // e.g. [{a:1},{a:2}] becomes [{a:1,PageInfo:{...}},{a:2,PageInfo:{...}}]. Record
                // is only replaced after the loop, so an error here is logged and Data goes on
                // unchanged.
                if (bodyObj.has("PAGE_INFO")) {
                    JsonObject pageInfos = bodyObj.get("PAGE_INFO").getAsJsonObject();
                    JsonArray records = bodyObj.get("Record").getAsJsonArray();
                    if (records != null) {
                        JsonArray newRecords = new JsonArray();
                        for (JsonElement record : records) {
                            JsonObject obj = mGson.fromJson(record, JsonObject.class);
                            obj.add("PageInfo", pageInfos);
                            newRecords.add(obj);
                        }
                        bodyObj.add("Record", newRecords);
                        LogUtil.d("---------->" + bodyObj.toString());
                    }
                }
            } catch (Exception e) {
                LogUtil.d("-->" + e.getMessage());
            }

            // A null from parseHead means the head code was not handled, so the unmodified Data is
            // serialized.
            JsonObject modifyJsonObject = parseHead(headObj, bodyObj);
            if (modifyJsonObject == null) {
                modifyJsonObject = bodyObj;
            }

            String modifyResponseStr = mGson.toJson(modifyJsonObject);
            ResponseBody responseBody = ResponseBody.create(contentType, modifyResponseStr);
            return response.newBuilder().body(responseBody).build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Acts only for URLs containing api/oauth/sso and stores token, account and id in that order.
     * A missing field stops the remaining stores after earlier ones have already been saved, and
     * the exception is dropped silently.
     */
    private void doSSOCache(Response response, JsonObject jsonObject) {
        try {
            String url = response.request().url().toString();
            if (url.contains("api/oauth/sso")) {
                JsonObject resultData = jsonObject.get("resultData").getAsJsonObject();

                String ssoToken = resultData.get("token").getAsString();
                LocalManager.getInstance().storeSSOToken(ssoToken);

                String userAccount = resultData.get("userAccount").getAsString();
                LocalManager.getInstance().storeCheckHouseUserAccount(userAccount);

                long userId = resultData.get("userId").getAsLong();
                LocalManager.getInstance().storeCheckHouseUserId(userId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads resultData without checking the URL. As with the SSO cache, a missing field stops the
     * remaining stores without any error reaching the caller.
     */
    private void doWOCache(Response response, JsonObject jsonObject) {
        try {
            JsonObject resultData = jsonObject.get("resultData").getAsJsonObject();

            String woToken = resultData.get("token").getAsString();
            LocalManager.getInstance().storeWOToken(woToken);

            long woUserId = resultData.get("userId").getAsLong();
            LocalManager.getInstance().storeWOUserId(woUserId);

            String woUserName = resultData.get("userName").getAsString();
            LocalManager.getInstance().storeWoUserName(woUserName);
        } catch (Exception e) {
        }
    }

    private void doHGJCache(Response response, JsonObject jsonObject) {
        try {
            JsonObject resultData = jsonObject.get("data").getAsJsonObject();
            String accessToken = resultData.get("accessToken").getAsString();
            LocalManager.getInstance().storeHGJToken(accessToken);
        } catch (Exception e) {
        }
    }

    /**
     * Only for the two listed NWCode values does it rewrite the data: NWRespCode "1" becomes
     * "0000" with Record set to 1, and "0" becomes "0000" with Record 0, overwriting any existing
     * Record. Any other code or value, or a missing field, returns null.
     */
    private JsonObject parseHead(JsonObject head, JsonObject responseData) {
        try {
            String netApiCode = head.get("NWCode").getAsString();
            if (netApiCode.equals("104091") || netApiCode.equals("104090")) {
                String nwRespCode = responseData.get("NWRespCode").getAsString();
                if (nwRespCode.equals("1")) {
                    responseData.addProperty("NWRespCode", "0000");
                    responseData.addProperty("Record", 1);
                    LogUtil.e(responseData.toString());
                    return responseData;
                } else if (nwRespCode.equals("0")) {
                    responseData.addProperty("NWRespCode", "0000");
                    responseData.addProperty("Record", 0);
                    LogUtil.e(responseData.toString());
                    return responseData;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private Request requestWrapper(Request request, String platformType) throws IOException {
        // An empty request detail leaves the request as is. Only netApiCode requests are rebuilt;
        // every other type keeps the original.
        String requestDetail = getRequestDetail(request);
        if (TextUtils.isEmpty(requestDetail)) {
            return request;
        }

        Request newRequest = request;

        switch (platformType) {
            case "netApiCode":
                newRequest = rebuildNetApiCodeRequest(request);
                break;
        }

        return newRequest;
    }

    /**
     * Replaces the body with the JSON of the tag map's requestParam entry and forces POST, keeping
     * the old body's content type. With no tag, a tag that is not such a map, or no body, the
     * original request is returned.
     */
    private Request rebuildNetApiCodeRequest(Request request) {
        try {
            if (request.tag() != null) {
                Map<String, Object> tag = (Map<String, Object>) request.tag();
                MediaType contentType = request.body().contentType();
                String content = mGson.toJson(tag.get("requestParam"));

                LogUtil.d("---->" + content);

                RequestBody requestBody = RequestBody.create(contentType, content);

                Request.Builder newRequestBuilder = request.newBuilder()
                        .post(requestBody);

                return newRequestBuilder.build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }
}

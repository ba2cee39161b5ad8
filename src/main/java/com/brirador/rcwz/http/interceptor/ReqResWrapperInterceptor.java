/*
 * Wraps the request body of netApiCode requests in a Request envelope with Head and Data sections,
 * and unwraps the matching Response envelope so callers receive only its Data object. Outgoing
 * fields are read from LocalManager. On the way back, the Head's NWExID is stored into
 * LocalManager. When the request has a non-empty serviceLogin header, each Data Record's account
 * details are stored as well. The serviceLogin flag therefore decides both whether the stored
 * Account is added outgoing and whether user details are saved from the reply.
 */
package com.brirador.rcwz.http.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brirador.rcwz.global.LocalManager;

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

/**
 * 增加外层包装
 */

public class ReqResWrapperInterceptor extends BaseInterceptor {

    /**
     * One Gson instance parses and serializes both the outgoing and the incoming envelopes.
     */
    private Gson mGson = new Gson();


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request originRequest = chain.request();
        String serviceType = originRequest.header("serviceType");
        String serviceLogin = originRequest.header("serviceLogin");

        if (serviceType == null || serviceType.isEmpty()) {
            return chain.proceed(originRequest);
        }
        // The login flag is derived once, in the same way for both halves, so wrapping and
        // unwrapping agree.
        Request request = requestWrapper(originRequest, serviceType, !TextUtils.isEmpty(serviceLogin));
        Response originResponse = chain.proceed(request);
        return responseTakeOffWrapper(request, originResponse, serviceType, !TextUtils.isEmpty(serviceLogin));
    }


    /**
     * 拆包
     */
    private Response responseTakeOffWrapper(Request request, Response response,
                                            String serviceType, boolean isLogin) throws IOException {
        // Unsuccessful responses keep their envelope and reach the caller unchanged.
        if (!response.isSuccessful()) {
            return response;
        }
        // Captured here so the rebuilt Data body keeps the server's content type.
        MediaType contentType = response.body().contentType();
        String result = getResponseDetail(response);
        JsonObject jsonObject = mGson.fromJson(result, JsonObject.class);
        switch (serviceType) {
            //拆新API格式
            case "netApiCode":
                Response newApiCodeResponse = takeOffNetApiCodeResponse(response, jsonObject, contentType, isLogin);
                if (newApiCodeResponse != null){
                    return newApiCodeResponse;
                }
                // A null result means the envelope lacked a part or a field could not be stored,
                // and this is surfaced to the chain as an IOException.
                throw new IOException("Invalid netApiCode response");
        }
        return response;
    }

    private Response takeOffNetApiCodeResponse(Response response, JsonObject jsonObject, MediaType contentType,
                                               boolean isLogin) {
        try {
            // Expects {"Response":{"Head":{...},"Data":{...}}}. Any missing key makes
            // getAsJsonObject run on null, which throws and ends in the catch below.
            JsonObject responseObject = jsonObject.get("Response").getAsJsonObject();
            JsonObject headObject = responseObject.get("Head").getAsJsonObject();
            JsonObject dataObject = responseObject.get("Data").getAsJsonObject();
            // Head is stored first, so NWExID is saved even if parseData later throws.
            parseHead(headObject);
            if (isLogin) {
                parseData(dataObject);
            }
            // Only Data becomes the new body: for example,
            // {"Response":{"Head":{...},"Data":{"Record":[...]}}} becomes {"Record":[...]}.
            String data = mGson.toJson(dataObject);
            ResponseBody body = ResponseBody.create(contentType, data);
            response = response.newBuilder().body(body).build();
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each Record entry overwrites the same four stored values, so with several entries the last
     * one wins. A missing Record array makes the loop throw, which fails the unwrap.
     */
    private void parseData(JsonObject jsonObject) throws Exception {
        //拆完包后是List<JsonObj>
        JsonArray jsonArray = jsonObject.getAsJsonArray("Record");
        for (JsonElement jsonElement : jsonArray) {
            JsonObject json = jsonElement.getAsJsonObject();
            String account = json.get("Account").getAsString();
            String userName = json.get("UserName").getAsString();
            int userId = json.get("UserId").getAsInt();
            String mobile = json.get("MobilePhone").getAsString();
            LocalManager.getInstance().storeAccount(account);
            LocalManager.getInstance().storeUserName(userName);
            LocalManager.getInstance().storeUserId(userId);
            LocalManager.getInstance().storeMobile(mobile);
        }

    }

    private void parseHead(JsonObject json) throws Exception {
        // A missing NWExID throws, which fails the unwrap.
        String nwExID = json.get("NWExID").getAsString();
        LocalManager.getInstance().storeExId(nwExID);
    }

    /**
     * 封包
     */
    private Request requestWrapper(Request originRequest, String serviceType, boolean isLogin) throws IOException {

        // An empty body is sent without any envelope.
        String requestDetail = getRequestDetail(originRequest);
        if (TextUtils.isEmpty(requestDetail)) {
            return originRequest;
        }
        switch (serviceType) {
            //封新API新格式
            case "netApiCode":
                return rebuildNetApiCodeRequest(originRequest, requestDetail, isLogin);
        }
        return originRequest;
    }

    private Request rebuildNetApiCodeRequest(Request originRequest, String requestDetail, boolean isLogin) {
        try {
            // The raw Map lets JsonElement, String and nested Map values sit side by side; Gson
            // serializes each by its runtime type.
            Map jsonObject = mGson.fromJson(requestDetail, new TypeToken<Map<String, JsonElement>>() {
            }.getType());

            // Login requests go out without the stored Account.
            if (!isLogin) {
                jsonObject.put("Account", LocalManager.getInstance().getAccount());
            }
            jsonObject.put("UserID", LocalManager.getInstance().getUserId() + "");
            jsonObject.put("PrecinctID", LocalManager.getInstance().getPrecinctId());
            String lngLat = LocalManager.getInstance().getLocation();
            // An empty stored location is sent as "0,0".
            jsonObject.put("LngLat", TextUtils.isEmpty(lngLat) ? "0,0" : lngLat);
            jsonObject.put("OS", "Android");
            Map headObject = new HashMap();
            headObject.put("NWGUID", "201109090001");
            headObject.put("NWExID", LocalManager.getInstance().getExId());
            headObject.put("SubDBConfigID", LocalManager.getInstance().getSubDbConfig() + "");
            // NWCode moves out of Data into Head; if the caller's body had none, remove yields
            // null for it.
            headObject.put("NWCode", jsonObject.remove("NWCode"));
            headObject.put("NWVersion", "1");

            // The final body nests as {"Request":{"Head":{...},"Data":{...}}}.
            Map requestObject = new HashMap();
            requestObject.put("Head", headObject);
            requestObject.put("Data", jsonObject);

            Map head = new HashMap();
            head.put("Request", requestObject);

            RequestBody body = MultipartBody.create(originRequest.body().contentType(), mGson.toJson(head));

            return originRequest.newBuilder().post(body).build();
        } catch (Exception e) {
            // On any failure, the original body is sent without the envelope.
            e.printStackTrace();
        }
        return originRequest;
    }

}

/*
 * Attaches per-request metadata to outgoing calls as an OkHttp tag, without changing the URL or
 * body that is sent. It reads the serviceType header and the body and builds a map with the target
 * server URL and app setting 63. For netApiCode it also adds the same Request/Head/Data envelope
 * that ReqResWrapperInterceptor writes into the body. It then proceeds with a copy of the request
 * that carries the map as its tag. All values are read from LocalStoreSingleton at call time.
 */
package com.brirador.wygljava.http.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.brirador.core.http.interceptor.BaseInterceptor;
import com.brirador.core.utils.LogUtil;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 只对请求体请求信息进行处理
 */
public class BasicDataInterceptor extends BaseInterceptor {

    private Gson mGson = new Gson();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // 获取请求的方式、url、具体数据信息
        String requestDetail = getRequestDetail(request);
        // Stays the original request when the map is null or building it throws, so a malformed
        // body or a missing header only costs the tag and never blocks the call.
        Request tagged = request;
        try {
            Map<String, Object> basicData = getBasicData(request,requestDetail);
            if (basicData != null) {
                tagged = request.newBuilder().tag(basicData).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG","BasicDataInterceptor parse error " + e.getMessage());
        }
        return chain.proceed(tagged);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> getBasicData(Request request, String requestDetail) throws Exception {
        String serviceType = request.header("serviceType");
        if (serviceType == null || serviceType.isEmpty()) {
            Log.e("TAG", "服务器类型未标注");
            return null;
        }
        Map<String, Object> basicData = new HashMap<>();
        // Default host, overwritten below once an NWCode can be read from the body.
        basicData.put("requestServer", LocalStoreSingleton.getInstance().getServerUrl());
        if (serviceType.equals("netApiCode")) {
            // apiCode请求接口的数据装配
            Map<String, Object> oldDataMap = mGson.fromJson(requestDetail, new TypeToken<Map<String, JsonElement>>() {
            }.getType());
            oldDataMap.put("Account", LocalStoreSingleton.getInstance().getUserAccount());
            oldDataMap.put("UserID", Integer.toString(LocalStoreSingleton.getInstance().getUserId()));
            oldDataMap.put("PrecinctID", Integer.toString(LocalStoreSingleton.getInstance().getPrecinctID()));
            String location = LocalStoreSingleton.getInstance().getLocation();
            // An empty stored location is sent as "0,0".
            oldDataMap.put("LngLat", TextUtils.isEmpty(location) ? "0,0" : location);
            oldDataMap.put("OS", "Android");
            Map<String, Object> head = new HashMap<>();
            head.put("NWGUID", "201109090001");
            head.put("NWExID", LocalStoreSingleton.getInstance().getExtID());
            head.put("SubDBConfigID", LocalStoreSingleton.getInstance().getSubDBConfigID() + "");
            head.put("NWCode", oldDataMap.remove("NWCode"));
            head.put("NWVersion", "1");
            Map<String, Object> requestMap = new HashMap<>();
            requestMap.put("Head", head);
            requestMap.put("Data", oldDataMap);
            Map<String, Object> request_param = new HashMap<>();
            request_param.put("Request", requestMap);
            basicData.put("requestParam", request_param);
            // 获取apiCode
            try {
                JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(requestDetail);
                String apiCode = jsonObject.getString("NWCode");
                LogUtil.d("appCode = " + apiCode);
                String host = HttpTask.getServerUrl(apiCode);
                basicData.put("requestServer", host);
            } catch (Exception e) {
            }
        }
        // Added for every tagged request, whatever its service type.
        basicData.put("appSetting63", LocalStoreSingleton.getInstance().getAppSettingByIndex(63));
        return basicData;
    }
}

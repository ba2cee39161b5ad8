/*
 * Points each request at its real server and adds authentication headers, chosen by the
 * serviceType header; requests without that header are logged and sent unchanged. netApiCode
 * requests take their full URL from the tag's requestServer entry. The other service types swap a
 * hard-coded host prefix in the request URL for a server base, and add app and token headers
 * unless the request carries its own login header. Tokens come from LocalManager, so an earlier
 * login response must have cached them for these headers to hold a value.
 */
package com.brirador.delegate.http.interceptor;

import android.text.TextUtils;

import com.brirador.core.http.interceptor.BaseInterceptor;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.globle.ApplicationHelper;
import com.brirador.delegate.globle.LocalManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateUrlInterceptor extends BaseInterceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String platformType = request.header("serviceType");

        if (platformType == null || platformType.isEmpty()) {
            android.util.Log.e("TAG", "服务器类型未标注");
            return chain.proceed(request);
        }

        // The tag must be a map holding requestServer. If parsing or building fails, the request
        // keeps its original URL.
        if (platformType.equals("netApiCode")) {
            Map<String, Object> tag = (Map<String, Object>) request.tag();

            try {
                String requestServerUrl = (String) tag.get("requestServer");
                LogUtil.d("url = " + requestServerUrl);
                Request.Builder newRequestBuilder = request.newBuilder()
                        .url(HttpUrl.parse(requestServerUrl));
                request = newRequestBuilder.build();
            } catch (Exception e) {
                e.printStackTrace();
                android.util.Log.d("TAG", "构建请求服务器地址失败" + e.getMessage());
            }

        } else if (platformType.equals("javaCheckHouse")) {
            Request.Builder newRequestBuilder = request.newBuilder();

            // 重新构建服务器地址
            String serverUrl = getJavaCheckHouseServerUrl(request);
            newRequestBuilder.url(serverUrl);

            String ssoToken = request.header("ssoLogin");
            // Headers are added only when the request has no ssoLogin header. addHeader appends,
            // so any existing value of the same name is kept alongside the new one.
            if (TextUtils.isEmpty(ssoToken)) {
                newRequestBuilder.addHeader("appClientType", "mb")
                        .addHeader("appId", "CHECK_HOUSE_APP_ID")
                        .addHeader("Content-Type", "application/json")
                        .addHeader("token", LocalManager.getInstance().getSSOToken());
            }

            request = newRequestBuilder.build();

        } else if (platformType.equals("javaHGJ")) {

            Map<String, Object> tag = (Map<String, Object>) request.tag();
            Request.Builder newRequestBuilder = request.newBuilder();

            String requestUrl = request.url().toString();

            Integer is63 = (Integer) tag.get("appSetting63");

            String newUrl;
            // appSetting63 equal to 1 selects the HTTPS host; a missing entry or any other value
            // selects the other host.
            if ( is63 != null && is63 == 1) {
                newUrl = requestUrl.replace("http://192.168.1.20/", "https://open.housekeeper.example/");
            } else {
                newUrl = requestUrl.replace("http://192.168.1.20/", "http://opendev.housekeeper.example/");
            }
            newRequestBuilder.url(newUrl);

            String hgjToken = request.header("HGJLogin");
            if (TextUtils.isEmpty(hgjToken)) {
                String token = LocalManager.getInstance().getHGJToken();
                newRequestBuilder.addHeader("Authorization", "Bearer " + token);
            }

            request = newRequestBuilder.build();

        } else if (platformType.equals("javaWorkOrder")) {
            Request.Builder newRequestBuilder = request.newBuilder();

            // 重新构建服务器地址
            String serverUrl = getWorkOrderServer(request);
            newRequestBuilder.url(serverUrl);

            String woToken = request.header("WOLogin");
            String ssoToken = request.header("ssoLogin");
            // Without ssoLogin the app headers are added, and the cached token is added only when
            // WOLogin is also absent. With ssoLogin present, no headers are added at all.
            if (TextUtils.isEmpty(ssoToken)) {
                newRequestBuilder.addHeader("appClientType", "pc")
                        .addHeader("appId", "WORK_ORDER_APP_ID");
                if (TextUtils.isEmpty(woToken)) {
                    newRequestBuilder.addHeader("token", LocalManager.getInstance().getWOToken());
                }
            }

            request = newRequestBuilder.build();
        }

        return chain.proceed(request);
    }


    /**
     * When the tag is the request itself, or a WO V10 URL is cached, the prefix is replaced with
     * ApplicationHelper's server URL. Otherwise the URL is built from the tag's requestServer, as
     * for javaCheckHouse.
     */
    private String getWorkOrderServer(Request request) {
        String serverUrl;
        if (request.tag() == request) {
            serverUrl = request.url().toString().replace("http://192.168.1.20/", ApplicationHelper.getServerUrl());
        } else {
            if (!TextUtils.isEmpty(LocalManager.getInstance().getWOV10Url())) {
                serverUrl = request.url().toString().replace("http://192.168.1.20/", ApplicationHelper.getServerUrl());
            } else {
                serverUrl = getJavaCheckHouseServerUrl(request);
            }
        }

        return serverUrl;
    }

    private String getJavaCheckHouseServerUrl(Request request) {
        Map<String, Object> tag = (Map<String, Object>) request.tag();
        String requestServerUrl = (String) tag.get("requestServer");
        String requestUrl = request.url().toString();
        HttpUrl serverUrl = HttpUrl.parse(requestServerUrl);

        StringBuffer newUrl = new StringBuffer();
        newUrl.append(serverUrl.scheme());
        newUrl.append("://");
        newUrl.append(serverUrl.host());
        int port = serverUrl.port();
        if (port != 80 && port != 443) {
            newUrl.append(":");
            newUrl.append(port);
        }
        newUrl.append("/");
        newUrl.append(requestUrl.replace("http://192.168.1.20/", ""));

        return newUrl.toString();
    }
}

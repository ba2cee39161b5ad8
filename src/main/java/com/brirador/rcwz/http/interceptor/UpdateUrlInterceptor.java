/*
 * Sends netApiCode requests to the URL returned by Config.getBaseUrl, keeping their method,
 * headers and body. All other requests proceed unchanged, and a log line is written when
 * serviceType is missing.
 */
package com.brirador.rcwz.http.interceptor;

import android.util.Log;

import com.brirador.rcwz.global.Config;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 动态修改服务器地址
 */

public class UpdateUrlInterceptor extends BaseInterceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request originRequest = chain.request();
        String serviceType = originRequest.header("serviceType");
        if (serviceType == null || serviceType.isEmpty()) {
            Log.e("TAG", "服务器类型未标注");
            return chain.proceed(originRequest);
        }
        switch (serviceType) {
            case "netApiCode":
                // The whole URL is replaced, not just the host, so any path or query on the
                // original request is dropped.
                HttpUrl newUrl = HttpUrl.parse(Config.getBaseUrl());
                Request newRequest = originRequest.newBuilder().url(newUrl).build();
                return chain.proceed(newRequest);
            default:
                return chain.proceed(originRequest);
        }
    }
}

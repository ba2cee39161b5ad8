/*
 * Chooses the final URL and adds authentication headers according to the serviceType header, and
 * leaves requests without one unchanged. netApiCode calls go to a host looked up from the NWCode
 * in the body. javaCheckHouse calls move onto the host of the stored server URL. javaHGJ calls
 * switch between two hosts based on app setting 63. The tokens it adds are read from LocalManager,
 * where ReqResWrapperInterceptor stores them after login replies.
 */
package com.brirador.wygljava.http.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.brirador.core.http.interceptor.BaseInterceptor;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateUrlInterceptor extends BaseInterceptor {


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String serviceType = originalRequest.header("serviceType");
        if (serviceType == null || serviceType.isEmpty()) {
            Log.e("TAG", "服务器类型未标注");
            return chain.proceed(originalRequest);
        }
        Request.Builder requestBuilder = originalRequest.newBuilder();
        switch (serviceType) {
            case "netApiCode":
                // Fallback used when reading the body or looking up the NWCode throws. The chosen
                // host replaces the whole URL, and it must be an http or https URL: HttpUrl.parse
                // returns null for anything else, and Request.Builder.url then throws.
                String host = LocalStoreSingleton.getInstance().getServerUrl();
                try {
                    JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(getRequestDetail(originalRequest));
                    String apiCode = jsonObject.getString("NWCode");
                    LogUtil.d("appCode = " + apiCode);
                    host = HttpTask.getServerUrl(apiCode);
                } catch (Exception e) {
                }
                requestBuilder.url(HttpUrl.parse(host));
                break;
            case "javaCheckHouse":
                requestBuilder.url(getJavaCheckHouseServerUrl(originalRequest));
                String ssoLoginValue = originalRequest.header("ssoLogin");
                // Calls with a non-empty ssoLogin header go out without these headers. All other
                // javaCheckHouse calls get the client headers and the stored SSO token, appended
                // with addHeader rather than replacing existing values.
                if (TextUtils.isEmpty(ssoLoginValue)) {
                    requestBuilder.addHeader("appClientType", "mb")
                            .addHeader("appId", "YOUR_CHECK_HOUSE_APP_ID")
                            .addHeader("Content-Type", "application/json")
                            .addHeader("token", LocalManager.getInstance().getSSOToken());
                }
                break;
            case "javaHGJ":
                String originalUrl = originalRequest.url().toString();
                // A setting value of 1 selects the release host and any other value the
                // development host. Only the fixed prefix is replaced, so a URL built on a
                // different base is left as it is.
                boolean release = LocalStoreSingleton.getInstance().getAppSettingByIndex(63) == 1;
                String updateUrl = release ? originalUrl.replace("http://192.168.1.20/", "https://open.hgj-service.example/") :
                        originalUrl.replace("http://192.168.1.20/", "http://opendev.hgj-service.example/");
                requestBuilder.url(updateUrl);
                String loginValue = originalRequest.header("HGJLogin");
                // Every javaHGJ call except one marked with HGJLogin carries the stored token as a
                // Bearer Authorization header.
                if (TextUtils.isEmpty(loginValue)) {
                    requestBuilder.addHeader("Authorization", "Bearer " +
                            LocalManager.getInstance().getHGJToken());

                }
                break;
        }
        return chain.proceed(requestBuilder.build());
    }

    private String getJavaCheckHouseServerUrl(Request originalRequest) {
        String requestUrl = originalRequest.url().toString();
        HttpUrl apiHost = HttpUrl.parse(LocalStoreSingleton.getInstance().getServerUrl());
        StringBuffer host = new StringBuffer();
        host.append(apiHost.scheme());
        host.append("://");
        host.append(apiHost.host());
        int port = apiHost.port();
        // 默认端口不拼接
        if (port != 80 && port != 443) {
            host.append(":").append(port);
        }
        return host.append("/").append(requestUrl.replace("http://192.168.1.20/", ""))
                .toString();
    }
}

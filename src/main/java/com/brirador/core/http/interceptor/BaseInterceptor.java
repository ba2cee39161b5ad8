package com.brirador.core.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * An interceptor that reads bodies as text without using them up.
 */
public abstract class BaseInterceptor implements Interceptor {

    /**
     * The request body as text; "" when there is none.
     */
    protected String getRequestDetail(Request request) throws IOException {
        RequestBody body = request.body();
        if (body == null) {
            return "";
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }

    /**
     * The response body as text; the response keeps its body.
     */
    protected String getResponseDetail(Response response) throws IOException {
        return response.peekBody(Long.MAX_VALUE).string();
    }
}

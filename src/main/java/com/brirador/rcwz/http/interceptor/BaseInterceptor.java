package com.brirador.rcwz.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Reads request and response bodies as text for the interceptors that rewrite them.
 */
public abstract class BaseInterceptor implements Interceptor {

    /** The request body as text, "" when there is none. */
    protected String getRequestDetail(Request request) throws IOException {
        if (request.body() == null) {
            return "";
        }
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    /** The response body as text; the response keeps its body. */
    protected String getResponseDetail(Response response) throws IOException {
        return response.peekBody(Long.MAX_VALUE).string();
    }
}

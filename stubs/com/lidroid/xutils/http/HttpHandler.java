package com.lidroid.xutils.http;

import okhttp3.Call;

/**
 * Stand-in for xUtils' handle of a running request: cancel stops it.
 */
public class HttpHandler<T> {
    private final Call call;

    public HttpHandler(Call call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }
}

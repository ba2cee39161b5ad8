/*
 * Turns stream events into onSuccess and onFailure calls. A null item becomes an empty object, and
 * each kind of error maps to a string code.
 */
package com.brirador.rcwz.http.observer;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.HttpException;

/**
 * 扩展  处理正确请求 的数据
 */

public abstract class HttpObserver<T> extends BaseObserver<T> {

    @Override
    public void onStart() {

    }

    @Override
    public void onNext(T t) {
        try {
            if (t != null) {
                onSuccess(t);
            } else {
                // Instantiates the first type from getSuperClassGenricTypeArray with its no-arg
                // constructor. If that type is not a plain Class, such as List<Foo>, the cast
                // fails and an empty ArrayList is delivered instead.
                Class<T> tclass;
                try {
                    tclass = (Class<T>) getSuperClassGenricTypeArray(getClass())[0];
                } catch (ClassCastException cce) {
                    onSuccess((T) new ArrayList());
                    return;
                }
                t = tclass.newInstance();
                onSuccess(t);
            }
        } catch (Exception e) {
            // A throw from onSuccess or from instantiation reports code "-1" and skips
            // super.onNext.
            onFailure("-1", e);
            return;
        }
        super.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // ApiException keeps its own code, HttpException maps to "-3", and other errors map to
        // "-2". Timeout and unknown host keep the empty code but get user-facing messages.
        String errorCode = "";
        if (e instanceof ApiException) {
            errorCode = ((ApiException) e).getErrorCode();
        } else if (e instanceof HttpException) {
            errorCode = "-3";

        } else if (e instanceof SocketTimeoutException) {
            e = new Throwable("网络较拥挤,请稍后再试~");
        } else if (e instanceof UnknownHostException) {
            e = new Throwable("网络异常,请检查网络连接~");
        } else {
            errorCode = "-2";
        }
        onFailure(errorCode, e);
        super.onError(e);
    }

    @Override
    public void onFinish() {

    }
}

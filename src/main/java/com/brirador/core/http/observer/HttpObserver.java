/*
 * Adapts an RxJava Observer to request callbacks: onSubscribe calls onStart, onNext calls
 * onSuccess, and both onError and onComplete end in onFinish. Errors are sorted into string codes
 * before onFailure sees them.
 */
package com.brirador.core.http.observer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 扩展 处理正确请求 的数据: onSuccess with the data, or onFailure with an error code and the cause;
 * onFinish after either.
 */
public abstract class HttpObserver<T> implements Observer<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(String errorCode, Throwable e);

    public void onStart() {

    }

    public void onFinish() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    public void onNext(T t) {
        // A placeholder Object handed to a subclass whose onSuccess takes a narrower type fails
        // the cast there. That lands in the catch, which retries with an empty value.
        try {
            onSuccess(t);
        } catch (ClassCastException cce) {
            // The placeholder of a reply without data
            onSuccess(emptyValue());
        }
    }

    @Override
    public void onError(Throwable e) {
        // The code is the server's own for an ApiException, "-3" for an HTTP status error and "-2"
        // for anything else. Timeouts and unknown hosts keep "" and get a user-facing message in
        // place of the cause.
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
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    @SuppressWarnings("unchecked")
    private T emptyValue() {
        // Only the direct superclass is read. For new HttpObserver<List<Item>>(){} the raw type is
        // List, giving an empty ArrayList. A subclass with no type argument leaves Object, which
        // also matches ArrayList.
        Type type = Object.class;
        if (getClass().getGenericSuperclass() instanceof ParameterizedType) {
            type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (raw.isAssignableFrom(ArrayList.class) || List.class.isAssignableFrom(raw)) {
            return (T) new ArrayList<>();
        }
        try {
            return (T) raw.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Callbacks for one API request's lifecycle; onFailure receives a string error code with its
 * cause.
 */
package com.brirador.rcwz.http.observer;

/**
 * 包含 API请求  状态 接口
 */

public interface ICallback<T> {
    void onStart();

    void onSuccess(T data);

    void onFailure(String errorCode, Throwable e);

    void onFinish();
}

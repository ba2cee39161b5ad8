/*
 * A Throwable that carries a server error code alongside its message; HttpObserver.onError hands
 * that code to onFailure.
 */
package com.brirador.rcwz.http.observer;

/**
 * 异常情况的处理
 */

public class ApiException extends Throwable {

    private String mErrorCode;

    public ApiException(String code, String message) {
        super(message);
        mErrorCode = code;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

}

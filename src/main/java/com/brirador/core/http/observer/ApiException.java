package com.brirador.core.http.observer;

/**
 * A reply that the server marked as failed: its code and message.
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

package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils' HTTP error (the library is not served): why a request failed.
 */
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}

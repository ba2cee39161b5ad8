package com.brirador.rcwz.http.result;

/**
 * Pairs a success flag with a response payload of type T.
 */
public interface IHttpResult<T> {

    /**
     * 是否请求成功
     *
     * @return true/false
     */
    boolean isSuccess();

    /**
     * 获取返回对象
     *
     * @return 返回对象
     */
    T getData();

}

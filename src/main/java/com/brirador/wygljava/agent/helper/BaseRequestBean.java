package com.brirador.wygljava.agent.helper;

/**
 * One request for HttpTask: t is the bean that names the APICode, Data the request's fields.
 */
public class BaseRequestBean<T> {
    public T t;
    public Object Data;
}

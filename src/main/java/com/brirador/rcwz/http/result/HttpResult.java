package com.brirador.rcwz.http.result;

/**
 * The Data part of the server's reply, as ReqResWrapperInterceptor leaves it: a result code
 * ("0000" on success), an error message and the records.
 */
public class HttpResult<T> implements IHttpResult<T> {

    public String NWRespCode;
    public String NWErrMsg;
    public int RecordCount;
    public T Record;

    @Override
    public boolean isSuccess() {
        return "0000".equals(NWRespCode);
    }

    @Override
    public T getData() {
        return Record;
    }
}

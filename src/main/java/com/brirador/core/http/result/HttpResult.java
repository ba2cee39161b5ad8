package com.brirador.core.http.result;

/**
 * One server reply. The API-code server answers {"NWRespCode":"0000","NWErrMsg":..,"Record":..}
 * (the Data of its envelope, once ReqResWrapperInterceptor has taken the envelope off); the REST
 * servers answer {"resultCode":200,"resultMsg":..,"resultData":..}.
 */
public class HttpResult<T> {

    public static final String NW_SUCCESS = "0000";
    public static final int REST_SUCCESS = 200;

    public String NWRespCode;
    public String NWErrMsg;
    public int RecordCount;
    public T Record;

    public Integer resultCode;
    public String resultMsg;
    public T resultData;

    /**
     * 是否请求成功
     */
    public boolean isSuccess() {
        if (NWRespCode != null) {
            return NW_SUCCESS.equals(NWRespCode);
        }
        return resultCode != null && resultCode == REST_SUCCESS;
    }

    /**
     * 获取返回对象
     */
    public T getData() {
        return NWRespCode != null ? Record : resultData;
    }

    public String getCode() {
        return NWRespCode != null ? NWRespCode : String.valueOf(resultCode);
    }

    public String getMessage() {
        return NWRespCode != null ? NWErrMsg : resultMsg;
    }
}

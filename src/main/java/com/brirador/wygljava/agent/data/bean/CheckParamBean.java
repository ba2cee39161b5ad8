/*
 * Builds the 9904 request for one parameter type; the call itself sets APICode, so it must run
 * before the bean is sent with the returned map.
 */
package com.brirador.wygljava.agent.data.bean;

import java.util.HashMap;

/**
 * 系统参数：某类参数的取值列表（9904），每行有 ParamValueID 和 ParamValue
 */
public class CheckParamBean extends BBase {

    public HashMap<String, String> getServiceParamType(String paramTypeID) {
        this.APICode = "9904";
        HashMap<String, String> params = super.getReqData();
        params.put("ParamTypeID", paramTypeID);
        return params;
    }
}

package com.brirador.wygljava.agent.data.bean.system;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * The planned server upgrade that MainActivity announces: when it is expected and the message to
 * show. The request (100000) hands the server the query to run.
 */
public class B_GetUpdateInfo extends BBase {
    public String estimateUPDate;
    public String RemindMessage;

    public HashMap<String, String> getUpdateInfo(String sql) {
        APICode = "100000";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("SQL", sql);
        return reqData;
    }
}

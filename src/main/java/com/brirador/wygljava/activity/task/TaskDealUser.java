package com.brirador.wygljava.activity.task;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * The handler that a property's tasks go to by default (6214): request and reply row.
 */
public class TaskDealUser extends BBase {
    public int UserId;
    public String UserName;

    public HashMap<String, String> getDealUser(int precinctID) {
        APICode = "6214";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("PrecinctID", String.valueOf(precinctID));
        return reqData;
    }
}

/*
 * The override sets code 253202 and sends only the precinct ID held by LocalStoreSingleton,
 * written as decimal text, so the precinct must be set before the call.
 */
package com.brirador.wygljava.agent.data.bean.matter;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

/**
 * 今日质检计划数量：请求 253202，数量在 RecordCount。
 */
public class BMatterQualityPlanToday extends BBase {

    @Override
    public HashMap<String, String> getReqData() {
        this.APICode = "253202";
        HashMap<String, String> paras = super.getReqData();
        paras.put("PrecinctID", "" + LocalStoreSingleton.getInstance().getPrecinctID());
        return paras;
    }
}

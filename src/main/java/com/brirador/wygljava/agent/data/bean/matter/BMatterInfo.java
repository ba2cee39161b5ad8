/*
 * Holds matter detail entries for several categories of a user and builds parameter maps for
 * matter queries, each by setting APICode and then delegating to the base request data.
 */
package com.brirador.wygljava.agent.data.bean.matter;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.matter.matterList.MatterDetailE;

import java.util.HashMap;

public class BMatterInfo extends BBase {
    public int UserID;

    public MatterDetailE myWork;
    public MatterDetailE myMobileAudit;
    public MatterDetailE myServices;
    public MatterDetailE myQTask;
    public MatterDetailE myQRevise;
    public MatterDetailE myQReview;
    public MatterDetailE myQRecordCheck;
    public MatterDetailE myQCheck;
    public MatterDetailE email;
    public MatterDetailE doc;
    public MatterDetailE weekPlan;
    public MatterDetailE message;
    public MatterDetailE news;

    public BMatterInfo() {
        super();
    }

    @Override
    public HashMap<String, String> getReqData() {
        // The no-argument form always uses this default code, while the overload below lets the
        // caller choose any code with the same base parameters.
        this.APICode = "253201";
        return super.getReqData();
    }

    @SuppressWarnings("WeakerAccess")
    public HashMap<String, String> getReqData(String apiCode) {
        this.APICode = apiCode;
        return super.getReqData();
    }

    public HashMap<String, String> getRecordCheckCount() {
        this.APICode = "6308";
        HashMap<String, String> paras = super.getReqData();
        paras.put("Refresh", "0");
        return paras;
    }
}

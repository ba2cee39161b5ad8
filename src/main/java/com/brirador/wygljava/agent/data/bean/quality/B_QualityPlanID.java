/*
 * Builds the request parameters for quality check plans: the user's plan IDs (6101), plan details
 * filtered by a condition (6102), and upload of check results (6103). Each method first sets
 * APICode on this bean. The two downloads share getUserData, while Save wraps this bean and the
 * result list in a BaseRequestBean.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;
import java.util.List;

/**
 * 品质检查计划：下载我的计划ID（6101）、按条件下载计划明细（6102）、上传检查结果（6103）
 */
public class B_QualityPlanID extends BBase {

    /**
     * 我在当前项目的品质检查计划（仅用其ID）
     */
    @Override
    public HashMap<String, String> getReqData() {
        this.APICode = "6101";
        return getUserData();
    }

    /**
     * 下载计划及其检查项，Condition 为计划的筛选条件，如 " and a.ID in(4,9)"
     */
    public HashMap<String, String> getReqData_Down(String condition) {
        this.APICode = "6102";
        HashMap<String, String> params = getUserData();
        params.put("Condition", condition);
        return params;
    }

    /**
     * 上传检查结果，uploadList 为 QualityPlanE_Save 列表
     */
    public BaseRequestBean Save(List uploadList) {
        this.APICode = "6103";
        BaseRequestBean<B_QualityPlanID> request = new BaseRequestBean<>();
        request.t = this;
        request.Data = uploadList;
        return request;
    }

    /**
     * Adds the current user and project from LocalStoreSingleton to the base parameters. Both
     * callers set APICode before calling it.
     */
    private HashMap<String, String> getUserData() {
        HashMap<String, String> params = super.getReqData();
        params.put("PlanUserID", LocalStoreSingleton.getInstance().getUserId() + "");
        params.put("PrecinctID", LocalStoreSingleton.getInstance().getPrecinctID() + "");
        return params;
    }
}

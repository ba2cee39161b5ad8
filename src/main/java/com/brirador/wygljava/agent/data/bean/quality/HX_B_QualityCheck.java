/*
 * A quality check task as mapped from local rows, plus builders for its server requests. Each
 * builder sets APICode on this object, takes the base parameters from BBase and adds its own keys.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

/**
 * 品质检查任务（本地 Hx_Quality_Check 一行）及其请求：下载我的检查任务（6120）、更新检查状态（6121）、
 * 下载检查点（6122）、检查的行走路线（6123）、新增检查点（6131）
 */
public class HX_B_QualityCheck extends BBase {
    public int ID;//任务ID
    public String ItemCode;//编号
    public String ItemName;//检查内容
    public int IsDelay;//是否延期 0：否 1：是
    public int IsChecked;//0：待检查 1：已检查 2：检查中
    public String CheckStart;//开始检查时间
    public String CheckEnd;//结束检查时间
    public int ReviseCount;//整改数
    public int CheckCount;//已检查项数
    public int ItemCount;//检查项数
    public String ClassTypeName;//分类名称
    public String PlanStartDate;//计划开始日期
    public String PlanEndDate;//计划结束日期
    public String HouseName;//项目名称
    public int PrecinctID;//项目ID
    public int CycleType;//周期类型 1日 2周 3双周 4半月 5月 6季 7半年 8年
    public String CycleName;//周期名称
    public int CycleCount;//周期数
    public int CycleValue;//每周期次数
    public int CheckContentID;//检查内容ID
    public String UpdateDate;//更新时间

    /**
     * Asks for the tasks of the logged-in user, sent as CheckUserID.
     */
    public HashMap<String, String> getCheckList() {
        this.APICode = "6120";
        HashMap<String, String> params = super.getReqData();
        params.put("CheckUserID", LocalStoreSingleton.getInstance().getUserId() + "");
        return params;
    }

    /**
     * Reads the state from the check argument, not from this object, which only supplies APICode.
     * A null CheckStart or CheckEnd goes into the map as a null value.
     */
    public HashMap<String, String> saveCheckState(HX_B_QualityCheck check) {
        this.APICode = "6121";
        HashMap<String, String> params = super.getReqData();
        params.put("ID", check.ID + "");
        params.put("IsChecked", check.IsChecked + "");
        params.put("CheckStart", check.CheckStart);
        params.put("CheckEnd", check.CheckEnd);
        params.put("CheckCount", check.CheckCount + "");
        return params;
    }

    /**
     * The project whose points are fetched is passed in rather than read from LocalStoreSingleton.
     */
    public HashMap<String, String> getCheckPoints(int precinctID) {
        this.APICode = "6122";
        HashMap<String, String> params = super.getReqData();
        params.put("PrecinctID", precinctID + "");
        return params;
    }

    public HashMap<String, String> getCheckRoute(int taskID) {
        this.APICode = "6123";
        HashMap<String, String> params = super.getReqData();
        params.put("TaskID", taskID + "");
        return params;
    }
}

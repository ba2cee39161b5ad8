/*
 * Builds requests for attendance: check lists, saving check-ins and rules, records, rankings,
 * statistics and device binding. Query methods set APICode and return a map from BBase.getReqData
 * with their own keys added. The save methods instead put their entity into the one
 * BaseRequestBean this object owns and return that object. Because APICode and that request are
 * shared fields, each call overwrites what the previous one set, so anything read from them must
 * be used before the next call on the same instance.
 */
package com.brirador.wygljava.agent.data.bean.signIn;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.signIn.CheckDeviceChangeE;
import com.brirador.wygljava.agent.data.entity.signIn.CheckSaveE;
import com.brirador.wygljava.agent.data.entity.signIn.SettingSaveE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.HashMap;

/**
 * 签到 Service
 *
 */
public class B_SignIn extends BBase {

    /**
     * Field initializers run before this body, so request already exists here; its t is pointed
     * back at this bean.
     */
    public B_SignIn() {
        request.t = this;
    }

    /**
     * A single request is kept per bean and reused by saveSetting, doCheck and changeDeviceInfo.
     */
    BaseRequestBean request = new BaseRequestBean();

    public HashMap<String, String> getCheckList(String UserID,String CheckDate,String Account) {
        APICode = "HR_getWorkAndCheck_New";
        HashMap<String, String> param = super.getReqData();
        param.put("UserID", UserID);
        param.put("CheckDate", CheckDate);
        param.put("Account", Account);
        return param;
    }
    /**
     * 获取考勤项目列表
     * @param UserId
     * @return
     */
    public HashMap<String, String> getCheckAppList(String UserId) {
        APICode = "HR_getWorkList";
        HashMap<String, String> param = super.getReqData();
        param.put("UserID", UserId);
        return param;
    }

    public BaseRequestBean saveSetting(SettingSaveE object) {
        APICode = "HR_saveWorkRule";
        // This replaces Data on the shared request, so a request returned earlier by doCheck or
        // changeDeviceInfo now carries this setting as well.
        request.Data = object;
        return request;
    }

    public BaseRequestBean doCheck(CheckSaveE object) {
        APICode = "HR_saveCheckInfo_New";
        request.Data = object;
        return request;
    }

    /**
     * "" + userId turns a null userId into the text "null"; year and month are sent as decimal
     * text.
     */
    public HashMap<String, String> getCheckRecord(String userId,int year,int month,String Account) {
        APICode = "HR_getMyWork";
        HashMap<String, String> param = super.getReqData();
        param.put("UserID", "" + userId);
        param.put("Year", "" + year);
        param.put("Month", "" + month);
        param.put("Account", Account);
        return param;
    }
    /**
     * 排行接口
     * @param DeptID
     * @param SelectTime
     * @param Type
     * @return
     */
    public HashMap<String, String> getCheckRecordRank(long DeptID, String SelectTime, int Type) {
        // Type is sent as decimal text alongside the department and selected time.
        APICode = "HR_getCheckRankTop";
        HashMap<String, String> param = super.getReqData();
        param.put("DepartmentID", "" + DeptID);
        param.put("SelectTime", SelectTime);
        param.put("Type", Type + "");
        return param;
    }
    /**
     * 获取考勤数据统计
     * @param DeptID
     * @param SelectTime
     * @return
     */
    public HashMap<String, String> getCheckRecordCountList(long DeptID, String SelectTime) {
        APICode = "HR_getCheckCount";
        HashMap<String, String> param = super.getReqData();
        param.put("DepartmentID", "" + DeptID);
        param.put("SelectTime", SelectTime);
        return param;
    }
    /**
     * 考勤组人员统计
     * @param DeptID
     * @param SelectTime
     * @param Type
     * @return
     */
    public HashMap<String, String> getCheckRecordGroupCountUser(long DeptID, String SelectTime, int Type) {
        APICode = "HR_getCheckPerson";
        HashMap<String, String> param = super.getReqData();
        param.put("DepartmentID", "" + DeptID);
        param.put("SelectTime", SelectTime);
        param.put("Type", Type + "");
        return param;
    }
    /**
     * 人员考勤统计
     * @param UserId
     * @param SelectTime
     * @return
     */
    public HashMap<String, String> getCheckRecordGroupCountUserCheckInfo(long UserId,String SelectTime){
        APICode = "HR_getCheckOfDay";
        HashMap<String, String> param = super.getReqData();
        param.put("UserID", "" + UserId);
        param.put("SelectTime", SelectTime);
        return param;
    }
    /**
     * 验证当前设备是否被绑定/人员与签到设备绑定
     * @param UserID
     * @param AppID
     * @return
     */
    public  HashMap<String, String> getDeviceInfo(long UserID,long AppID){
        APICode = "HR_getDeviceInfoByUserIdAndAppID";
        HashMap<String, String> param = super.getReqData();
        param.put("UserID", "" + UserID);
        param.put("AppID",""+AppID);
        return param;
    }

    /*
     * @Description 修改设备号
     */
    public BaseRequestBean changeDeviceInfo(CheckDeviceChangeE object) {
        // Same API code as AccountSwitchBean, but the entity travels as the shared request's Data
        // rather than as a string map.
        APICode = "HR_changeDeviceInfo";
        request.Data = object;
        return request;
    }

    /**
     * 是否拥有团队权限
     * @param UserID
     * @return
     */
    public HashMap<String, String> getTeamPermission(String UserID) {
        APICode = "104064";
        // Starts from an empty map instead of super.getReqData(), so UserID is the only entry
        // sent.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("UserID", UserID);
        return param;
    }

    public int Right;
}

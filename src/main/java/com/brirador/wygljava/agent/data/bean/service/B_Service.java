package com.brirador.wygljava.agent.data.bean.service;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.service.CustomerE;
import com.brirador.wygljava.agent.data.entity.service.ServiceE;
import com.brirador.wygljava.agent.data.entity.service.ServiceEditE;
import com.brirador.wygljava.agent.data.entity.service.ServiceFollowE;
import com.brirador.wygljava.agent.data.entity.service.ServiceStepListE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;
import java.util.List;

/**
 * 服务工单的请求：每个方法先设置 APICode，再返回请求参数（或整个请求）。
 * IsDone 与 ParamValue 是跟进查询（9992、9991）应答的字段，应答记录按本类解析。
 */
public class B_Service extends BBase {
    public int IsDone;
    public String ParamValue;

    BaseRequestBean request = new BaseRequestBean();

    public B_Service() {
        request.t = this;
    }

    /**
     * 工单列表
     */
    public BaseRequestBean getServiceList(ServiceE.GetServiceList para) {
        APICode = "2519";
        request.Data = para;
        return request;
    }

    /**
     * 工单列表（按公司另一接口）
     */
    public BaseRequestBean getServiceYGCList(ServiceE.GetServiceList para) {
        APICode = "25191";
        request.Data = para;
        return request;
    }

    /**
     * 提交工单：新建或处理一步
     */
    public BaseRequestBean addService(List list) {
        APICode = "2520";
        request.Data = list;
        return request;
    }

    /**
     * 客户查询
     */
    public BaseRequestBean getCustomer(CustomerE.GetCustomerE para) {
        APICode = "602001";
        request.Data = para;
        return request;
    }

    /**
     * 流程
     */
    public BaseRequestBean getStepList(ServiceStepListE.GetStepListE para) {
        APICode = "602007";
        request.Data = para;
        return request;
    }

    /**
     * 服务类型的流程
     */
    public HashMap<String, String> getStepList(long ServiceTypeID) {
        APICode = "602025";
        HashMap<String, String> param = super.getReqData();
        param.put("ServiceTypeID", ServiceTypeID + "");
        return param;
    }

    /**
     * 修改工单内容、类型、位置、是否收费
     */
    public BaseRequestBean editService(ServiceEditE para) {
        APICode = "602015";
        request.Data = para;
        return request;
    }

    /**
     * 添加跟进
     */
    public BaseRequestBean addFollow(ServiceFollowE follow) {
        APICode = "602020";
        request.Data = follow;
        return request;
    }

    /**
     * 服务级别
     */
    public HashMap<String, String> getServiceLevel(String StyleID) {
        APICode = "602002";
        HashMap<String, String> param = super.getReqData();
        param.put("StyleID", StyleID);
        return param;
    }

    /**
     * 服务类型：ParentID 下的一级
     */
    public HashMap<String, String> getServiceType(String StyleID, long ParentID, String KeyWord) {
        APICode = "602003";
        HashMap<String, String> param = super.getReqData();
        param.put("StyleID", StyleID);
        param.put("ParentID", ParentID + "");
        param.put("KeyWord", KeyWord);
        return param;
    }

    /**
     * 参数值
     */
    public HashMap<String, String> getServiceParamType(String ParamTypeID) {
        APICode = "9904";
        HashMap<String, String> param = super.getReqData();
        param.put("ParamTypeID", ParamTypeID);
        return param;
    }

    /**
     * 工单详情
     */
    public HashMap<String, String> getServiceDetail(long ServiceID) {
        APICode = "602014";
        return serviceParam(ServiceID);
    }

    /**
     * 工单当前步骤
     */
    public HashMap<String, String> getServiceStepNow(long ServiceID) {
        APICode = "602005";
        return serviceParam(ServiceID);
    }

    /**
     * 微信评价
     */
    public HashMap<String, String> getGetWXEvaluate(long ServiceID) {
        APICode = "252003";
        return serviceParam(ServiceID);
    }

    /**
     * 当前用户的工单权限
     */
    public HashMap<String, String> getServiceAuthority() {
        APICode = "602016";
        HashMap<String, String> param = super.getReqData();
        param.put("UserID", LocalStoreSingleton.getInstance().getUserId() + "");
        return param;
    }

    /**
     * 抄送信息
     */
    public HashMap<String, String> getCopySendInfo(long ServiceID) {
        APICode = "602033";
        return serviceParam(ServiceID);
    }

    /**
     * 接单
     */
    public HashMap<String, String> serviceAccept(long ServiceID) {
        APICode = "602006";
        HashMap<String, String> param = serviceParam(ServiceID);
        param.put("UserID", LocalStoreSingleton.getInstance().getUserId() + "");
        return param;
    }

    /**
     * 作废
     */
    public HashMap<String, String> serviceCancel(long ServiceID, String Remark) {
        APICode = "602013";
        HashMap<String, String> param = serviceParam(ServiceID);
        param.put("Remark", Remark);
        return param;
    }

    /**
     * 申请延期
     */
    public HashMap<String, String> addDelayDays(long ServiceID, int DelayDays, String Reason) {
        APICode = "602011";
        HashMap<String, String> param = serviceParam(ServiceID);
        param.put("DelayDays", DelayDays + "");
        param.put("Reason", Reason);
        return param;
    }

    /**
     * 延期记录
     */
    public HashMap<String, String> getDelayDaysList(long ServiceID) {
        APICode = "602012";
        return serviceParam(ServiceID);
    }

    /**
     * 退单
     */
    public HashMap<String, String> serviceBack(long ServiceID, int CurrStepID, String Remark) {
        APICode = "602010";
        HashMap<String, String> param = serviceParam(ServiceID);
        param.put("CurrStepID", CurrStepID + "");
        param.put("Remark", Remark);
        return param;
    }

    /**
     * 转单：转给 ToUserID，抄送 CopyUserID（可为空）
     */
    public HashMap<String, String> serviceTurn(long ServiceID, int StepID, String Explain, String ToUserID, Integer CopyUserID) {
        APICode = "602009";
        HashMap<String, String> param = serviceParam(ServiceID);
        param.put("StepID", StepID + "");
        param.put("Explain", Explain);
        param.put("ToUserID", ToUserID);
        if (CopyUserID != null) {
            param.put("CopyUserID", CopyUserID + "");
        }
        return param;
    }

    /**
     * 流程步骤的可选处理人：IsGetCurrStepUser 1 当前步骤，0 下一步骤
     */
    public HashMap<String, String> getStepUser(long FlowID, int CurrStepID, long PrecinctID, String HouseID, int IsGetCurrStepUser) {
        APICode = "602004";
        HashMap<String, String> param = super.getReqData();
        param.put("FlowID", FlowID + "");
        param.put("CurrStepID", CurrStepID + "");
        param.put("PrecinctID", PrecinctID + "");
        param.put("HouseID", HouseID);
        param.put("IsGetCurrStepUser", IsGetCurrStepUser + "");
        return param;
    }

    /**
     * 服务部门（处理人与结算方式）
     */
    public HashMap<String, String> getServiceDepartment() {
        APICode = "602017";
        HashMap<String, String> param = super.getReqData();
        param.put("PrecinctID", LocalStoreSingleton.getInstance().getServicePrecinctId() + "");
        return param;
    }

    /**
     * 服务进程
     */
    public HashMap<String, String> getServiceProcess(long ServiceID) {
        APICode = "2522";
        return serviceParam(ServiceID);
    }

    /**
     * 跟进记录
     */
    public HashMap<String, String> getServiceFollow(long ServiceID, int IsYangGuangCheng) {
        APICode = "602021";
        HashMap<String, String> param = serviceParam(ServiceID);
        param.put("IsYangGuangCheng", IsYangGuangCheng + "");
        return param;
    }

    /**
     * 可否添加跟进的参数
     */
    public HashMap<String, String> getaddFollow() {
        APICode = "9991";
        return super.getReqData();
    }

    /**
     * 跟进是否完成
     */
    public HashMap<String, String> getIsDoneFollow(long ServiceID) {
        APICode = "9992";
        return serviceParam(ServiceID);
    }

    /**
     * 物料消耗
     */
    public HashMap<String, String> getMaterielList(long ServiceID) {
        APICode = "6000330";
        return serviceParam(ServiceID);
    }

    /**
     * 工单收费
     */
    public HashMap<String, String> getChargeList(long ServiceID) {
        APICode = "5130";
        return serviceParam(ServiceID);
    }

    /**
     * 删除工单收费（与收费的删除同一接口，按 ChargeDetailID）
     */
    public HashMap<String, String> deleteCharge(String ChargeDetailID, String ServiceID) {
        APICode = "5112";
        HashMap<String, String> param = super.getReqData();
        param.put("ChargeDetailID", ChargeDetailID);
        param.put("ServiceID", ServiceID);
        return param;
    }

    private HashMap<String, String> serviceParam(long ServiceID) {
        HashMap<String, String> param = super.getReqData();
        param.put("ServiceID", ServiceID + "");
        return param;
    }
}

/*
 * Answers a request from data stored on the device instead of the network. doRequest takes the
 * BBase carried in the request bean, picks the local source for its APICode in
 * GetResponseDataByAPICode, and reports to the HttpTaskImplements callbacks given at construction.
 * A response whose NWRespCode is "0000" goes to onHttpSuccess, any other to onHttpFailure, and
 * onHttpFinish is called after either one.
 */
package com.brirador.wygljava.agent.Factory;

import android.content.Context;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.bean.matter.BMatterInfo;
import com.brirador.wygljava.agent.data.bean.system.B_ResponseData_Sql;
import com.brirador.wygljava.agent.data.bean.userInfo.BAccountLogin;
import com.brirador.wygljava.agent.data.bean.work.BWorkInfo;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

/**
 * 本地任务
 *
 */
public class LocalTask implements ITask {
    private Context context;
    private HttpTask.HttpTaskImplements httpTaskImplements;

    public LocalTask(Context context, HttpTask.HttpTaskImplements httpTaskImplements) {
        this.context = context;
        this.httpTaskImplements = httpTaskImplements;
    }

    @Override
    public void doRequest(BaseRequestBean<?> tBaseRequestBean) {
        BaseResponseData baseResponseData;
        // The request bean's t must be a BBase, or this cast throws ClassCastException.
        BBase tBase = (BBase) tBaseRequestBean.t;
        // 获取本地数据信息
        baseResponseData = GetResponseDataByAPICode(tBase.APICode, tBaseRequestBean.Data);

        // NWRespCode must be non-null here, since equals is called on it.
        if (!baseResponseData.NWRespCode.equals("0000")) {
            httpTaskImplements.onHttpFailure(baseResponseData, tBase.APICode);
            httpTaskImplements.onHttpFinish();
        } else {
            httpTaskImplements.onHttpSuccess(baseResponseData, tBase.APICode);
            httpTaskImplements.onHttpFinish();
        }
    }

    /**
     * 获取接口返回数据
     */
    @SuppressWarnings("unchecked")
    private BaseResponseData GetResponseDataByAPICode(String APICode, Object aData) {
        BaseResponseData localBaseResponseData;

        // A null APICode makes this switch throw NullPointerException.
        switch (APICode) {
            case "1":
                //用户登陆
                BAccountLogin bAccountLogin = new BAccountLogin();
                localBaseResponseData = bAccountLogin.LocalLogin(aData, context);
                // The "数据为空" message is replaced with one saying this account has no offline data.
                if (localBaseResponseData.NWErrMsg.equals("数据为空"))
                    localBaseResponseData.NWErrMsg = "没有此账号的离线数据";
                // A login answered here marks the session as offline in the shared store.
                LocalStoreSingleton.getInstance().IsOnline = false;
                break;
            //离线维修工单
            case "251301":
                localBaseResponseData = B_ResponseData_Sql.getInstance(context).GetLastest(APICode, BWorkInfo.class);
                // The code is forced to "0000" so doRequest reports success whatever GetLastest
                // returned; "2513" below keeps GetLastest's own code.
                localBaseResponseData.NWRespCode = "0000";
                break;
            //工单列表
            case "2513":
                localBaseResponseData = B_ResponseData_Sql.getInstance(context).GetLastest(APICode, BWorkInfo.class);
                break;
            //待办事项
            case "2532":
                localBaseResponseData = B_ResponseData_Sql.getInstance(context).GetLastest(APICode, BMatterInfo.class);
                localBaseResponseData.NWRespCode = "0000";
                break;
            case "253201":
                localBaseResponseData = B_ResponseData_Sql.getInstance(context).GetLastest(APICode, BMatterInfo.class);
                localBaseResponseData.NWRespCode = "0000";
                break;
            case "253205":
                localBaseResponseData = new BaseResponseData<>("-1000");
                break;
            default:
                // Any code not listed gets a response built from a text naming it, e.g. APICode
                // "9999" gives "客户端没有实现接口：9999".
                localBaseResponseData = new BaseResponseData<>("客户端没有实现接口：" + APICode);
        }
        return localBaseResponseData;
    }
}

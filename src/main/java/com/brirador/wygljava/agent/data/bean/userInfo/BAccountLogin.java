/*
 * Handles log-in both online and offline. getLogin builds the map sent to the server, adding the
 * device id and app version from Utils. LocalLogin checks the entered account and password against
 * those held in LocalStoreSingleton. On a match it builds a one-row reply shaped like a server
 * reply, holding the user both as an object and as a JSON row.
 */
package com.brirador.wygljava.agent.data.bean.userInfo;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The log-in (API code 1): the request takes the account and password; the reply row is the
 * user, read into these fields.
 */
public class BAccountLogin extends BBase {
    public String Account;
    public int UserId;
    public String UserName;
    public String MobilePhone;
    public String DepartmentID;
    public String DepartmentName;
    public String BusinessName;
    public String Token;
    public String CompanyID;
    public int PrecinctID;
    public String PrecinctName;
    public String AppSetting;
    public String HeadPicUrl;
    public String ywxxURL;
    public String ywfkURL;
    public String ywkfURL;

    public HashMap<String, String> getLogin(Context context, String account, String password) {
        APICode = "1";
        HashMap<String, String> data = getReqData();
        data.put("Account", account);
        data.put("PassWord", password);
        data.put("DeviceID", Utils.getDeviceId(context));
        data.put("Version", Utils.getVersion(context));
        return data;
    }

    /**
     * The log-in without the server: the account and password given must be those stored at the
     * last log-in on this device; the user then comes from the local store.
     */
    public BaseResponseData LocalLogin(Object aData, Context context) {
        Map<?, ?> data = (Map<?, ?>) aData;
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        String account = store.getUserAccount();
        // An empty stored account fails at once, and any mismatch of account or password returns
        // the same "数据为空" reply.
        if (account.isEmpty() || !account.equals(data.get("Account")) || !store.getUserPwd().equals(data.get("PassWord"))) {
            return new BaseResponseData("数据为空");
        }
        // Only these eight fields come from the store; Token, PrecinctID, PrecinctName,
        // AppSetting, HeadPicUrl and the URL fields keep their defaults (null or 0).
        BAccountLogin user = new BAccountLogin();
        user.Account = account;
        user.UserId = store.getUserId();
        user.UserName = store.getUserName();
        user.MobilePhone = store.getMobilePhone();
        user.DepartmentID = store.getDepartmentID();
        user.DepartmentName = store.getDepartmentName();
        user.BusinessName = store.getBusinessName();
        user.CompanyID = store.getCompanyID();
        List<Object> records = new ArrayList<>();
        records.add(user);
        BaseResponseData responseData = new BaseResponseData(records);
        responseData.Record = new ArrayList<>();
        // Record gets the same user converted by fastjson's toJSON, so callers reading either the
        // typed list or Record see the same single row.
        responseData.Record.add((JSONObject) JSONObject.toJSON(user));
        return responseData;
    }
}

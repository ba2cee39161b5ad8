package com.brirador.wygljava.agent.data.bean.userInfo;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * One account's contact details (API code 9007): the request, and the reply row.
 */
public class BAccountInfo extends BBase {
    public long UserID;
    public String UserName;
    public String PhotoUrl;
    public String SexName;
    public String LastLoginTime;
    public String MobilePhone;
    public String MobileCutty;
    public String CompanyPhone;
    public String OfficePhone;
    public String Email;
    public String BusinessName;
    public String AncestorName;
    public String Account;
    public String CertificateName;
    /** 0: the employee number is hidden */
    public String ParamValue;
    public String BusinessLevelName;
    public String PostName;

    /** The signed-in user's own details (HttpTask adds the user's id). */
    @Override
    public HashMap<String, String> getReqData() {
        APICode = "9007";
        return super.getReqData();
    }

    /** Another user's details. */
    public HashMap<String, String> getReqData(int userId) {
        HashMap<String, String> data = getReqData();
        data.put("UserID", String.valueOf(userId));
        return data;
    }
}

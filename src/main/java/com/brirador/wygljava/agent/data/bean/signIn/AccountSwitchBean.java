/*
 * Builds the request map for switching a user's sign-in device.
 */
package com.brirador.wygljava.agent.data.bean.signIn;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class AccountSwitchBean extends BBase {

    /**
     * Uses the same API code as B_SignIn.changeDeviceInfo but sends string fields in a BBase map;
     * the int counts become text, so a MonthSwitchNum of 2 is sent as "2".
     */
    public HashMap<String, String> getAccountSwitch(String DeviceID, String UserID, int MonthSwitchNum, int IsFacial,String OrgDeviceId,String OrgDeviceInfo) {
        APICode = "HR_changeDeviceInfo";
        HashMap<String, String> param = super.getReqData();
        param.put("DeviceID", DeviceID);
        param.put("UserID", UserID);
        param.put("MonthSwitchNum", MonthSwitchNum + "");
        param.put("IsFacial", IsFacial + "");
        param.put("OrgDeviceId", OrgDeviceId);
        param.put("OrgDeviceInfo", OrgDeviceInfo);
        return param;
    }
}

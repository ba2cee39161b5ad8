package com.brirador.wygljava.agent.data.bean.userInfo;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

/**
 * The password change (API code 3): the user's account, the current and the new password.
 */
public class BAccountPsdReset extends BBase {

    public HashMap<String, String> getReqData(String oldPassWord, String newPassWord) {
        APICode = "3";
        HashMap<String, String> data = super.getReqData();
        data.put("Account", LocalStoreSingleton.getInstance().getUserAccount());
        data.put("OldPassWord", oldPassWord);
        data.put("NewPassWord", newPassWord);
        return data;
    }
}

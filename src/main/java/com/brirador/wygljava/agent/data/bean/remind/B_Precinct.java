package com.brirador.wygljava.agent.data.bean.remind;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * The user's default precinct (API code 9907): SettingPrecinctActivity saves the one picked.
 */
public class B_Precinct extends BBase {

    public HashMap<String, String> setDefautlPrecinctReqData(String PrecinctID) {
        APICode = "9907";
        HashMap<String, String> params = super.getReqData();
        params.put("PrecinctID", PrecinctID);
        return params;
    }
}

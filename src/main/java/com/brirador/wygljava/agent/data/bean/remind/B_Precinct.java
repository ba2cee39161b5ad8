package com.brirador.wygljava.agent.data.bean.remind;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * Sets the user's default precinct (the precinct screen's "默认" button).
 */
public class B_Precinct extends BBase {

    public HashMap<String, String> setDefautlPrecinctReqData(String precinctID) {
        APICode = "9907";
        HashMap<String, String> params = super.getReqData();
        params.put("PrecinctID", precinctID);
        return params;
    }
}

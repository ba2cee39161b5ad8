package com.brirador.wygljava.agent.data.bean;

import java.util.HashMap;

/**
 * Base of the request beans: each builder sets the APICode that HttpTask sends in the head and
 * fills the map from getReqData with its fields.
 */
public class BBase {
    public String APICode;

    public HashMap<String, String> getReqData() {
        return new HashMap<String, String>();
    }
}

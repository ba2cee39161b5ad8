package com.brirador.wygljava.agent.data.bean.work;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * A scanned visitor code checked by the server (603010): Code 00000 with the authorisation page in
 * Data, or another code with the Message to show.
 */
public class VisitorBean extends BBase {
    public String Code;
    public String Message;
    public String Data;

    public HashMap<String, String> getVisitorUrl(String visitorParam) {
        APICode = "603010";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("VisitorParam", visitorParam);
        return reqData;
    }
}

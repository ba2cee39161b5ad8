package com.brirador.wygljava.agent.data.bean.ParkingInspect;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 园区巡查: the property's inspection items (203150).
 */
public class B_ParkingInspect extends BBase {

    public HashMap<String, String> getItemList(long precinctID) {
        APICode = "203150";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("PrecinctID", "" + precinctID);
        return reqData;
    }
}

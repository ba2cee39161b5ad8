/*
 * Builds the visa sheet list request, taking the precinct from LocalStoreSingleton and the filters
 * from the caller.
 */
package com.brirador.wygljava.agent.data.bean.maintenanceVisaSheet;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

/**
 * 维保修签证单: request builders of the visa sheet screens.
 */
public class MiantenanceAbout extends BBase {

    /**
     * 签证单列表 (604002) of the current precinct; empty strings and 0 mean no filter, PageIndex
     * counts from 0.
     */
    public HashMap<String, String> getListData(String queryCondition, String endDate, String startDate,
                                               int customerRoomID, String serviceState, int pageIndex) {
        this.APICode = "604002";
        HashMap<String, String> parameters = super.getReqData();
        parameters.put("PrecinctID", String.valueOf(LocalStoreSingleton.getInstance().getPrecinctID()));
        parameters.put("QueryCondition", queryCondition);
        parameters.put("StartDate", startDate);
        parameters.put("EndDate", endDate);
        // A room ID of 0 is sent as an empty string so no room filter applies; for example 0 gives
        // "" and 12 gives "12".
        parameters.put("CustomerRoomID", customerRoomID == 0 ? "" : String.valueOf(customerRoomID));
        parameters.put("ServiceState", serviceState);
        parameters.put("PageIndex", String.valueOf(pageIndex));
        return parameters;
    }
}

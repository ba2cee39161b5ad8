/*
 * Holds a start-page entry with its file id and date range, and builds the map that requests the
 * entries of one Category, sent as text.
 */
package com.brirador.wygljava.agent.data.bean.system;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class B_StartHomePageInfo extends BBase {
    public int PID;
    public String Title;
    public String PIDs;
    public long FileID;
    public String StartDate;
    public String EndDate;

    public HashMap<String, String> getPageInfo(int Category){
        APICode = "2544";
        HashMap<String, String> param = super.getReqData();
        param.put("Category", Category+"");
        return param;
    }
}

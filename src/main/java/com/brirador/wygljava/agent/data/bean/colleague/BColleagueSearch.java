/*
 * Carries one colleague search hit and builds the name-search request, choosing the call code by
 * the stored company id.
 */
package com.brirador.wygljava.agent.data.bean.colleague;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

public class BColleagueSearch extends BBase {

    public String UserName;
    public long UserID;
    public String DepartmentID;
    public String DepartmentName;
    public String AncestorName;
    public String BusinessName;
    public String MobilePhone;
    public String PhotoUrl;
    public int IsHidePhone;

    /**搜索*/
    public HashMap<String, String> getBllUser(String UserName){
        //公司ID 为 197 时改用 900601 接口
        if("197".equals(LocalStoreSingleton.getInstance().getCompanyID())) return getColleague(UserName);

        // Other companies use 9006. Both routes send only UserName on top of getReqData's entries.
        APICode = "9006";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("UserName", UserName);
        return reqData;
    }

    public HashMap<String, String> getColleague(String UserName){
        APICode = "900601";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("UserName", UserName);
        return reqData;
    }

}

/*
 * Carries the fields of one entry in the colleague list and builds the request maps for listing
 * colleagues at one level, below a department, by area, and for the V9 department search. Each
 * builder writes its call code into the inherited APICode field and seeds its map from
 * super.getReqData(). The paging values PageSize and PageIndex are sent as decimal text.
 */
package com.brirador.wygljava.agent.data.bean.colleague;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.io.Serializable;
import java.util.HashMap;

public class BColleagueInfo extends BBase implements Serializable{

    public String UserName;
    public long UserID;
    public String DepartmentID;
    public String DepartmentName;
    public String MobilePhone;
    public String Tel;
    public String PhotoUrl;
    public int IsHidePhone;

    public int AreaID;
    public String AreaName;
    public int AreaLevel;
    /** The person's id as the colleague list reads it; 0 on a department row. */
    public int UserId;
    public String Account;

    /**获取同级*/
    public HashMap<String, String> getBllUser(String departmentId, String isKind, int pageSize, int pageIndex){
        //公司ID 为 197 时改用 900501 接口
        if("197".equals(LocalStoreSingleton.getInstance().getCompanyID())) return getColleague(departmentId, isKind, pageSize, pageIndex);

        // Any other company uses the 9005 call with the same four keys that getColleague sends, so
        // both routes produce one payload shape.
        APICode = "9005";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("DepartmentID", departmentId);
        reqData.put("ShowKind", isKind);
        reqData.put("PageSize", "" + pageSize);
        reqData.put("PageIndex", "" + pageIndex);
        return reqData;
    }

    /** 获取同级 V9*/
    public HashMap<String, String> getColleagueV9(String Name, long UserID, int pageSize, int pageIndex){
        APICode = "SYS_getDepartmentsByCondition";
        HashMap<String, String> reqData = super.getReqData();
        // The Name argument is sent under the DepartmentID key, and orgKind is a fixed value
        // rather than a parameter.
        reqData.put("DepartmentID", Name);
        reqData.put("UserID", "" + UserID);
        reqData.put("orgKind", "company_0327");
        reqData.put("PageSize", "" + pageSize);
        reqData.put("PageIndex", "" + pageIndex);
        return reqData;
    }

    /**获取同级*/
    public HashMap<String, String> getColleague(String departmentId, String ShowKind, int pageSize, int pageIndex){
        APICode = "900501";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("DepartmentID", departmentId);
        reqData.put("ShowKind", ShowKind);
        reqData.put("PageSize", "" + pageSize);
        reqData.put("PageIndex", "" + pageIndex);
        return reqData;
    }

    /**获取同级*/
    public HashMap<String, String> getColleague6399(String departmentId, String ShowKind, int pageSize, int pageIndex){
        // Same keys and paging as getColleague; only the call code differs.
        APICode = "6399";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("DepartmentID", departmentId);
        reqData.put("ShowKind", ShowKind);
        reqData.put("PageSize", "" + pageSize);
        reqData.put("PageIndex", "" + pageIndex);
        return reqData;
    }

    public HashMap<String, String> getArea(int UserID, String AreaID, int AreaLevel){
        APICode = "602022";
        HashMap<String, String> reqData = super.getReqData();
        // UserID and AreaLevel are sent as decimal text, while AreaID is passed through as given.
        reqData.put("UserID", UserID + "");
        reqData.put("AreaID", AreaID);
        reqData.put("AreaLevel", AreaLevel + "");
        return reqData;
    }

    /**获取下级*/
    public HashMap<String, String> getSubordinate(String departmentId, String ShowKind, int pageSize, int pageIndex){
        // Same payload shape as getColleague; only the 900505 code sets it apart.
        APICode = "900505";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("DepartmentID", departmentId);
        reqData.put("ShowKind", ShowKind);
        reqData.put("PageSize", "" + pageSize);
        reqData.put("PageIndex", "" + pageIndex);
        return reqData;
    }
}

package com.brirador.wygljava.agent.data.bean.service;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Bean for the building filter, the counterpart of EquipFilterBean: the fields hold one class or
 * building row, and the methods build request maps for the building APIs.
 */
public class BuildFilterBean extends BBase implements Serializable {

    public long ClassID;
    public String ClassName;
    public int LowerLevelCount;

    public long BuildID;
    /**
     * 建筑编码
     */
    public String BuildCode;
    /**
     * 建筑名称
     */
    public String BuildName;
    /**
     * HouseId
     */
    public long HouseId = -1;

    /**
     * 下级建筑分类
     */
    public HashMap<String, String> getBuildTypeList(long classID) {
        APICode = "204003";
        HashMap<String, String> param = super.getReqData();
        param.put("ParentID", classID + "");
        return param;
    }

    /**
     * 分类下或按关键字查询的建筑
     */
    public HashMap<String, String> getBuildList(long classID, long houseId, String keywords) {
        APICode = "204004";
        HashMap<String, String> param = super.getReqData();
        param.put("ClassID", classID + "");
        param.put("HouseID", houseId + "");
        param.put("BuildName", keywords);
        return param;
    }
}

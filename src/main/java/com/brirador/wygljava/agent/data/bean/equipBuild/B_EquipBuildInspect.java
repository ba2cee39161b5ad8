/*
 * Builds the building inspection requests; each method sets APICode on the bean and returns a new
 * map of text fields.
 */
package com.brirador.wygljava.agent.data.bean.equipBuild;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.equipBuild.CheckItemInspectE;

import java.util.HashMap;

/**
 * 楼宇设备巡检: the property's abnormal check items waiting for their recheck (203125) and an
 * item's recheck (203126).
 */
public class B_EquipBuildInspect extends BBase {

    /** 楼宇信息: the scanned building's record (2038). */
    public HashMap<String, String> getBuildInfo(long id) {
        APICode = "2038";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ID", "" + id);
        return reqData;
    }

    /**
     * Asks only for items in recheck status 1, the same field saveReCheck later sends with the
     * item's new status.
     */
    public HashMap<String, String> getReCheckList(long precinctID) {
        APICode = "203125";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("PrecinctID", "" + precinctID);
        reqData.put("RecheckStatus", "1");// 待复检
        return reqData;
    }

    public HashMap<String, String> saveReCheck(CheckItemInspectE record) {
        APICode = "203126";
        HashMap<String, String> reqData = super.getReqData();
        // Numbers become text by concatenation, but RecheckRemark is put as it is, so a null
        // remark stays null in the map.
        reqData.put("ID", "" + record.ID);
        reqData.put("RecheckStatus", "" + record.RecheckStatus);
        reqData.put("RecheckUserID", "" + record.RecheckUserID);
        reqData.put("RecheckRemark", record.RecheckRemark);
        return reqData;
    }
}

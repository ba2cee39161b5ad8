/*
 * Holds one equipment-class or equipment row and builds the parameter maps for two equipment
 * lookups. Each builder sets APICode on the bean, takes its map from BBase.getReqData and adds its
 * own keys, so APICode always reflects the builder that ran last.
 */
package com.brirador.wygljava.agent.data.bean.service;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.io.Serializable;
import java.util.HashMap;

public class EquipFilterBean extends BBase implements Serializable {

    public long ClassID;
    public String ClassName;
    public int LowerLevelCount;

    public long EquipID;
    /**
     * 设备编码
     */
    public String EquipCode;
    /**
     * 设备名称
     */
    public String EquipName;
    /**
     * 位置
     */
    public String Location;
    /**
     * HouseId
     */
    public int HouseId = -1;

    /**
     * Sends classID under the ParentID key as decimal text, so 12 becomes "12".
     */
    public HashMap<String, String> getEquipTypeList(long classID) {
        APICode = "204003";
        HashMap<String, String> param = super.getReqData();
        param.put("ParentID", classID + "");
        return param;
    }

    /**
     * The second argument is sent under HouseID and the third under EquipName; a null Long or
     * Integer is concatenated as the text "null".
     */
    public HashMap<String, String> getEquipList(Long ClassID, Integer pageSize, String pageIndex) {
        APICode = "204004";
        HashMap<String, String> param = super.getReqData();
        param.put("ClassID", ClassID + "");
        param.put("HouseID", pageSize + "");
        param.put("EquipName", pageIndex);
        return param;
    }

    @Override
    public String toString() {
        // EquipCode, Location and HouseId are left out of this string.
        return "EquipFilterBean{" +
                "ClassID=" + ClassID +
                ", ClassName='" + ClassName + '\'' +
                ", LowerLevelCount=" + LowerLevelCount +
                ", EquipID=" + EquipID +
                ", EquipName='" + EquipName + '\'' +
                '}';
    }
}

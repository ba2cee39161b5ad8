/*
 * Builds the two parking inspection requests; each method sets APICode on the bean and returns a
 * new map, so the bean carries the code of whichever builder ran last.
 */
package com.brirador.wygljava.agent.data.bean.ParkingInspect;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.parkingInspect.ParkingInspectItemE;

import java.util.HashMap;

/**
 * 园区巡查: the property's inspection items (203150) and an item's result (203151).
 */
public class B_ParkingInspect extends BBase {

    public HashMap<String, String> getItemList(long precinctID) {
        APICode = "203150";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("PrecinctID", "" + precinctID);
        return reqData;
    }

    public HashMap<String, String> saveItem(ParkingInspectItemE item) {
        APICode = "203151";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ID", "" + item.ID);
        // Numbers become text by concatenation, but ItemRemark is put as it is, so a null remark
        // stays null in the map.
        reqData.put("ItemResult", "" + item.ItemResult);
        reqData.put("ItemRemark", item.ItemRemark);
        reqData.put("FileCount", "" + item.FileCount);
        return reqData;
    }
}

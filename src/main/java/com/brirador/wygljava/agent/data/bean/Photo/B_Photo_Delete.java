/*
 * Builds request data for deleting files on the server, either by one annex-table id (APICode
 * "990202", key "ID") or by a FileIDs string (APICode "990201"). Each method sets this instance's
 * APICode first and returns the map without storing it in t.
 */
package com.brirador.wygljava.agent.data.bean.Photo;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.HashMap;

/**
 * 文件
 *
 */
@SuppressWarnings("unchecked")
public class B_Photo_Delete extends BBase {

    BaseRequestBean t = new BaseRequestBean<>();

    /**
     * 文件
     */
    public B_Photo_Delete() {
        t.t = this;
    }

    /**
     * 通过附件表 id 删除文件
     */
    public HashMap<String, String> deleteServerFileById(long annexId) {
        APICode = "990202";
        HashMap reqData = super.getReqData();
        // The id is sent as its decimal text, e.g. 15 becomes "15".
        reqData.put("ID", annexId + "");
        return reqData;
    }

    /**
     * 通过文件 ID 删除文件
     */
    public HashMap<String, String> deleteServerFileByFileID(String FileIDs) {
        APICode = "990201";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("FileIDs", FileIDs);
        return reqData;
    }
}

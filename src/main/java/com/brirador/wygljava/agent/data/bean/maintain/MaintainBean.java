package com.brirador.wygljava.agent.data.bean.maintain;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 维保: request builders of the maintenance screens.
 */
public class MaintainBean extends BBase {

    /**
     * 获取图片信息: the files of one file group.
     */
    public HashMap<String, String> getFileInfo(long fileId) {
        this.APICode = "9902";
        HashMap<String, String> parameters = super.getReqData();
        parameters.put("FileID", String.valueOf(fileId));
        return parameters;
    }
}

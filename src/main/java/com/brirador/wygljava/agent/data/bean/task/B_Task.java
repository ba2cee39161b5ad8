/*
 * Builds the task requests. getStepImage returns a map with the photo group's FileID, and Save
 * wraps the task list in a new BaseRequestBean that refers back to this bean, whose Code receives
 * the id the server returns.
 */
package com.brirador.wygljava.agent.data.bean.task;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.HashMap;
import java.util.List;

/**
 * 任务：创建（9901）、处理步骤的照片列表（9902）
 */
public class B_Task extends BBase {
    public int Code;//提交后服务端返回的ID

    /**
     * 步骤照片，FileID 为照片组的文件ID
     */
    public HashMap<String, String> getStepImage(long fileID) {
        APICode = "9902";
        HashMap<String, String> params = getReqData();
        params.put("FileID", String.valueOf(fileID));
        return params;
    }

    /**
     * 创建任务，lstTask 为 TaskE_Save 列表
     */
    public BaseRequestBean Save(List lstTask) {
        APICode = "9901";
        BaseRequestBean<B_Task> request = new BaseRequestBean<>();
        request.t = this;
        request.Data = lstTask;
        return request;
    }
}

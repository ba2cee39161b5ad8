/*
 * Builds the task list, detail and create requests. The list and detail calls return a flat string
 * map. addNewTask wraps the upload list in a fresh BaseRequestBean that refers back to this bean,
 * whose Code holds the returned task id.
 */
package com.brirador.wygljava.agent.data.bean.task;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.task.HXTaskListReqE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.HashMap;
import java.util.List;

/**
 * 任务：列表（6210）、详情（6211）、新增（6212）
 */
public class HX_B_Task extends BBase {
    public int Code;//新增后服务端返回的任务ID，小于等于0为失败
    public String Summary;

    public HashMap<String, String> getTaskList(HXTaskListReqE req) {
        APICode = "6210";
        HashMap<String, String> params = getReqData();
        // Every filter in req is copied through String.valueOf, so each key is always present; a
        // numeric field holding 0 is sent as "0" rather than left out.
        params.put("OrderBy", String.valueOf(req.OrderBy));
        params.put("UserID", String.valueOf(req.UserID));
        params.put("DateBefore", String.valueOf(req.DateBefore));
        params.put("PrecinctID", String.valueOf(req.PrecinctID));
        params.put("TaskState", String.valueOf(req.TaskState));
        params.put("TaskStatus", String.valueOf(req.TaskStatus));
        params.put("TaskTag", String.valueOf(req.TaskTag));
        params.put("IsDelay", String.valueOf(req.IsDelay));
        params.put("TaskSource", String.valueOf(req.TaskSource));
        params.put("PageIndex", String.valueOf(req.PageIndex));
        params.put("PageSize", String.valueOf(req.PageSize));
        return params;
    }

    public HashMap<String, String> getTaskDetail(long id) {
        APICode = "6211";
        HashMap<String, String> params = getReqData();
        params.put("ID", String.valueOf(id));
        return params;
    }

    /**
     * 新增任务，uploadList 为 HXTaskE 列表
     */
    public BaseRequestBean addNewTask(List uploadList) {
        APICode = "6212";
        // A new request is made on each call, so requests returned earlier keep their own Data.
        BaseRequestBean<HX_B_Task> request = new BaseRequestBean<>();
        request.t = this;
        request.Data = uploadList;
        return request;
    }
}

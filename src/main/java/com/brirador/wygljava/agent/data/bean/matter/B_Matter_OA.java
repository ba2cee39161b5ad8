/*
 * Builds parameter maps for office tasks: mail search and deletion, pending flow items, shared
 * flows and third-party to-do lists. Each method sets the inherited APICode, starts from the
 * parent's base map and adds its own string-valued keys. The two to-do queries share the same
 * branch that rewrites ProcessName and Path from an optional MatterFlowBean. When no bean is given
 * and the application package check on the last activity passes, they fall back to empty flow
 * keys.
 */
package com.brirador.wygljava.agent.data.bean.matter;

import com.brirador.delegate.globle.AppManager;
import com.brirador.wygljava.activity.matter.MatterFlowBean;
import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;

import java.util.HashMap;

public class B_Matter_OA extends BBase {

    /**
     * 查询邮件
     *
     * @param KeyWord  查询关键字
     * @param PageSize 每页数
     * @param Page     当前页
     */
    public HashMap<String, String> getMail(String KeyWord, int PageSize, int Page, int QueryFlag) {
        this.APICode = "2506";
        HashMap<String, String> paras = super.getReqData();
        paras.put("KeyWord", KeyWord);
        paras.put("PageSize", "" + PageSize);
        paras.put("CurrentPage", "" + Page);
        paras.put("QueryFlag", "" + QueryFlag);
        // Only QueryFlag 1 adds IsHistoryArchive=1; for any other flag the key is absent rather
        // than set to 0.
        if (QueryFlag == 1) {
            paras.put("IsHistoryArchive", "1");
        }
        return paras;
    }

    /**
     * 删除邮件
     *
     * @param EmailID 邮件ID
     */
    public HashMap<String, String> deleteMail(int EmailID) {
        this.APICode = "2536";
        HashMap<String, String> paras = super.getReqData();
        paras.put("EmailID", "" + EmailID);
        return paras;
    }

    /**
     * 设置所有邮件为已读取
     */
    public HashMap<String, String> setMailAllReaded() {
        this.APICode = "2541";
        HashMap<String, String> paras = super.getReqData();
        return paras;
    }

    /**
     * 查询已发送邮件
     *
     * @param KeyWord  查询关键字
     * @param PageSize 每页数
     * @param Page     当前页
     */
    public HashMap<String, String> getSendedMail(String KeyWord, int PageSize, int Page) {
        this.APICode = "2507";
        HashMap<String, String> paras = super.getReqData();
        // Unlike getMail, no QueryFlag or archive key is sent.
        paras.put("KeyWord", KeyWord);
        paras.put("PageSize", "" + PageSize);
        paras.put("CurrentPage", "" + Page);

        return paras;
    }

    /**
     * 查询待办
     *
     * @param KeyWord  查询关键字
     * @param TaskType 流程类型
     */
    public HashMap<String, String> getFlowTodo(String KeyWord, String TaskType, MatterFlowBean bean) {
        this.APICode = "2501";
        HashMap<String, String> paras = super.getReqData();
        paras.put("KeyWord", KeyWord);
        // This is a default: when a bean is given, ProcessName is overwritten below, so TaskType
        // only reaches the map when bean is null.
        paras.put("ProcessName", TaskType);
        if (bean != null) {
            // A bean without children sends its own ProcessName and an empty Path; a bean with
            // children sends its display name as Path and clears ProcessName, e.g. HasChild 3
            // gives Path = mShowProcessName, ProcessName "" and HasChild "3".
            if (bean.HasChild == 0) {
                paras.put("ProcessName", bean.ProcessName);
                paras.put("Path", "");
            } else {
                paras.put("Path", bean.mShowProcessName);
                paras.put("ProcessName", "");
            }
            paras.put("BpmVersion", bean.BpmVersion);
            paras.put("HasChild", bean.HasChild + "");
        } else if (GlobalApplication.getInstance().isPackageYaZhuShou(AppManager.getInstance().getLastActivity())) {
            paras.put("Path", "");
            paras.put("BpmVersion", "");
            paras.put("HasChild", "");
        }
        return paras;
    }

    /**
     * 查询待办
     */
    public HashMap<String, String> getTodo(String KeyWord, String TaskType, int taskState, int bindType, int CreateDate,
                                           int FinishDate, String CreateDateBeginDiy, String CreateDateEndDiy, int PageNum, MatterFlowBean bean) {
        this.APICode = "2551";
        HashMap<String, String> paras = super.getReqData();
        paras.put("KeyWord", KeyWord);
        paras.put("ProcessName", TaskType);
        paras.put("TaskState", "" + taskState);
        paras.put("BindType", "" + bindType);
        paras.put("CreateDate", "" + CreateDate);
        paras.put("FinishDate", "" + FinishDate);
        paras.put("CreateDateBeginDiy", CreateDateBeginDiy);
        paras.put("CreateDateEndDiy", CreateDateEndDiy);
        // The page size is fixed at 20, so PageNum alone selects the page; getThirdTodo uses the
        // same constant.
        paras.put("PageSize", "20");
        paras.put("PageNum", "" + PageNum);

        // Same bean handling as getFlowTodo, applied after the date and paging keys so it can
        // replace the ProcessName set from TaskType.
        if (bean != null) {
            if (bean.HasChild == 0) {
                paras.put("ProcessName", bean.ProcessName);
                paras.put("Path", "");
            } else {
                paras.put("Path", bean.mShowProcessName);
                paras.put("ProcessName", "");
            }
            paras.put("BpmVersion", bean.BpmVersion);
            paras.put("HasChild", bean.HasChild + "");
        } else if (GlobalApplication.getInstance().isPackageYaZhuShou(AppManager.getInstance().getLastActivity())) {
            paras.put("Path", "");
            paras.put("BpmVersion", "");
            paras.put("HasChild", "");
        }
        return paras;
    }

    /**
     * 获取流程待办类型列表
     */
    public HashMap<String, String> getFlowTodoTypeList() {
        this.APICode = "250101";
        HashMap<String, String> paras = super.getReqData();
        return paras;
    }

    /**
     * 获取待办分类列表
     */
    public HashMap<String, String> getTodoTypeList() {
        this.APICode = "255101";
        HashMap<String, String> paras = super.getReqData();
        return paras;
    }

    /**
     * 设置待办为同意
     */
    public HashMap<String, String> setAgreeSteps(String StepIDs) {
        this.APICode = "2538";
        HashMap<String, String> paras = super.getReqData();
        // StepIDs is passed through unchanged as a single string; this method does not split or
        // check it.
        paras.put("StepIDs", StepIDs);
        return paras;
    }

    /**
     * 设置消息为已读消息
     */
    public HashMap<String, String> setFlowTodoIsReadInMessageCenter(int BusinessKind, long BusinessID, long BusinessSubID) {
        this.APICode = "4901";
        HashMap<String, String> paras = super.getReqData();
        paras.put("BusinessKind", "" + BusinessKind);
        paras.put("BusinessID", "" + BusinessID);
        paras.put("BusinessSubID", "" + BusinessSubID);
        // Besides the business identifiers, the current user ID is added from local storage at
        // build time.
        paras.put("UserID", "" + LocalStoreSingleton.getInstance().getUserId());

        return paras;
    }

    /**
     * 获取需要共享的流程数
     */
    public HashMap<String, String> getSharedFlowCount() {
        this.APICode = "2548";
        HashMap<String, String> paras = super.getReqData();
        return paras;
    }

    /**
     * 共享流程审批意见
     */
    public HashMap<String, String> getSharedFlow(String ids) {
        this.APICode = "2547";
        HashMap<String, String> paras = super.getReqData();
        // The IDs go under StepIDs, the same key setAgreeSteps uses.
        paras.put("StepIDs", ids);
        return paras;
    }

    /**
     * 共享流程列表
     */
    public HashMap<String, String> getSharedFlowList(String keyWords) {
        this.APICode = "2546";
        HashMap<String, String> paras = super.getReqData();
        paras.put("KeyWord", keyWords);
        return paras;
    }

    /**
     * 获取第三方待办列表
     */
    public HashMap<String, String> getThirdTodo(String keyWords, int pageNum) {
        this.APICode = "250110";
        HashMap<String, String> paras = super.getReqData();
        paras.put("KeyWord", keyWords);

        // Page size is fixed at 20 as in getTodo; only the page number varies.
        paras.put("PageSize", "20");
        paras.put("PageNum", "" + pageNum);
        return paras;
    }
}

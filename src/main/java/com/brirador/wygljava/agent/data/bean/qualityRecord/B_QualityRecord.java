/*
 * Builds request payloads for the quality-record and 承接查验 APIs in two shapes. Methods returning
 * BaseRequestBean set APICode and put their argument into one shared request object, so each call
 * replaces the Data and code left by the one before. Methods returning HashMap start from the base
 * parameters and add keys. The six paged list methods share one pattern: they put the current user
 * ID from LocalStoreSingleton under a role key (CheckUserID, CreateUserID, ManageUserID or
 * ReviseUserID), add optional filters, and fix the page size at 10.
 */
package com.brirador.wygljava.agent.data.bean.qualityRecord;

import com.brirador.wygljava.activity.undertake.bean.UndertakeListBean;
import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordDetailE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordReviewDetailE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;
import java.util.List;

public class B_QualityRecord extends BBase{
    public B_QualityRecord(){
        // Field initializers run before this body, so request already exists here even though it
        // is declared below; t links the request back to this bean.
        this.request.t = this;
    }
    /**
     * A single request instance reused by every BaseRequestBean method, so a result kept from an
     * earlier call sees its Data replaced by the next call.
     */
    BaseRequestBean request = new BaseRequestBean<>();
    /**
     * Code 6302; takes the same query type as getUndertakeList, and the two differ only in the
     * code they set.
     */
    public BaseRequestBean getRecordList( QualityRecordE.QualityRecordE_GetByUserID Data)
    {
        this.APICode = "6302";
        request.Data = Data;
        return request;
    }

    public BaseRequestBean getUndertakeList(QualityRecordE.QualityRecordE_GetByUserID data){
        this.APICode = "6902";
        request.Data = data;
        return request;
    }

    /**
     * Code 6303 for quality records; getParentIDsByUndertakeID below is the 6903 counterpart with
     * the undertake argument type.
     */
    public BaseRequestBean getParentIDsByRecordID( QualityRecordDetailE.QualityRecordDetailE_GetParentIDsByRecordID Data)
    {
        this.APICode = "6303";
        request.Data = Data;
        return request;
    }

    public BaseRequestBean getParentIDsByUndertakeID( UndertakeListBean.GetParentIDsByRecordID Data)
    {
        this.APICode = "6903";
        request.Data = Data;
        return request;
    }
    // 获取分类信息
    public BaseRequestBean getParentByID( QualityRecordDetailE.QualityRecordDetailE_GetParentByID data){
        this.APICode = "6304";
        request.Data = data;
        return request;
    }

    // 获取承接查验分类信息
    public BaseRequestBean getUndertakeParentByID( UndertakeListBean.GetParentByID data){
        this.APICode = "6904";
        request.Data = data;
        return request;
    }

    // 上传数据
    public BaseRequestBean upload(List<QualityRecordDetailE.QualityRecordDetailE_Save> data){
        this.APICode = "6305";
        request.Data = data;
        return request;
    }

    // 上传承接查验数据
    public BaseRequestBean undertakeUpload(List<QualityRecordDetailE.QualityRecordDetailE_Save> data){
        this.APICode = "6905";
        request.Data = data;
        return request;
    }

    // 提交查验
    public BaseRequestBean submit(List<QualityRecordE.QualityRecordE_Submit> data) {
        this.APICode="6306";
        request.Data = data;
        return request;
    }

    /**
     * Code 6308; Refresh is always sent as "1".
     */
    public HashMap<String, String> getQualityRecordOverview() {
        this.APICode="6308";
        HashMap<String, String> params = super.getReqData();
        params.put("Refresh", "1");
        return params;
    }

    /**
     * Both IDs become decimal strings by concatenation, so recordID 12 and recheckUserID 5 give
     * RecordID "12" and RecheckUserID "5"; the revise variant below does the same under code 6310.
     */
    public HashMap<String, String> UpdateQualityRecordOverviewPeople(long recordID, int recheckUserID) {
        this.APICode="6309";
        HashMap<String, String> params = super.getReqData();
        params.put("RecordID", recordID + "");
        params.put("RecheckUserID", recheckUserID + "");
        return params;
    }

    public HashMap<String, String> UpdateQualityRecordRevisePeople(long recordID, int reviseUserID) {
        this.APICode="6310";
        HashMap<String, String> params = super.getReqData();
        params.put("RecordID", recordID + "");
        params.put("ReviseUserID", reviseUserID + "");
        return params;
    }

    // 获取复检列表
    public HashMap<String, String> getQualityRecordReviewList(int isReexamine
                                                            , int pageIndex
                                                            , Long departmentId
                                                            , String beginDate
                                                            , String endDate
    ) {
        // Code 6401, with the user ID under CheckUserID. For example, pageIndex 2, departmentId 0
        // and both dates null give only CheckUserID, IsReexamine, PageIndex "2" and PageSize "10".
        this.APICode="6401";
        HashMap<String, String> params = super.getReqData();
        params.put("CheckUserID", LocalStoreSingleton.getInstance().getUserId()+"");
        params.put("IsReexamine", isReexamine + "");
        params.put("PageIndex", pageIndex + "");
        // departmentId must be non-null, since it is unboxed for this comparison; a value of 0
        // leaves DepartmentID out and does not filter by department.
        if(departmentId != 0){
            params.put("DepartmentID", departmentId + "");
        }
        // A null date omits its key, so either end of the range can be left open.
        if(beginDate != null) {
            params.put("BeginDate", beginDate);
        }
        if(endDate != null) {
            params.put("EndDate", endDate);
        }
        params.put("PageSize", "10");

        return params;
    }

    /**
     * Same filters as the 6401 list, but code 6410 with the user ID under CreateUserID.
     */
    public HashMap<String, String> getQualityRecordInitiateReviewList(int isReexamine
                                                            , int pageIndex
                                                            , Long departmentId
                                                            , String beginDate
                                                            , String endDate
    ) {
        this.APICode="6410";
        HashMap<String, String> params = super.getReqData();
        params.put("CreateUserID", LocalStoreSingleton.getInstance().getUserId()+"");
        params.put("IsReexamine", isReexamine + "");
        params.put("PageIndex", pageIndex + "");
        if(departmentId != 0){
            params.put("DepartmentID", departmentId + "");
        }
        if(beginDate != null) {
            params.put("BeginDate", beginDate);
        }
        if(endDate != null) {
            params.put("EndDate", endDate);
        }
        params.put("PageSize", "10");

        return params;
    }
    /**
     * Code 6409 takes an IsRevised flag instead of IsReexamine, again with CreateUserID.
     */
    public HashMap<String, String> getQualityRecordInitiateRectifyList(int isRevised
            , int pageIndex
            , Long departmentId
            , String beginDate
            , String endDate
    ) {
        this.APICode="6409";
        HashMap<String, String> params = super.getReqData();
        params.put("CreateUserID", LocalStoreSingleton.getInstance().getUserId()+"");
        params.put("IsRevised", isRevised + "");
        params.put("PageIndex", pageIndex + "");
        if(departmentId != 0){
            params.put("DepartmentID", departmentId + "");
        }
        if(beginDate != null) {
            params.put("BeginDate", beginDate);
        }
        if(endDate != null) {
            params.put("EndDate", endDate);
        }
        params.put("PageSize", "10");

        return params;
    }

    /**
     * Code 6411 keys the user as ManageUserID with IsRevised; getQualityRecordAssignReviewList
     * below uses the same key with IsReexamine under code 6412.
     */
    public HashMap<String, String> getQualityRecordAssignRectifyList(int isRevised
            , int pageIndex
            , Long departmentId
            , String beginDate
            , String endDate
    ) {
        this.APICode="6411";
        HashMap<String, String> params = super.getReqData();
        params.put("ManageUserID", LocalStoreSingleton.getInstance().getUserId()+"");
        params.put("IsRevised", isRevised + "");
        params.put("PageIndex", pageIndex + "");
        if(departmentId != 0){
            params.put("DepartmentID", departmentId + "");
        }
        if(beginDate != null) {
            params.put("BeginDate", beginDate);
        }
        if(endDate != null) {
            params.put("EndDate", endDate);
        }
        params.put("PageSize", "10");

        return params;
    }

    public HashMap<String, String> getQualityRecordAssignReviewList(int isReexamine
            , int pageIndex
            , Long departmentId
            , String beginDate
            , String endDate
    ) {
        this.APICode="6412";
        HashMap<String, String> params = super.getReqData();
        params.put("ManageUserID", LocalStoreSingleton.getInstance().getUserId()+"");
        params.put("IsReexamine", isReexamine + "");
        params.put("PageIndex", pageIndex + "");
        if(departmentId != 0){
            params.put("DepartmentID", departmentId + "");
        }
        if(beginDate != null) {
            params.put("BeginDate", beginDate);
        }
        if(endDate != null) {
            params.put("EndDate", endDate);
        }
        params.put("PageSize", "10");

        return params;
    }

    /**
     * Code 6405 keys the user as ReviseUserID; this is the rectify counterpart of the 6401 review
     * list.
     */
    public HashMap<String, String> getQualityRecordRectifyList(int isRevised
            , int pageIndex
            , Long departmentId
            , String beginDate
            , String endDate
    ) {
        this.APICode="6405";
        HashMap<String, String> params = super.getReqData();
        params.put("ReviseUserID", LocalStoreSingleton.getInstance().getUserId()+"");
        params.put("IsRevised", isRevised + "");
        params.put("PageIndex", pageIndex + "");
        if(departmentId != 0){
            params.put("DepartmentID", departmentId + "");
        }
        if(beginDate != null) {
            params.put("BeginDate", beginDate);
        }
        if(endDate != null) {
            params.put("EndDate", endDate);
        }
        params.put("PageSize", "10");

        return params;
    }

    // 复检——明细——获取子级条数
    public HashMap<String, String > getQualityRecordReviewDetailCount(long qualityRecordID) {
        // Differs from getQualityRecordReviewDetail (6402) only in code 6404 and the added
        // IsGetCount key.
        this.APICode="6404";
        HashMap<String, String> params = super.getReqData();
        params.put("QualityRecordID",  qualityRecordID + "");
        params.put("IsGetCount",  1 + "");
        return params;

    }

    /**
     * Code 6406 with only QualityRecordID; getQualityRecordRectifyDetailCount below adds
     * IsGetCount "1" under code 6408.
     */
    public HashMap<String, String > getQualityRecordRectifywDetail(long qualityRecordID) {
        this.APICode="6406";
        HashMap<String, String> params = super.getReqData();
        params.put("QualityRecordID",  qualityRecordID + "");
        return params;
    }

   public HashMap<String, String> getQualityRecordRectifyDetailCount(long qualityRecordID) {
       this.APICode="6408";
       HashMap<String, String> params = super.getReqData();
       params.put("QualityRecordID",  qualityRecordID + "");
       params.put("IsGetCount",  1 + "");
       return params;
   }
    /**
     * Code 6407; it takes the same ReviewDetailSaveE list type as saveQualityRecordReviewDetail
     * (6403) and differs only in the code.
     */
    public BaseRequestBean saveQualityRecordRectifyDetail(List<QualityRecordReviewDetailE.ReviewDetailSaveE> Data){
        this.APICode = "6407";
        request.Data = Data;
        return request;
    }

    // 复检——明细——获取信息
    public HashMap<String, String > getQualityRecordReviewDetail(long qualityRecordID) {
        this.APICode="6402";
        HashMap<String, String> params = super.getReqData();
        params.put("QualityRecordID",  qualityRecordID + "");
        return params;
    }

    public BaseRequestBean saveQualityRecordReviewDetail(List<QualityRecordReviewDetailE.ReviewDetailSaveE> Data){
        this.APICode = "6403";
        request.Data = Data;
        return request;
    }
}

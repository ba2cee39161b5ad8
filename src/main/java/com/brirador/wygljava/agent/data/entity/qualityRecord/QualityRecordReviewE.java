package com.brirador.wygljava.agent.data.entity.qualityRecord;

/**
 * 复检的核查单（本地 QualityRecord_Review 一行）
 */
public class QualityRecordReviewE {
    public long ID;//核查ID
    public String DepartmentName;//项目名称
    public String CheckDate;//核查日期
    public String CheckUserName;//核查人
    public int IsReview;//是否已复检 0：否 1：是
}

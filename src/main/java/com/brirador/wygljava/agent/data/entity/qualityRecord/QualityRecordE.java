package com.brirador.wygljava.agent.data.entity.qualityRecord;

/**
 * 品质核查单
 */
public class QualityRecordE {
    public long ID;//主键
    public String RecordName;//核查名称
    public long DepartmentID;//项目ID
    public String DepartmentName;//项目名称
    public String CheckDate;//核查日期
    public int CheckUserID;//核查人ID
    public String CheckUserName;//核查人
    public String SchduleRule;//描述与照片规则
    public short SubmitStatus;//提交状态 0：未提交 1：已提交
    public float CheckScore;//得分
    public float ItemScore;//标准分

    // 按核查人获取核查单
    public class QualityRecordE_GetByUserID {
        public int CheckUserID;//核查人ID
        public int SubmitStatus;//提交状态 0：未提交 1：已提交
        public int PageIndex = 1;
        public int PageSize = 20;
    }

    // 提交核查
    public class QualityRecordE_Submit {
        public long ID;//核查ID
        public short SubmitStatus;//提交状态
    }
}

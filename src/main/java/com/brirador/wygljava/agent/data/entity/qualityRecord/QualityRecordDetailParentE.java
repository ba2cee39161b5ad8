package com.brirador.wygljava.agent.data.entity.qualityRecord;

import java.util.List;

/**
 * 品质核查的一个分类（父级检查项）及其检查项
 */
public class QualityRecordDetailParentE {
    public long ID;//本地主键
    public long RecordID;//核查ID
    public long ParentID;//父级检查项ID
    public String ParentItemName;//父级检查项名称
    public float ItemScore;//标准分
    public float CheckScore;//检查得分
    public float InvolveItemScore;//涉及项标准分
    public float InvolveCheckScore;//涉及项得分
    public int ItemCount;//检查项个数
    public short IsChecked;//是否全部核查 0：否 1：是
    public short IsUpload;//是否上传 0：否 1：是
    public List<QualityRecordDetailE> RecordDetailList;//检查项
}

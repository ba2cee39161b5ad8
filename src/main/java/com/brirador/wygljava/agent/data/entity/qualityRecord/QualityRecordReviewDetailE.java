package com.brirador.wygljava.agent.data.entity.qualityRecord;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID; field changes break reading older serialized copies.
 */
public class QualityRecordReviewDetailE implements Serializable {
    public long ID;//主键
    public long RecordID;//外键
    public float ReviewScore;//复检分数(复检分数必须选择合格、不合格其中之一)
    public String ReviewResult;//复检结果
    public long FileID3;//整改照片ID
    public float CheckScore;//质检分数
    public int IsPass;//质检是否合格   0.不合格 1.合格
    public String CheckRemark;//质检结果(质检备注)
    public long ItemID;//检查项ID
    public long ParentID;//父级ID
    public String ItemName;//检查项名称
    public String AncestorName;//祖先级名称
    public float ItemScore;//标准分(仅有收录检查项有值)
    public float PassScoreRate;//合格标准
    public int ShowInvolve;//是否显示机电数据字段  0：不显示 1：显示
    public int IsInvolve;//是否机电设备 0：不是 1：是
    public int IsDoubt;//是否可疑数据  0：不是 1：是
    public String CheckMethod;//检查方法
    public int IsChecked;//已检查
    public String CheckDate;//检查时间
    public String ReviseDate;//整改时间
    public String ReviseRequirement;//本周期期望达成整改要求
    public long FileID;//质检现场照片ID
    public String ReviseMeasure;//整改措施
    public String CorrectMeasure;//本周期实际达成整改要求
    public String RevisePlan;//整改计划
    public String ReviseLimit;//整改期限(整改期限必须选整改计划之后才能编辑)(整改期限显示：整改期限+天数)
    public long FileID4;//复检现场照片ID
    public int IsUpload;//是否上传  0：否 1：是
    /**
     * IsReviewedPass and IsReviewedNoPass are separate ints. Nothing here keeps them from both
     * being 1, so callers must set one and clear the other.
     */
    public int IsReviewedPass;//是否复检合格(手机/平板自过程增加，用于保存复检合格状态，以便重绑数据的时候显示上一次是否选中)
    public int IsReviewedNoPass;//是否复检不合格(手机/平板自过程增加，用于保存复检不合格状态，以便重绑数据的时候显示上一次是否选中)
    public int IsRevisedNoPass;//是否复整改不合格(手机/平板自过程增加，用于保存复检不合格状态，以便重绑数据的时候显示上一次整改数据由“本周期实际达成整改要求”变为“复检结果”)
    public int IsReviewedNew;//是否复检新增(手机/平板自过程增加，用于保存复检状态，在绑定的时候赋值，如果没有相应复检数据默认按照复检合格来显示)
    public int IsRevisedPass;//是否复整改合格(手机/平板自过程增加，用于保存复检合格状态，以便重绑数据的时候显示上一次复检结果由维修结果改为”达到要求“)
    public int IsExpired;//是否过期(手机/平板自过程增加，用于保存复检状态，在绑定的时候赋值，用于显示过期整改，字体显示为红色)
    public int FileID4Count;//复检图片数量

    /**
     * Non-static inner class: creating one needs an enclosing QualityRecordReviewDetailE, and it
     * is not Serializable itself.
     */
    public class ReviewDetailSaveE {
        public long ID;//主键
        public float ReviewScore;//复检分数
        public String ReviewResult;//复检结果
        public int IsReviewedPass;//是否复检合格(复检分数必须选择合格、不合格其中之一)
    }
}

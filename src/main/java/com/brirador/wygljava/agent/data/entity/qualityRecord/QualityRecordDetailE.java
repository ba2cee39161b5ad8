/*
 * Serializable row for one checked item within a quality record, holding scores, pass state,
 * remarks, item hierarchy, photo and revision data in public fields. The constructor initialises
 * only DeductMethod. Three nested request classes hold the fields for saving a row and for looking
 * up parent item IDs. Because they are inner classes rather than static ones, creating one needs
 * an enclosing QualityRecordDetailE instance.
 */
package com.brirador.wygljava.agent.data.entity.qualityRecord;

import java.io.Serializable;

public class QualityRecordDetailE implements Serializable {
    public long ID;//主键
    public long RecordID;//外键
    public float CheckScore;//实际分数
    /**
     * IsPass, IsChecked, IsRedLine and IsUpload are shorts, while the other 0/1 flags in this
     * class are ints.
     */
    public short IsPass;//是否合格  0.不合格 1.合格
    public int PassCount;//合格项个数(检查点的合格项个数，非全部合格数，非检查项总数)
    public int AllCount;//检查项总数(点)，注：机电合格项分数为机电设备的合格率
    public String CheckRemark;//检查备注
    public String CheckRemark2;//改进措施
    public String DeductMethod;//详细扣分方法（MinusMethod）
    public long ItemID;//检查项ID  //long
    public long ParentID;//父级ID //long
    public String ItemName;//检查项名称
    public String AncestorName;//祖先级名称
    public float ItemScore;//标准分(仅有收录检查项有值)
    public String CheckMethod;//检查方法
    public short IsChecked;//已检查， 或者说是自动加载下来数据，然后增加了label，缺点是去掉了一点数据独立性，这里为True时，Text为红色
    public String CheckDate;//检查时间
    public float PassScoreRate;//合格标准
    public int ShowInvolve;//是否显示机电数据字段  0：不显示 1：显示
    public int IsInvolve;//是否机电设备 0：不是 1：是
    public int IsDoubt;//是否可疑数据  0：不是 1：是
    public int IsMustItem;//是否必须检查 0：否 1：是
    public short IsRedLine;//是否红线 0：否 1：是
    public String ReviseRequirement;//整改要求
    public short IsUpload;//是否上传 0：否 1：是
    public long FileID;//现场照片ID
    public int FileIDCount;//现场照片个数
    public String ReviseLimit;//整改期限
    public String ItemNatureStr;//检查项性质（默认：收录检查项put 重点检查点key，详细：收录检查项put 详细检查key，重要备注：收录检查项put 重要备注，机电设备：收录检查项put 机电设备，可疑数据：收录检查项put 可疑数据）

    @Override
    public String toString() {
        // Apart from DeductMethod, string fields print as 'null' until they are assigned.
        return "QualityRecordDetailE{" +
                "ID=" + ID +
                ", RecordID=" + RecordID +
                ", CheckScore=" + CheckScore +
                ", IsPass=" + IsPass +
                ", PassCount=" + PassCount +
                ", AllCount=" + AllCount +
                ", CheckRemark='" + CheckRemark + '\'' +
                ", CheckRemark2='" + CheckRemark2 + '\'' +
                ", DeductMethod='" + DeductMethod + '\'' +
                ", ItemID=" + ItemID +
                ", ParentID=" + ParentID +
                ", ItemName='" + ItemName + '\'' +
                ", AncestorName='" + AncestorName + '\'' +
                ", ItemScore=" + ItemScore +
                ", CheckMethod='" + CheckMethod + '\'' +
                ", IsChecked=" + IsChecked +
                ", CheckDate='" + CheckDate + '\'' +
                ", PassScoreRate=" + PassScoreRate +
                ", ShowInvolve=" + ShowInvolve +
                ", IsInvolve=" + IsInvolve +
                ", IsDoubt=" + IsDoubt +
                ", IsMustItem=" + IsMustItem +
                ", IsRedLine=" + IsRedLine +
                ", ReviseRequirement='" + ReviseRequirement + '\'' +
                ", IsUpload=" + IsUpload +
                ", FileID=" + FileID +
                ", FileIDCount=" + FileIDCount +
                ", ReviseLimit='" + ReviseLimit + '\'' +
                ", ItemNatureStr='" + ItemNatureStr + '\'' +
                '}';
    }

    /**
     * Sets DeductMethod to an empty string so it is not null on a newly built row; every other
     * String field starts as null.
     */
    public QualityRecordDetailE() {
        this.DeductMethod = "";
    }

    /**
     * Carries only the editable result fields of a row, keyed by ID. As a non-static inner class,
     * outside code must build it with outerInstance.new QualityRecordDetailE_Save().
     */
    public class QualityRecordDetailE_Save {
        public long ID;  //质检ID
        public float CheckScore;
        public short IsPass;
        public int PassCount;
        public int AllCount;
        public String CheckRemark;
        public int IsDoubt; //可疑 绑定后赋值
        public int IsInvolve; //机电 绑定后赋值
        public short IsChecked;
        public String CheckDate;
        public String ReviseRequirement; //整改
    }

    // region 新增 根据检查项ID条件类 获取上级检查项ID
    public class QualityRecordDetailE_GetParentByID {
        /**
         * Both IDs are long, matching the ItemID and ParentID fields on the outer row.
         */
        public long QualityRecordID; //质检ID
        public long ParentID;
    }

    // region 新增 根据质检ID条件类 获取检查项ID列表
    public class QualityRecordDetailE_GetParentIDsByRecordID {
        /**
         * Holds only the record ID, with no item filter.
         */
        public long QualityRecordID; //质检ID
    }

    // endregion
}

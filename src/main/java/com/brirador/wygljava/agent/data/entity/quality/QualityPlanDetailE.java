package com.brirador.wygljava.agent.data.entity.quality;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so the JVM derives one from the class shape; adding,
 * removing or retyping a field makes older serialized copies unreadable.
 */
public class QualityPlanDetailE implements Serializable {
    public int ID;//主键
    public int PlanID;//外键
    /**
     * 0 covers both an explicit fail and no mark at all, so IsPass alone cannot tell them apart;
     * read IsChecked as well.
     */
    public int IsPass;//是否合格 0：不合格 1：合格 [无对勾和差号也是布尔类型0]
    public int IsChecked;//是否检查 0：未检查 1：已检查 [无对勾和差号也是布尔类型0]
    public double CheckScore;//检查项得分
    public String CheckRemark;//检查备注
    public long FileID;//文件ID (对应的是QualityFileInfoE中的ID)(long)
    //详细字段
    public String ItemName;//(string)检查项名称
    public double ItemScore;//(decimal)标准分数
    public String CheckMethod;//(string)检查方法
    public int InputType;//(int)输录入类型 0：不需录入、1：录入分数、2：录入数字
    public double MaxValue;//(decimal)最大值
    public double MinValue;//(decimal)最小值
    public double CheckValue;//(decimal)检查录入值
    public int ItemStatus;//(int)按周期是否已全部检查 0：否 1：是
    /**
     * Spelled IsUpLoad here but IsUpload in QualityPlanE; code that matches fields by name must
     * use each exact spelling.
     */
    public int IsUpLoad;//是否上传 0：否 1：是 本地新增的 默认为0 未上传

    @Override
    public String toString() {
        return "QualityPlanDetailE{" +
                "ID=" + ID +
                ", PlanID=" + PlanID +
                ", IsPass=" + IsPass +
                ", IsChecked=" + IsChecked +
                ", CheckScore=" + CheckScore +
                ", CheckRemark='" + CheckRemark + '\'' +
                ", FileID=" + FileID +
                ", ItemName='" + ItemName + '\'' +
                ", ItemScore=" + ItemScore +
                ", CheckMethod='" + CheckMethod + '\'' +
                ", InputType=" + InputType +
                ", MaxValue=" + MaxValue +
                ", MinValue=" + MinValue +
                ", CheckValue=" + CheckValue +
                ", ItemStatus=" + ItemStatus +
                ", IsUpLoad=" + IsUpLoad +
                '}';
    }
}

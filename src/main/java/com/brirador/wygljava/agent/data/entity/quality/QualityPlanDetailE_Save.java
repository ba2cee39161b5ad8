package com.brirador.wygljava.agent.data.entity.quality;

/**
 * 上传的检查项结果（QualityPlanE_Save.PlanDetailList 的元素）
 */
public class QualityPlanDetailE_Save {
    public int ID;//主键
    public int PlanID;//外键
    public int IsPass;//是否合格 0：不合格 1：合格
    public int IsChecked;//是否检查 0：未检查 1：已检查
    public double CheckScore;//检查项得分
    public String CheckRemark;//检查备注
    public double CheckValue;//检查录入值
}

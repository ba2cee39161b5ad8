package com.brirador.wygljava.agent.data.entity.quality;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable; isSelected is not transient, so selection state travels with the serialized data.
 */
public class QualityTaskReportE implements Serializable {
    public int ID;//(int)主键
    public int IsExamin;//(int)检点类型 1.按次数(巡检)  2.按日期(周期)
    public int CycleCount;//(int)巡检次数
    public int CycleType;//(int)1.按周,按月 其它 按日
    public int CycleValue;//(int)周期值 按周(周六日 1 2,14代表一月中的第14天)
    public String CycleName;//(string)周期显示 依次显示:周期规则 开始日期(或星期)
    public double CheckScore;//(decimal)检查的实际分数
    public int ItemStatus;//(int)按周期是否已全部检查 0：否 1：是
    public String CheckStart;//(string)巡检开始时间
    public String CheckEnd;//(string)巡检结束时间
    public double ItemScore;//(decimal)检查项标准分
    public int ItemCount;//(int)检查项个数
    public int NoPassCount;//(int)不合格项个数
    public int CheckUserID;//(int)检查人ID
    /**
     * This and the other Object fields keep whatever value type is assigned, even though their
     * comments name string or decimal. Check the type before casting.
     */
    public Object CheckUserName;//(string)检查人姓名
    public String CheckDate;//(string)检查日期
    public int ItemID;//	(int)检查项ID
    public String ItemName;//(string)检查项名称
    public int PrecinctID;//(int)所属物业项目ID
    public String PointName;//(string)检查点名称
    public String HouseName;//(string)所属分期名称 [检查小区]
    public int IsImprove;//(int)是否需要整改
    public Object CheckRemark;//(string)检查备注
    public String SchduleRule;//(string)周期描述信息
    public Object Pointlat;//(decimal)签到位置纬度
    public Object Pointlng;//(decimal)签到位置经度
    public Object UserIDMac;//(string)MAC地址
    public Object AddrStr;//(string)当前地址
    /**
     * int here while QualityPlanE uses long for LocationID, so values above 2147483647 cannot be
     * held.
     */
    public int LocationID;//(int)位置ID
    public int PointID;//(int)检查点ID
    public int IsUpload;//(int)是否上传 0：否 1：是 本地新增的 默认为0 未上传
    public int IsChecked;//(int)是否检查 0：未检查 1：已检查 [无对勾和差号也是布尔类型0]
    public int PlanUserID;//(int)计划人ID
    public int IsReportExamined;//(int)是否已上报审核 0：否 1：是
    public int ReportUserID;//(int)上报人ID
    public String ReportUserName;//(string)上报人姓名
    public String ReportDate;//(string)上报日期
    public String ReportReason;//(string)上报原因
    public int IsReported;//(int)是否已上报 0：否 1：是
    public String PlanDate;//(string)计划日期
    public String PlanEndDate;//(string)计划结束日期
    /**
     * Null until assigned; each element is a PlanDetailListBean.
     */
    public List<PlanDetailListBean> PlanDetailList;//(json)计划单详情列表
    public boolean isSelected;//是否选中

    /**
     * Static, so instances can be created without an enclosing QualityTaskReportE.
     */
    public static class PlanDetailListBean implements Serializable {
        /**
         * CheckMethod : 将烟灰缸撤离轿厢内30mm
         * ID : 16418
         * IsMustItem : 0
         * IsPass : 0/1
         * ItemName : 电梯轿厢内应设置烟头收集装置
         * ItemScore : 0
         * ItemStatus : 0
         * PlanID : 19466
         * CheckRemark : 0
         * CheckScore : 0
         * CheckValue : 0
         * InputType : 0
         * FileID : 0
         * IsUpLoad : 0
         * MinValue : 0
         * MaxValue : 0
         */
        public String CheckMethod;
        public int ID;
        public int IsMustItem;
        public int IsPass;
        public String ItemName;
        public double ItemScore;
        public int ItemStatus;
        public int PlanID;
        public Object CheckRemark;
        public double CheckScore;
        public double CheckValue;
        public int InputType;
        /**
         * FileID is int here but long in QualityPlanDetailE; IDs above 2147483647 do not fit.
         */
        public int FileID;
        public int IsUpLoad;
        public double MinValue;
        public double MaxValue;
    }
}

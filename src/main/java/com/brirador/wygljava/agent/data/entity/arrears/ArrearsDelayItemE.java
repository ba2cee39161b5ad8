package com.brirador.wygljava.agent.data.entity.arrears;

/**
 * 欠费记录: one unpaid charge of the house.
 */
public class ArrearsDelayItemE {
	/** 收费项目 */
	public String ChargeItemName;
	/** 计费开始、结束日期 */
	public String CalcStartDate;
	public String CalcEndDate;
	/** 应收金额 */
	public float ChargeSum;
	/** 欠费金额 */
	public float LackChargeSum;
}
